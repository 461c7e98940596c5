/*
 * Builds ViewPager pages, one for each entry in the photographer list. instantiateItem inflates a
 * page, adds it to the container and returns the page view itself as its key. isViewFromObject
 * matches that key by identity, and destroyItem removes it. Each page shows five square thumbnails
 * sized to the screen width, the city and place names, and the bid count. Tapping a page opens
 * NewHelpMeChooseActivity with the order id.
 */
package com.garrotia.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrotia.www.R;
import com.garrotia.www.bean.HomeInfo;
import com.garrotia.www.ui.activitys.NewHelpMeChooseActivity;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Timer;

public class HomeHelpMeChooseAdapter extends PagerAdapter {

	private Context context;
    private Timer timer;
    private boolean autoScrollEnabled = true;
    private boolean userTouching = false;

	private List<HomeInfo.ChoosePhotographerBean> photographers;

    public HomeHelpMeChooseAdapter(Context context, List<HomeInfo.ChoosePhotographerBean> photographers) {
		this.context = context;
		this.photographers = photographers;
	}

    @Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The key returned by instantiateItem is the page view, so it can be cast back and removed
		// directly.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return photographers.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

    @Override
	public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.layout_newsxp_helpme, null);

        final HomeInfo.ChoosePhotographerBean photographer = photographers.get(position);
        LinearLayout imagesLl = (LinearLayout) view.findViewById(R.id.images_ll);
        TextView howManySysJoinTv = (TextView) view.findViewById(R.id.have_join_sys_count_tv);
        TextView placeNameTv = (TextView) view.findViewById(R.id.place_name_tv);

        // The view is attached before it is filled; the returned object is the same view, which
        // keeps isViewFromObject consistent.
        container.addView(view);

        // getServiceHeadUrls must return a non-null list. Only the first five URLs are used; with
        // fewer, the remaining slots fall to the placeholder branch.
        int imageCount = photographer.getServiceHeadUrls().size();

        // always five slots; missing images show the placeholder
        for (int i = 0; i < 5; i++) {

            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            // Five equal slots fill the width left after subtracting x30 twice. For example, a
            // 1080-pixel screen with x30 at 30 pixels gives (1080 - 60) / 5 = 204 pixels per side.
            // The value is the same on every pass.
            int eachImageWidth = (int) ((screenWidth - context.getResources().getDimension(R.dimen.x30) * 2) / 5);

            // Width and height are both the slot size, so each thumbnail is square.
            imagesLl.addView(imageView, new LinearLayout.LayoutParams(eachImageWidth, eachImageWidth));

            if (i < imageCount) {
                // The stored name is appended to the fixed image host. The placeholder shows while
                // loading, and the image is resized and cropped to the slot so its pixel size
                // matches the view.
                Picasso.with(context)
                        .load(
                                "http://image.example/"
                                        + photographer.getServiceHeadUrls().get(i))
                        .placeholder(R.mipmap.mp_zhanwei)
                        .resize(eachImageWidth, eachImageWidth).centerCrop()
                        .into(imageView);
            } else {
                imageView.setImageResource(R.mipmap.mp_zhanwei);
            }

        }

        placeNameTv.setText(photographer.getCityName() + " · " + photographer.getPlaceName());

        // A missing or non-numeric count makes parseInt throw; the catch leaves the default of 0
        // and the page still shows a count.
        int howManySysJoinCount = 0;
        try {
            howManySysJoinCount = Integer.parseInt(photographer.getBidPhotographerCount());
        } catch (Exception e) {
            e.printStackTrace();
        }

        howManySysJoinTv.setText(String.format(context.getString(R.string.howmanysysjoin), howManySysJoinCount));
        // The page's position is stored in its tag.
        view.setTag(position);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photographer is captured as a final local, so the tap opens the order of the
                // page that was built, whatever the pager shows later.
                Intent intent = new Intent(context, NewHelpMeChooseActivity.class);
                intent.putExtra("orderId", photographer.getOrderId());
                context.startActivity(intent);
            }
        });
        return view;

    }
}
