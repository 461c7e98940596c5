// Stand-in for RongCloud IM kit (io.rong.imkit.fragment): this user's conversations, latest
// added last, each with its title, unread count and latest message; a tap opens the chat.
package io.rong.imkit.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongKit;
import io.rong.imlib.model.Conversation;

/**
 * Between onResume and onPause it is a RongKit observer. Each run() rebuilds its rows as title,
 * unread count in brackets when above zero, and latest summary. A tap opens the private chat for
 * mShown at that position.
 */
public class ConversationListFragment extends Fragment implements Runnable {

    private final List<Conversation> mShown = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setTag("rc_list");
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation c = mShown.get(position);
                RongIM.getInstance().startPrivateChat(getActivity(), c.getTargetId(), c.getConversationTitle());
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongKit.open(null, this);
    }

    @Override
    public void onPause() {
        RongKit.close(null, this);
        super.onPause();
    }

    @Override
    public void run() {
        mShown.clear();
        mShown.addAll(RongKit.conversations());
        mAdapter.clear();
        for (Conversation c : mShown) {
            int unread = c.getUnreadMessageCount();
            mAdapter.add(c.getConversationTitle() + (unread > 0 ? " (" + unread + ")" : "") + "："
                    + (c.getLatestMessage() == null ? "" : c.getLatestMessage().summary()));
        }
    }
}
