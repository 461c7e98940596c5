/*
 * Shows a list of images for an order, with an optional footer about the service user and the
 * customer, and lets the user share the order through WeChat, WeChat Moments or QQ. initViews
 * builds the footer views and the share popup. initData then reads the launch bundle, fills and
 * attaches the footer for type "0", and sets the image adapter. initData depends on initViews
 * having run first, because it uses the footer and the child views created there. Clicks on the
 * back and share buttons and on the popup's buttons all go to onClick, which sends share choices
 * through share.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garrotia.www.R;
import com.garrotia.www.adapter2.AbDetailItem;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.H5UrlBuilder;
import com.garrotia.www.utils.ImageLoadUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.ShareUtils;

import java.util.List;

public class AbDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_iv)
    RelativeLayout mBackIv;
    @BindView(R.id.back_iv_image)
    ImageView mTrueBackIv;
    @BindView(R.id.complete_tv)
    TextView mCompleteTv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.share_iv)
    ImageView mShareIv;
    @BindView(R.id.abdetail_lv)
    ListView mListView;
    @BindView(R.id.all_rl_title)
    RelativeLayout allRlTitle;
    /**
     * Image paths from the bundle's "imgs" list; they back the adapter, and the first one forms
     * the share thumbnail address.
     */
    private List<String> imageUrls;
    private View footerView;
    private TextView nameTv;
    private TextView gradeTv;
    private ImageView gradeIv;
    private CircleImageView photoCiv;
    private CircleImageView headCiv;
    private TextView usernameTv;
    private TextView contentTv;
    /**
     * Set in createContentView and handed to each row holder the adapter creates.
     */
    private Context context;
    private PopupWindow sharePopup;

    private String orderId;
    private String serviceUserName;
    private String levelName;
    private String serviceUserHeadUrl;
    private String serviceLevelIntegral;
    private String userHeadUrl;
    private String content;
    private String userName;
    @BindView(R.id.title_line)
    View titleLine;

    @Override
    public View createContentView() {
        context = this;
        return View.inflate(this, R.layout.activity_abdetail, null);
    }

    @Override
    public void initData() {
        mBackIv.setOnClickListener(this);
        mShareIv.setOnClickListener(this);

        // The intent must carry a bundle under "bundleAB", since every value below is read from
        // it.
        Bundle bundle = getIntent().getBundleExtra("bundleAB");
        String type = bundle.getString("type");
        imageUrls = bundle.getStringArrayList("imgs");
        orderId = bundle.getString("orderId");
        // With the "" default, a missing or null entry gives an empty name instead of null in the
        // share text.
        serviceUserName = bundle.getString("serviceUserName", "");
        userName = bundle.getString("userName", "");

        // Type "0" carries the service user's details shown in the footer
        if (TextUtils.equals(type, "0")) {
            levelName = bundle.getString("levelName");
            serviceUserHeadUrl = bundle.getString("serviceUserHeadUrl");
            serviceLevelIntegral = bundle.getString("serviceLevelIntegral");
            userHeadUrl = bundle.getString("userHeadUrl");
            content = bundle.getString("content");
            // The footer is added before setAdapter below, which older ListView versions require.
            mListView.addFooterView(footerView);
            fillFooter();
        }

        mListView.setAdapter(new ImageListAdapter(imageUrls));
    }

    @Override
    public void initViews() {
        mTrueBackIv.setImageResource(R.mipmap.writearrow);
        mTitleTv.setVisibility(View.GONE);
        titleLine.setBackgroundColor(getResources().getColor(R.color.tans));
        allRlTitle.setBackgroundColor(getResources().getColor(R.color.tans));
        initFooter();
        initSharePopup();
    }

    @Override
    public void onClick(View v) {
        // Back and share are matched by view identity; the switch below handles only the popup
        // buttons by id, so these two fall through it unchanged.
        if (v == mBackIv) {
            finish();
        }
        if (v == mShareIv) {
            // contentView comes from the base class; Gravity.BOTTOM with zero offsets pins the
            // popup to the bottom edge of the window.
            sharePopup.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }

        switch (v.getId()) {
            case R.id.share_wechat:
                share(Wechat.NAME);
                break;
            case R.id.share_pyq:
                share(WechatMoments.NAME);
                break;
            case R.id.share_qq:
                share(QQ.NAME);
                break;
            case R.id.share_pop_close:
                sharePopup.dismiss();
                break;
        }
    }

    private void share(String name) {

        PreferenceStore preferenceStore = PreferenceStore.getInstance(this);
        String inviteCode = "";
        // Only a logged-in user gets an invite code in the link; otherwise the code stays empty.
        if (preferenceStore.getBoolean("loginStatus")) {
            inviteCode = AppUtils.getInvitationCode(this);
            System.out.println("inviteCode-------" + inviteCode);

            // An empty code or "0" is treated as no code, so the link is then built with an empty
            // string.
            if (TextUtils.isEmpty(inviteCode) || TextUtils.equals(inviteCode, "0")) {
                inviteCode = "";
            }
        }

        // The first image is the share thumbnail, so imageUrls needs at least one entry. The names
        // in the text are read for every type and are empty when the bundle lacks them.
        ShareUtils.getInstance().share(this, name, "美片，比自拍更美",
                H5UrlBuilder.buildUrlWithCode(orderId, inviteCode, 1),
                "http://image.photos.example/" + imageUrls.get(0),
                userName + "邀请美片摄影师" + serviceUserName + "拍了一组精品棚拍，然后" + userName + "就被刷朋友圈了。。。");
        sharePopup.dismiss();
    }

    private void fillFooter() {
        nameTv.setText(serviceUserName);
        // With an empty levelName, the grade icon and text keep their layout defaults. A name
        // other than the four listed leaves the icon as it is but still sets the text; for example
        // "金级" with integral "120" picks new_no1pic and shows "金级 · 120积分".
        if (!TextUtils.isEmpty(levelName)) {
            if (TextUtils.equals(levelName, "钻级")) {
                gradeIv.setImageResource(R.mipmap.new_no0pic);
            } else if (TextUtils.equals(levelName, "金级")) {
                gradeIv.setImageResource(R.mipmap.new_no1pic);
            } else if (TextUtils.equals(levelName, "银级")) {
                gradeIv.setImageResource(R.mipmap.new_no2pic);
            } else if (TextUtils.equals(levelName, "铜级")) {
                gradeIv.setImageResource(R.mipmap.new_no3pic);
            }
            gradeTv.setText(levelName + " · " + serviceLevelIntegral + "积分");
        }
        // Both round head images load from their URLs through ImageLoadUtils, whether or not the
        // level block above ran.
        ImageLoadUtils.loadImage(photoCiv, serviceUserHeadUrl);
        ImageLoadUtils.loadImage(headCiv, userHeadUrl);
        usernameTv.setText(userName);
        contentTv.setText(content);
    }

    private void initSharePopup() {
        View popView = View.inflate(this, R.layout.popview_share, null);
        popView.findViewById(R.id.share_pop_close).setOnClickListener(this);
        popView.findViewById(R.id.share_pyq).setOnClickListener(this);
        popView.findViewById(R.id.share_wechat).setOnClickListener(this);
        popView.findViewById(R.id.share_qq).setOnClickListener(this);
        // Width fills the parent; height is the x340 dimension in pixels, truncated from float to
        // int.
        sharePopup = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.x340));
        sharePopup.setFocusable(true);
        // Being focusable with a background drawable lets the popup close on outside touches and
        // the back key.
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setAnimationStyle(R.style.PopMenuAnimation);
    }

    private void initFooter() {
        // The footer is inflated without a parent, and its child views are kept in fields so that
        // fillFooter can fill them later.
        footerView = View.inflate(this, R.layout.footer_abdetail, null);
        nameTv = (TextView) footerView.findViewById(R.id.name_newsysmain);
        gradeTv = (TextView) footerView.findViewById(R.id.grade_newsysmain);
        gradeIv = (ImageView) footerView.findViewById(R.id.grade_iv_sysmain);
        photoCiv = (CircleImageView) footerView.findViewById(R.id.photo_sysmain);
        headCiv = (CircleImageView) footerView.findViewById(R.id.declaration_head_ci);
        usernameTv = (TextView) footerView.findViewById(R.id.declaration_username_tv);
        contentTv = (TextView) footerView.findViewById(R.id.declaration_content_tv);
    }

    /**
     * Feeds the image paths to the list, creating each row's holder as an AbDetailItem built with
     * the activity context.
     */
    private class ImageListAdapter extends BaseListAdapter<String> {

        public ImageListAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            return new AbDetailItem(context);
        }
    }
}
