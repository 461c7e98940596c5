/*
 * Wraps a RongIM conversation screen with a back button, a title taken from the launching intent's
 * data URI, and a hidden share icon. initViews wires the back button and registers a conversation
 * behavior listener through RongIM's static setter. That listener holds the activity only weakly,
 * so the process-wide registration does not keep a finished activity reachable. Taps on location
 * messages post a sticky LocationEvent and open MapActivity, and every other gesture is left to
 * RongIM.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseFragmentActivity;
import com.garrotia.www.bus.LocationEvent;
import com.garrotia.www.utils.NavigationUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public class ConversationActivity extends BaseFragmentActivity {

    @BindView(R.id.back_iv)
    RelativeLayout mBackIv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.share_iv)
    ImageView mShareIv;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.conversation, null);
    }

    @Override
    public void initViews() {
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The intent must carry a data URI. Without a "title" query parameter the title text is
        // set to null.
        String title = getIntent().getData().getQueryParameter("title");
        mTitleTv.setText(title);
        setBehaviorListener();
    }

    @Override
    public void initData() {
        mShareIv.setVisibility(View.GONE);
    }

    private void setBehaviorListener() {
        RongIM.setConversationBehaviorListener(new ConversationListener(this));
    }

    private static class ConversationListener implements RongIM.ConversationBehaviorListener {

        private final WeakReference<ConversationActivity> mActivityRef;

        ConversationListener(ConversationActivity activity) {
            mActivityRef = new WeakReference<>(activity);
        }

        @Override
        public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
            return false;
        }

        @Override
        public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
            return false;
        }

        /**
         * Returns true only when a location message is tapped while the activity is still
         * reachable. Otherwise it returns false and leaves the click to RongIM.
         */
        @Override
        public boolean onMessageClick(Context context, View view, Message message) {

            boolean isDone = false;
            MessageContent messageContent = message.getContent();
            ConversationActivity activity = mActivityRef.get();
            if (messageContent instanceof LocationMessage && activity != null){
                LocationMessage locationMessage = (LocationMessage) messageContent;
                // Posted as sticky so that MapActivity can still receive it after it starts and
                // registers.
                EventBus.getDefault().postSticky(new LocationEvent("位置信息", locationMessage.getLat(), locationMessage.getLng(), 0));
                NavigationUtils.startActivity(activity,MapActivity.class);
                isDone = true;
            }
            return isDone;
        }

        @Override
        public boolean onMessageLongClick(Context context, View view, Message message) {
            return false;
        }

        @Override
        public boolean onMessageLinkClick(Context context, String s) {
            return false;
        }
    }
}
