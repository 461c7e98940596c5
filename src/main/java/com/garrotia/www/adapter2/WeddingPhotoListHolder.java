/*
 * Binds one wedding-photo activity card. It shows a discount badge, the photographer's name, the
 * place and date, the avatar and the first cover image. A tap opens the activity detail screen. If
 * the bean is marked fully enrolled, a sticky EventMessage with code 24 is posted before the
 * screen starts.
 */
package com.garrotia.www.adapter2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.ActivitysBean;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.ui.activitys.NewActDetailActivity;
import com.garrotia.www.ui.views.CircleImageView;
import com.garrotia.www.utils.ImageLoadUtils;

import org.greenrobot.eventbus.EventBus;

public class WeddingPhotoListHolder extends BaseViewHolder<ActivitysBean> {

    private Context context;

    public WeddingPhotoListHolder(Context context) {
        this.context = context;
    }

    @Override
    public View createItemView() {
        return View.inflate(BaseApp.getAppContext(), R.layout.item_wedding_photo_list, null);
    }

    @Override
    public void refreshView() {
        final ActivitysBean bean = getData();
        View view = getItemView();
        CircleImageView headIcon = (CircleImageView) view.findViewById(R.id.camera_head_ci);
        TextView name = (TextView) view.findViewById(R.id.wedding_name_tv);
        TextView addressAndDate = (TextView) view.findViewById(R.id.address_date_tv);
        ImageView image = (ImageView) view.findViewById(R.id.activity_cover_iv);
        ImageView couponsIv = (ImageView) view.findViewById(R.id.discount_iv);

        String reduction = bean.getDiscount();
        // An empty or "0" discount hides the badge. "50", "100" and "200" choose the matching
        // image. Any other value shows the badge with whatever image it last held.
        if (TextUtils.isEmpty(reduction) || TextUtils.equals(reduction, "0")) {
            couponsIv.setVisibility(View.GONE);
        } else {
            couponsIv.setVisibility(View.VISIBLE);
            if (TextUtils.equals(reduction, "50")) {
                couponsIv.setImageResource(R.mipmap.discount50);
            } else if (TextUtils.equals(reduction, "100")) {
                couponsIv.setImageResource(R.mipmap.discount100);
            } else if (TextUtils.equals(reduction, "200")) {
                couponsIv.setImageResource(R.mipmap.discount200);
            }
        }
        name.setText(bean.getUserName());
        addressAndDate.setText(bean.getPlaceName() + " · " + bean.getShotDate());
        ImageLoadUtils.loadImage(headIcon, bean.getUserHeadUrl());
        // get(0) requires at least one image; an empty list throws IndexOutOfBoundsException.
        ImageManager.getInstance().loadUrl(BaseApp.getAppContext(), bean.getImgs().get(0), image);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(bean.getIsFullyEnrolled(), "1")) {
                    // Posted sticky and before startActivity, so a subscriber registered by the
                    // next screen still receives it.
                    EventBus.getDefault().postSticky(EventMessage.create(24, null));
                }

                Intent intent = new Intent(context, NewActDetailActivity.class);
                // The activity id must be numeric, because Long.parseLong throws
                // NumberFormatException otherwise. It is sent as a long extra, together with
                // isNeedBottom set to true.
                intent.putExtra("userJoin_activityInfo", Long.parseLong(bean.getMjActivityId()));
                intent.putExtra("isNeedBottom", true);
                context.startActivity(intent);
            }
        });
    }
}
