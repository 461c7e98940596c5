/*
 * Shows a screen of order-type choices, sends the one the user taps to other components over
 * EventBus, and then closes. createContentView inflates the layout. initViews relies on the bound
 * view fields: it picks which rows to show from orderMode and registers this activity as the click
 * listener of back and of every choice. orderMode is filled from a sticky PositionInfo event
 * delivered on the main thread. A click on any choice posts a CodeMessage with a numeric code and
 * a label and finishes the activity, while back only finishes.
 */
package com.garrotia.www.ui.activitys;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.garrotia.www.R;
import com.garrotia.www.base.BaseActivity;
import com.garrotia.www.bus.CodeMessage;
import com.garrotia.www.bus.PositionInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>描述：选择订单类型<p>
 */
public class ChooseOrderTypeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * ChooseOrderTypeActivity$$ViewBinder writes these fields directly by resource id, so they
     * cannot be private; they are non-null only between bind and unbind.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.school_ordertype)
    LinearLayout schoolOrdertype;
    @BindView(R.id.birth_ordertype)
    LinearLayout birthOrdertype;
    @BindView(R.id.act_ordertype)
    LinearLayout actOrdertype;
    @BindView(R.id.weddingpho_ordertype)
    LinearLayout weddingphoOrdertype;
    @BindView(R.id.wedding_ordertype)
    LinearLayout weddingOrdertype;

    /**
     * These four row containers only have their visibility switched and get no click listener.
     */
    @BindView(R.id.first_ll)
    LinearLayout firstLl;
    @BindView(R.id.second_ll)
    LinearLayout secondLl;
    @BindView(R.id.third_ll)
    LinearLayout thirdLl;
    @BindView(R.id.fourth_ll)
    LinearLayout fourthLl;

    /**
     * Clicks on the _sys views post the same code and label as their plain counterparts.
     */
    @BindView(R.id.school_ordertype_sys)
    LinearLayout sysSchoolOrdertype;
    @BindView(R.id.weddingpho_ordertype_sys)
    LinearLayout sysWeddingphoOrdertype;


    /**
     * Every suixin choice posts code 21 and differs only by its label.
     */
    @BindView(R.id.suixin_child_ordertype)
    LinearLayout childOrdertype;
    @BindView(R.id.suixin_person_ordertype)
    LinearLayout personOrdertype;
    @BindView(R.id.suixin_guimi_ordertype)
    LinearLayout guimiOrdertype;
    @BindView(R.id.suixin_couple_ordertype)
    LinearLayout coupleOrdertype;
    @BindView(R.id.suixin_pet_ordertype)
    LinearLayout petOrdertype;


    @BindView(R.id.suixin_child_ordertype_sys)
    LinearLayout childOrdertypeSys;
    @BindView(R.id.suixin_person_ordertype_sys)
    LinearLayout personOrdertypeSys;
    @BindView(R.id.suixin_guimi_ordertype_sys)
    LinearLayout guimiOrdertypeSys;
    @BindView(R.id.suixin_couple_ordertype_sys)
    LinearLayout coupleOrdertypeSys;
    @BindView(R.id.suixin_pet_ordertype_sys)
    LinearLayout petOrdertypeSys;

    private Context context;

    /**
     * Stays 0 until onEventFlag sets it; in initViews only the value 3 changes which rows are
     * shown.
     */
    private int orderMode;

    @Override
    public View createContentView() {
        context = this;
        // With a null root, the layout's top view is returned without being attached to any
        // parent.
        return View.inflate(this, R.layout.activity_choose_ordertype, null);
    }

    @Override
    public void initViews() {
        // back goes through onClick like every other registered view; its case finishes the
        // activity without posting.
        back.setOnClickListener(this);
        // mode 3 shows the third and fourth rows instead of the first and second
        if (orderMode == 3) {
            firstLl.setVisibility(View.GONE);
            secondLl.setVisibility(View.GONE);
            thirdLl.setVisibility(View.VISIBLE);
            fourthLl.setVisibility(View.VISIBLE);
        } else {
            // Any orderMode other than 3, including the default 0 when no PositionInfo was
            // received first, shows the first and second rows.
            firstLl.setVisibility(View.VISIBLE);
            secondLl.setVisibility(View.VISIBLE);
            thirdLl.setVisibility(View.GONE);
            fourthLl.setVisibility(View.GONE);
        }
        // Seventeen choice views plus back share this one listener. Listeners are set whether or
        // not a view's row is visible, but views in GONE rows receive no taps.
        childOrdertype.setOnClickListener(this);
        personOrdertype.setOnClickListener(this);
        guimiOrdertype.setOnClickListener(this);
        coupleOrdertype.setOnClickListener(this);
        petOrdertype.setOnClickListener(this);


        childOrdertypeSys.setOnClickListener(this);
        personOrdertypeSys.setOnClickListener(this);
        guimiOrdertypeSys.setOnClickListener(this);
        coupleOrdertypeSys.setOnClickListener(this);
        petOrdertypeSys.setOnClickListener(this);

        schoolOrdertype.setOnClickListener(this);
        birthOrdertype.setOnClickListener(this);
        actOrdertype.setOnClickListener(this);
        weddingphoOrdertype.setOnClickListener(this);
        weddingOrdertype.setOnClickListener(this);

        sysSchoolOrdertype.setOnClickListener(this);
        sysWeddingphoOrdertype.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        // Ids with no case do nothing. For example, tapping suixin_guimi_ordertype posts
        // CodeMessage(21, "闺蜜拍") and finishes. Its _sys twin posts the identical message, so a
        // receiver cannot tell which of the two was tapped.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.suixin_child_ordertype://亲子拍
                postOrderTypeAndFinish(21, "亲子拍");
                break;
            case R.id.suixin_person_ordertype://个人拍
                postOrderTypeAndFinish(21, "个人拍");
                break;
            case R.id.suixin_guimi_ordertype://闺蜜拍
                postOrderTypeAndFinish(21, "闺蜜拍");
                break;
            case R.id.suixin_couple_ordertype://情侣拍
                postOrderTypeAndFinish(21, "情侣拍");
                break;
            case R.id.suixin_pet_ordertype://宠物拍
                postOrderTypeAndFinish(21, "宠物拍");
                break;
            case R.id.school_ordertype: //校园拍
                postOrderTypeAndFinish(55, "校园拍");
                break;
            case R.id.birth_ordertype: //生日拍
                postOrderTypeAndFinish(32, "生日拍");
                break;
            case R.id.act_ordertype: //活动拍
                postOrderTypeAndFinish(65, "活动拍");
                break;
            case R.id.weddingpho_ordertype: //婚纱旅拍
                postOrderTypeAndFinish(91, "婚纱旅拍");
                break;
            case R.id.wedding_ordertype: //婚礼跟拍
                postOrderTypeAndFinish(95, "婚礼跟拍");
                break;
            case R.id.suixin_child_ordertype_sys://亲子拍
                postOrderTypeAndFinish(21, "亲子拍");
                break;
            case R.id.suixin_person_ordertype_sys://个人拍
                postOrderTypeAndFinish(21, "个人拍");
                break;
            case R.id.suixin_guimi_ordertype_sys://闺蜜拍
                postOrderTypeAndFinish(21, "闺蜜拍");
                break;
            case R.id.suixin_couple_ordertype_sys://情侣拍
                postOrderTypeAndFinish(21, "情侣拍");
                break;
            case R.id.suixin_pet_ordertype_sys://宠物拍
                postOrderTypeAndFinish(21, "宠物拍");
                break;
            case R.id.school_ordertype_sys://校园拍
                postOrderTypeAndFinish(55, "校园拍");
                break;
            case R.id.weddingpho_ordertype_sys: //婚纱旅拍
                postOrderTypeAndFinish(91, "婚纱旅拍");
                break;
        }
    }

    /**
     * As a sticky subscriber, it receives the last posted PositionInfo as soon as the activity is
     * registered, even if that event was posted before this screen opened. orderMode is read only
     * in initViews, so a value that arrives after initViews has run does not change the rows
     * already shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventFlag(PositionInfo msg) {
        orderMode = msg.position;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts before finishing, so the message goes out while the activity is still alive. The post
     * is not sticky, so only subscribers registered at that moment receive the chosen code and
     * label.
     */
    private void postOrderTypeAndFinish(int type, String typeName) {
        CodeMessage message = new CodeMessage(type, typeName);
        EventBus.getDefault().post(message);
        finish();
    }
}
