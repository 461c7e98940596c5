/*
 * Shows eight hourly time slots in a grid and lets the user pick one. Sticky bus events set
 * timeSelectable and collect the activity's times per slot, and initViews builds periodList from
 * them. refreshPeriodStates runs on resume and before each click: it greys out slots already past
 * and the optional ones, and restores the choice saved in preferences. A click on a free slot
 * marks it, saves its index and posts a sticky UserPeriodEvent. createView must run before
 * refreshPeriodStates, which reads spUtils, and initViews must run before onResume, which uses
 * periodList.
 */
package com.garrotia.www.ui.fragments;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.garrotia.www.R;
import com.garrotia.www.adapter2.UserPeriodHolder;
import com.garrotia.www.base.BaseFragment;
import com.garrotia.www.base.BaseListAdapter;
import com.garrotia.www.base.BaseViewHolder;
import com.garrotia.www.bean.PeriodBean;
import com.garrotia.www.bean.QueryActivityTimeIdInfo;
import com.garrotia.www.bus.ActivityTimeQuery;
import com.garrotia.www.bus.TitledLink;
import com.garrotia.www.bus.TokenBean;
import com.garrotia.www.bus.UserJoinTimeEvent;
import com.garrotia.www.bus.UserPeriodEvent;
import com.garrotia.www.utils.EventBusUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.UIUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoosePeriodFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.userchooseperiod_gv)
    GridView mPeriodGv;
    @BindView(R.id.title)
    TextView mTitleTv;
    /**
     * One bean per slot, in the same order as timeSlots and the three icon arrays, so one slot
     * index works for all of them.
     */
    private List<PeriodBean> periodList;
    private PeriodListAdapter periodAdapter;
    private int currentHour;
    private PreferenceStore spUtils;
    /**
     * Icon arrays indexed by slot: normal for free slots, clicked for the chosen one, invalid for
     * passed or optional ones; each holds eight ids, one per entry of timeSlots.
     */
    private int[] normalIconIds = new int[]{ R.mipmap.ninenormal, R.mipmap.tennormal, R.mipmap.elevennormal, R
            .mipmap.thirteennormal, R.mipmap.fourteennormal, R.mipmap.fifteennormal, R.mipmap.sixteennormal, R.mipmap
            .seventeennormal};

    private int[] clickedIconIds = new int[]{ R.mipmap.nineclick, R.mipmap.tenclick, R.mipmap.elevenclick, R
            .mipmap.thirteenclick, R.mipmap.fourteenclick, R.mipmap.fifteenclick, R.mipmap.sixteenclick, R.mipmap
            .sevenclick};

    private int[] invalidIconIds = new int[]{ R.mipmap.nineinvalide, R.mipmap.teninvalide, R.mipmap.eleveninvalide, R
            .mipmap.thirteeninvalide, R.mipmap.fourteeninvalid, R.mipmap.fifteeninvalide, R.mipmap.sixteeninvalide, R
            .mipmap.seventeeninvalide};

    //活动日期不晚于今天时为true，此时已过去的时段不可选
    private boolean timeSelectable = true;
    private String[] timeSlots;
    /**
     * Activity times matched to a slot by the sticky event handlers; initViews reads them to mark
     * optional slots.
     */
    private List<QueryActivityTimeIdInfo> joinedTimes = new ArrayList<>();
    //与joinedTimes一一对应的时段索引
    private List<Integer> joinedSlotIndexes = new ArrayList<>();
    /**
     * Slot indexes whose entry has is_optional equal to 1; refreshPeriodStates gives them the
     * invalid icon and onItemClick skips them.
     */
    private List<Integer> optionalIndexes = new ArrayList<>();
    //记录选择的时间索引
    private int chooseIndex = -1;

    /**
     * Recomputes which slots have passed from the current hour, writes isPass and icons into
     * periodList, and returns the count of passed slots, which are the leading ones. With
     * timeSelectable false nothing counts as passed. The slots skip the 12:00 hour, so hour 10
     * gives 2 (the 09:00 and 10:00 slots), 12 gives 3, and 15 gives 15-13+4 = 6, greying out
     * everything up to 15:00-16:00.
     */
    private int refreshPeriodStates() {
        currentHour = readCurrentHour();
        int passTimes = 0;
        if (timeSelectable) {
            if (currentHour < 9) passTimes = 0;
            else if (currentHour >= 9 && currentHour <= 11) {
                passTimes = currentHour - 9 + 1;
            } else if (currentHour == 12) {
                passTimes = 3;
            } else if (currentHour >= 13) {
                passTimes = currentHour - 13 + 4;
            } else if (currentHour >= 18) {
                passTimes = 8;
            } else passTimes = 0;
        }

        // Passed slots take the invalid icon; slots not passed keep whatever icon they already
        // had, and only isPass is cleared.
        for (int i = 0; i < timeSlots.length; i++) {
            if (i < passTimes) {
                periodList.get(i).periodIconId = invalidIconIds[i];
                periodList.get(i).isPass = true;
            } else {
                periodList.get(i).isPass = false;
            }
            //可选时段显示为不可用图标
            if (optionalIndexes.contains(i)) {
                periodList.get(i).periodIconId = invalidIconIds[i];
            }
        }

        // Restores the slot saved by onItemClick, but only when its index is not below the
        // passed count. The index is used directly on periodList, so it must be below 8.
        int pos = spUtils.getInt("chooseIndex");
        if (pos != -1 && passTimes <= pos) {
            periodList.get(pos).periodIconId = clickedIconIds[pos];
            periodList.get(pos).isChoosed = true;
        }
        return passTimes;
    }

    /**
     * Formats the current time in the default time zone and parses the HH field, so the result is
     * the local hour from 0 to 23.
     */
    private int readCurrentHour() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format1 = format.format(date);
        String[] split = format1.split(" ");
        int hour = Integer.parseInt(split[1].split(":")[ 0 ]);
        return hour;
    }

    /**
     * Fixed slot labels; their count must match the icon arrays, since initViews and
     * refreshPeriodStates index both by the same position.
     */
    public ChoosePeriodFragment() {
        timeSlots = new String[]{"09:00-10:00", "10:00-11:00", "11:00-12:00", "13:00-14:00", "14:00" +
                "-15:00", "15:00-16:00", "16:00-17:00", "17:00-18:00"};
    }

    @Override
    public View createView() {
        spUtils = PreferenceStore.getInstance(getContext());
        View view = View.inflate(getContext(), R.layout.fragment_chooseperiod, null);
        return view;
    }

    @Override
    public void initData() {
        mPeriodGv.setOnItemClickListener(this);
    }

    /**
     * Builds a fresh bean per slot with its normal icon and label; isUse and optionalIndexes are
     * then set from the joined times.
     */
    @Override
    public void initViews() {
        periodList = new ArrayList<>();
        for (int i = 0; i < normalIconIds.length; i++) {
            PeriodBean bean = new PeriodBean();
            bean.periodIconId = normalIconIds[ i ];
            bean.time = timeSlots[ i ];
            periodList.add(bean);
        }
        // joinedTimes is read here, so sticky events only set the optional flags if they arrive
        // before this runs. The slot of each entry is taken from joinedSlotIndexes at the same
        // index.
        if (joinedTimes.size() > 0) {
            for (int i = 0; i < joinedTimes.size(); i++) {
                int slot = joinedSlotIndexes.get(i);
                // Integer.parseInt throws on a null or non-numeric is_optional value, which stops
                // view setup.
                int optional = Integer.parseInt(joinedTimes.get(i).getIs_optional());
                if (optional == 1) {
                    optionalIndexes.add(slot);
                    periodList.get(slot).isUse = true;
                } else {
                    periodList.get(slot).isUse = false;
                }
            }
        }
    }

    @Override
    public boolean needsEventBus() {
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears Fragment's private mChildFragmentManager by reflection after detach. If that field is
        // absent, detach throws a RuntimeException.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Updates only timeSelectable; unlike the ActivityTimeQuery and TokenBean handlers, it leaves
     * its sticky event in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventChooseTime(TitledLink link) {
        timeSelectable = UIUtils.isDateNotFuture(link.title);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventOfficialActInfo(ActivityTimeQuery activityTimeQuery) {
        long timestamp = activityTimeQuery.timestamp;
        String time = activityTimeQuery.title;
        this.timeSelectable = UIUtils.isDateNotFuture(time);
        List<QueryActivityTimeIdInfo> times = activityTimeQuery.times;
        for (int i = 0; i < timeSlots.length; i++) {
            String timeSlot = timeSlots[ i ];
            for (int j = 0; j < times.size(); j++) {
                if (times.get(j).getTime().equals(timeSlot)) {
                    joinedTimes.add(times.get(j));
                    joinedSlotIndexes.add(i);
                }
            }
        }
        ActivityTimeQuery removeStickyEvent = EventBus.getDefault().getStickyEvent(ActivityTimeQuery.class);
        if (removeStickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(removeStickyEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventShake(TokenBean activityTimeQuery) {
        Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.shake);
        mTitleTv.startAnimation(animation);
        TokenBean removeStickyEvent = EventBus.getDefault().getStickyEvent(TokenBean.class);
        if (removeStickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(removeStickyEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventUserJoinTime(UserJoinTimeEvent activityTimeQuery) {
        this.timeSelectable = UIUtils.isDateNotFuture(activityTimeQuery.date);
        List<QueryActivityTimeIdInfo> times = activityTimeQuery.times;
        if (joinedTimes.size() > 0) {
            joinedTimes.clear();
        }
        joinedSlotIndexes.clear();
        for (int i = 0; i < timeSlots.length; i++) {
            String timeSlot = timeSlots[ i ];
            for (int j = 0; j < times.size(); j++) {
                if (timeSlot.contains(times.get(j).getTime())) {
                    joinedTimes.add(times.get(j));
                    joinedSlotIndexes.add(i);
                }
            }
        }
        EventBusUtils.removeStickyEvent(UserJoinTimeEvent.class);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击item之前，先判断是否可选
        int passTimes = refreshPeriodStates();
        //如果点击的item只能点击当前时间之后的时间
        for (int i = passTimes; i < normalIconIds.length; i++) {
            //可选时段不能被点击
            if (optionalIndexes.contains(i)) {
                continue;
            }
            if (position == i){
                periodList.get(i).periodIconId = clickedIconIds[i];
                periodList.get(i).isChoosed = true;
                String time = timeSlots[i];
                chooseIndex = position;
                // Persisted so refreshPeriodStates can restore the choice when the fragment
                // resumes.
                spUtils.putInt("chooseIndex",chooseIndex);
                if (joinedTimes.size() > 0) {
                    // Posted sticky with slot index, label and timeSelectable, so a subscriber
                    // that registers later still receives the latest choice.
                    EventBus.getDefault().postSticky(new UserPeriodEvent(i, time, timeSelectable));
                } else EventBus.getDefault().postSticky(new UserPeriodEvent(i, time, timeSelectable));
            } else {
                periodList.get(i).periodIconId = normalIconIds[i];
                periodList.get(i).isChoosed = false;
            }
        }
        periodAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // States are refreshed before the new adapter is built, so the grid shows the current
        // hour's passed slots and the saved choice.
        refreshPeriodStates();
        periodAdapter = new PeriodListAdapter(periodList);
        mPeriodGv.setVerticalScrollBarEnabled(false);
        mPeriodGv.setAdapter(periodAdapter);
    }

    /**
     * Grid adapter over periodList; each row is drawn by a UserPeriodHolder.
     */
    private class PeriodListAdapter extends BaseListAdapter<PeriodBean> {

        public PeriodListAdapter(List<PeriodBean> list) {
            super(list);
        }

        @Override
        public BaseViewHolder createViewHolder() {
            return new UserPeriodHolder();
        }
    }

}
