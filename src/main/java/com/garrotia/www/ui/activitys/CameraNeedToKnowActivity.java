/*
 * Shows the notice screen for one order type before a camera order is created. A sticky type 46
 * EventMessage supplies the order type and a PermissionBackInfo. From these, initData builds an
 * OrderTypeStrategy that fills the price line, the service items view, the notice text and the
 * titles. Tapping the notice title animates the notice text between its first measured height and
 * a measured three-line height, then scrolls the enclosing ScrollView to the bottom. Confirm opens
 * CameraActCreatActivity with fromUser false, and a type 41 message closes the screen.
 */
package com.garrotia.www.ui.activitys;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bean.PermissionBackInfo;
import com.garrotia.www.ordertype.OrderTypeStrategy;
import com.garrotia.www.ordertype.factory.OrderTypeFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraNeedToKnowActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A format string whose placeholder initData fills with the strategy's price.
     */
    @BindString(R.string.howmuchone)
    String oneHowMuch;
    @BindView(R.id.back_iv)
    RelativeLayout mBackIv;
    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.share_iv)
    ImageView mShareIv;
    @BindView(R.id.cameraneedtoknow_confirm_btn)
    Button mConfirmBtn;
    @BindView(R.id.cameraneedtoknow_protocal_tv)
    TextView mProtocalTv;
    @BindView(R.id.cameraneedtoknow_expand_iv)
    ImageView mExpandIv;
    @BindView(R.id.cameraneedtoknow_protocaltitle_ll)
    LinearLayout mProtocalTitleLl;
    @BindView(R.id.how_much_order_tv)
    TextView mHowMuchOrderTv;
    @BindView(R.id.needknow_top_des_tv)
    TextView mNeedTopTv;
    @BindView(R.id.rule_title_tv)
    TextView mRuleTitleTv;
    @BindView(R.id.service_items_ll)
    LinearLayout mServiceItemsLl;

    // 默认收起
    private boolean isExpand = true;
    /**
     * While isExpand is true, the next toggle opens the notice text. firstView makes the collapsed
     * height be captured only on the first tap.
     */
    private boolean firstView = true;
    /**
     * closeHeight is the notice's measured height at the first tap, and openHeight is measured
     * again on every tap.
     */
    private int closeHeight;
    private int openHeight;
    private ValueAnimator valueAnimator;
    /**
     * The notice view's layout params, kept so each animation frame only changes the height and
     * reapplies them.
     */
    private LinearLayout.LayoutParams des;
    //订单类型。
    private int orderType = 0;
    private OrderTypeStrategy mTypeStrategy;
    private PermissionBackInfo mPermisBackInfo;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_cameraneedtoknow, null);
    }


    //获取外层的scrollview
    private View findScrollView() {
        // Walks up from the notice view's parent until it meets a ScrollView, so the layout must
        // enclose the notice in one.
        View view = (View) mProtocalTv.getParent();
        while (!(view instanceof ScrollView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Override
    public void initData() {
        mConfirmBtn.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        // orderType and mPermisBackInfo come from a type 46 event. If none has arrived, orderType
        // is 0 and mPermisBackInfo is null when the strategy reads them.
        mTypeStrategy = new OrderTypeFactory(orderType).getStrategy();
        mHowMuchOrderTv.setText(String.format(oneHowMuch, mTypeStrategy.getPrice(mPermisBackInfo)));
        mServiceItemsLl.addView(mTypeStrategy.createDescView(mPermisBackInfo));
        mProtocalTv.setText(mTypeStrategy.getNoticeText(mPermisBackInfo));
        mNeedTopTv.setText(mTypeStrategy.getTopDesc());
        mRuleTitleTv.setText(mTypeStrategy.getTip());
    }

    @Override
    public void initViews() {
        mBackIv.setVisibility(View.VISIBLE);
        mBackIv.setOnClickListener(this);
        mTitleTv.setText(getString(R.string.houdongdetail));
        mShareIv.setVisibility(View.GONE);
        mProtocalTitleLl.setOnClickListener(this);
        // The cast requires the notice view to sit in a LinearLayout.
        des = (LinearLayout.LayoutParams) mProtocalTv.getLayoutParams();
    }

    private void toggleExpand() {
        // Each call flips the flag and builds a new animator. It runs from closeHeight to
        // openHeight when isExpand was true, and the reverse way otherwise.
        if (isExpand) {
            isExpand = false;
            valueAnimator = ValueAnimator.ofInt(closeHeight, openHeight);
        } else {
            isExpand = true;
            valueAnimator = ValueAnimator.ofInt(openHeight, closeHeight);

        }
        if (valueAnimator != null) {
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int height = (Integer) valueAnimator.getAnimatedValue();
                    // Each frame sets the animated height on the shared params and reapplies them
                    // so the view lays out again.
                    des.height = height;
                    mProtocalTv.setLayoutParams(des);
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onAnimationEnd(Animator animator) {
                    // isExpand already holds the state after this toggle. True, meaning just
                    // collapsed, shows afterexpand, and false shows beforeexpand.
                    if (isExpand) {
                        mExpandIv.setBackground(getResources().getDrawable(R.mipmap.afterexpand));
                    } else {
                        mExpandIv.setBackground(getResources().getDrawable(R.mipmap.beforeexpand));
                    }
                    final ScrollView scrollView = (ScrollView) findScrollView();
                    // Posted so the scroll runs after the new height is laid out, which keeps the
                    // end of the notice in view.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            // Each toggle takes 400 ms.
            valueAnimator.setDuration(400);
            valueAnimator.start();
        }
    }

    //获取。伸缩后的伸缩数据。
    private int measureExpandedHeight() {
        // The measure uses a new TextView fixed at three lines, the notice view's current width as
        // an exact width, and at most 2000 px of height. The result is the height of three lines
        // in a default-styled TextView. The width is 0 if the notice has not been laid out yet.
        int width = mProtocalTv.getMeasuredWidth();
        int widthMeasure = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightMeasure = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST);
        //用一个3行的临时TextView测量高度
        TextView des_measure = new TextView(BaseApp.getContext());
        int maxLines = 3;
        des_measure.setMaxLines(maxLines);
        des_measure.setLines(maxLines);
        //设置协议文本
        mProtocalTv.setText(mTypeStrategy.getNoticeText(mPermisBackInfo));
        des_measure.measure(widthMeasure, heightMeasure);
        //返回高度值
        return des_measure.getMeasuredHeight();
    }

    @Override
    public void onClick(View v) {
        if (v == mBackIv) {
            finish();
        }
        if (v == mConfirmBtn) {
            Intent intent = new Intent(this, CameraActCreatActivity.class);
            intent.putExtra("fromUser", false);
            startActivity(intent);
        }
        //伸缩
        if (v == mProtocalTitleLl) {
            if (firstView) {
                // Captured once, so later taps reuse the height the notice had before any
                // animation.
                closeHeight = mProtocalTv.getMeasuredHeight();
                firstView = false;
            }
            openHeight = measureExpandedHeight();
            toggleExpand();
        }
        if (v == mBackIv) {
            finish();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    @Override
    public void onEvent(EventMessage event) {
        // Sticky delivery lets a type 46 message posted before this screen registered still reach
        // it. Type 41 closes the screen.
        if (event.getType() == 41) {
            finish();
        } else if (event.getType() == 46) {
            Bundle bundle = event.getData();
            orderType = bundle.getInt("orderType");
            // serviceItems must hold a PermissionBackInfo, or the cast fails.
            mPermisBackInfo = (PermissionBackInfo) bundle.getSerializable("serviceItems");
        }
    }
}
