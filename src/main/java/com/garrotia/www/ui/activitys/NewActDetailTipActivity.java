/*
 * Shows a swipeable set of five images. currentType picks the set, and a sticky EventMessage can
 * change it from 0 to 1, 2 or 3. At type 0 the confirm image is the way to close the screen. Other
 * types hide it and let a touch outside the pager close the screen with a fade. Destroying the
 * activity always posts event type 38.
 */
package com.garrotia.www.ui.activitys;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.config.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewActDetailTipActivity extends BaseActivity {

    @BindView(R.id.pager_vp)
    ViewPager mViewPager;
    @BindView(R.id.confirm_iv)
    ImageView mConfirmIv;

    /**
     * Four five-image sets. The adapter picks one by currentType: 0 uses tipImages, 1
     * abHomeImages, 3 meibaoRuleImages, and any other value suixinImages.
     */
    private int[] tipImages = new int[]{R.mipmap.tip1, R.mipmap.tip2, R.mipmap.tip3, R.mipmap.tip4, R.mipmap.tip5};
    private int[] abHomeImages = new int[]{R.mipmap.abhome1, R.mipmap.abhome2, R.mipmap.abhome3, R.mipmap.abhome4, R.mipmap.abhome5};
    private int[] suixinImages = new int[]{R.mipmap.suixin1, R.mipmap.suixin2, R.mipmap.suixin3, R.mipmap.suixin4, R.mipmap.suixin5};
    private int[] meibaoRuleImages = new int[]{R.mipmap.meibaorule1, R.mipmap.meibaorule2, R.mipmap.meibaorule3, R.mipmap.meibaorule4, R.mipmap.meibaorule5};
    /**
     * Stays 0 until onEvent sees type 37, 39 or 40. The adapter reads it on every getCount and
     * instantiateItem.
     */
    private int currentType = 0;

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_newactdetail_tip, null);
    }

    @Override
    public void initData() {
        mViewPager.setAdapter(new TipPagerAdapter());
        // With five pages, keeping three on each side of the current page means every page stays
        // attached once created.
        mViewPager.setOffscreenPageLimit(3);
        mConfirmIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initViews() {

    }


    /**
     * Returns true when the touch lies strictly outside the view's rectangle in the window, and
     * false when it is inside or view is null. Edges count as outside. Example: a view at (0,100)
     * sized 1080x800 spans y 100 to 900, so a tap at y 950 returns true.
     */
    private boolean clearFocusIfOutside(View view, MotionEvent ev) {
        boolean eventFinishFocus = false;
        if (view != null) {
            boolean down = false;
            int[] leftTop = {0, 0};

            //获得当前布局的位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            //判断点击位置是否在Layout
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                down = true;
            }
            eventFinishFocus = !down;
        }

        return eventFinishFocus;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Outside taps close the screen only for types 1 to 3; at type 0 only the confirm image
        // closes it. The event is still passed to super after finish.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && clearFocusIfOutside(mViewPager, ev) && currentType != 0) {
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts type 38 whichever way the screen was closed.
        EventBus.getDefault().post(EventMessage.create(38, null));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventMessage em) {
        // Example: type 39 sets currentType to 2, so pages created afterwards use suixinImages,
        // and the confirm image is hidden.
        if (em.getType() == 37) {
            currentType = 1;
            mConfirmIv.setVisibility(View.GONE);
            EventBus.getDefault().removeStickyEvent(em);
        } else if (em.getType() == 39) {
            currentType = 2;
            mConfirmIv.setVisibility(View.GONE);
            EventBus.getDefault().removeStickyEvent(em);
        } else if (em.getType() == 40) {
            currentType = 3;
            mConfirmIv.setVisibility(View.GONE);
            EventBus.getDefault().removeStickyEvent(em);
        }
    }

    private class TipPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Every set holds five images, so the count is five for any type. The chain mirrors
            // the choice made in instantiateItem.
            return currentType == 1 ? abHomeImages.length
                    : currentType == 0 ? tipImages.length : currentType == 3 ? meibaoRuleImages.length : suixinImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(NewActDetailTipActivity.this);
            if (currentType == 1) {
                imageView.setImageResource(abHomeImages[position]);
            } else if (NewActDetailTipActivity.this.currentType == 0) {
                imageView.setImageResource(tipImages[position]);
            } else if (currentType == 3) {
                imageView.setImageResource(meibaoRuleImages[position]);
            } else {
                imageView.setImageResource(suixinImages[position]);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page's ImageView; if that page is needed again, instantiateItem builds a
            // new one.
            container.removeView((View) object);
        }
    }
}
