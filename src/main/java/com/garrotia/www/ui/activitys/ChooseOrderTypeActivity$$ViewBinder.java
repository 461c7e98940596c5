/*
 * Connects ChooseOrderTypeActivity's view fields to views found in a layout source, and later
 * clears them again. bind creates a ViewUnbinder. Its constructor looks up each view by resource
 * id and assigns it to the matching field of the target. The returned Unbinder's unbind method
 * sets those same fields back to null and drops the target. bind must run before the activity
 * reads any of these fields, and each Unbinder can be unbound only once.
 */
package com.garrotia.www.ui.activitys;

import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.garrotia.www.R;

/**
 * The bound is the activity type, so a subclass of ChooseOrderTypeActivity can be bound with the
 * same set of fields.
 */
public class ChooseOrderTypeActivity$$ViewBinder<T extends com.garrotia.www.ui.activitys.ChooseOrderTypeActivity>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Every lookup happens inside the constructor, so when bind returns, either every field is
        // set or a lookup exception has propagated to the caller.
        return new ChooseOrderTypeActivity$$ViewBinder.ViewUnbinder<>(target, finder, source);
    }

    protected static class ViewUnbinder<T extends com.garrotia.www.ui.activitys.ChooseOrderTypeActivity> implements
            Unbinder {
        /**
         * Holds the target until unbind; a null value marks this unbinder as already used.
         */
        protected T target;

        protected ViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each required lookup needs the view to exist in the source and to be an instance of
            // the given class, otherwise Finder throws; the quoted text names the field in that
            // error. Each line writes a different field, so the order of lookups does not affect
            // the result.
            target.back = finder.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
            target.schoolOrdertype = finder.findRequiredViewAsType(source, R.id.school_ordertype, "field 'schoolOrdertype'", LinearLayout.class);
            target.birthOrdertype = finder.findRequiredViewAsType(source, R.id.birth_ordertype, "field 'birthOrdertype'", LinearLayout.class);
            target.actOrdertype = finder.findRequiredViewAsType(source, R.id.act_ordertype, "field 'actOrdertype'", LinearLayout.class);
            target.weddingphoOrdertype = finder.findRequiredViewAsType(source, R.id.weddingpho_ordertype, "field 'weddingphoOrdertype'", LinearLayout.class);
            target.weddingOrdertype = finder.findRequiredViewAsType(source, R.id.wedding_ordertype, "field 'weddingOrdertype'", LinearLayout.class);
            target.firstLl = finder.findRequiredViewAsType(source, R.id.first_ll, "field 'firstLl'", LinearLayout.class);
            target.secondLl = finder.findRequiredViewAsType(source, R.id.second_ll, "field 'secondLl'", LinearLayout.class);
            target.thirdLl = finder.findRequiredViewAsType(source, R.id.third_ll, "field 'thirdLl'", LinearLayout.class);

            // The _sys ids are a separate set of views with their own fields. The layout therefore
            // has both a plain and a _sys view for school, wedding-photo and the five suixin
            // types.
            target.sysSchoolOrdertype = finder.findRequiredViewAsType(source, R.id.school_ordertype_sys, "field 'sysSchoolOrdertype'", LinearLayout.class);
            target.sysWeddingphoOrdertype = finder.findRequiredViewAsType(source, R.id.weddingpho_ordertype_sys, "field 'sysWeddingphoOrdertype'", LinearLayout.class);
            target.childOrdertype = finder.findRequiredViewAsType(source, R.id.suixin_child_ordertype, "field 'childOrdertype'", LinearLayout.class);
            target.personOrdertype = finder.findRequiredViewAsType(source, R.id.suixin_person_ordertype, "field 'personOrdertype'", LinearLayout.class);
            target.guimiOrdertype = finder.findRequiredViewAsType(source, R.id.suixin_guimi_ordertype, "field 'guimiOrdertype'", LinearLayout.class);
            target.coupleOrdertype = finder.findRequiredViewAsType(source, R.id.suixin_couple_ordertype, "field 'coupleOrdertype'", LinearLayout.class);
            target.petOrdertype = finder.findRequiredViewAsType(source, R.id.suixin_pet_ordertype, "field 'petOrdertype'", LinearLayout.class);

            target.childOrdertypeSys = finder.findRequiredViewAsType(source, R.id.suixin_child_ordertype_sys, "field 'childOrdertypeSys'", LinearLayout.class);
            target.personOrdertypeSys = finder.findRequiredViewAsType(source, R.id.suixin_person_ordertype_sys, "field 'personOrdertypeSys'", LinearLayout.class);
            target.guimiOrdertypeSys = finder.findRequiredViewAsType(source, R.id.suixin_guimi_ordertype_sys, "field 'guimiOrdertypeSys'", LinearLayout.class);
            target.coupleOrdertypeSys = finder.findRequiredViewAsType(source, R.id.suixin_couple_ordertype_sys, "field 'coupleOrdertypeSys'", LinearLayout.class);
            target.petOrdertypeSys = finder.findRequiredViewAsType(source, R.id.suixin_pet_ordertype_sys, "field 'petOrdertypeSys'", LinearLayout.class);

            // fourthLl is bound after the _sys groups, but it is one of the four row containers
            // whose visibility initViews switches.
            target.fourthLl = finder.findRequiredViewAsType(source, R.id.fourth_ll, "field 'fourthLl'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            // Copies the field into a local so the null check and all the clears use the same
            // reference.
            T target = this.target;
            // A second call finds target already null and throws, so each Unbinder returned by
            // bind is good for one unbind only.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling every bound field drops the activity's references to its views, so any later
            // use of these fields sees null. This list must mirror the constructor: a field added
            // there needs a matching line here.
            target.back = null;
            target.schoolOrdertype = null;
            target.birthOrdertype = null;
            target.actOrdertype = null;
            target.weddingphoOrdertype = null;
            target.weddingOrdertype = null;
            target.firstLl = null;
            target.secondLl = null;
            target.thirdLl = null;
            target.sysSchoolOrdertype = null;
            target.sysWeddingphoOrdertype = null;

            target.childOrdertype = null;
            target.personOrdertype = null;
            target.guimiOrdertype = null;
            target.coupleOrdertype = null;
            target.petOrdertype = null;

            target.childOrdertypeSys = null;
            target.personOrdertypeSys = null;
            target.guimiOrdertypeSys = null;
            target.coupleOrdertypeSys = null;
            target.petOrdertypeSys = null;

            target.fourthLl = null;

            // Marks this unbinder as spent, which makes the check above throw on any later call.
            this.target = null;
        }
    }
}
