/*
 * Shows one album screen: a list whose header holds the place, the photographer, the rating, the
 * comment, the reply and an optional video, with the album's images as rows below it. initViews
 * builds the header and adapter, then fills the album fields from one of three serialized intent
 * beans, or for isFrom "2" from a network reply that fillAlbumInfo applies. Each filled path
 * appends to the shared imageList, which both the adapter and the image pager read, and then calls
 * showAlbumInfo. enterFullScreen and exitFullScreen move the video views between the header's
 * videoGroup and mFullScreenRl, and setFullScreen also rotates the screen; the controller's toggle
 * and the back arrow drive them. isActive, isVideoPlaying and playbackPosition carry playback
 * across onPause and onResume.
 */
package com.garrotia.www.ui.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.adapter2.PassMachineHolder;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.AlbumBackInfo;
import com.garrotia.www.bean.BaseResult;
import com.garrotia.www.bean.NewAlbumDetailInfo;
import com.garrotia.www.bean.NewOldActListInfo;
import com.garrotia.www.bean.OrderImgBean;
import com.garrotia.www.bean.RestOldBean;
import com.garrotia.www.bean.SuixinPaiInfo;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.RequestNet.ErrorHelper;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.ui.views.controller.VideoControllerListener;
import com.garrotia.www.ui.views.controller.listener.ViewSetupListener;
import com.garrotia.www.ui.views.controller.view.FensterLoadingView;
import com.garrotia.www.ui.views.controller.view.FensterVideoView;
import com.garrotia.www.ui.views.controller.view.H5MediaController;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.GsonUtils;
import com.garrotia.www.utils.H5UrlBuilder;
import com.garrotia.www.utils.ImageLoadUtils;
import com.garrotia.www.utils.ImageUtils;
import com.garrotia.www.utils.NavigationUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ShareUtils;
import com.garrotia.www.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OldChildActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener,
        View.OnTouchListener, VideoControllerListener, ViewSetupListener, H5MediaController.FullScreenListener{

    /**
     * ButterKnife fills this list from the activity layout; the inflated header takes list
     * position 0 and the image rows follow it.
     */
    @BindView(R.id.oldchild_lv)
    ListView mListView;
    /**
     * Overlay container that is empty and hidden until enterFullScreen moves the video views into
     * it.
     */
    @BindView(R.id.fullscreen_rl)
    RelativeLayout mFullScreenRl;
    @BindView(R.id.oldchild_back_iv)
    ImageView mBackIv;
    @BindView(R.id.oldchild_share_iv)
    ImageView mShareIv;
    @BindView(R.id.oldchild_totop_iv)
    ImageView mToTopIv;

    /**
     * True from onResume to onPause; onPrepared checks it so that a video which finishes preparing
     * while the screen is paused does not start.
     */
    private boolean isActive = true;
    private String orderId;
    private String placeName;
    private String userHeadUrl;
    private String serviceUserName;
    private String cityName;
    private String tabName;
    /**
     * Images of the current album source; they are appended to imageList, which is the list the
     * adapter actually shows.
     */
    private List<OrderImgBean> orderImages;
    private String videoUrl;
    /**
     * Position saved in onPause, only when the video was playing; onResume seeks back to it.
     */
    private int playbackPosition;

    //header
    private TextView shotAddressTv;
    private TextView shotSysDetailTv;
    private TextView usernameTv;
    private CircleImageView userHeadIv;
    private CircleImageView shotSysHeadIv;
    private RatingBar ratingBar;
    private TextView commentContentTv;
    private TextView commentReplyTv;

    private OrderImgAdapter adapter;
    private SuixinPaiInfo suixinPaiInfo;

    //decide if video is full screen playing model
    private boolean isFullScreen;
    /**
     * Built at the end of initViews; the share icon shows it, and each share target or the close
     * button dismisses it.
     */
    private PopupWindow sharePopup;
    private String serviceUserHeadUrl;
    private String coverUrl;
    private String shotDate;
    private String userName;
    private String replyContent;
    private String star;
    private String content;
    /**
     * Photographer id. The bean paths parse it from a string, while the event path takes it as is;
     * taps on the avatar send it as the "pId" extra.
     */
    private int serviceUserId;
    private Context context;
    /**
     * The same instance is handed to OrderImgAdapter, so addAll followed by notifyDataSetChanged
     * is how new rows appear; the item click listener also reads it to build the pager's URL list.
     */
    private List<OrderImgBean> imageList = new ArrayList<>();
    private AlbumBackInfo albumBackInfo;
    private RestOldBean.DataBean pastBean;

    //////////////video
    private View videoCover;
    private ImageView videoThumbIv;
    private View videoBackground;
    private RelativeLayout videoGroup;
    private ImageButton fullScreenButton;
    private H5MediaController mediaController;
    private FensterLoadingView loadingView;
    private FensterVideoView videoView;
    private ImageView fullScreenBackIv;
    /**
     * Set after each toggle to whether the video reported a size. It chooses between the
     * portrait-video path, which only moves views, and rotating the screen.
     */
    private boolean isFullScreenMode;
    /**
     * Configuration captured on the last controller toggle; the back arrow reads its orientation,
     * and it stays null until the first toggle.
     */
    private Configuration configuration;
    /**
     * Mirror of the controller's visibility, kept current through setControllerVisible; onTouch
     * flips the controller based on it.
     */
    private boolean isControllerVisible;
    /**
     * Set in onPrepared and cleared in onCompletion; onPause leaves it alone, so onResume can tell
     * that a video was mid-play.
     */
    private boolean isVideoPlaying;
    private ImageView restartVideoIv;
    /**
     * Finds the video views inside the header, attaches the controller to the video view and
     * routes their callbacks here. initHeaderView calls it first, so videoView and mediaController
     * exist before any other code uses them.
     */
    private void initVideoView(View header){
        videoGroup = (RelativeLayout)header.findViewById(R.id.h5_videogroup);
        videoView = (FensterVideoView)header.findViewById(R.id.h5_videoView);
        mediaController = (H5MediaController)header.findViewById(R.id.h5_controller);
        loadingView = (FensterLoadingView)header.findViewById(R.id.h5_loadingView);
        restartVideoIv = (ImageView)header.findViewById(R.id.restart_video);

        fullScreenBackIv = (ImageView)header.findViewById(R.id.fullscreen_back_iv);

        videoBackground = header.findViewById(R.id.video_background);

        videoView.setMediaController(mediaController);
        //init video cover
        videoCover = header.findViewById(R.id.video_cover);

        //bind video listeners
        bindVideoListeners();

        // The controller starts hidden; touches on the video show it.
        mediaController.hide();
    }

    /**
     * Colors characters 0 to 6 of the trimmed text. For a reply, showAlbumInfo puts a
     * six-character label first, so exactly that label turns blue. Text shorter than six
     * characters would make setSpan throw an IndexOutOfBoundsException.
     */
    private void highlightReply(TextView commentTextView) {
        String str_comment_label = commentTextView.getText().toString().trim();
        SpannableStringBuilder style = new SpannableStringBuilder(str_comment_label);
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.button_blue)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        commentTextView.setText(style);
        commentTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Copies a fetched album into the fields and redraws the header. The cover is the image host
     * plus the first image's path; with no images it falls back to a fixed default picture.
     * Integer.parseInt throws NumberFormatException if the photographer id is not numeric.
     */
    private void fillAlbumInfo(NewAlbumDetailInfo newAlbumDetailInfo) {
        placeName = newAlbumDetailInfo.getPlaceName();
        cityName = newAlbumDetailInfo.getCityName();
        if(newAlbumDetailInfo.getOrderImg().size() >0){
            coverUrl = "http://image.photoapp.example/" + newAlbumDetailInfo.getOrderImg().get(0).getImgUrl();
        }else {
            coverUrl = "http://cdn.photoapp.example/userjoindetaildefault.png";
        }

        shotDate = newAlbumDetailInfo.getShotDate();
        userName = newAlbumDetailInfo.getUserName();
        userHeadUrl = newAlbumDetailInfo.getUserHeadUrl();
        replyContent = newAlbumDetailInfo.getReplyContent();
        star = newAlbumDetailInfo.getStar();
        content = newAlbumDetailInfo.getContent();
        serviceUserName = newAlbumDetailInfo.getServiceUserName();
        serviceUserHeadUrl = newAlbumDetailInfo.getServiceUserHeadUrl();
        serviceUserId = Integer.parseInt(newAlbumDetailInfo.getServiceUserId());
        tabName = newAlbumDetailInfo.getTabName();
        orderImages = newAlbumDetailInfo.getOrderImg();
        videoUrl = newAlbumDetailInfo.getVideoUrl();

        // Appends rather than replaces; the rows change only once notifyDataSetChanged runs.
        imageList.addAll(orderImages);
        adapter.notifyDataSetChanged();
        showAlbumInfo();
    }

    /**
     * Shares the album to the target named by the argument. The link carries an invitation code
     * only when the stored "loginStatus" flag is true and the code is neither empty nor "0". For
     * example, a logged-in user whose code is "0" shares a link with an empty code. The message
     * sentence is built from the user name, place, photographer and tab name, and the popup closes
     * after the share call.
     */
    private void shareAlbum(String name) {
        PreferenceStore preferenceStore = PreferenceStore.getInstance(this);
        boolean isMyAlbum = preferenceStore.getBoolean("loginStatus");
        String invitaitonCode = "";
        if (isMyAlbum) {
            String mInvitationCode = AppUtils.getInvitationCode(this);
            System.out.println("inviteCode-------" + mInvitationCode);
            if (!TextUtils.isEmpty(mInvitationCode) && !TextUtils.equals(mInvitationCode,"0")) {
                invitaitonCode = mInvitationCode;
            }
        }
        ShareUtils.getInstance().share(this, name,
                "拍照片，上光影",
                H5UrlBuilder.buildUrlWithCode(orderId, invitaitonCode,1),coverUrl,userName+"在"+
                        placeName+"，邀请光影摄影师"+serviceUserName+"拍了一组"+tabName+"，然后"+userName+"就被刷朋友圈了。。。");
        sharePopup.dismiss();
    }

    /**
     * For code 200 the data is parsed into NewAlbumDetailInfo and applied. Code 213 opens
     * PreLoginActivity. Any other code toasts the server message, and a null body is only logged.
     */
    private void handleAlbumResponse(Response<BaseResult> response) {
        BaseResult action =  response.body();
        if (action != null) {
            Log.d("OldChildActivity", "handAlbumData: "+action.toString());
            if (action.getCode() == 200) {
                // getData() is turned back into a JSON string so that GsonUtils can parse it into
                // the concrete bean type.
                String data = action.getData().toString();
                NewAlbumDetailInfo albumInfo = GsonUtils.fromJson(data, NewAlbumDetailInfo.class);
                fillAlbumInfo(albumInfo);
            }else if (action.getCode() == 213){
                NavigationUtils.startActivity(OldChildActivity.this, PreLoginActivity.class);
            }else{
                ToastUtils.showToast(BaseApp.getContext(),action.getMessage());
            }
        } else {
            Log.e("OldChildActivity", "handAlbumData: ", new Throwable("info is null"));
        }
    }

    /**
     * Shows a spinner with the background dimmed by half and fetches the album for orderId off the
     * main thread. Both the failure and the response callback dismiss the spinner before handling
     * the result. initViews calls this only for isFrom "2", after it sets orderId.
     */
    private void requestAlbumDetail(){
        final KProgressHUD progressHud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f)
                .show();
        RetrofitManager.getInstance().getApiService().getAlbumDetail(orderId).enqueue(new Callback<BaseResult>() {
            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                progressHud.dismiss();
                ErrorHelper.handleError(t);
            }

            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                progressHud.dismiss();
                handleAlbumResponse(response);
            }

        });
    }

    /**
     * Inflates the header, wires the video views first, caches the views that showAlbumInfo fills,
     * and adds the header to the list. initViews calls this before setAdapter, so the header sits
     * at position 0, which the item click listener skips.
     */
    private void initHeaderView(){
        View header = View.inflate(this,R.layout.head_oldchild,null);
        initVideoView(header);
        shotAddressTv = (TextView) header.findViewById(R.id.shot_address_tv);
        shotSysDetailTv = (TextView) header.findViewById(R.id.shot_sysdetail_tv);
        usernameTv = (TextView) header.findViewById(R.id.username_tv);
        userHeadIv = (CircleImageView) header.findViewById(R.id.user_head_ci);
        shotSysHeadIv = (CircleImageView) header.findViewById(R.id.shot_sys_headphoto_ci);
        ratingBar = (RatingBar) header.findViewById(R.id.pingjia_star_rb);
        commentContentTv = (TextView) header.findViewById(R.id.coment_content_tv);
        commentReplyTv = (TextView) header.findViewById(R.id.comment_replycontent_tv);
        videoThumbIv = (ImageView) header.findViewById(R.id.vedioimage);
        // The avatar is the only header view routed to onClick, where the check after the switch
        // compares against shotSysHeadIv and opens the photographer page.
        shotSysHeadIv.setOnClickListener(this);

        mListView.addHeaderView(header);
    }

    /**
     * Pushes the album fields into the header. The comment and reply rows collapse when their text
     * is empty. star must be a numeric string, or Float.parseFloat throws. The video group shows
     * only when there is a videoUrl; its thumbnail is a frame taken from the video host URL, sized
     * by the x750 and x422 dimensions.
     */
    private void showAlbumInfo() {
        shotAddressTv.setText(placeName);
        shotSysDetailTv.setText("摄影师" + serviceUserName + " · 拍摄于" + cityName);
        usernameTv.setText(userName);
        ImageLoadUtils.loadImageWithOption(userHeadIv, userHeadUrl, false);
        ImageLoadUtils.loadImageWithOption(shotSysHeadIv, serviceUserHeadUrl, false);
        ratingBar.setRating(Float.parseFloat(star));
        if (TextUtils.isEmpty(content)) {
            commentContentTv.setVisibility(View.GONE);
        } else {
            commentContentTv.setVisibility(View.VISIBLE);
            commentContentTv.setText(content);
        }

        if (TextUtils.isEmpty(replyContent)) {
            commentReplyTv.setVisibility(View.GONE);
        } else {
            commentReplyTv.setVisibility(View.VISIBLE);
            commentReplyTv.setText("摄影师回复：“" + replyContent + "”");
            highlightReply(commentReplyTv);
        }
        //show video if there are video url
        if(!TextUtils.isEmpty(videoUrl)){
            videoGroup.setVisibility(View.VISIBLE);
            String replace = "http://video.photoapp.example/" + videoUrl;
            float thumb_width = getResources().getDimension(R.dimen.x750);
            float thumb_height = getResources().getDimension(R.dimen.x422);
            ImageUtils.loadVideoFrame(replace, thumb_width, thumb_height, videoThumbIv, OldChildActivity.this);
        }else{
            videoGroup.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the screen back into list mode: resets the button icon and the isFullScreen flag, hides
     * the overlay, then re-adds the five video views to videoGroup in drawing order and shows the
     * list. If videoBackground has no parent, only the icon, flag and visibility change.
     */
    private void exitFullScreen(){
        if (fullScreenButton != null) {
            fullScreenButton.setImageResource( R.mipmap.h5_fullscreen);
        }
        isFullScreen = false;
        fullScreenBackIv.setVisibility(View.GONE);
        mFullScreenRl.setVisibility(View.GONE);

        //move the video views back into the header
        ViewParent parent = videoBackground.getParent();
        if (parent != null) {
            ((ViewGroup)parent).removeAllViews();
            mListView.setVisibility(View.VISIBLE);

            videoGroup.addView(videoBackground);
            videoGroup.addView(videoView);
            videoGroup.addView(mediaController);
            videoGroup.addView(loadingView);
            videoGroup.addView(restartVideoIv);
            //set show flags
            mFullScreenRl.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Moves the video views and the back arrow from their current parent into mFullScreenRl and
     * hides the list. The order of the addView calls sets the drawing order: background at the
     * bottom, back arrow on top.
     */
    private void enterFullScreen(){
        if (fullScreenButton != null) {//button
            fullScreenButton.setImageResource(R.mipmap.h5_quitfullscreen);
        }
        fullScreenBackIv.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);

        ViewParent parent = videoBackground.getParent();
        if (parent != null) {
            ((ViewGroup)parent).removeAllViews();

            mFullScreenRl.addView(videoBackground);
            mFullScreenRl.addView(videoView);
            mFullScreenRl.addView(mediaController);
            mFullScreenRl.addView(loadingView);
            mFullScreenRl.addView(restartVideoIv);
            mFullScreenRl.addView(fullScreenBackIv);
            isFullScreen = true;
            // For a portrait video that has gone through a sized toggle, the back arrow only moves
            // the views back. Otherwise it rotates back to portrait only when the configuration
            // captured at the last toggle was landscape. isFullScreenMode is then refreshed from
            // hasVideoSize.
            fullScreenBackIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isFullScreenMode){
                        if(isPortraitVideo()){
                            exitFullScreen();
                        }else if(configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
                            setFullScreen(false);
                        }
                    }else if(configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
                        setFullScreen(false);
                    }
                    isFullScreenMode = hasVideoSize();
                }
            });
            mFullScreenRl.setVisibility(View.VISIBLE);
            //set hide flags
            mFullScreenRl.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION //隐藏虚拟按键
                    | View.SYSTEM_UI_FLAG_FULLSCREEN  //隐藏状态栏
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }

    /**
     * Routes the video view's play-state, prepare, completion, touch and error callbacks and the
     * controller's full-screen and visibility callbacks to this activity. Taps on the cover and on
     * the restart icon go to onClick.
     */
    private void bindVideoListeners(){
        videoView.setOnPlayStateListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnTouchListener(this);
        videoView.setOnErrorListener(this);
        mediaController.setmFullScreenListener(this);
        videoCover.setOnClickListener(this);
        mediaController.setVisibilityListener(this);
        restartVideoIv.setOnClickListener(this);
    }

    /**
     * The popup is as wide as the screen and x340 high. It is focusable and has a background
     * drawable set, so outside taps and the back key close it.
     */
    private void initSharePopup() {
        View contentView = View.inflate(this, R.layout.popview_share, null);
        contentView.findViewById(R.id.share_pop_close).setOnClickListener(this);
        contentView.findViewById(R.id.share_pyq).setOnClickListener(this);
        contentView.findViewById(R.id.share_wechat).setOnClickListener(this);
        contentView.findViewById(R.id.share_qq).setOnClickListener(this);
        sharePopup = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.x340));
        sharePopup.setFocusable(true);
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setAnimationStyle(R.style.PopMenuAnimation);
    }

    @Override
    public View createContentView() {
        // context is kept for intents, the adapter's holders and the Activity cast in
        // setFullScreen.
        context = this;
        View view = View.inflate(this, R.layout.activity_oldchild, null);
        return view;
    }


    /**
     * Maps each bean to its raw image path in list order, with no host prefix. An empty list gives
     * an empty result, and a null list throws.
     */
    public  ArrayList<String> extractImageUrls( List<OrderImgBean> orderImages) {
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < orderImages.size(); i++) {
            String url = orderImages.get(i).getImgUrl();
            urls.add(url);
        }
        return urls;
    }

    /**
     * The controller's full-screen button calls this. It stores the button for icon updates and
     * the current configuration. With a known size and a previous sized toggle, a portrait video
     * flips between overlay and header without rotating; in every other case the screen rotates to
     * the opposite orientation. For example, a landscape video watched in portrait goes to
     * setFullScreen(true), and the next toggle, now in landscape, goes to setFullScreen(false).
     * Orientations that are neither portrait nor landscape do nothing.
     */
    @Override
    public void onFullScreenToggle(ImageButton fullScreenButton) {
        this.fullScreenButton = fullScreenButton;
        configuration = this.getResources().getConfiguration();
        if(hasVideoSize()){
            if(isFullScreenMode){
                if(isPortraitVideo()){
                    if(isFullScreen){
                        exitFullScreen();
                    }else{
                        enterFullScreen();
                    }
                }else if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
                    setFullScreen(false);
                }else if(configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
                    setFullScreen(true);
                }
            }else{
                if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
                    setFullScreen(false);
                }else if(configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
                    setFullScreen(true);
                }
            }
            isFullScreenMode = true;
        }else{
            isFullScreenMode = false;
            if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
                setFullScreen(false);
            }else if(configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
                setFullScreen(true);
            }
        }

    }

    /**
     * Sets the button icon first, then resizes videoGroup, requests the orientation and moves the
     * views. Worked example for entering: a width of 1080 and a status bar of 72 give a videoGroup
     * height of 1008. Leaving restores the x422 dimension height and portrait orientation.
     */
    public void setFullScreen(boolean isFullScreen){
        //set button image
        if (fullScreenButton != null) {//button
            if(isFullScreen){
                fullScreenButton.setImageResource(R.mipmap.h5_quitfullscreen);
            }else{
                fullScreenButton.setImageResource(R.mipmap.h5_fullscreen);
            }
        }

        if(isFullScreen){//change orientation LANDSCAPE
            // Screen width is measured before the rotation is requested. When called from
            // portrait, that width becomes the landscape height, minus the status bar. context
            // must already be set, which createContentView does.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.getScreenWidth((Activity)context)-AppUtils.getStatusBarHeight(context));
            videoGroup.setLayoutParams(params);

            //设置视频全屏显示
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            enterFullScreen();
        }else{//change orientation PORTRAIT
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int)getResources().getDimension(R.dimen.x422));
            videoGroup.setLayoutParams(params);
            //设置视频竖屏显示
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            exitFullScreen();
        }
    }

    /**
     * Answers false for every position.
     */
    @Override
    public boolean onVideoIntercept(int position) {
        return false;
    }

    /**
     * Wires the title-bar buttons and the list taps. A row tap passes every image path, plus
     * position minus one as the index, to AlbumVpActivity; the first image row sits at list
     * position 1, so it opens index 0.
     */
    @Override
    public void initData() {
        mBackIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mShareIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on initViews having already built sharePopup.
                sharePopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
            }
        });

        mToTopIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListView.smoothScrollToPositionFromTop(0, 0);
            }
        });
        mListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    Intent intent = new Intent(context, AlbumVpActivity.class);
                    intent.putStringArrayListExtra("album_images", extractImageUrls(imageList));
                    intent.putExtra("album_pos", position - 1);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void setControllerVisible(boolean isShow) {
        isControllerVisible = isShow;
    }

    /**
     * Adds the header before setting the adapter. isFrom picks the album source: "1" reads an
     * AlbumBackInfo, "3" a SuixinPaiInfo, and any other value a RestOldBean.DataBean under
     * "pastBean"; each is copied field by field and shown at once. "2" takes only orderId and
     * loads the rest from the server. The share icon and popup are set up in every case.
     */
    @Override
    public void initViews() {
        initHeaderView();
        adapter = new OrderImgAdapter(imageList);
        mListView.setAdapter(adapter);
        Intent intent = getIntent();
        String isFrom = intent.getStringExtra("isFrom");
        if (TextUtils.equals(isFrom, "1")) {
            // The "3" path reads the same "albumBean" key but casts to another bean type, so the
            // extra's class has to match isFrom or the cast throws.
            albumBackInfo = (AlbumBackInfo) intent.getSerializableExtra("albumBean");

            placeName = albumBackInfo.getPlaceName();
            cityName = albumBackInfo.getCityName();
            orderId = albumBackInfo.getOrderId();
            // Unlike fillAlbumInfo, this path has no default-cover fallback; the cover is always
            // built from getFirstImg.
            coverUrl = "http://image.photoapp.example/" + albumBackInfo.getFirstImg();
            shotDate = albumBackInfo.getShotDate();
            userName = albumBackInfo.getUserName();
            userHeadUrl = albumBackInfo.getUserHeadUrl();
            replyContent = albumBackInfo.getReplyContent();
            star = albumBackInfo.getStar();
            content = albumBackInfo.getContent();
            serviceUserName = albumBackInfo.getServiceUserName();
            serviceUserId = Integer.parseInt(albumBackInfo.getServiceUserId());
            tabName = albumBackInfo.getTabName();
            serviceUserHeadUrl = albumBackInfo.getServiceUserHeadUrl();
            orderImages = albumBackInfo.getOrderImgs();
            videoUrl = albumBackInfo.getVideoUrl();

            imageList.addAll(orderImages);
            adapter.notifyDataSetChanged();
            showAlbumInfo();

        }else if(TextUtils.equals(isFrom, "2")){
            orderId = intent.getStringExtra("orderId");
            requestAlbumDetail();
        }else if(TextUtils.equals(isFrom, "3")){
            suixinPaiInfo = (SuixinPaiInfo) intent.getSerializableExtra("albumBean");

            placeName = suixinPaiInfo.getPlaceName();
            cityName = suixinPaiInfo.getCityName();
            orderId = suixinPaiInfo.getOrderId();
            coverUrl = "http://image.photoapp.example/" + suixinPaiInfo.getFirstImg();
            shotDate = suixinPaiInfo.getShotDate();
            userName = suixinPaiInfo.getUserName();
            userHeadUrl = suixinPaiInfo.getUserHeadUrl();
            replyContent = suixinPaiInfo.getReplyContent();
            star = suixinPaiInfo.getStar();
            content = suixinPaiInfo.getContent();
            serviceUserName = suixinPaiInfo.getServiceUserName();
            serviceUserId = Integer.parseInt(suixinPaiInfo.getServiceUserId());
            tabName = suixinPaiInfo.getTabName();
            serviceUserHeadUrl = suixinPaiInfo.getServiceUserHeadUrl();
            orderImages = suixinPaiInfo.getOrderImgs();
            videoUrl = suixinPaiInfo.getVideoUrl();

            imageList.addAll(orderImages);
            adapter.notifyDataSetChanged();
            showAlbumInfo();

        }else {
            pastBean = (RestOldBean.DataBean) intent.getSerializableExtra("pastBean");
            // Without a "pastBean" extra, the fields stay unset and the header is not filled.
            if(pastBean != null){
                placeName = pastBean.getPlaceName();
                cityName = pastBean.getCityName();
                orderId = pastBean.getOrderId();
                coverUrl = "http://image.photoapp.example/" + pastBean.getFirstImg();
                shotDate = pastBean.getShotDate();
                userName = pastBean.getUserName();
                userHeadUrl = pastBean.getUserHeadUrl();
                replyContent = pastBean.getReplyContent();
                star = pastBean.getStar();
                content = pastBean.getContent();
                serviceUserName = pastBean.getServiceUserName();
                serviceUserHeadUrl = pastBean.getServiceUserHeadUrl();
                serviceUserId = Integer.parseInt(pastBean.getServiceUserId());
                tabName = pastBean.getTabName();
                orderImages = pastBean.getOrderImgs();
                videoUrl = pastBean.getVideoUrl();

                imageList.addAll(orderImages);
                adapter.notifyDataSetChanged();
                showAlbumInfo();
            }
        }
        mShareIv.setVisibility(View.VISIBLE);
        mShareIv.setImageResource(R.mipmap.share_black);
        initSharePopup();
    }

    @Override
    public void hideController() {
        mediaController.hide();
    }

    @Override
    public void hideLoading() {
        loadingView.hide();
    }

    @Override
    public void showLoading() {
        loadingView.show();
    }

    /**
     * True when the reported width is below the height. A square or unsized video (0 by 0) counts
     * as not portrait, and a null videoView gives false.
     */
    public boolean isPortraitVideo(){
        boolean result = false;
        if(videoView != null){
            result = videoView.getmVideoWidth() < videoView.getmVideoHeight();
        }
        return result;
    }

    /**
     * True once the video view reports a nonzero height.
     */
    public boolean hasVideoSize(){
        return videoView.getmVideoHeight() != 0 && videoView.getmVideoHeight() != 0;
    }

    /**
     * Shared click handler for the video cover, the restart icon, the share popup buttons and the
     * photographer avatar. The avatar is matched by identity after the switch, not by id inside
     * it.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            //点击头像
            case R.id.pho_sys_oldchild:
                Intent intentt = new Intent(context, NewSysmainActivity.class);
                intentt.putExtra("pId", "" + serviceUserId);
                startActivity(intentt);
                break;

            case R.id.restart_video:
                restartVideoIv.setVisibility(View.GONE);
                videoView.start();
                break;
            // The first tap on the cover hides it and starts loading from the video host. Playback
            // begins in onPrepared, and the loading view shows until then.
            case R.id.video_cover:
                v.setVisibility(View.GONE);
                videoView.setVideo("http://video.photoapp.example/" + videoUrl);
                loadingView.show();
                break;

            case R.id.share_pyq:
                shareAlbum(WechatMoments.NAME);
                break;
            case R.id.share_wechat:
                shareAlbum(Wechat.NAME);
                break;
            case R.id.share_qq:
                shareAlbum(QQ.NAME);
                break;
            case R.id.share_pop_close:
                sharePopup.dismiss();
                break;
        }

        if (v == shotSysHeadIv) {
            Intent intent = new Intent(context, NewSysmainActivity.class);
            intent.putExtra("pId", "" + serviceUserId);
            startActivity(intent);
        }
    }

    /**
     * Clearing isVideoPlaying keeps onResume from restarting a finished video; the restart icon
     * offers to play it again.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        isVideoPlaying = false;
        restartVideoIv.setVisibility(View.VISIBLE);
    }

    /**
     * Any of the listed error codes shows a toast and stops the video; other codes fall through to
     * default. The method returns false in every case.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED://解码错误播放错误
            case MediaPlayer.MEDIA_ERROR_MALFORMED://格式错误播放错误
            case MediaPlayer.MEDIA_ERROR_IO://IO错误播放错误
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT://超时
            case MediaPlayer.MEDIA_ERROR_UNKNOWN://未定义的播放错误
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED://网络错误播放错误
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                if (videoView != null) {
                    Toast.makeText(context,"播放出错",Toast.LENGTH_SHORT).show();
                    videoView.stopVideo();
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Sticky handler on the main thread. A type 31 event overwrites the order id, cover, date,
     * names, photographer id and tab from its "jingcai" bean, and the city and place from bundle
     * strings. The sticky event is then removed so it is not redelivered. The header is not
     * redrawn, so these values reach only later shares and avatar taps.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage eventMessage) {
        if(eventMessage.getType() == 31){
            Bundle bundle = eventMessage.getData();
            NewOldActListInfo.DataBean.PastListBean pastListBean = (NewOldActListInfo.DataBean.PastListBean) bundle.getSerializable("jingcai");

            orderId = pastListBean.getOrderId();
            coverUrl = "http://image.photoapp.example/" + pastListBean.getFirstImg();
            shotDate = pastListBean.getShotTime();
            userName = pastListBean.getUserName();
            serviceUserId = pastListBean.getServiceUserId();
            serviceUserName = pastListBean.getServiceUserName();
            tabName = pastListBean.getTabName();
            cityName = bundle.getString("cityName");
            placeName = bundle.getString("placeName");

            EventBus.getDefault().removeStickyEvent(eventMessage);
        }
    }

    /**
     * Saves the position and pauses only when the video is actually playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
        if(videoView != null){
            if(videoView.isPlaying()){
                playbackPosition = videoView.getCurrentPosition();
                videoView.pause();
            }
        }
    }

    /**
     * Autostarts only while the activity is in the foreground; a video that prepares while paused
     * stays unstarted and isVideoPlaying stays false.
     */
    @Override
    public void onPrepared(final MediaPlayer mp) {
        if(isActive){
            isVideoPlaying = true;
            videoView.start();
            restartVideoIv.setVisibility(View.GONE);
        }
    }

    /**
     * Restarts only a video that was mid-play, seeking back to the saved position. After 500 ms,
     * the loading view appears if playback still has not begun.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        if(videoView != null && isVideoPlaying){
            videoView.start();
            videoView.seekTo(playbackPosition);

            //show loading if playback has not resumed yet
            loadingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!videoView.isPlaying()){
                        loadingView.show();
                    }
                }
            },500);
        }
    }

    /**
     * Flips the controller based on the last visibility reported through setControllerVisible.
     * Returning false leaves the touch unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (videoView != null) {
            // toggle controller visibility
            if (isControllerVisible) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        return false;
    }

    /**
     * Adapter over imageList; each row gets a PassMachineHolder built with the activity context.
     */
    private class OrderImgAdapter extends BaseListAdapter<OrderImgBean> {

        public OrderImgAdapter(List<OrderImgBean> data) {
            super(data);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            return new PassMachineHolder(context);
        }
    }
}
