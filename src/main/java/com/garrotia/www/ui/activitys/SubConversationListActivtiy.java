/*
 * Shows the subconversationlist layout as a plain FragmentActivity, with no binding or setup
 * beyond setting the content view.
 */
package com.garrotia.www.ui.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.garrotia.www.R;

public class SubConversationListActivtiy extends FragmentActivity {

    /*
     * *  子会话列表
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.subconversationlist);
    }
}
