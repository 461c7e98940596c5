/*
 * Shows a month calendar in a ViewFlipper holding one seven-column GridView, moved by the previous
 * and next buttons or by a horizontal fling. monthOffset starts at 0 and goes, with today's date,
 * into each new CalendarAdapter. Each move builds a fresh grid, flips to it and drops the old one.
 * Tapping an allowed day posts a sticky TitledLink carrying the date as yyyy-MM-dd, its weekday
 * and whether it is not in the future. Days cannot be picked while isPastMonth is set.
 */
package com.garrotia.www.ui.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.garrotia.www.ui.activitys.UserCalendarActivity;
import com.garrotia.www.R;
import com.garrotia.www.adapter.CalendarAdapter;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.bus.TitledLink;
import com.garrotia.www.bus.TokenBean;
import com.garrotia.www.utils.UIUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.currentMonth)
    TextView currentMonth;
    @BindView(R.id.prevMonth)
    LinearLayout prevMonth;
    @BindView(R.id.nextMonth)
    LinearLayout nextMonth;
    @BindView(R.id.flipper)
    ViewFlipper flipper;
    @BindView(R.id.preMonth_tv)
    TextView mPreMonthTv;
    @BindView(R.id.afterMonth_tv)
    TextView mAfterMonthTv;
    @BindView(R.id.title)
    TextView mTitleTv;

    /**
     * Result of the last accepted tap, sent along in the TitledLink: true when the picked date is
     * not in the future.
     */
    private boolean isValidDate;
    private GestureDetector gestureDetector = null;
    private CalendarAdapter calendarAdapter = null;
    private GridView gridView = null;
    private int monthOffset = 0;
    /**
     * Static, so every instance shares it; nothing here changes it from 0.
     */
    private static int yearOffset = 0;
    private int todayYear = 0;
    private int todayMonth = 0;
    private int todayDay = 0;
    private String todayDate = "";
    /**
     * Never changed here, so new grids always go in at flipper position 1.
     */
    private int flipIndex = 0;
    /**
     * True while monthOffset is below 0, and day taps are ignored while it is set.
     */
    private boolean isPastMonth = false;

    private class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A leftward fling of more than 120 pixels shows the next month; for example, start x
            // 400 minus end x 200 gives 200. More than 120 rightward shows the previous month, and
            // shorter flings are not consumed.
            if (e1.getX() - e2.getX() > 120) {
                showNextMonth(0);
                return true;
            } else if (e1.getX() - e2.getX() < -120) {
                showPreviousMonth(0);
                return true;
            }
            return false;
        }
    }

    private void showNextMonth(int index) {
        // Every move builds a new grid, and gridView then points to it. The tap listener and
        // calendarAdapter therefore refer to the month now shown.
        createGrid();
        monthOffset++;
        // Moving forward to offset 0 or later makes days pickable again.
        if(monthOffset>=0){
            isPastMonth = false;
        }
        calendarAdapter = new CalendarAdapter(getContext(), getContext().getResources(), monthOffset, yearOffset, todayYear, todayMonth, todayDay);
        gridView.setAdapter(calendarAdapter);
        setMonthTitle(currentMonth);
        // The new grid goes in right after the shown one, and showNext moves to it. Removing index
        // 0 then drops the old grid, leaving one child.
        flipper.addView(gridView, index + 1);
        flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out));
        flipper.showNext();
        flipper.removeViewAt(0);
    }

    private void showPreviousMonth(int index) {
        createGrid();
        monthOffset--;
        if (monthOffset < 0) {
            isPastMonth = true;
        }
        calendarAdapter = new CalendarAdapter(getContext(), getContext().getResources(), monthOffset, yearOffset, todayYear, todayMonth, todayDay);
        gridView.setAdapter(calendarAdapter);
        setMonthTitle(currentMonth);
        // Here the new grid also goes in at index 1. With two children, showPrevious wraps from 0
        // to 1, so the same add-then-remove leaves only the new month, animated from the right.
        flipper.addView(gridView, index + 1);
        flipper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_right_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_right_out));
        flipper.showPrevious();
        flipper.removeViewAt(0);
    }

    private String getWeekdayName(int position) {
        String s = "";
        // With seven columns, position mod 7 is the column, mapped Sunday to Saturday; for
        // example, position 10 gives 3, Wednesday.
        switch (position % 7) {
            case 0:
                s = getString(R.string.sunday);
                break;
            case 1:
                s = getString(R.string.monday);
                break;
            case 2:
                s = getString(R.string.tuesday);
                break;
            case 3:
                s = getString(R.string.wednesday);
                break;
            case 4:
                s = getString(R.string.thursday);
                break;
            case 5:
                s = getString(R.string.friday);
                break;
            case 6:
                s = getString(R.string.saturday);
                break;
        }
        return s;
    }

    public void setMonthTitle(TextView tv) {
        StringBuffer buffer = new StringBuffer();
        // The title is the year, a dot, the month and a trailing tab.
        buffer.append(calendarAdapter.getYearText()).append(".").append(calendarAdapter.getMonthText())
                .append("\t");
        tv.setText(buffer);
    }

    public CalendarFragment() {
        Date dt = new Date();
        // M and d are not zero-padded, so each of the three parts parses straight to an int.
        todayDate = new SimpleDateFormat("yyyy-M-d").format(dt);
        todayYear = Integer.parseInt(todayDate.split("-")[0]);
        todayMonth = Integer.parseInt(todayDate.split("-")[1]);
        todayDay = Integer.parseInt(todayDate.split("-")[2]);
    }

    private String getPreviousMonthLabel() {
        // Builds an adapter one month back only to read its year and month text, then restores
        // monthOffset and trims the tab. For example, offset 0 is read at -1 and put back to 0.
        CalendarAdapter adapter = new CalendarAdapter(getContext(), getContext().getResources(), --monthOffset, yearOffset, todayYear, todayMonth, todayDay);
        StringBuffer buffer = new StringBuffer();
        buffer.append(adapter.getYearText()).append(".").append(adapter.getMonthText())
                .append("\t");
        ++monthOffset;
        return buffer.toString().trim();
    }

    private String getNextMonthLabel() {
        // Works like getPreviousMonthLabel, one month ahead.
        CalendarAdapter adapter = new CalendarAdapter(getContext(), getContext().getResources(), ++monthOffset, yearOffset, todayYear, todayMonth, todayDay);
        StringBuffer buffer = new StringBuffer();
        buffer.append(adapter.getYearText()).append(".").append(adapter.getMonthText())
                .append("\t");
        --monthOffset;
        return buffer.toString().trim();
    }

    private void createGrid() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView = new GridView(getContext());
        gridView.setNumColumns(7);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The transparent selector hides the default tap highlight, so a pick shows only through
        // the cell's selected state.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setVerticalSpacing(3);
        gridView.setHorizontalSpacing(1);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions are refreshed before reading the start and end that bound the tappable
                // cells.
                calendarAdapter.refreshPositions();
                int startPosition = calendarAdapter.getStartPosition();
                int endPosition = calendarAdapter.getEndPosition();
                int listSize = parent.getCount();

                // Accepted cells run from startPosition to endPosition - 7; for example, start 3
                // and end 40 allow positions 3 to 33. No cell is accepted while a past month is
                // shown.
                if (startPosition <= position && position <= endPosition - 7&&!isPastMonth) {
                    // Only the tapped cell's text view is marked selected, and every other child
                    // is cleared.
                    for (int i = 0; i < listSize; i++) {
                        LinearLayout relativeLayout = (LinearLayout) parent.getChildAt(i);
                        if (relativeLayout != null) {
                            TextView tv = (TextView) relativeLayout.findViewById(R.id.tvtext);
                            if (i == position) {
                                tv.setSelected(true);
                            } else {
                                tv.setSelected(false);
                            }
                        }
                    }
                    // The day text is cut at its first dot, then month and day are padded to two
                    // digits, so month 3 and day 7 give year-03-07.
                    String day = calendarAdapter.getDayText(position).split("\\.")[0];
                    String year = calendarAdapter.getYearText();
                    String month = calendarAdapter.getMonthText();
                    if(Integer.parseInt(month) < 10){
                        month = "0" + month;
                    }
                    if(Integer.parseInt(day) < 10){
                        day = "0" + day;
                    }
                    String weekday = getWeekdayName(position);
                   String dateStr = year+"-"+month+"-"+day;
                    isValidDate = UIUtils.isDateNotFuture(dateStr);
                    // Posted sticky, so a subscriber that registers later still gets the picked
                    // date.
                    EventBus.getDefault().postSticky(new TitledLink(dateStr,weekday,isValidDate));
                    Log.d("CalendarFragment", "onItemClick: "+dateStr);
                    // Only the calendar screen closes; the order flows keep their date step open.
                    if (getActivity() instanceof UserCalendarActivity) {
                        getActivity().finish();
                    }
                }
            }
        });
        gridView.setLayoutParams(params);
    }

    private void bindNavButtons() {
       prevMonth.setOnClickListener(this);
       nextMonth.setOnClickListener(this);
    }

    @Override
    public View createView() {
        return View.inflate(getContext(),R.layout.calendar,null);
    }

    @Override
    public void initData() {
        // The neighbour labels are filled from monthOffset as it stands, 0 at first.
        mPreMonthTv.setText(getPreviousMonthLabel());
        mAfterMonthTv.setText(getNextMonthLabel());
    }

    @Override
    public void initViews() {
        bindNavButtons();
        gestureDetector = new GestureDetector(getContext(), new SwipeGestureListener());
        // The flipper is cleared and given one grid for the current offset. setFlag(true) is
        // applied only to this first adapter, not to those built on later moves.
        flipper.removeAllViews();
        calendarAdapter = new CalendarAdapter(getContext(), getResources(), monthOffset, yearOffset, todayYear, todayMonth, todayDay);
        calendarAdapter.setFlag(true);
        createGrid();
        flipper.setVerticalFadingEdgeEnabled(true);
        flipper.setVerticalScrollBarEnabled(false);
        gridView.setAdapter(calendarAdapter);
        flipper.addView(gridView, 0);
        setMonthTitle(currentMonth);
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.prevMonth:
                showPreviousMonth(flipIndex);
                // Labels are recomputed after the move so they name the months on either side of
                // the new one.
                mPreMonthTv.setText(getPreviousMonthLabel());
                mAfterMonthTv.setText(getNextMonthLabel());
                break;
            case R.id.nextMonth:
                showNextMonth(flipIndex);
                mPreMonthTv.setText(getPreviousMonthLabel());
                mAfterMonthTv.setText(getNextMonthLabel());
                break;
            default:
                break;
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // After detach, Fragment's private mChildFragmentManager is set to null by reflection.
            // A missing field or denied access is rethrown as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventShake(TokenBean token) {
        // Shakes the title on each TokenBean. Being sticky, one posted earlier also arrives on
        // registration.
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        mTitleTv.startAnimation(shake);
        // The sticky copy is removed afterwards, so it does not shake the title again the next
        // time a subscriber registers.
        TokenBean tokenBean = EventBus.getDefault().getStickyEvent(TokenBean.class);
        if(tokenBean!=null){
            EventBus.getDefault().removeStickyEvent(tokenBean);
        }
    }
}
