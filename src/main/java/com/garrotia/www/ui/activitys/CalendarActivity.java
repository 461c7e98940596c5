/*
 * Month-grid date picker. The constructor records today's year, month and day, and monthOffset
 * counts months away from today's month. Each move builds a new CalendarAdapter and GridView, adds
 * the grid to the ViewFlipper, animates to it and removes the old one. A horizontal swipe of more
 * than 120 px or the prev/next areas change month, and the side labels show the neighbouring
 * months. Tapping a day inside a month that is not before the current one posts a sticky
 * TitledLink with a zero-padded date, the weekday name and a flag, then closes the screen.
 */
package com.garrotia.www.ui.activitys;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.garrotia.www.R;
import com.garrotia.www.adapter.CalendarAdapter;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bus.TitledLink;
import com.garrotia.www.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述:[日历]
 * 日历
 */
public class CalendarActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.currentMonth)
    TextView currentMonth;
    @BindView(R.id.prevMonth)
    LinearLayout prevMonth;
    @BindView(R.id.nextMonth)
    LinearLayout nextMonth;
    @BindView(R.id.flipper)
    ViewFlipper flipper;
    @BindView(R.id.preMonth_tv)//当前月份的前一个月份
            TextView mPreMonthTv;
    @BindView(R.id.afterMonth_tv)//当前月份的后一个月份
            TextView mAfterMonthTv;
    @BindView(R.id.title)//标题
            TextView mTitleTv;
    @BindView(R.id.calendar_cancel_iv)//取消标识
            ImageView mCancelIv;
    /**
     * Stays null until initViews runs, which is why dispatchTouchEvent checks it.
     */
    private GestureDetector gestureDetector = null;
    /**
     * monthOffset belongs to each instance and starts at 0 every time the screen opens; yearOffset
     * is static and is never changed in this class.
     */
    private int monthOffset = 0;
    private static int yearOffset = 0;
    private CalendarAdapter calendarAdapter = null;
    private GridView gridView = null;
    private int todayYear = 0;
    private int todayMonth = 0;
    private int todayDay = 0;
    private String todayText = "";//当天的日期
    /**
     * Never reassigned in this class, so new grids are always inserted at flipper index 1.
     */
    private int flipIndex = 0;
    /**
     * Set to true once monthOffset goes negative, and while it is set day taps are ignored.
     */
    private boolean isBeforeCurrent = false;
    private boolean dateFlag;

    @Override
    public View createContentView() {

        View view = View.inflate(this, R.layout.cameracalendar, null);
        return view;
    }

    @Override
    public void initViews() {
        setNavigationListeners();
        gestureDetector = new GestureDetector(this, new SwipeGestureListener());
        flipper.removeAllViews();
        // Offset 0 here means the grid opens on today's month.
        calendarAdapter = new CalendarAdapter(this, getResources(), monthOffset, yearOffset, todayYear,
                todayMonth, todayDay);
        calendarAdapter.setFlag(false);
        initGridView();
        flipper.setVerticalFadingEdgeEnabled(true);
        flipper.setVerticalScrollBarEnabled(false);
        gridView.setAdapter(calendarAdapter);
        // The first grid sits at index 0, which is the slot the show methods remove after each
        // flip.
        flipper.addView(gridView, 0);
        updateMonthTitle(currentMonth);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            // Every touch reaches the detector first, but its result is ignored and the event
            // still goes to the children, so taps on the grid and buttons keep working.
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initData() {
        // The labels come from offsets one below and one above the current monthOffset, which is
        // left unchanged.
        mPreMonthTv.setText(getPreviousMonthLabel());
        mAfterMonthTv.setText(getNextMonthLabel());
        mCancelIv.setOnClickListener(this);
    }

    public CalendarActivity() {
        Date date = new Date();
        // The pattern has no zero padding, so the text splits on "-" into a year, a 1-based month
        // and a day of one or two digits. The values are fixed when the activity is constructed.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        todayText = sdf.format(date);
        todayYear = Integer.parseInt(todayText.split("-")[0]);
        todayMonth = Integer.parseInt(todayText.split("-")[1]);
        todayDay = Integer.parseInt(todayText.split("-")[2]);
    }

    //手势监听类
    private class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The start x minus the end x decides the direction: 200 gives the next month, -200
            // gives the previous one, and anything between -120 and 120 is not consumed.
            if (e1.getX() - e2.getX() > 120) {
                showNextMonth(flipIndex);
            } else if (e1.getX() - e2.getX() < -120) {
                showPreviousMonth(flipIndex);
            } else {
                return false;
            }
            return true;
        }

    }

    //根据位置获取星期名称
    private String getWeekdayName(int pos) {
        String weekName = "";
        // The grid position modulo 7 gives its column, with column 0 taken as Sunday; e.g.
        // position 10 gives 3, Wednesday.
        switch (pos % 7) {
            case 0:
                weekName = getString(R.string.sunday);
                break;
            case 1:
                weekName = getString(R.string.monday);
                break;
            case 2:
                weekName = getString(R.string.tuesday);
                break;
            case 3:
                weekName = getString(R.string.wednesday);
                break;
            case 4:
                weekName = getString(R.string.thursday);
                break;
            case 5:
                weekName = getString(R.string.friday);
                break;
            case 6:
                weekName = getString(R.string.saturday);
                break;
        }
        return weekName;
    }

    //前一个月的名称
    private String getPreviousMonthLabel() {
        CalendarAdapter calV;
        StringBuffer textDate;
        // monthOffset is shifted only long enough to build a throwaway adapter and is then
        // restored, so the displayed month is unchanged. For example, offset 0 yields last month's
        // label and the offset returns to 0. The trailing tab is removed by trim.
        monthOffset--;
        calV = new CalendarAdapter(this, getResources(), monthOffset, yearOffset, todayYear,
                todayMonth, todayDay);
        textDate = new StringBuffer();
        textDate.append(calV.getYearText()).append(".").append(calV.getMonthText()).append("\t");
        monthOffset++;
        return textDate.toString().trim();
    }

    //后一个月的名称
    private String getNextMonthLabel() {
        CalendarAdapter calV;
        StringBuffer textDate;
        // Mirrors getPreviousMonthLabel: the offset is raised by one, read and restored, leaving
        // the displayed month as it was.
        monthOffset++;
        calV = new CalendarAdapter(this, getResources(), monthOffset, yearOffset, todayYear,
                todayMonth, todayDay);
        textDate = new StringBuffer();
        textDate.append(calV.getYearText()).append(".").append(calV.getMonthText()).append("\t");
        monthOffset--;
        return textDate.toString().trim();
    }

    //布局gridview
    private void initGridView() {
        gridView = new GridView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Seven columns, one per weekday, which is what the position % 7 lookup in getWeekdayName
        // relies on.
        gridView.setNumColumns(7);
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        gridView.setGravity(Gravity.CENTER_HORIZONTAL);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setVerticalSpacing(20);
        gridView.setHorizontalSpacing(1);
        //点击指定日期
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> view, View v, int position, long id) {
                // The start and end positions are refreshed before they are read, so the range
                // check uses the current adapter's month.
                calendarAdapter.refreshPositions();
                int endPosition = calendarAdapter.getEndPosition();
                int count = view.getCount();
                //判断点击是否为当前月
                if (calendarAdapter.getStartPosition() <= position && position <= endPosition - 7
                        && !isBeforeCurrent) {
                    // Marks the tapped cell selected and clears every other loaded cell.
                    for (int i = 0; i < count; i++) {
                        LinearLayout tLayout = (LinearLayout) view.getChildAt(i);
                        if (tLayout != null) {
                            TextView dayNumberTv = (TextView) tLayout.findViewById(R.id.tvtext);
                            if (i == position) {
                                //当前点击
                                dayNumberTv.setSelected(true);
                            } else {
                                dayNumberTv.setSelected(false);
                            }
                        }
                    }
                    //去掉.0
                    String scheduleDay = calendarAdapter.getDayText(position);
                    // Splits on a literal dot (the regex needs escaping) and keeps the leading
                    // part as the day number.
                    String[] s = scheduleDay.split("\\.");
                    String day = s[0];
                    //年
                    String year = calendarAdapter.getYearText();
                    //月
                    String month = calendarAdapter.getMonthText();
                    int imonth = Integer.parseInt(month);
                    String monthStr = month;
                    // Months and days below 10 get a leading zero; e.g. month "3" and day "7"
                    // become "03" and "07", giving year-03-07.
                    if (imonth < 10) {
                        monthStr = "0" + month;
                    }
                    //日
                    int idate = Integer.parseInt(day);
                    String dayStr = day;
                    if (idate < 10) {
                        dayStr = "0" + day;
                    }
                    String weekDay = getWeekdayName(position);
                    String chooseDate = year + "-" + monthStr + "-" + dayStr;
                    // The flag is whatever UIUtils.isDateNotFuture returns for the assembled
                    // string and travels with the event.
                    dateFlag = UIUtils.isDateNotFuture(chooseDate);
                    //通知当前选择时间
                    org.greenrobot.eventbus.EventBus.getDefault().postSticky(new TitledLink(chooseDate, weekDay, dateFlag));
                    Log.d("CalendarActivity", "onItemClick: "+chooseDate);
                    finish();
                }
            }
        });
        gridView.setLayoutParams(lp);
    }

    //设置前一个月和下一个月按钮监听
    private void setNavigationListeners() {
        prevMonth.setOnClickListener(this);
        nextMonth.setOnClickListener(this);
    }

    //显示当前年月
    public void updateMonthTitle(TextView monthTitle) {
        StringBuffer textDate = new StringBuffer();
        textDate.append(calendarAdapter.getYearText()).append(".").append(calendarAdapter.getMonthText())
                .append("\t");
        monthTitle.setText(textDate);
    }

    //前月显示
    private void showPreviousMonth(int i) {
        // A new GridView is built each time, and the offset is decremented before the adapter is
        // created from it.
        initGridView();
        monthOffset--; // 月数减一，上个月
        calendarAdapter = new CalendarAdapter(this, getResources(), monthOffset, yearOffset, todayYear,
                todayMonth, todayDay);
        // Only moving back sets the flag; e.g. going from offset 0 to -1 sets it, and
        // showNextMonth clears it again once the offset returns to 0.
        if (monthOffset < 0) {
            isBeforeCurrent = true;
        }

        gridView.setAdapter(calendarAdapter);
        updateMonthTitle(currentMonth);
        // With one child present, the new grid goes in at index 1. showPrevious wraps from index 0
        // to it, and removing index 0 leaves the flipper holding only the new grid.
        flipper.addView(gridView, i + 1);
        flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
        flipper.showPrevious();
        flipper.removeViewAt(0);
    }

    //后月显示
    private void showNextMonth(int i) {
        initGridView();
        monthOffset++; // 月数加一，后个月
        // The flag is cleared as soon as the offset is back at or after today's month, which makes
        // day taps work again.
        if (monthOffset >= 0) {
            isBeforeCurrent = false;
        }
        calendarAdapter = new CalendarAdapter(this, getResources(), monthOffset, yearOffset, todayYear,
                todayMonth, todayDay);
        gridView.setAdapter(calendarAdapter);
        updateMonthTitle(currentMonth);

        // Same swap as showPreviousMonth, but showNext moves to index 1 directly before the old
        // grid at index 0 is removed.
        flipper.addView(gridView, i + 1);
        flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
        flipper.showNext();
        flipper.removeViewAt(0);
    }

    @Override
    public void onClick(View v) {
        // The buttons move the month first and then recompute both side labels, so the labels use
        // the updated monthOffset.
        switch (v.getId()) {
            case R.id.prevMonth:
                showPreviousMonth(flipIndex);
                mPreMonthTv.setText(getPreviousMonthLabel());
                mAfterMonthTv.setText(getNextMonthLabel());
                break;
            case R.id.nextMonth:
                showNextMonth(flipIndex);
                mPreMonthTv.setText(getPreviousMonthLabel());
                mAfterMonthTv.setText(getNextMonthLabel());
                break;
            case R.id.calendar_cancel_iv:
                finish();
                break;
        }
    }
}
