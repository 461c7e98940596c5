/*
 * Reads each response body twice. The first pass parses it as a BaseResult envelope to check the
 * server's code. Only if the envelope is OK does the second pass parse it with the adapter for the
 * requested type T. A failed envelope becomes an ApiException, which ErrorHelper later acts on.
 */
package com.garrotia.www.manager.RequestNet;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.ForceUpdateInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    private void closeQuietly(InputStreamReader closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        //服务器返回的数据,将整个结果先拿到,然后取到数据data,解析或判断错误code
        String jsonString = value.string();
        Log.d("MyGsonResponseBodyConve", "receive data" + jsonString); //打印服务器返回的所有数据
        // string() drains the body, so the JSON text kept above is reused for both parses.
        BaseResult result = gson.fromJson(jsonString, BaseResult.class);
        // Force update is tested first, so such a result is thrown with its ForceUpdateInfo
        // payload even when isOk would also fail. The data field is turned back into text with
        // toString and parsed again as ForceUpdateInfo.
        if (result.isForceUpdate()){
            ForceUpdateInfo extraData = gson.fromJson(result.getData().toString(), ForceUpdateInfo.class);
            value.close();
            throw new ApiException(result.getCode(), result.getMessage(),extraData);

        }else if (!result.isOk()) {
            //这里应该是其他情况相应的处理
            //自定义的ApiException,用来判断接口访问是否成功
            value.close();
            throw new ApiException(result.getCode(), result.getMessage());
        }
        //改写内容
        MediaType contentType = value.contentType();
        Charset charset = contentType != null ? contentType.charset(UTF_8) : UTF_8;
        // The body stream is already used up, so the saved text is encoded back to bytes in the
        // body's declared charset and read from memory. UTF-8 is used when no charset is declared.
        InputStream inputStream = new ByteArrayInputStream(jsonString.getBytes(charset));
        InputStreamReader isr = new InputStreamReader(inputStream, charset);

        JsonReader jsonReader = gson.newJsonReader(isr);
        try {
            return adapter.read(jsonReader);
        }  finally {
            closeQuietly(isr);
            value.close();
        }
    }
}
