/*
 * Shows a CalendarFragment inside user_calendar_container_fl. initViews adds a fresh fragment on
 * each call, and initData is deliberately empty.
 */
package com.garrotia.www.ui.activitys;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseFragmentActivity;
import com.garrotia.www.ui.fragments.CalendarFragment;

public class UserCalendarActivity extends BaseFragmentActivity {

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_usercalendar, null);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        final CalendarFragment myFragment = new CalendarFragment();
        // commitAllowingStateLoss commits even after the activity's state is saved, at the cost of
        // losing this transaction if that state is later restored.
        ft.add(R.id.user_calendar_container_fl, myFragment).commitAllowingStateLoss();
    }
}
