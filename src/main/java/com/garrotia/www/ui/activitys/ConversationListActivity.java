/*
 * Shows a two-page ViewPager in a fixed order, with notifications at index 0 and RongIM's
 * conversation list at index 1. The two tab labels jump straight to those indices, and the back
 * button just finishes. The activity keeps no state of its own beyond the views.
 */
package com.garrotia.www.ui.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garrotia.www.R;
import com.garrotia.www.adapter.ConversationFragmentAdapter;
import com.garrotia.www.ui.fragments.NotifyListFragment;

import io.rong.imkit.fragment.ConversationListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息: the message centre that RongIM.startConversationList (我的 "系统消息") and the
 * "message_list" push open: the notifications (NotifyListFragment, with the system messages at
 * its head) and the chat conversations, one page each.
 */
public class ConversationListActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before the findViewById calls below, which would otherwise return null.
        setContentView(R.layout.conversationlist);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The order of this list defines the page indices; the tab handlers below hard-code 0 and
        // 1, so reordering the list means changing them too.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new NotifyListFragment());
        fragments.add(new ConversationListFragment());
        // Declared final so the anonymous tab listeners can capture it.
        final ViewPager pager = (ViewPager) findViewById(R.id.conversation_vp);
        // Uses the support fragment manager because the page fragments come from the support
        // library.
        pager.setAdapter(new ConversationFragmentAdapter(getSupportFragmentManager(), fragments));
        findViewById(R.id.notify_tab_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(0);
            }
        });
        findViewById(R.id.chat_tab_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(1);
            }
        });
    }
}
