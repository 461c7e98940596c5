/*
 * Lets the user pick one date or a date range within the next year and posts the choice as an
 * event before closing. initData sets up the picker in range mode, with a listener that moves the
 * selection state and a click interceptor that refuses ranges longer than 15 days. The start and
 * end are each kept as three matching fields (Date, formatted text, millis), which the listener
 * and setStartDate always update together. On confirm, onClick packs the text and millis into a
 * Bundle and posts it as an EventMessage of type 47.
 */
package com.garrotia.www.ui.activitys;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garrotia.www.BaseApp;
import com.garrotia.www.R;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.utils.ToastUtils;
import com.squareup.timessquare.CalendarPickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/*选择日历列表*/

public class CalendarListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.calendar_view)
    CalendarPickerView mCalendarView;

    @BindView(R.id.back_rl)
    RelativeLayout mBackRl;
    @BindView(R.id.comfirm_ok_tv)
    TextView mComfirmOkTv;
    private String startDateText;
    private Date startDate;
    private String endDateText;
    private Date endDate;
    private long startMillis;
    private long endMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);//绑定黄油刀
    }


    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_calendarlist, null);
    }


    public String formatDate(Date date) {
        // Formats as month and day only, so a date on the 5th of March gives "03月05日". A new
        // formatter is built on each call, using the default locale and time zone.
        return new SimpleDateFormat("MM月dd日").format(date);
    }

    @Override
    public void initData() {
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        Date today = new Date();
        // The selectable span runs from the current moment to the same moment one year later.
        mCalendarView.init(today, nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.RANGE);

        mCalendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date e) {
                // With no start, a tap becomes the start and clears any end. A tap after the start
                // becomes the end and nulls startDate, so the next tap begins a new range. A tap
                // before the start moves the start. A tap equal to the start changes nothing.
                if (startDate == null) {
                    setStartDate(e);
                } else if (e.after(startDate)) {
                    /*当前点击之后的为终点*/
                    endDate = e;
                    endDateText = formatDate(endDate);
                    endMillis = endDate.getTime();
                    // startDateText and startMillis are kept after this, so confirm still sends
                    // the finished range.
                    startDate = null;
                } else if (e.before(startDate)) {
                    /*为起点*/
                    startDate = e;
                    startDateText = formatDate(startDate);
                    startMillis = startDate.getTime();
                }
                updateConfirmState();
            }

            @Override
            public void onDateUnselected(Date date) {

            }
        });

        mCalendarView.setCellClickInterceptor(new CalendarPickerView.CellClickInterceptor() {
            @Override
            public boolean onCellClicked(Date dateSelected) {
                boolean block = false;
                // The limit is 15 × 24 × 60 × 60 × 1000 = 1,296,000,000 ms, which still fits in an
                // int. The check only runs while a start is held and the tapped date is later. A
                // start at day 1 00:00 with a tap at day 17 00:00 is 16 days and is blocked. A tap
                // at day 16 00:00 is exactly 15 days and is allowed, because the test is strict.
                if (null != startDate && startDate.getTime() < dateSelected.getTime()) {
                    if ((dateSelected.getTime() - startDate.getTime()) > (15 * 24 * 60 * 60 * 1000)) {//比较时间相差是否大于15天
                        ToastUtils.show(BaseApp.getContext(), "选择的时间不能超过15天");
                        block = true;
                    }
                }

                // Returning true makes the picker ignore the click.
                return block;
            }
        });

    }

    @Override
    public void initViews() {
        mBackRl.setOnClickListener(this);
        mComfirmOkTv.setOnClickListener(this);

        // Confirm stays disabled until the first date is picked.
        mComfirmOkTv.setSelected(false);
        mComfirmOkTv.setEnabled(false);

    }

    @Override
    public void onClick(View v) {
        // The two checks are independent; a view can match at most one of them.
        if (v == mBackRl) {
            finish();
        }
        if (v == mComfirmOkTv) {
            String dateRange;
            // With only a start picked, endDateText is "" and endMillis is 0, so dateRange is just
            // the start text. A full range gives "03月05日-03月12日".
            if (TextUtils.isEmpty(endDateText)) {
                dateRange = startDateText;
            } else {
                dateRange = startDateText + "-" + endDateText;
            }

            Log.d("CalendarListActivity", "onClick: dateRange:" + dateRange + "startDate:" + startMillis + "endData:" + endMillis);

            Bundle bundle = new Bundle();
            bundle.putString("dateRange", dateRange);
            bundle.putLong("startDate", startMillis);
            bundle.putLong("endDate", endMillis);
            EventBus.getDefault().post(EventMessage.create(47, bundle));
            finish();
        }
    }

    /**
     * Starting a new range clears all three end fields, so an old end is never sent with the new
     * start.
     */
    private void setStartDate(Date date) {
        startDate = date;
        startDateText = formatDate(startDate);
        startMillis = startDate.getTime();

        endDate = null;
        endMillis = 0;
        endDateText = "";
    }

    private void updateConfirmState() {
        // startDateText is never emptied in this class, so once any date is picked, confirm stays
        // enabled.
        if (TextUtils.isEmpty(startDateText)) {
            mComfirmOkTv.setSelected(false);
            mComfirmOkTv.setEnabled(false);
        } else {
            mComfirmOkTv.setSelected(true);
            mComfirmOkTv.setEnabled(true);
        }
    }
}
