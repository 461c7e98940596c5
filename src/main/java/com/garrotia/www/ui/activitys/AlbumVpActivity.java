/*
 * Full-screen image gallery that reads a list of image paths and a start index from the launching
 * intent and shows one page per path in a ViewPager. A row of dots below mirrors the current page:
 * addPageIndicators creates one dot per image, and onPageSelected refills them by index whenever
 * the page changes. initViews must therefore build the dots, register the page listener and only
 * then jump to the start page. Each page loads its image from a fixed host prefix plus the path,
 * and tapping any page closes the screen.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.utils.ImageUtils;

import java.util.List;

public class AlbumVpActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.vp_album)
    ViewPager vpAlbum;
    @BindView(R.id.llpoints_album)
    LinearLayout llpointsAlbum;
    private Context activityContext;
    private List<String> albumImages;

    @Override
    public View createContentView() {

        View view = View.inflate(this, R.layout.activity_album_vp, null);
        return view;
    }

    @Override
    public void initViews() {
        activityContext = this;

        // The launching intent must carry an "album_images" string list; without it this is null
        // and addPageIndicators throws on size().
        albumImages = getIntent().getStringArrayListExtra("album_images");
        addPageIndicators();//添加页数所对应图标
        AlbumPagerAdapter pagerAdapter = new AlbumPagerAdapter();
        vpAlbum.setAdapter(pagerAdapter);
        vpAlbum.addOnPageChangeListener(this);
        // The listener is registered above, so the page change made here runs onPageSelected and
        // moves the filled dot; e.g. album_pos 2 fills dot 2 and clears dot 0. A missing extra
        // keeps page 0.
        vpAlbum.setCurrentItem(getIntent().getIntExtra("album_pos", 0));//切换到点击图片对应的页面
    }

    @Override
    public void initData() {

    }

    /**
     * 添加点滑动指示器
     */
    private void addPageIndicators() {
        // One square dot is created per image, sized by dimen x10 with x5 margins on each side, so
        // dot index i always matches page index i.
        for (int i = 0; i < albumImages.size(); i++) {
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)
                    getResources().getDimension(R.dimen.x10), (int) getResources().getDimension(R.dimen.x10));
            // Dot 0 starts filled because the pager shows page 0 until setCurrentItem runs.
            if (i == 0) {
                iv.setImageResource(R.mipmap.point_kuai);
            } else {
                iv.setImageResource(R.mipmap.point_yuan);
            }
            params.gravity = Gravity.CENTER_VERTICAL;
            params.leftMargin = (int) getResources().getDimension(R.dimen.x5);
            params.rightMargin = (int) getResources().getDimension(R.dimen.x5);
            iv.setLayoutParams(params);
            this.llpointsAlbum.addView(iv);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Exactly one dot ends up filled: the one whose index equals the new page. The casts rely
        // on llpointsAlbum holding only the ImageViews added by addPageIndicators.
        for (int i = 0; i < llpointsAlbum.getChildCount(); i++) {
            if (i == position) {
                ((ImageView) this.llpointsAlbum.getChildAt(i)).setImageResource(R.mipmap.point_kuai);
            } else {
                ((ImageView) this.llpointsAlbum.getChildAt(i)).setImageResource(R.mipmap.point_yuan);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    class AlbumPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return albumImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough to match them.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            // Removes the same view that instantiateItem added for this page.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fresh page view is inflated for every instantiation; nothing is reused between
            // pages.
            View view = View.inflate(AlbumVpActivity.this, R.layout.albumvp_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.pager_image);
            // The stored path is appended directly to the fixed host prefix, so a path "a.jpg"
            // becomes that prefix followed by "a.jpg".
            ImageUtils.loadImageNoPlaceholder(activityContext, imageView, "http://cdn.example/" + albumImages.get(position));
            container.addView(view);
            // 添加点击事件
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap anywhere on a page closes the gallery.
                    finish();
                }
            });
            return view;
        }

    }
}
