// Stand-in for RongCloud IM kit (io.rong.imkit.fragment): the chat of the conversation its
// activity's rong:// data names (targetId, title): the messages listed oldest first, a text
// input with 发送, and 位置, which asks the app's location provider for a place to send. A tap
// on a message goes first to the app's ConversationBehaviorListener.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongKit;
import io.rong.imlib.model.Message;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment implements Runnable {

    private String mTargetId;
    private final List<Message> mShown = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.net.Uri data = getActivity().getIntent().getData();
        mTargetId = data.getQueryParameter("targetId");
        RongKit.conversation(mTargetId, data.getQueryParameter("title"));
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        final ListView list = new ListView(getActivity());
        list.setTag("rc_list");
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationBehaviorListener listener = RongKit.behaviorListener();
                if (listener != null) {
                    // The listener's boolean result is ignored here, and the stub has no default
                    // handling. In the RongCloud kit, a listener that returns false lets the kit
                    // run its own handling of the tapped message.
                    listener.onMessageClick(getActivity(), view, mShown.get(position));
                }
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout input = new LinearLayout(getActivity());
        final EditText text = new EditText(getActivity());
        text.setTag("rc_edit_text");
        input.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = text.getText().toString();
                if (!TextUtils.isEmpty(content.trim()) && send(TextMessage.obtain(content))) {
                    text.setText("");
                }
            }
        });
        input.addView(send);
        Button location = new Button(getActivity());
        location.setText("位置");
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.LocationProvider provider = RongKit.locationProvider();
                if (provider != null) {
                    provider.onStartLocation(getActivity(), new RongIM.LocationProvider.LocationCallback() {
                        @Override
                        public void onSuccess(LocationMessage message) {
                            send(message);
                        }

                        @Override
                        public void onFailure(String msg) {
                            Toast.makeText(RongKit.context(), msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
        input.addView(location);
        root.addView(input);
        return root;
    }

    private boolean send(io.rong.imlib.model.MessageContent content) {
        if (!RongKit.send(mTargetId, content)) {
            Toast.makeText(RongKit.context(), "发送失败", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongKit.open(mTargetId, this);
    }

    @Override
    public void onPause() {
        RongKit.close(mTargetId, this);
        super.onPause();
    }

    /** Shows the conversation's messages again. */
    @Override
    public void run() {
        mShown.clear();
        mShown.addAll(RongKit.conversation(mTargetId, null).getMessages());
        mAdapter.clear();
        for (Message m : mShown) {
            mAdapter.add(m.getContent().summary());
        }
    }
}
