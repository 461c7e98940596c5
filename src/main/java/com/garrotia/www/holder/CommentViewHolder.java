package com.garrotia.www.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.VoteDetailInfo;

/**
 * One comment row under a vote: "nick name：comment".
 */
public class CommentViewHolder extends BaseViewHolder<VoteDetailInfo.DataBean.CommentsBean> {

    /**
     * createItemView runs inside the base constructor, before this body, so the row is built with
     * the application context rather than the one passed here.
     */
    public CommentViewHolder(Context context) {
        super();
    }

    @Override
    public View createItemView() {
        TextView commentTv = new TextView(BaseApp.getContext());
        int padding = (int) BaseApp.getContext().getResources().getDimension(R.dimen.x30);
        commentTv.setPadding(padding, padding / 2, padding, padding / 2);
        return commentTv;
    }

    @Override
    public void refreshView() {
        VoteDetailInfo.DataBean.CommentsBean comment = getData();
        ((TextView) getItemView()).setText(comment.getUserNickName() + "：" + comment.getContent());
    }
}
