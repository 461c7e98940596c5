/*
 * Feeds JSON bodies through GsonResponseBodyConverter for BaseResult to check how a reply is
 * split. Codes 200 and 206 return the parsed result. A code such as 213 throws ApiException
 * carrying the server's code and message, and 301 also carries a ForceUpdateInfo as its extra.
 * Each body is built in memory, so no network is involved.
 */
package com.garrotia.www.manager.RequestNet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.ForceUpdateInfo;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a server reply becomes a result or an ApiException (every request rests on it). */
@RunWith(RobolectricTestRunner.class)
public class GsonResponseBodyConverterTest {

    /**
     * Builds the converter from a plain Gson and its BaseResult adapter, and wraps the JSON in an
     * application/json ResponseBody, as a reply would arrive.
     */
    private static BaseResult convert(String json) throws Exception {
        Gson gson = new Gson();
        GsonResponseBodyConverter<BaseResult> converter = new GsonResponseBodyConverter<>(gson,
                gson.getAdapter(TypeToken.get(BaseResult.class)));
        return converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void okCodesGiveTheResult() throws Exception {
        assertEquals(200, convert("{\"code\":200,\"message\":\"ok\",\"data\":{}}").getCode());
        // 206 passes even without a data field.
        assertEquals(206, convert("{\"code\":206,\"message\":\"ok\"}").getCode());
    }

    @Test
    public void otherCodesThrowWithTheServerCodeAndMessage() throws Exception {
        try {
            convert("{\"code\":213,\"message\":\"请重新登录\"}");
            fail();
        } catch (ApiException e) {
            assertEquals(213, e.getErrorCode());
            assertEquals("请重新登录", e.getMessage());
            // Only the force-update case carries an extra; here it is null.
            assertNull(e.getExtra());
        }
    }

    @Test
    public void forceUpdateCarriesTheUpdateInfo() throws Exception {
        try {
            convert("{\"code\":301,\"message\":\"请更新\",\"data\":{}}");
            fail();
        } catch (ApiException e) {
            assertEquals(301, e.getErrorCode());
            assertTrue(e.getExtra() instanceof ForceUpdateInfo);
        }
    }
}
