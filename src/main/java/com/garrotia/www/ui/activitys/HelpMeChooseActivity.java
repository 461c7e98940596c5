/*
 * Shows one help-me-choose vote: a list whose header holds the poster's details and a
 * per-photographer vote histogram, whose rows are comments, plus a reply box and a share popup.
 * loadVoteDetail shows a spinner and hands it to VoteDetailCallback. onVoteDetailLoaded then
 * refills the comments, and showVoteDetail fills the header. loadPhotographerHead fetches avatars
 * one at a time through PhotoLoadCallback, which dismisses the spinner after the last one. A
 * successful reply or comment reloads the whole detail. The static listener and callback classes
 * hold an explicit activity reference and reach its package-private fields and methods.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.VoteDetailInfo;
import com.garrotia.www.holder.CommentViewHolder;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.ui.views.HistogramView;
import com.garrotia.www.utils.ImageLoadUtils;
import com.garrotia.www.utils.ShareUtils;
import com.garrotia.www.utils.AppUtils;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garrotia.www.bean.BaseBean;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.manager.RequestNet.NoProgressSubscriber;
import com.garrotia.www.utils.ToastUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
* 帮我选详情页
*/
public class HelpMeChooseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_iv)
    ImageView mBackIv;

    @BindView(R.id.helpme_choose_lv)
    ListView mListView;

    @BindView(R.id.sys_reply_comment_tv)
    TextView mCommentTv;

    @BindView(R.id.sys_input_reply_rl)
    RelativeLayout mReplyRl;

    @BindView(R.id.input_reply_content_et)
    EditText mReplyContentEt;

    @BindView(R.id.reply_bottom_line)
    View mReplyBtomLine;

    @BindView(R.id.share_helpmechoose_iv)
    ImageView shareIv;

    /**
     * Header widgets, looked up by initHeaderView inside the inflated header layout rather than by
     * the binder.
     */
    private TextView titleTv, detailTv, toShotTv;
    /**
     * Poster's avatar path, set by showVoteDetail and reused as the image part of the share link.
     */
    private String userHeadUrl;
    private CircleImageView userHeadIv;
    private View headerView;
    /**
     * Built once by initSharePopup; onClick shows it and dismisses it.
     */
    private PopupWindow sharePopup;
    HistogramView histogramView;

    /**
     * Trimmed reply text kept by ReplyTextWatcher; onClick sends only when it is non-empty.
     */
    String replyContent;
    /**
     * Taken from the intent extra; every request and the share link are keyed by it.
     */
    String orderId;
    Context context;
    CommentAdapter commentAdapter;
    /**
     * Row list for CommentAdapter; onVoteDetailLoaded clears and refills this same instance.
     */
    List<VoteDetailInfo.DataBean.CommentsBean> comments = new ArrayList<>();
    VoteDetailInfo.DataBean voteData = new VoteDetailInfo.DataBean();
    boolean firstLoad = true;

    /**
     * Sets context before inflating because CommentAdapter.createViewHolder reads it whenever a comment
     * row is created.
     */
    @Override
    public View createContentView() {
        context = HelpMeChooseActivity.this;
        return View.inflate(this, R.layout.activity_helpmechoose, null);
    }


    @Override
    public void initData() {
        mBackIv.setOnClickListener(this);
        mCommentTv.setOnClickListener(this);
        shareIv.setOnClickListener(this);
        // orderId must be read before loadVoteDetail, which sends it.
        orderId = getIntent().getStringExtra("orderId");
        loadVoteDetail();
        mReplyContentEt.addTextChangedListener(new ReplyTextWatcher(this));
        mReplyContentEt.setOnFocusChangeListener(new ReplyFocusListener(this));
    }

    @Override
    public void initViews() {
        // Needs mListView already bound, and creates commentAdapter before any detail response can
        // arrive.
        initHeaderView();
        initSharePopup();
    }

    @Override
    public void onClick(View v) {
        if (v == mBackIv) {
            finish();
        }
        // Because replyContent is trimmed text, blank or whitespace-only replies never reach the
        // server.
        if (v == mCommentTv) {
            if (TextUtils.isEmpty(replyContent)) {
                return;
            }
            sendReply();
        }
        if (v == shareIv) {
            // The popup anchors to contentView at the bottom edge, at the full width and fixed
            // height set in initSharePopup.
            sharePopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
        // The popup's buttons share this listener and are handled by this switch; the back,
        // comment and share views match no case here.
        switch (v.getId()) {
            case R.id.share_pyq://朋友圈
                shareToPlatform(WechatMoments.NAME);
                break;
            case R.id.share_wechat://微信好友
                shareToPlatform(Wechat.NAME);
                break;
            case R.id.share_qq://QQ
                shareToPlatform(QQ.NAME);
                break;
            case R.id.share_pop_close://关闭分享窗
                sharePopup.dismiss();
                break;
        }
    }

    private void initHeaderView() {
        headerView = View.inflate(this, R.layout.header_helpmechoose, null);
        histogramView = (HistogramView) headerView.findViewById(R.id.header_helpchoose_histogram_hv);
        titleTv = (TextView) headerView.findViewById(R.id.help_title_tv);
        detailTv = (TextView) headerView.findViewById(R.id.helped_user_detail_tv);
        userHeadIv = (CircleImageView) headerView.findViewById(R.id.helped_user_ci);
        toShotTv = (TextView) headerView.findViewById(R.id.choose_sys_toshot_tv);
        // On older Android versions a header must be added before setAdapter, hence this order.
        mListView.addHeaderView(headerView);
        // The adapter wraps the comments field itself, so later in-place refills of that list show
        // after notifyDataSetChanged.
        commentAdapter = new CommentAdapter(comments);
        mListView.setAdapter(commentAdapter);
    }

    private void initSharePopup() {
        View view = View.inflate(this, R.layout.popview_share, null);
        view.findViewById(R.id.share_pop_close).setOnClickListener(this);
        view.findViewById(R.id.share_pyq).setOnClickListener(this);
        view.findViewById(R.id.share_wechat).setOnClickListener(this);
        view.findViewById(R.id.share_qq).setOnClickListener(this);
        // getDimension returns pixels as a float, which is cut to an int here.
        sharePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.x340));
        sharePopup.setFocusable(true);
        // An empty background drawable, together with focusable, lets touches outside the popup
        // and the back key close it.
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setAnimationStyle(R.style.PopMenuAnimation);
    }

    class CommentAdapter extends BaseListAdapter<VoteDetailInfo.DataBean.CommentsBean> {

        public CommentAdapter(List<VoteDetailInfo.DataBean.CommentsBean> datas) {
            super(datas);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            // Each row holder gets the context set in createContentView.
            return new CommentViewHolder(context);
        }
    }

    private void showVoteDetail(VoteDetailInfo.DataBean bean, KProgressHUD hud) {
        // A city, tab and shot date of X, Y and Z read "X · Y · Z".
        String content = bean.getCity() + " · " + bean.getTab() + " · " + bean.getShotDate();
        detailTv.setText(content);
        titleTv.setText("帮" + bean.getUserNickName() + "选摄影师");
        userHeadUrl = bean.getUserHeadUrl();
        ImageLoadUtils.loadImage(userHeadIv, userHeadUrl);
        // Avatar loading takes over the spinner and runs asynchronously, so the rest of this
        // method continues without waiting for it.
        loadVoteRecords(bean, hud);
        // Only a viewer whose stored user id equals the vote's user id sees the button that leads
        // to choosing a photographer; for anyone else it is removed from the layout.
        if (AppUtils.getUserId(HelpMeChooseActivity.this) == bean.getUserId()) {
            toShotTv.setVisibility(View.VISIBLE);
            toShotTv.setSelected(true);
            toShotTv.setOnClickListener(new ToShotClickListener(this));
        } else {
            toShotTv.setVisibility(View.GONE);
        }
        // Votes, vote withdrawals and avatar taps on the chart are routed through
        // HistogramListener.
        histogramView.setmListener(new HistogramListener(this));

    }

    /**
     * Starts the head-loading chain at index 0 with an empty bitmap list. With no vote records the
     * spinner just closes.
     */
    private void loadVoteRecords(VoteDetailInfo.DataBean bean, KProgressHUD hud) {
        List<VoteDetailInfo.DataBean.VoteRecordsBean> records=bean.getVoteRecords();
        if (records.isEmpty()) {
            hud.dismiss();
            return;
        }
        // Index 0 exists here because the empty case has already returned.
        loadPhotographerHead(hud, new ArrayList<Bitmap>(), bean, 0);
    }

    private void shareToPlatform(String platform) {
        // The share link is built from orderId, and the image from userHeadUrl, which only holds a
        // value after showVoteDetail has run.
        ShareUtils.getInstance().share(HelpMeChooseActivity.this, platform,
                "万能的朋友圈里懂艺术的大咖快出现，我搞不定啦！",
                "http://app.photoshoot.example/h5/new/choose.html?orderId=" + orderId,
                "http://image.photoshoot.example/" + userHeadUrl,
                "本宫想拍个照，摄影师都辣么优秀，快来帮我选。");
        // The popup closes once the share is handed off, whatever its outcome.
        sharePopup.dismiss();
    }

    // 依次加载每条投票记录中摄影师的头像
    final void loadPhotographerHead(final KProgressHUD hud, final List<Bitmap> bitmaps, final VoteDetailInfo.DataBean bean, final int index) {
        // size is read once and carried through the chain, so each callback can tell when it
        // reached the end.
        final int size = bean.getVoteRecords().size();
        // Glide gets the application context, so these loads follow the application's lifecycle
        // rather than this activity's.
        Glide.with(BaseApp.getInstance())
                .load("http://image.photoshoot.example/" + bean.getVoteRecords().get(index).getPhotographerHeadUrl())
                .asBitmap().into(new PhotoLoadCallback(this, 80, 80, hud, bitmaps, index, size, bean));
    }

    final void onVoteDetailLoaded(VoteDetailInfo.DataBean bean, KProgressHUD hud) {
        // The list is cleared in place because the adapter holds it; the size check only skips
        // clearing an already empty list.
        if (comments.size() > 0) {
            comments.clear();
        }
        // Comments show first; showVoteDetail then fills the header and passes the same spinner on
        // to avatar loading.
        comments.addAll(bean.getComments());
        commentAdapter.notifyDataSetChanged();
        showVoteDetail(bean, hud);
    }

    private void sendReply() {
        // ReplyCallback owns this spinner and dismisses it on every outcome.
        KProgressHUD hud=KProgressHUD.create(this).setDimAmount(0.5f).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).show();
        RetrofitManager.getInstance().getApiService().replyVote(orderId, replyContent).enqueue(new ReplyCallback(this,hud));
    }

    final void loadVoteDetail() {
        // Every call, including reloads after a reply or comment, shows a fresh spinner. The
        // detail callback or the avatar chain must dismiss it.
        KProgressHUD hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setDimAmount(0.5f).show();
        RetrofitManager.getInstance().getApiService().getVoteDetailInfo(orderId).enqueue(new VoteDetailCallback(this, hud));
    }

    final void submitComment(String comment) {
        // No spinner is shown here; CommentSubmitCallback reloads the detail on success.
        RetrofitManager.getInstance().getApiService().submitComment(orderId, comment).enqueue(new CommentSubmitCallback(this));

    }
    /**
     * Keeps the reply text and marks the send button active while there is text.
     */
    private static class ReplyTextWatcher implements TextWatcher {
        private final HelpMeChooseActivity activity;

        ReplyTextWatcher(HelpMeChooseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimming means text of only spaces counts as empty.
            activity.replyContent = s.toString().trim();
            activity.mCommentTv.setSelected(!TextUtils.isEmpty(activity.replyContent));
        }
    }

    /**
     * Highlights the line under the reply box while it has the focus.
     */
    private static class ReplyFocusListener implements View.OnFocusChangeListener {
        private final HelpMeChooseActivity activity;

        ReplyFocusListener(HelpMeChooseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            activity.mReplyBtomLine.setSelected(hasFocus);
        }
    }

    /**
     * Opens the poster's order, where the photographer is chosen.
     */
    private static class ToShotClickListener implements View.OnClickListener {
        private final HelpMeChooseActivity activity;

        ToShotClickListener(HelpMeChooseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, NewUserOrderDetailActivity.class);
            // The next screen receives the order under the same "orderId" extra key this activity
            // reads.
            intent.putExtra("orderId", activity.orderId);
            activity.startActivity(intent);
        }
    }

    /**
     * A vote or its withdrawal is sent for the photographer; an avatar tap opens his home page.
     */
    private static class HistogramListener implements HistogramView.VoteListener {
        private final HelpMeChooseActivity activity;

        HistogramListener(HelpMeChooseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onVote(String id) {
            sendVote(id);
        }

        @Override
        public void onCancelVote(String id) {
            sendVote(id);
        }

        private void sendVote(String photographerId) {
            // The request runs on the io scheduler and reports on the main thread. The result goes
            // to a NoProgressSubscriber, and nothing here reloads the chart.
            RetrofitManager.getInstance().getApiService().voteOrder(activity.orderId, photographerId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NoProgressSubscriber<BaseResult>());
        }

        @Override
        public void onPhotoClick(String uid) {
            Intent intent = new Intent(activity, NewSysmainActivity.class);
            // The photographer id is passed under the "pId" extra.
            intent.putExtra("pId", uid);
            activity.startActivity(intent);
        }
    }

    /**
     * Collects the photographers' avatars one by one; a failed one is skipped. After the last, the
     * records and avatars go to the chart and the spinner closes.
     */
    private static class PhotoLoadCallback extends SimpleTarget<Bitmap> {
        private final HelpMeChooseActivity activity;
        private final KProgressHUD hud;
        private final List<Bitmap> bitmaps;
        private final int index;
        private final int size;
        private final VoteDetailInfo.DataBean bean;

        PhotoLoadCallback(HelpMeChooseActivity activity, int width, int height, KProgressHUD hud,
                          List<Bitmap> bitmaps, int index, int size, VoteDetailInfo.DataBean bean) {
            // Width and height tell Glide the size to decode each avatar to.
            super(width, height);
            this.activity = activity;
            this.hud = hud;
            this.bitmaps = bitmaps;
            this.index = index;
            this.size = size;
            this.bean = bean;
        }

        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            // Only successful loads add a bitmap, so the list can end up shorter than the records.
            bitmaps.add(resource);
            next();
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            next();
        }

        private void next() {
            // With three records, index 0 starts index 1 and index 1 starts index 2. At index 2, 3
            // < 3 fails, so the records and bitmaps go to the chart and the spinner closes.
            if (index + 1 < size) {
                activity.loadPhotographerHead(hud, bitmaps, bean, index + 1);
            } else {
                activity.histogramView.setVoteRecords(bean.getVoteRecords(), bitmaps);
                // invalidate makes the chart redraw with the new records and bitmaps.
                activity.histogramView.invalidate();
                hud.dismiss();
            }
        }
    }

    /**
     * Shows the loaded vote, or the server's message.
     */
    private static class VoteDetailCallback implements Callback<VoteDetailInfo> {
        private final HelpMeChooseActivity activity;
        private final KProgressHUD hud;

        VoteDetailCallback(HelpMeChooseActivity activity, KProgressHUD hud) {
            this.activity = activity;
            this.hud = hud;
        }

        @Override
        public void onResponse(Call<VoteDetailInfo> call, Response<VoteDetailInfo> response) {
            VoteDetailInfo info = response.body();
            // Retrofit gives a null body for non-2xx HTTP responses, which shows the generic
            // failure toast. A body without data shows the server's message instead.
            if (info != null && info.getData() != null) {
                // The spinner is passed on rather than dismissed, because avatar loading still has
                // to finish.
                activity.onVoteDetailLoaded(info.getData(), hud);
            } else {
                hud.dismiss();
                ToastUtils.show(activity, info == null ? "加载失败" : info.getMessage());
            }
        }

        @Override
        public void onFailure(Call<VoteDetailInfo> call, Throwable t) {
            hud.dismiss();
            ToastUtils.show(activity, "网络异常，请稍后重试");
        }
    }

    /**
     * A sent reply empties the box and reloads the comments.
     */
    private static class ReplyCallback implements Callback<BaseBean> {
        private final HelpMeChooseActivity activity;
        private final KProgressHUD hud;

        ReplyCallback(HelpMeChooseActivity activity, KProgressHUD hud) {
            this.activity = activity;
            this.hud = hud;
        }

        @Override
        public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
            hud.dismiss();
            BaseBean bean = response.body();
            // This bean's code is an int, compared with 200.
            if (bean != null && bean.getCode() == 200) {
                // Clearing the box fires ReplyTextWatcher, which empties replyContent and
                // deselects the send view before the reload.
                activity.mReplyContentEt.setText("");
                // The reload shows its own spinner, separate from the one just dismissed.
                activity.loadVoteDetail();
            } else {
                ToastUtils.show(activity, bean == null ? "回复失败" : bean.getMessage());
            }
        }

        @Override
        public void onFailure(Call<BaseBean> call, Throwable t) {
            hud.dismiss();
            ToastUtils.show(activity, "网络异常，请稍后重试");
        }
    }

    /**
     * A sent comment reloads the comments.
     */
    private static class CommentSubmitCallback implements Callback<BaseBean> {
        private final HelpMeChooseActivity activity;

        CommentSubmitCallback(HelpMeChooseActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
            BaseBean bean = response.body();
            if (bean != null && bean.getCode() == 200) {
                activity.loadVoteDetail();
            } else {
                ToastUtils.show(activity, bean == null ? "评论失败" : bean.getMessage());
            }
        }

        @Override
        public void onFailure(Call<BaseBean> call, Throwable t) {
            ToastUtils.show(activity, "网络异常，请稍后重试");
        }
    }
}
