/*
 * Shows a splash screen whose image grows from its centre and fades in, then opens RandomActivity
 * and closes itself. initData starts the animation. The listener on the animation set fires when
 * the longer of the two animations ends. It starts the next screen in a new task and finishes this
 * activity, so back does not return to the splash screen.
 */
package com.garrotia.www.ui.activitys;

import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import butterknife.BindView;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;

public class WelcomeActivity extends BaseActivity{

    @BindView(R.id.welcome_iv)
    ImageView mWelcomeIv;

    /**
     * 欢迎页面动画
     */
    public void startWelcomeAnimation(){
        // Passing true makes both children share the set's interpolator. Each child keeps its own
        // duration, so the scale stops at 1000 ms, the fade at 2000 ms, and the set ends with the
        // fade.
        AnimationSet animationSet = new AnimationSet(true);
        /**
         * 参数1：起始的X坐标的缩放尺寸
         * 参数2：结束时的X坐标的缩放尺寸
         * 参数3：起始的Y坐标的缩放尺寸
         * 参数4：结束时的Y坐标的缩放尺寸
         * 参数5：（Animation.RELATIVE_TO_SELF）X轴的伸缩模式，是按自身伸缩
         * 参数6：0.5f表示缩放时，控件X轴中心点不变
         * 参数7：（Animation.RELATIVE_TO_SELF）Y轴的伸缩模式，是按自身伸缩
         * 参数8：0.5f表示缩放时，控件Y轴中心点不变
         */
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);//动画的播放时长
        // Fill-after keeps the image at full size once the scale stops at 1000 ms, while the fade
        // runs on to 2000 ms.
        scaleAnimation.setFillAfter(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setFillAfter(true);

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);

        mWelcomeIv.startAnimation(animationSet);

        // The listener is attached after the start call, but the animation only advances on later
        // frames, so it is in place well before the end.
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画执行完毕，跳转到RandomActivity
                Intent intent = new Intent(WelcomeActivity.this, RandomActivity.class);
                // setFlags replaces any flags the intent had with the new-task flag alone.
                intent.setFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }
    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_welcome, null);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        startWelcomeAnimation();

    }
}
