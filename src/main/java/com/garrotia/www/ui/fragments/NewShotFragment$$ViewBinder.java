/*
 * Binds the five views that NewShotFragment declares with BindView. bind hands off to ShotBinding,
 * whose constructor looks up each id in the source through the Finder and stores the view, cast to
 * its type, in the target's field. unbind clears those same fields and then the stored target, so
 * each binding can be undone once and a second call throws IllegalStateException.
 */
package com.garrotia.www.ui.fragments;

import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.garrotia.www.R;
import com.garrotia.www.ui.views.GifView;

public class NewShotFragment$$ViewBinder<T extends NewShotFragment> implements ViewBinder<T> {
    /**
     * 获取指定View对象，并用注解的方式为其赋值
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Keeps no state of its own; each call returns a new ShotBinding that alone holds the
        // target.
        return new ShotBinding<T>(target, finder, source);
    }

    protected static class ShotBinding<T extends NewShotFragment> implements Unbinder {

        /**
         * Set in the constructor and nulled as the last step of unbind; a null here marks a
         * binding already undone.
         */
        protected T target;

        protected ShotBinding(T target, Finder finder, Object source) {
            this.target = target;

            // The quoted field names are only used by the Finder to name the field when it reports
            // a missing view or a view of another type.
            target.mShotTypeSt = finder.findRequiredViewAsType(source, R.id.shot_shottype_st, "field 'mShotTypeSt'",
                    SlidingTabLayout.class);
            target.mWaitingGV = finder.findRequiredViewAsType(source, R.id.waiting_gif, "field 'mWaitingGV'", GifView.class);
            target.mContainerFl = finder.findRequiredViewAsType(source, R.id.shot_content_container_fl, "field " +
                    "'mContainerFl'", FrameLayout.class);
            target.mShotFragVp = finder.findRequiredViewAsType(source, R.id.shot_fragment_vp,
                    "field 'mShotFragVp'", ViewPager.class);
            target.mTitleBgIv = finder.findRequiredViewAsType(source, R.id.title_bg_iv, "field 'mTitleBgIv'",
                    ImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Clears the same five fields the constructor filled, so the fragment holds no views
            // after unbinding.
            target.mShotTypeSt = null;
            target.mWaitingGV = null;
            target.mContainerFl = null;
            target.mShotFragVp = null;
            target.mTitleBgIv = null;

            this.target = null;
        }
    }
}
