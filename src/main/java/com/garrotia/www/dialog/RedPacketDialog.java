/*
 * Shows a red packet popup built from a PushCustomInfo: first the sender's avatar and name, then,
 * once the sender panel is tapped, an animation slides that panel up and fades it out and reveals
 * the amount panel. All shown data comes from the object passed to the constructor, which is read
 * in onCreate and again when the animation ends. The dialog has no listener and reports nothing
 * back to the caller.
 */
package com.garrotia.www.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.bean.PushCustomInfo;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.ImageLoadUtils;

public class RedPacketDialog extends Dialog{
    private Context context;
    /**
     * Must stay non-null for the dialog's life, since the price is read from it only at the end of
     * the animation.
     */
    private PushCustomInfo pushInfo;

    private RelativeLayout detailLayout;
    private RelativeLayout userDetailLayout;
    private TextView priceView;

    public RedPacketDialog(Context context, PushCustomInfo info) {
        super(context);
        this.context = context;
        this.pushInfo = info;
    }

    private void initViews() {
        View view = View.inflate(BaseApp.getContext(), R.layout.dialog_redpacket, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //dialog无标题
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        dialogWindow.setBackgroundDrawable(getContext().getResources().getDrawable(android.R.color.transparent));

        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The window is x600 wide and four-thirds as tall, a 3:4 portrait box: a 600-px width
        // gives an 800-px height.
        float width = context.getResources().getDimension(R.dimen.x600);
        layoutParams.width = (int) width;
        layoutParams.height = (int) (4 * width / 3);
        dialogWindow.setAttributes(layoutParams);

        detailLayout = (RelativeLayout) view.findViewById(R.id.red_packet_detail_rl);
        userDetailLayout = (RelativeLayout) view.findViewById(R.id.red_packet_user_detail_rl);
        priceView = (TextView) view.findViewById(R.id.red_packet_price_tv);
        CircleImageView head = (CircleImageView) view.findViewById(R.id.user_head_photo_ci);
        TextView userNameView = (TextView) view.findViewById(R.id.redpacket_user_name_tv);

        ImageLoadUtils.loadImage(head, pushInfo.getUserHeadUrl());
        userNameView.setText(pushInfo.getUserName());

        // Tapping the sender panel is the only trigger for the opening animation.
        userDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateDetailOut();
            }
        });
    }

    /**
     * 点击拆红包之后的动画效果
     */
    private void animateDetailOut() {
        float translationY = userDetailLayout.getTranslationY();
        int detailHeight = userDetailLayout.getHeight();
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha",1f,0f);
        PropertyValuesHolder transHolder = PropertyValuesHolder.ofFloat("translationY",translationY,-detailHeight);
        ObjectAnimator detailAnimator = ObjectAnimator.ofPropertyValuesHolder(userDetailLayout, alphaHolder,transHolder);
        detailAnimator.setDuration(200).start();
        // Attached after start, which is enough here because only onAnimationEnd, which fires on a
        // later frame, does any work.
        detailAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                detailLayout.setVisibility(View.VISIBLE);
                priceView.setText(pushInfo.getPrice());
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }
}
