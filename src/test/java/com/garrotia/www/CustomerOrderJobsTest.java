/*
 * End-to-end Robolectric tests that drive a customer through the app's order screens and check
 * what lands in the server's JSON state: the shot form and its choosers, the order list and
 * detail, bidder choice, cancelling, rest and extra-picture payments, the review, and joining
 * activities. Each test signs in, starts a screen, taps views, and waits for dialogs, toasts or
 * started activities. It then reads orders and charges back through server.state, which runs a
 * function on the server's root object and returns its result. Payments go through
 * Pingpp.testResult and the /pingpp/webhook POST, so a charge is created and then separately
 * marked paid.
 */
package com.garrotia.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garrotia.www.adapter.CalendarAdapter;
import com.garrotia.www.bean.NewUserOrderListInfo;
import com.garrotia.www.bean.WeddingPhotoInfo;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.dialog.StudentIdCardDialog;
import com.garrotia.www.ui.activitys.AddPicActivity;
import com.garrotia.www.ui.activitys.AgentHomeActivity;
import com.garrotia.www.ui.activitys.CalendarListActivity;
import com.garrotia.www.ui.activitys.ChooseCustomActivity;
import com.garrotia.www.ui.activitys.ChooseOrderTypeActivity;
import com.garrotia.www.ui.activitys.JoinCameraSXFlowActivity;
import com.garrotia.www.ui.activitys.JoinUserFineFlowActivity;
import com.garrotia.www.ui.activitys.JoinUserSXFlowActivity;
import com.garrotia.www.ui.activitys.MainActivity;
import com.garrotia.www.ui.activitys.NewActDetailActivity;
import com.garrotia.www.ui.activitys.NewActDetailTipActivity;
import com.garrotia.www.ui.activitys.NewUserOrderDetailActivity;
import com.garrotia.www.ui.activitys.OldPaymentActivity;
import com.garrotia.www.ui.activitys.PaymentActivity;
import com.garrotia.www.ui.activitys.RestPayActivity;
import com.garrotia.www.ui.activitys.ShotPlanActivity;
import com.garrotia.www.ui.activitys.TypeVpActivity;
import com.garrotia.www.ui.activitys.UserCalendarActivity;
import com.garrotia.www.ui.activitys.UserCommentActivity;
import com.garrotia.www.ui.activitys.UserJoinPaymentActivity;
import com.garrotia.www.ui.activitys.WeddingPhotoListActivity;
import com.garrotia.www.utils.PreferenceStore;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pingplusplus.android.Pingpp;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The customer's orders, from the form to the review, and joining an activity. */
public class CustomerOrderJobsTest extends AppTest {

    /** Sticky events outlive an application in the test process: each test starts without them. */
    @Before
    public void noStickyEvents() {
        // EventBus.getDefault() is a process-wide singleton, so a UrlHolder left sticky by
        // detail() in one test would otherwise be picked up by the next test's order detail.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** A copy of the server's order with that id. */
    private static void addActivity(String json) {
        // Appends the parsed activity to the server's "activities" array; the lambda returns null
        // because nothing needs to be read back.
        server.state(root -> {
            root.getAsJsonArray("activities").add(new JsonParser().parse(json));
            return null;
        });
    }

    /** Pays for the join through the given channel (the stand-in answers cancelled); the order's id. */
    private static String joinUnpaid(Activity flow, int channel) throws Exception {
        // after() waits for the flow to start the payment screen, because the join screens start
        // it only after their own work finishes.
        UserJoinPaymentActivity pay = after(flow, UserJoinPaymentActivity.class);
        tap(pay, channel);
        // With Pingpp.testResult left null, paying in these tests ends in the 支付取消 dialog, yet the
        // server has already recorded the charge and its order, which is what the caller reads
        // next.
        waitFor(() -> dialogShows("支付取消"));
        // The charge's order_no is the id of the order the join created, so callers can look it up
        // with order().
        return lastCharge().get("order_no").getAsString();
    }

    /**
     * Returns a detached copy of the server's order whose orderId equals id, or null when none
     * matches; reparsing means later changes to the server's state do not show up in an object a
     * test already holds.
     */
    private static JsonObject order(String id) {
        return server.state(root -> {
            for (JsonElement e : root.getAsJsonArray("orders")) {
                if (id.equals(e.getAsJsonObject().get("orderId").getAsString())) {
                    return new JsonParser().parse(e.toString()).getAsJsonObject();
                }
            }
            return null;
        });
    }

    /** Where the device's location service would have put the user (central Shanghai). */
    private static void located(Activity a) {
        // These preference keys are where the app reads the user's position and city from, so
        // place searches and location checks work without a location service; signIn's return
        // value is the activity passed in.
        PreferenceStore p = PreferenceStore.getInstance(a);
        p.putString("ulatitude", "31.2311");
        p.putString("ulongitude", "121.4753");
        p.putString("ucityCode", "021");
        p.putString("ucityName", "上海市");
    }

    @Test
    public void createOrderThroughTheFormAndPay() throws Exception {
        // Every test starts by signing in, because the screens read the signed-in user when they
        // talk to the server.
        located(signIn("13800000003", "123456"));
        ShotPlanActivity plan = start(ShotPlanActivity.class, null);
        // fillForm picks type, place, date, slot and note, and returns the chosen date so the
        // payment screen's time line can be checked against it.
        String date = fillForm(plan);
        tap(plan, R.id.choose_sys_tv);
        PaymentActivity pay = after(plan, PaymentActivity.class);
        // The payment screen shows the date and the slot joined by " · ", e.g. "2030-05-15 ·
        // 10:00-11:00" when fillForm picked the 15th.
        assertEquals(date + " · 10:00-11:00", text(pay, R.id.time_pay_orderdetail));

        // the stand-in answers unpaid; the order is stored with the form's values
        tap(pay, R.id.alipay_pay_order);
        waitFor(() -> dialogShows("支付取消"));
        // The order is found by customer 103 and the note typed in fillForm, which the server
        // stores under introduce, because the new order's id is not shown anywhere the test can
        // read it.
        JsonObject o = server.state(root -> {
            for (JsonElement e : root.getAsJsonArray("orders")) {
                if ("103".equals(e.getAsJsonObject().get("customerUserId").getAsString())
                        && "草坪上拍".equals(e.getAsJsonObject().get("introduce").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        });
        // Checks five fields in one string: the form's date, the person type, the slot, order type
        // 21 and status 0 while the charge is still unpaid.
        assertEquals(date + "|个人拍|10:00-11:00|21|0", o.get("shotDate").getAsString() + "|" + o.get("tabName").getAsString()
                + "|" + o.get("shotTime").getAsString() + "|" + o.get("orderType").getAsString() + "|" + o.get("orderStatus").getAsString());
        // Paying a second time with success opens the success dialog, whose positive button leads
        // on to the order detail.
        paySucceeds(pay, R.id.wechat_pay_order);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NewUserOrderDetailActivity detail = after(pay, NewUserOrderDetailActivity.class);
    }

    @Test
    public void formRefusesWhatIsMissingWithTheCodesMessages() throws Exception {
        located(signIn("13800000003", "123456"));
        ShotPlanActivity plan = start(ShotPlanActivity.class, null);
        // The checks run in the order the form applies them: without a type, picking a time is
        // refused first, by dialog.
        tap(plan, R.id.choose_time_rl);
        assertTrue(dialogShows("请选择拍摄类型"));
        tap(plan, R.id.choose_ordertype_rl);
        tap(next(plan, ChooseOrderTypeActivity.class), R.id.weddingpho_ordertype);
        // A wedding-photo type with no package chosen is refused by toast before the date is
        // checked.
        tap(plan, R.id.choose_sys_tv);
        assertEquals("请选择拍摄套系", ShadowToast.getTextOfLatestToast());
        tap(plan, R.id.choose_ordertype_rl);
        // Switching to the pet type clears the package requirement, so the next refusal is for the
        // missing date.
        tap(next(plan, ChooseOrderTypeActivity.class), R.id.suixin_pet_ordertype);
        tap(plan, R.id.choose_sys_tv);
        assertEquals("请选择拍摄日期", ShadowToast.getTextOfLatestToast());
        ((EditText) plan.findViewById(R.id.leave_message_et)).setText(new String(new char[51]).replace('\0', '字'));
        tap(plan, R.id.choose_sys_tv);
        assertTrue(dialogShows("请填写0～50字以内的留言"));
        // None of the refusals may have started the payment screen.
        assertEquals(null, shadowOf(plan).getNextStartedActivity());
    }

    @Test
    public void packagesAndPeopleComeFromTheirChoosers() throws Exception {
        located(signIn("13800000003", "123456"));
        ShotPlanActivity plan = start(ShotPlanActivity.class, null);
        tap(plan, R.id.choose_ordertype_rl);
        tap(next(plan, ChooseOrderTypeActivity.class), R.id.birth_ordertype);
        tap(plan, R.id.choose_type_rl);
        TypeVpActivity packages = next(plan, TypeVpActivity.class);
        // The packages load from the server; the first page's price shows once they arrive, so the
        // test waits instead of asserting at once.
        waitFor(() -> text(packages, R.id.choose_sys_tv).equals("已选套餐 ¥499"));
        ((ViewPager) packages.findViewById(R.id.type_vp)).setCurrentItem(1);
        // Moving the pager to page 1 updates the footer to the second package's price with no
        // further request.
        assertEquals("已选套餐 ¥599", text(packages, R.id.choose_sys_tv));
        tap(packages, R.id.choose_sys_tv);
        // Choosing returns the package's name to the form, e.g. price 599 plus the type's name
        // gives "599元生日拍".
        assertEquals("599元生日拍", text(plan, R.id.choosetype_tv));

        // school: the number of people from TypeDialog; no student card on file → the card dialog first
        tap(plan, R.id.choose_ordertype_rl);
        tap(next(plan, ChooseOrderTypeActivity.class), R.id.school_ordertype);
        tap(plan, R.id.schoolshot_personnum_rl);
        ListView wheel = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.choose_type_wp);
        // Item 2 of the wheel is its third row, which the form shows as "3" people once confirmed.
        tapItem(wheel, 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.choose_confirm_tv).performClick();
        assertEquals("3", text(plan, R.id.school_shotnum_tv));
        // its place must be on a campus: the search near where the device is finds one
        tap(plan, R.id.choose_address_rl);
        pickPlace(plan, "中学", R.id.choose_address_tv, "格致中学");
        tap(plan, R.id.choose_sys_tv);
        // With a campus place and a head count set, submitting asks for the student card instead
        // of starting payment.
        assertTrue(ShadowDialog.getLatestDialog() instanceof StudentIdCardDialog);
    }

    @Test
    public void weddingPhotoOrderTakesADateRangeAndACity() throws Exception {
        signIn("13800000003", "123456");
        ShotPlanActivity plan = start(ShotPlanActivity.class, null);
        tap(plan, R.id.choose_ordertype_rl);
        tap(next(plan, ChooseOrderTypeActivity.class), R.id.weddingpho_ordertype);
        tap(plan, R.id.choose_type_rl);
        TypeVpActivity packages = next(plan, TypeVpActivity.class);
        // The wedding-photo package's price appears once its list has loaded; its first page is
        // the one confirmed here.
        waitFor(() -> text(packages, R.id.choose_sys_tv).equals("已选套餐 ¥999"));
        tap(packages, R.id.choose_sys_tv);
        tap(plan, R.id.choose_time_rl);
        CalendarListActivity calendar = next(plan, CalendarListActivity.class);
        CalendarPickerView days = (CalendarPickerView) calendar.findViewById(R.id.calendar_view);
        // The calendar picks a range: the first tap sets its start, the second its end, both in
        // next month so they lie in the future.
        dayOfNextMonth(days, "10").performClick();
        dayOfNextMonth(days, "12").performClick();
        tap(calendar, R.id.comfirm_ok_tv);
        // The range shows as month and day of both ends; the month is matched by two digits
        // because it depends on when the test runs.
        assertTrue(text(plan, R.id.choose_shotdate_tv), text(plan, R.id.choose_shotdate_tv).matches("\\d\\d月10日-\\d\\d月12日"));
        tap(plan, R.id.choose_sys_tv);
        // The city is checked only after the date range, so its toast comes now.
        assertEquals("请输入拍摄城市", ShadowToast.getTextOfLatestToast());
        ((EditText) plan.findViewById(R.id.choose_city_edt)).setText("上海");
        tap(plan, R.id.choose_sys_tv);
        PaymentActivity pay = after(plan, PaymentActivity.class);
        // A wedding-photo order asks for a deposit: of the 999 package, 200 is paid now and 799 is
        // left for later (200 + 799 = 999).
        assertEquals("确认您的订单并支付订金|200元|799元", text(pay, R.id.correct_order_detail) + "|"
                + text(pay, R.id.deposit_pay_order) + "|" + text(pay, R.id.rest_pay_order));
    }

    /** The cell of that day in the calendar's second month. */
    private static View dayOfNextMonth(CalendarPickerView calendar, String day) {
        // Position 1 of the adapter is the second month; asking with a null convertView builds a
        // fresh month view to search.
        View month = calendar.getAdapter().getView(1, null, calendar);
        ArrayList<View> cells = new ArrayList<>();
        // findViewsWithText matches text that contains the day, and days of the months before and
        // after spill into the grid, so each match is checked below.
        month.findViewsWithText(cells, day, View.FIND_VIEWS_WITH_TEXT);
        for (View v : cells) {
            // Only a cell of the month itself is returned; a spill-over day with the same number
            // is skipped.
            if (v.getParent() instanceof CalendarCellView && ((CalendarCellView) v.getParent()).isCurrentMonth()) {
                return (View) v.getParent();
            }
        }
        // Reached when no current-month cell shows the day, e.g. "31" in a 30-day month.
        throw new AssertionError("no day " + day);
    }

    @Test
    public void aCustomerWithAnOrderWaitingIsSentToIt() throws Exception {
        // Customer 101 already has an order waiting for a photographer, so submitting a new form
        // is stopped by a dialog.
        located(signIn("13800000001", "123456"));
        ShotPlanActivity plan = start(ShotPlanActivity.class, null);
        fillForm(plan);
        tap(plan, R.id.choose_sys_tv);
        waitFor(() -> dialogShows("您当前还有未挑选摄影师的订单等待处理"));
        // Confirming the dialog opens the waiting order's detail instead of payment; its count
        // field shows 2 once loaded.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        NewUserOrderDetailActivity detail = next(plan, NewUserOrderDetailActivity.class);
        waitFor(() -> text(detail, R.id.num_userorderdetail).equals("2"));
    }

    @Test
    public void myOrdersCountsAndPages() throws Exception {
        signIn("13800000001", "123456");
        for (int i = 0; i < 9; i++) {
            // Nine more copies of seed order 9001 with status 5 make the list longer than the
            // first page.
            copyOrder("9001", "101", "5");
        }
        MainActivity main = start(MainActivity.class, null);
        tap(main, R.id.tab_order);
        // Running the main looper's queued tasks lets the order tab start loading before the
        // counts are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Counts customer 101's orders and their pictures straight from the server, so the header
        // assertions do not depend on how many seed orders exist; orders without an imgs array add
        // no pictures.
        int[] mine = server.state(root -> {
            int[] n = {0, 0};
            for (JsonElement e : root.getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                if ("101".equals(o.get("customerUserId").getAsString())) {
                    n[0]++;
                    n[1] += o.has("imgs") && o.get("imgs").isJsonArray() ? o.getAsJsonArray("imgs").size() : 0;
                }
            }
            return n;
        });
        waitFor(() -> text(main, R.id.num_order_userorderlist).equals("您总计拍摄过" + mine[0] + "单"));
        assertEquals(mine[1] + "张照片", text(main, R.id.num_pic_userorderlist));
        PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.orderlist_lv);
        // The pull-to-refresh list wraps its adapter with a header adapter; the wrapped one holds
        // only the order rows.
        ListAdapter rows = ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
        // The first page holds 10 rows, fewer than customer 101's orders after the nine copies.
        assertEquals(10, rows.getCount());
        // Pulling from the end asks for the next page; after it every order of the customer is
        // listed.
        list.setmCurrentMode(PullToRefreshBase.Mode.PULL_FROM_END);
        list.setRefreshing();
        waitFor(() -> rows.getCount() == mine[0]);
        // A further pull finds no more pages and says so by toast.
        list.setRefreshing();
        waitFor(() -> "没有更多数据啦".equals(ShadowToast.getTextOfLatestToast()));
        // the row's action follows status and type: bidders to choose from, the rest to pay
        assertEquals("选摄影师", rowAction(list, "9003").getText().toString());
        TextView pay = rowAction(list, "9006");
        assertEquals("支付全款", pay.getText().toString());
        // The row's action opens the rest payment for that order, whose id is then shown on that
        // screen.
        pay.performClick();
        RestPayActivity rest = next(main, RestPayActivity.class);
        assertEquals("9006", text(rest, R.id.orderid_num));
    }

    @Test
    public void orderDetailShowsBiddersAndChoosingOneConfirms() throws Exception {
        signIn("13800000001", "123456");
        // Copies seed 9003 for customer 101 with status 1 and a paid field of 399 set.
        String id = copyOrder("9003", "101", "1", "paid", "399");
        NewUserOrderDetailActivity detail = detail(id);
        assertEquals("2", text(detail, R.id.num_userorderdetail));
        // Position 1 is the second bidder; choosing one changes the bottom button into the confirm
        // action.
        pickBidder(detail, 1);
        assertEquals("就选他了", text(detail, R.id.m_tv_bottom_button));
        tap(detail, R.id.m_tv_bottom_button);
        // Once confirmed the left button offers contact, and the server has moved the order to
        // status 2 with bidder 202 as its service user.
        waitFor(() -> "联系摄影师".equals(text(detail, R.id.left_bottom)));
        assertEquals("2|202", order(id).get("orderStatus").getAsString() + "|" + order(id).get("serviceUserId").getAsString());
    }

    @Test
    public void cancellingAnOrderChangesItsStateOnTheServer() throws Exception {
        signIn("13800000002", "123456");
        String id = copyOrder("9004", "102", "0");
        NewUserOrderDetailActivity detail = detail(id);
        assertEquals("等待摄影师报名", text(detail, R.id.m_tv_top_text));
        tap(detail, R.id.cancel_order);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The detail finishes itself once the server has accepted the cancel; only then are the
        // toast and status 10 checked.
        waitFor(detail::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("10", order(id).get("orderStatus").getAsString());
    }

    @Test
    public void choosingABidderOfADepositOrderChargesTheRestLessItsOffer() throws Exception {
        signIn("13800000001", "123456");
        String id = copyOrder("9003", "101", "0");
        NewUserOrderDetailActivity detail = detail(id);
        // The bids list is read again after pickBidder so the first row can be checked; pickBidder
        // has laid it out, so its view holders exist.
        RecyclerView bids = (RecyclerView) detail.findViewById(R.id.camera_bid_rv);
        pickBidder(detail, 0);
        View first = bids.findViewHolderForAdapterPosition(0).itemView;
        // The first bidder offers 30 off, which the rest charge later takes into account.
        assertEquals("陈光|提供30元优惠", text(first, R.id.cameraman_name_tv) + "|" + text(first, R.id.cameraman_discount_tv));
        tap(detail, R.id.m_tv_bottom_button);
        OldPaymentActivity pay = after(detail, OldPaymentActivity.class);
        tap(pay, R.id.wechat_pay_order);
        waitFor(() -> dialogShows("支付取消"));
        // Amounts are in hundredths: 28900 is 289.00 charged on wx for the rest; the cancelled
        // attempt still creates this charge.
        assertEquals(id + "|wx|28900|rest", chargeOf(lastCharge()));
        // Choosing the bidder set the service user to 201 before payment, yet the status stays 0
        // while the charge is unpaid.
        assertEquals("0|201", order(id).get("orderStatus").getAsString() + "|" + order(id).get("serviceUserId").getAsString());

        paySucceeds(pay, R.id.wechat_pay_order);
        // Only the webhook call marks the charge paid; after it the order moves to status 2.
        paid(lastCharge().get("id").getAsString());
        assertEquals("2|201", order(id).get("orderStatus").getAsString() + "|" + order(id).get("serviceUserId").getAsString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        after(pay, NewUserOrderDetailActivity.class);
        // every open detail of the order reloads it: it now waits for the shoot
        waitFor(() -> "等待拍摄".equals(text(detail, R.id.m_tv_top_text)));
    }

    @Test
    public void restOfTheBalanceIsCharged() throws Exception {
        signIn("13800000001", "123456");
        String id = copyOrder("9006", "101", "3", "price", "600");
        // The rest screen is opened as the list row opens it, with the order id and a restMoney
        // extra; the price shown comes from the server's order.
        RestPayActivity rest = start(RestPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), RestPayActivity.class)
                .putExtra("restMoney", 1).putExtra("orderId", id));
        assertEquals("￥600", text(rest, R.id.money_ab_ordetail));
        tap(rest, R.id.alipay_tv);
        waitFor(() -> dialogShows("支付取消"));
        // The price field of 600 is charged as 60000, i.e. 600 × 100 hundredths, on alipay for the
        // rest.
        assertEquals(id + "|alipay|60000|rest", chargeOf(lastCharge()));
    }

    @Test
    public void extraPicturesAreCountedAndCharged() throws Exception {
        signIn("13800000002", "123456");
        String id = copyOrder("9007", "102", "3");
        NewUserOrderDetailActivity detail = detail(id);
        // For an order in status 3 the bottom button offers extra pictures.
        assertEquals("加片", text(detail, R.id.m_tv_bottom_button));
        tap(detail, R.id.m_tv_bottom_button);
        AddPicActivity add = next(detail, AddPicActivity.class);
        assertEquals("¥10", text(add, R.id.price_user_addpic));
        ((EditText) add.findViewById(R.id.add_pic_num_et)).setText("3");
        // The total follows the count typed in: 3 pictures at ¥10 each shows 30元.
        assertEquals("30元", text(add, R.id.waitToPay_tv));
        tap(add, R.id.wechat_tv);
        assertTrue(dialogShows("加片3张"));
        // Paying first shows a confirm dialog naming the count; only its confirm button sends the
        // charge.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        waitFor(() -> dialogShows("支付取消"));
        // 30元 becomes 3000 hundredths on wx for addSheet.
        assertEquals(id + "|wx|3000|addSheet", chargeOf(lastCharge()));
    }

    @Test
    public void confirmingReceiptStoresTheReviewWithItsPicture() throws Exception {
        signIn("13800000002", "123456");
        String id = copyOrder("9007", "102", "4");
        NewUserOrderDetailActivity detail = detail(id);
        tap(detail, R.id.m_tv_bottom_button);
        UserCommentActivity comment = next(detail, UserCommentActivity.class);
        // Status 4 makes the bottom button open the review screen and nothing else.
        assertNull(shadowOf(detail).peekNextStartedActivity());
        ((RatingBar) comment.findViewById(R.id.pingjia_star_rb)).setRating(4);
        ((EditText) comment.findViewById(R.id.content_et)).setText("拍得很好");
        // The read-storage permission is granted first, so tapping the add-picture cell starts the
        // picker instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ((ViewGroup) ((ViewGroup) comment.findViewById(R.id.image_flow_upload)).getChildAt(0)).getChildAt(0).performClick();
        Intent pick = shadowOf(comment).getNextStartedActivity();
        // A real file is written so the review's upload has bytes to send.
        File picture = File.createTempFile("review", ".jpg");
        Files.write(picture.toPath(), "review picture".getBytes("UTF-8"));
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getPath());
        // Delivers the picker's answer to the review screen: a list of paths under
        // "select_result", here the one temp file.
        shadowOf(comment).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        tap(comment, R.id.usercomment_confirm_tv);
        // The server sets status 5 when it stores the review; the review keeps the 4 stars, the
        // text and one uploaded picture.
        waitFor(() -> "5".equals(order(id).get("orderStatus").getAsString()));
        JsonObject review = order(id).getAsJsonObject("review");
        assertEquals("4|拍得很好|1", review.get("star").getAsString() + "|" + review.get("content").getAsString()
                + "|" + review.getAsJsonArray("imgs").size());
        // The warning dialog appears after the upload completes, so the test waits for its button
        // to exist before tapping it.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_confirm) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_confirm).performClick();
        assertEquals(AgentHomeActivity.class.getName(), shadowOf(comment).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void joiningAnActivityPaysAndASecondJoinIsPending() throws Exception {
        signIn("13800000002", "123456");
        // the 999 wedding photo package of the home page lists its activities
        JsonObject home = new JsonParser().parse(post("/v4/home/list/weddingPhoto", "cityId=0")).getAsJsonObject();
        WeddingPhotoInfo.ActivitysBeanX tier = new Gson().fromJson(home.get("data"), WeddingPhotoInfo.class).getActivitys().get(0);
        WeddingPhotoListActivity list = start(WeddingPhotoListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeddingPhotoListActivity.class).putExtra("bean", tier));
        ListView rows = (ListView) list.findViewById(R.id.wedding_photo_list);
        // the package's five services, split at '|', fill the header and the activity's description
        View header = rows.getAdapter().getView(0, null, rows);
        assertEquals("拍摄4小时|服装2套", text(header, R.id.shot_duringhour_tv) + "|" + text(header, R.id.cloth_provide_tv));
        ListAdapter activities = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter();
        // Clicking the first activity's row opens that activity's detail.
        activities.getView(0, null, rows).performClick();
        NewActDetailActivity act = next(list, NewActDetailActivity.class);
        waitFor(() -> text(act, R.id.act_real_price_tv).length() > 0);
        assertEquals("服装2套", text(act, R.id.cloth_provide_tv));
        tap(act, R.id.attention_new_actdetail);
        NewActDetailTipActivity tips = next(act, NewActDetailTipActivity.class);
        // The notes screen pages through five notes.
        assertEquals(5, ((ViewPager) tips.findViewById(R.id.pager_vp)).getAdapter().getCount());
        tap(tips, R.id.confirm_iv);
        assertTrue(tips.isFinishing());

        tap(act, R.id.actdetail_join_tv);
        UserJoinPaymentActivity pay = after(act, UserJoinPaymentActivity.class);
        // The first payment is cancelled, then the same screen pays with wx successfully; both
        // create charges and the last is the successful one.
        tap(pay, R.id.alipay_pay_order);
        waitFor(() -> dialogShows("支付取消"));
        paySucceeds(pay, R.id.wechat_pay_order);
        JsonObject charge = lastCharge();
        assertEquals("|wx|join", "|" + charge.get("channel").getAsString() + "|" + charge.get("purpose").getAsString());
        // Once the webhook marks the charge paid, the join's order for activity 702 belongs to
        // customer 102 with status 2.
        paid(charge.get("id").getAsString());
        String id = charge.get("order_no").getAsString();
        assertEquals("702|102|2", order(id).get("activityId").getAsString() + "|" + order(id).get("customerUserId").getAsString()
                + "|" + order(id).get("orderStatus").getAsString());

        // Joining again from a fresh detail of the same activity is stopped by the waiting-order
        // dialog.
        tap(activity("702"), R.id.actdetail_join_tv);
        waitFor(() -> dialogShows("您当前还有未挑选摄影师的订单等待处理"));
    }

    @Test
    public void joiningASuixinpaiActivityTakesTypePeriodAndNote() throws Exception {
        // Adds an activity of type 21 with three times and three places, so its join flow offers a
        // shot type, a period and a note.
        addActivity("{mjActivityId:'790',userId:'201',tabName:'随心拍',"
                    + "placeId:'11',shotDate:'2030-05-02',discount:'0',orderType:'21',price:'299',personLimit:3,state:'1',"
                    + "introduce:'草地写真',imgs:['seed/w1a.jpg'],times:['09:00','10:00','14:00'],mjActivityType:'0'}");
        signIn("13800000002", "123456");
        NewActDetailActivity act = activity("790");
        tap(act, R.id.actdetail_join_tv);
        JoinUserSXFlowActivity flow = after(act, JoinUserSXFlowActivity.class);
        tap(flow, R.id.cameractcreatfirst_shottype_couple_ll);
        assertEquals("情侣", text(flow, R.id.userjoin_type_tv));
        // Advances the main looper one second so delayed work after choosing the type runs before
        // the periods are tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GridView periods = (GridView) flow.findViewById(R.id.userchooseperiod_gv);
        tapItem(periods, 2); // 11:00 is not a time of this activity
        // A period that is not one of the activity's times leaves the time empty instead of
        // selecting it.
        assertEquals("", text(flow, R.id.userjoin_time_tv));
        tapItem(periods, 1);
        assertEquals("10:00-11:00", text(flow, R.id.userjoin_time_tv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) flow.findViewById(R.id.user_leave_words_et)).setText("带狗狗");
        // This button submits the join; the flow then starts the payment screen joinUnpaid waits
        // for.
        tap(flow, R.id.offical_detail_limit_sold_tv);
        String id = joinUnpaid(flow, R.id.wechat_pay_order);
        // The order keeps the activity, the chosen period as a range, the chosen type as tabName
        // and the note as introduce.
        assertEquals("790|10:00-11:00|情侣|带狗狗", order(id).get("activityId").getAsString() + "|" + order(id).get("shotTime").getAsString()
                + "|" + order(id).get("tabName").getAsString() + "|" + order(id).get("introduce").getAsString());
    }

    @Test
    public void joiningAPhotographersActivityTakesThePeriod() throws Exception {
        // Activity 791 has no mjActivityType, and joining it opens the photographer's join flow,
        // which asks for the period alone.
        addActivity("{mjActivityId:'791',userId:'202',tabName:'个人写真',"
                    + "placeId:'11',shotDate:'2030-05-03',discount:'0',orderType:'21',price:'199',personLimit:3,state:'1',"
                    + "introduce:'公园写真',imgs:['seed/w1a.jpg'],times:['14:00','15:00']}");
        signIn("13800000001", "123456");
        NewActDetailActivity act = activity("791");
        tap(act, R.id.actdetail_join_tv);
        JoinCameraSXFlowActivity flow = after(act, JoinCameraSXFlowActivity.class);
        tapItem((GridView) flow.findViewById(R.id.userchooseperiod_gv), 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(flow, R.id.offical_detail_limit_sold_tv);
        String id = joinUnpaid(flow, R.id.alipay_pay_order);
        assertEquals("791|14:00-15:00|个人写真", order(id).get("activityId").getAsString() + "|" + order(id).get("shotTime").getAsString()
                + "|" + order(id).get("tabName").getAsString());
    }

    @Test
    public void joiningARetouchActivityTakesTheType() throws Exception {
        // An empty times array and order type 26 lead to the retouch flow, which asks only for a
        // type.
        addActivity("{mjActivityId:'792',userId:'203',tabName:'精修',"
                    + "placeId:'11',shotDate:'2030-05-04',discount:'0',orderType:'26',price:'99',personLimit:3,state:'1',"
                    + "introduce:'精修活动',imgs:['seed/w1a.jpg'],times:[],mjActivityType:'0'}");
        signIn("13800000003", "123456");
        NewActDetailActivity act = activity("792");
        tap(act, R.id.actdetail_join_tv);
        // next() is used directly, without after()'s wait, because this flow is already started
        // when the join tap returns.
        JoinUserFineFlowActivity flow = next(act, JoinUserFineFlowActivity.class);
        tap(flow, R.id.cameractcreatfirst_shottype_guimi_ll);
        assertEquals("闺蜜", text(flow, R.id.joinfine_tabname_tv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(flow, R.id.offical_detail_limit_sold_tv);
        String id = joinUnpaid(flow, R.id.alipay_pay_order);
        // The order keeps the chosen type as tabName and the activity's order type 26.
        assertEquals("792|闺蜜|26", order(id).get("activityId").getAsString() + "|" + order(id).get("tabName").getAsString()
                + "|" + order(id).get("orderType").getAsString());
    }

    /** The activity's detail, opened as its row in the list of a package opens it. */
    private static NewActDetailActivity activity(String id) throws Exception {
        // The id goes in as a long under userJoin_activityInfo; isNeedBottom shows the join
        // button.
        NewActDetailActivity act = start(NewActDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewActDetailActivity.class)
                .putExtra("userJoin_activityInfo", Long.parseLong(id)).putExtra("isNeedBottom", true));
        // Either price field may be filled depending on the activity, so the load is taken as done
        // once either has text.
        waitFor(() -> text(act, R.id.joinprice_tv).length() + text(act, R.id.act_real_price_tv).length() > 0);
        return act;
    }

    /** What Ping++ tells the server once a charge is paid. */
    private static void paid(String charge) throws Exception {
        // Marks the charge paid on the server the way a payment notification would; post()
        // requires a 200 answer.
        post("/pingpp/webhook", "charge=" + charge);
    }

    /** A form POST to the server replacement; returns the reply. */
    private static String post(String path, String form) throws Exception {
        // Posts to the local server on its port, as URL-encoded form fields in UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.getBytes("UTF-8"));
        assertEquals(200, c.getResponseCode());
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole reply as one token; an empty reply
            // makes it throw.
            return in.useDelimiter("\\A").next();
        }
    }

    /**
     * Joins a charge's order, channel, amount in hundredths and purpose with '|', e.g.
     * "8801|wx|3000|addSheet".
     */
    private static String chargeOf(JsonObject c) {
        return c.get("order_no").getAsString() + "|" + c.get("channel").getAsString() + "|" + c.get("amount").getAsString()
                + "|" + c.get("purpose").getAsString();
    }

    private static JsonObject lastCharge() {
        return server.state(root -> {
            JsonArray all = root.getAsJsonArray("charges");
            // The charges array must not be empty, or the index size - 1 is -1 and get throws; the
            // returned charge is a detached copy.
            return new JsonParser().parse(all.get(all.size() - 1).toString()).getAsJsonObject();
        });
    }

    /** The order detail, opened as the list row opens it. */
    private static NewUserOrderDetailActivity detail(String id) throws Exception {
        // The detail reads its order id from a sticky UrlHolder, as it is given when opened from a
        // list row.
        EventBus.getDefault().postSticky(new UrlHolder(id));
        NewUserOrderDetailActivity detail = start(NewUserOrderDetailActivity.class, null);
        // The sticky event disappearing shows the detail has taken the id, so its load has begun
        // when this returns.
        waitFor(() -> EventBus.getDefault().getStickyEvent(UrlHolder.class) == null);
        return detail;
    }

    private static void pickBidder(NewUserOrderDetailActivity detail, int position) {
        RecyclerView bids = (RecyclerView) detail.findViewById(R.id.camera_bid_rv);
        // Robolectric does not lay out views by itself; without this measure and layout at a fixed
        // 1080×1920 the RecyclerView has no view holders and the lookup below returns null.
        bids.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        bids.layout(0, 0, 1080, 1920);
        bids.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The action button of the list row of that order. */
    private static TextView rowAction(PullToRefreshListView list, String orderId) {
        // Rows are matched by the order id of each item, not by position, since the list's order
        // comes from the server.
        ListAdapter rows = ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            if (orderId.equals(((NewUserOrderListInfo) rows.getItem(i)).getOrderId())) {
                // A fresh row view is built for the match; its action button is the one that reads
                // add_pic_tv.
                return (TextView) rows.getView(i, null, list.getRefreshableView()).findViewById(R.id.add_pic_tv);
            }
        }
        throw new AssertionError("no row for " + orderId);
    }

    /**
     * Static, so copies made by different tests of this class get distinct ids, starting at 8800.
     */
    private static int ids = 8800;

    /** Sets up a copy of a seed order for the customer in the given status; returns its id. */
    private static String copyOrder(String from, String customer, String status, String... fields) {
        // The id is taken before the seed is searched, so it advances even when from matches no
        // order; in that case nothing is added and the id is still returned.
        String id = String.valueOf(ids++);
        server.state(root -> {
            for (JsonElement e : root.getAsJsonArray("orders")) {
                if (from.equals(e.getAsJsonObject().get("orderId").getAsString())) {
                    // The seed is reparsed so the copy can be changed without touching the seed
                    // order.
                    JsonObject o = new JsonParser().parse(e.toString()).getAsJsonObject();
                    o.addProperty("orderId", id);
                    o.addProperty("customerUserId", customer);
                    o.addProperty("orderStatus", status);
                    // fields holds name, value pairs; an odd count makes fields[i + 1] throw.
                    for (int i = 0; i < fields.length; i += 2) {
                        o.addProperty(fields[i], fields[i + 1]);
                    }
                    // Adding inside the loop over the same array is fine here because the method
                    // returns right after.
                    root.getAsJsonArray("orders").add(o);
                    return o;
                }
            }
            return null;
        });
        return id;
    }

    /** Fills the form of a 随心拍 (type 21) order through its choosers; returns the date picked. */
    private static String fillForm(ShotPlanActivity plan) throws Exception {
        tap(plan, R.id.choose_ordertype_rl);
        // The person type of 随心拍 shows as 个人拍 on the form.
        tap(next(plan, ChooseOrderTypeActivity.class), R.id.suixin_person_ordertype);
        assertEquals("个人拍", text(plan, R.id.choose_ordertype_tv));

        // keyword, input tip, place, then the place is added on the server
        tap(plan, R.id.choose_address_rl);
        pickPlace(plan, "人民", R.id.choose_address_tv, "人民广场");

        tap(plan, R.id.choose_time_rl);
        UserCalendarActivity calendar = next(plan, UserCalendarActivity.class);
        // The next month is used so the 15th is always in the future.
        tap(calendar, R.id.nextMonth);
        GridView days = (GridView) ((ViewFlipper) calendar.findViewById(R.id.flipper)).getCurrentView();
        CalendarAdapter month = (CalendarAdapter) days.getAdapter();
        // refreshPositions is run before reading the start position so it matches the month now
        // shown.
        month.refreshPositions();
        // getStartPosition is the grid index of day 1, so adding 14 lands on the 15th, which the
        // date's "-15" ending confirms.
        int day = month.getStartPosition() + 14;
        tapItem(days, day);
        String date = text(plan, R.id.choose_shotdate_tv);
        assertTrue(date, date.endsWith("-15"));

        tap(plan, R.id.choose_timeslot_rl);
        ChooseCustomActivity slots = next(plan, ChooseCustomActivity.class);
        // Item 1 of the slot grid is 10:00-11:00.
        tapItem((GridView) slots.findViewById(R.id.userchooseperiod_gv), 1);
        assertEquals("10:00-11:00", text(plan, R.id.choose_shottimeslot_tv));
        ((EditText) plan.findViewById(R.id.leave_message_et)).setText("草坪上拍");

        return date;
    }

    /** Waits until the given activity has started another, then brings that one up. */
    private static <T extends Activity> T after(Activity from, Class<T> type) throws Exception {
        // Waits for the started-activity intent without taking it off the queue, so next() still
        // finds it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    /** Pays through the channel's button, Ping++ answering success (set by tests only). */
    private static void paySucceeds(Activity pay, int channel) throws Exception {
        // testResult is a static field read by Pingpp; it is reset in finally so a failed wait
        // cannot leave later taps answering success.
        Pingpp.testResult = "success";
        try {
            tap(pay, channel);
            waitFor(() -> dialogShows("支付成功"));
        } finally {
            Pingpp.testResult = null;
        }
    }

    /** Whether the dialog shown last holds the text. */
    private static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // False when no dialog has been shown yet or the last one is closed; otherwise its whole
        // decor view is searched.
        return d != null && d.isShowing() && holds(d.getWindow().getDecorView(), text);
    }

    private static boolean holds(View v, String text) {
        // Matches text contained in any TextView, buttons and edit fields included, so a dialog
        // whose message is longer still counts.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        // Walks the tree depth-first and stops at the first match.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (holds(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aBidPushedForAnotherOrderIsNotListed() throws Exception {
        signIn("13800000001", "123456");
        // Copies seed 9003 for customer 101 with status 0; its detail lists two bidders.
        NewUserOrderDetailActivity detail = detail(copyOrder("9003", "101", "0"));
        android.os.Bundle push = new android.os.Bundle();
        push.putString("new_sys_jpush_data", "{orderId:'9004',photographerId:'203',nickName:'x'}");
        // Event 19 carries a new bid in the Bundle's data string; this one is for order 9004, not
        // the order shown.
        EventBus.getDefault().post(com.garrotia.www.config.EventMessage.create(19, push));
        // The bid list keeps its two bidders, so the pushed bid was not added.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.camera_bid_rv)).getAdapter().getItemCount());
    }

    @Test
    public void payingAJoinAlreadyPaidElsewhereSaysSoAndLeavesTheChannelsOn() throws Exception {
        addActivity("{mjActivityId:'793',userId:'203',tabName:'婚纱照',placeId:'21',shotDate:'2030-06-10',discount:'0',"
                    + "orderType:'91',price:'999',personLimit:3,state:'1',introduce:'外滩',imgs:['seed/w4a.jpg'],times:['18:00']}");
        signIn("13800000003", "123456");
        NewActDetailActivity act = activity("793");
        tap(act, R.id.actdetail_join_tv);
        // Two payment screens for one activity are opened before either pays.
        UserJoinPaymentActivity first = after(act, UserJoinPaymentActivity.class);
        tap(act, R.id.actdetail_join_tv);
        UserJoinPaymentActivity second = after(act, UserJoinPaymentActivity.class);
        paySucceeds(first, R.id.wechat_pay_order);
        // The first join is paid and marked paid, so the second screen's attempt refers to an
        // activity already joined.
        paid(lastCharge().get("id").getAsString());
        tap(second, R.id.alipay_pay_order);
        // The server refuses the second charge; the screen shows that refusal by toast.
        waitFor(() -> "您已报名该活动".equals(ShadowToast.getTextOfLatestToast()));
        // Both channel buttons are enabled after the refusal, so the screen can still be used.
        assertTrue(second.findViewById(R.id.wechat_pay_order).isEnabled() && second.findViewById(R.id.alipay_pay_order).isEnabled());
    }
}
