/*
 * Drives app screens one at a time, each started straight from an explicit intent, and checks what
 * it shows, what it starts and what it leaves on the shared fake server. A test usually signs in
 * first, starts the screen, then clicks views or posts the same EventBus events that the
 * neighbouring picker screens would post. It then waits with waitFor, or advances the paused main
 * looper, before it reads text, dialogs, toasts, started activities or the server's JSON through
 * server.state. Sticky events on the default EventBus are posted before the screen starts, because
 * they stay on the bus for whichever subscriber registers next. Server edits made inside
 * server.state lambdas take effect before the screen reads them.
 */
package com.garrotia.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrotia.www.adapter.CalendarAdapter;
import com.garrotia.www.bus.CountHolder;
import com.garrotia.www.bus.NamedSize;
import com.garrotia.www.bus.OrderImagesInfo;
import com.garrotia.www.bus.TextBean;
import com.garrotia.www.bus.TitledLink;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.bus.UserPeriodEvent;
import com.garrotia.www.bus.UserJoinTimeEvent;
import com.garrotia.www.config.EventMessage;
import com.garrotia.www.dialog.ReviewDialog;
import com.garrotia.www.dialog.ThankCommentDialog;
import com.garrotia.www.event.OfficialActInfoEvent;
import com.garrotia.www.exlibs.citypicker.ui.CityPickerActivity;
import com.garrotia.www.manager.image.GlideImageLoader;
import com.garrotia.www.manager.image.ImageManager;
import com.garrotia.www.service.HeartsService;
import com.garrotia.www.service.UpdateService;
import com.garrotia.www.ui.activitys.ABCommentActivity;
import com.garrotia.www.ui.activitys.AlbumActivity;
import com.garrotia.www.ordertype.factory.OrderTypeFactory;
import com.garrotia.www.ui.activitys.CameraActCreatActivity;
import com.garrotia.www.ui.activitys.CameraCreateNewActivity;
import com.garrotia.www.ui.activitys.CameraNeedToKnowActivity;
import com.garrotia.www.ui.activitys.CompleteInfoActivity;
import com.garrotia.www.ui.activitys.CustomActivity;
import com.garrotia.www.ui.activitys.EmptyTextActivity;
import com.garrotia.www.ui.activitys.FailReasonActivity;
import com.garrotia.www.ui.activitys.FineShotFlowActivity;
import com.garrotia.www.ui.activitys.HelpMeChooseActivity;
import com.garrotia.www.ui.activitys.IncomeDetailActivity;
import com.garrotia.www.ui.activitys.JiebangActivity;
import com.garrotia.www.ui.activitys.MainActivity;
import com.garrotia.www.ui.activitys.MakePosterActivity;
import com.garrotia.www.ui.activitys.ModifyProfileActivity;
import com.garrotia.www.ui.activitys.MyActivitiesActivity;
import com.garrotia.www.ui.activitys.NewMeiJActivity;
import com.garrotia.www.ui.activitys.NewOldActListActivity;
import com.garrotia.www.ui.activitys.NewSysmainActivity;
import com.garrotia.www.ui.activitys.NewUserOrderDetailActivity;
import com.garrotia.www.ui.activitys.OfficialShotFlowActivity;
import com.garrotia.www.ui.activitys.PlayGarroTiaBaoActivity;
import com.garrotia.www.ui.activitys.QicaiActivity;
import com.garrotia.www.ui.activitys.ReviewJingxiuActivity;
import com.garrotia.www.ui.activitys.ScanPosterActivity;
import com.garrotia.www.ui.activitys.ShenfenActivity;
import com.garrotia.www.ui.activitys.SponsorSXFlowActivity;
import com.garrotia.www.ui.activitys.TypeDetailActivity;
import com.garrotia.www.ui.activitys.UpdateActivity;
import com.garrotia.www.ui.activitys.UploadPicActivity;
import com.garrotia.www.ui.activitys.UserCommentActivity;
import com.garrotia.www.ui.activitys.UserJoinFlowActivity;
import com.garrotia.www.ui.activitys.UserSponsorFlowActivity;
import com.garrotia.www.ui.activitys.WebviewActivity;
import com.garrotia.www.ui.fragments.PaihangFragment;
import com.garrotia.www.utils.PreferenceStore;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The screens the start does not reach, each doing its own job when started by its intent. */
public class OrphanScreensTest extends AppTest {

    /**
     * Targets the given screen class from the application context and carries no extras; callers
     * chain putExtra when the screen needs input.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs every task that falls due in
     * that window, so delayed UI updates scheduled by a click or an event become visible. The
     * tests pass 400 ms after each pick before they read the changed label.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The message of the result dialog the screen shows, once it shows one. */
    private static String dialogMessage() throws Exception {
        // Blocks until some alert dialog exists, so the caller must already have triggered the
        // action that shows it; the most recent alert's message is then read as a string.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The orders the customer with that id holds on the server. */
    private static int ordersOf(String userId, String activityId) {
        // Counts inside a single server.state call. The has check runs before getAsString, so
        // orders that carry no activityId are skipped rather than throwing. For example, the
        // official flow expects exactly one order of customer 102 for activity 701.
        return server.state(root -> {
            int n = 0;
            for (JsonElement e : root.getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (userId.equals(o.get("customerUserId").getAsString()) && o.has("activityId")
                        && activityId.equals(o.get("activityId").getAsString())) {
                    n++;
                }
            }
            return n;
        });
    }

    /** Who published the newest activity on the server, its type, place, date and discount. */
    private static String lastActivity() {
        // Needs at least one activity, because on an empty array the index size minus 1 is -1 and
        // get throws. The discount segment is added only when the discount is not "0", so one test
        // expects the four fields "202|55|12|2030-06-01" and another expects five, ending in
        // "|20".
        return server.state(root -> {
            JsonArray all = root.getAsJsonArray("activities");
            JsonObject a = all.get(all.size() - 1).getAsJsonObject();
            return a.get("userId").getAsString() + "|" + a.get("orderType").getAsString() + "|" + a.get("placeId").getAsString()
                    + "|" + a.get("shotDate").getAsString() + ("0".equals(a.get("discount").getAsString()) ? "" : "|" + a.get("discount").getAsString());
        });
    }

    @Test
    public void qicaiSetsTheCameraThenOpensWorkUpload() throws Exception {
        // Signs in as a photographer, picks the second brand and its first model, and expects the
        // choice to be saved on the server user before the upload screen opens.
        signIn("13900000002", "123456");
        QicaiActivity qicai = start(QicaiActivity.class, intent(QicaiActivity.class));
        ListView models = qicai.findViewById(R.id.model_wp);
        // The wheels fill asynchronously; waiting for three models makes sure both lists are
        // populated before items are read by position.
        waitFor(() -> models.getAdapter() != null && models.getAdapter().getCount() == 3);
        // the brand wheel holds 佳能, 尼康, 索尼; the second brings the Nikon models
        ListView brands = qicai.findViewById(R.id.brand_wp);
        assertEquals("尼康", brands.getAdapter().getItem(1));
        // Fires the brand list's item listener directly, with a null view and position and id 1;
        // the model list is read on the next line, so the refill must happen synchronously inside
        // the listener.
        brands.performItemClick(null, 1, 1);
        assertEquals("D850", models.getAdapter().getItem(0));
        // The next button starts the upload screen only after the save, so the test waits for a
        // started activity before next() checks its class and the server fields are read.
        qicai.findViewById(R.id.next_btn_qicai).performClick();
        waitFor(() -> shadowOf(qicai).peekNextStartedActivity() != null);
        next(qicai, UploadPicActivity.class);
        JsonObject user = server.userByPhone("13900000002");
        assertEquals("尼康", user.get("cameraBrand").getAsString());
        assertEquals("D850", user.get("cameraVersion").getAsString());
    }

    @Test
    public void updatePromptShowsTheNotesAndStartsTheDownload() {
        // The message extra holds two sentences split by a full-width stop, and the dialog shows
        // each sentence on its own line, so the expected text has a newline where the stop was.
        UpdateActivity update = start(UpdateActivity.class, intent(UpdateActivity.class).putExtra("message", "修复问题。提升速度"));
        assertEquals("修复问题\n提升速度", text(update, R.id.detail_dialog_common1));
        update.findViewById(R.id.button_dialog_common_right).performClick();
        // Pops the first service the screen started, which must be the download service.
        Intent service = shadowOf(update).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals("", service.getStringExtra("downloadurl"));
    }

    @Test
    public void helpMeChooseShowsTheVoteAndTakesAReply() throws Exception {
        signIn("13800000001", "123456");
        // The orderId extra selects server order 9003. The title lives in the list's header, and
        // the wrapping HeaderViewListAdapter returns that header view itself for position 0, so
        // the live title view is read.
        HelpMeChooseActivity choose = start(HelpMeChooseActivity.class, intent(HelpMeChooseActivity.class).putExtra("orderId", "9003"));
        ListView list = choose.findViewById(R.id.helpme_choose_lv);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        TextView title = adapter.getView(0, null, list).findViewById(R.id.help_title_tv);
        waitFor(() -> title.getText().length() > 0);
        assertTrue(title.getText().toString().startsWith("帮"));
        // the chart gets the vote records once the photographers' avatars are tried; drawn, its
        // first heart (under the first bar) votes for the first photographer
        View chart = adapter.getView(0, null, list).findViewById(R.id.header_helpchoose_histogram_hv);
        // Any animation on the chart view means its data has arrived; laying it out and drawing it
        // before that would give the touch below nothing to hit.
        waitFor(() -> !shadowOf(chart).getAnimations().isEmpty());
        // A fixed 720 by 900 px layout and draw give the chart concrete bounds, and the touch
        // point below is computed from those bounds.
        chart.layout(0, 0, 720, 900);
        chart.draw(new Canvas(Bitmap.createBitmap(720, 900, Bitmap.Config.ARGB_8888)));
        DisplayMetrics metrics = choose.getResources().getDisplayMetrics();
        int p = (int) choose.getResources().getDimension(R.dimen.x40);
        // baseline lies 80 dp above the bottom and heartTop lies 2p below it, minus the 12 sp text
        // size rounded down to an even pixel count. For example, with density and scaledDensity of
        // 1 and x40 at 40 px, baseline is 820 and heartTop is 820 + 80 - 12 = 888.
        int baseline = 900 - (int) (metrics.density * 80 + 0.5f);
        int heartTop = baseline + p * 2 - (int) (metrics.scaledDensity * 12 + 0.5f) / 2 * 2;
        // x is p plus a sixth of the inner width 720 - 2p, which is the middle of its first third,
        // and y is half a p below heartTop. With the numbers above, the touch lands at (146, 908).
        chart.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, p + (720 - p * 2) / 6, heartTop + p / 2, 0));
        // The vote is recorded on the server, so the test waits until the votes list under key 201
        // holds two entries.
        waitFor(() -> orderOf("9003").getAsJsonObject("votes").getAsJsonArray("201").size() == 2);
        ((EditText) choose.findViewById(R.id.input_reply_content_et)).setText("第一位的片子更自然");
        // Sending the typed reply adds one row to the wrapped adapter, which excludes the header,
        // and the input is expected to be emptied afterwards.
        choose.findViewById(R.id.sys_reply_comment_tv).performClick();
        waitFor(() -> adapter.getWrappedAdapter().getCount() == 1);
        assertEquals("", ((EditText) choose.findViewById(R.id.input_reply_content_et)).getText().toString());
    }

    @Test
    public void incomeDetailShowsTheTotals() throws Exception {
        signIn("13900000001", "123456");
        IncomeDetailActivity income = start(IncomeDetailActivity.class, intent(IncomeDetailActivity.class));
        // Waits until the totals text begins with its income label. The pattern then accepts
        // optional zero decimals, so 3200, 3200.0 and 3200.00 all pass, and the actual text is
        // passed as the failure message.
        waitFor(() -> text(income, R.id.in_out_money).startsWith("收入"));
        assertTrue(text(income, R.id.in_out_money), text(income, R.id.in_out_money).matches("收入3200(\\.0+)?元 · 提现1680(\\.0+)?元"));
    }

    @Test
    public void jiebangUnbindsTheWeChatAccount() throws Exception {
        signIn("13900000001", "123456");
        JiebangActivity jiebang = start(JiebangActivity.class, intent(JiebangActivity.class));
        jiebang.findViewById(R.id.jiebang_btn_jiebang).performClick();
        // The button only opens a confirmation alert; the unbind happens when its positive button
        // is clicked, after which the screen finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(jiebang::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // Gson's JsonObject.get returns null for an absent member, so this checks that the server
        // user no longer has the open-id field.
        assertTrue(server.userByPhone("13900000001").get("wxOpenId") == null);
    }

    @Test
    public void officialShotFlowOrdersThePeriodAndPays() throws Exception {
        signIn("13800000002", "123456");
        // Posted sticky before the start so that the screen still receives the activity and the
        // chosen date when it subscribes during creation.
        EventBus.getDefault().postSticky(new OfficialActInfoEvent(701, "五一写真", "个人写真"));
        EventBus.getDefault().postSticky(new TitledLink("2030.05.01", "周三", true));
        OfficialShotFlowActivity flow = start(OfficialShotFlowActivity.class, intent(OfficialShotFlowActivity.class));
        // Period cell 7 is expected to show as 17:00-18:00 in the time label.
        tapItem((AdapterView<?>) flow.findViewById(R.id.userchooseperiod_gv), 7);
        assertEquals("17:00-18:00", text(flow, R.id.official_time_tv));
        idle(400);
        // The pay button creates the order and then a result dialog appears. Its message is
        // checked, and the server must hold exactly one order of customer 102 for activity 701.
        flow.findViewById(R.id.offical_detail_limit_sold_tv).performClick();
        assertEquals("订单取消", dialogMessage());
        assertEquals(1, ordersOf("102", "701"));
    }

    @Test
    public void userJoinFlowJoinsTheActivityAndPays() throws Exception {
        signIn("13800000003", "123456");
        // The join event and the date are posted sticky before the start, as in the official flow.
        EventBus.getDefault().postSticky(new UserJoinTimeEvent("2030.05.01", new ArrayList<>(), 701, 199, "50", 0, 95));
        EventBus.getDefault().postSticky(new TitledLink("2030.05.01", "周三", true));
        UserJoinFlowActivity flow = start(UserJoinFlowActivity.class, intent(UserJoinFlowActivity.class));
        flow.findViewById(R.id.cameractcreatfirst_shottype_couple_ll).performClick();
        idle(400);
        assertEquals("情侣", text(flow, R.id.userjoin_type_tv));
        // Period cell 6 maps to 16:00-17:00 here; the idle after each pick lets the label update
        // before it is read.
        tapItem((AdapterView<?>) flow.findViewById(R.id.userchooseperiod_gv), 6);
        idle(400);
        assertEquals("16:00-17:00", text(flow, R.id.userjoin_time_tv));
        assertTrue(flow.findViewById(R.id.offical_detail_limit_sold_tv).isEnabled());
        // With a type and a period chosen, the pay button is expected enabled; paying leaves one
        // order of customer 103 for activity 701.
        flow.findViewById(R.id.offical_detail_limit_sold_tv).performClick();
        assertEquals("订单取消", dialogMessage());
        assertEquals(1, ordersOf("103", "701"));
    }

    @Test
    public void userSponsorFlowOrdersTypePlaceDateAndPeriod() throws Exception {
        signIn("13800000003", "123456");
        UserSponsorFlowActivity flow = start(UserSponsorFlowActivity.class, intent(UserSponsorFlowActivity.class));
        flow.findViewById(R.id.cameractcreatfirst_shottype_guimi_ll).performClick();
        idle(400);
        assertEquals("闺蜜", text(flow, R.id.type_tv));
        // What the place picker (ChooseShotAddressActivity) posts when a place is chosen.
        EventBus.getDefault().post(new NamedSize("颐和园", 11));
        idle(400);
        assertEquals("颐和园", text(flow, R.id.address_tv));
        // Moves the calendar to the next month before a day is picked.
        flow.findViewById(R.id.nextMonth).performClick();
        // The flipper's first child is taken as the days grid of the month now shown.
        AdapterView<?> days = (AdapterView<?>) ((ViewGroup) flow.findViewById(R.id.flipper)).getChildAt(0);
        // getStartPosition plus 14 taps day 15, which the date pattern below checks. For example,
        // a month whose first day sits at cell 3 is tapped at cell 17.
        tapItem(days, ((CalendarAdapter) days.getAdapter()).getStartPosition() + 14);
        idle(400);
        assertTrue(text(flow, R.id.calendar_tv), text(flow, R.id.calendar_tv).matches("\\d{4}-\\d\\d-15 .*"));
        // Period cell 2 shows as 11:00-12:00; these positions are checked against the labels, not
        // derived from an offset.
        tapItem((AdapterView<?>) flow.findViewById(R.id.userchooseperiod_gv), 2);
        idle(400);
        assertEquals("11:00-12:00", text(flow, R.id.time_tv));
        flow.findViewById(R.id.offical_detail_limit_sold_tv).performClick();
        assertEquals("订单取消", dialogMessage());
        // The count runs inside server.state and comes back as an Integer. An int paired with an
        // Integer fits both the long and the Object overloads of assertEquals, which is ambiguous,
        // so the expected value is boxed too.
        assertEquals(Integer.valueOf(1), server.state(root -> {
            int n = 0;
            for (JsonElement e : root.getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                n += "103".equals(o.get("customerUserId").getAsString()) && "闺蜜".equals(o.get("tabName").getAsString()) ? 1 : 0;
            }
            return n;
        }));
    }

    @Test
    public void fineShotFlowShowsThePriceAndTakesTheType() throws Exception {
        signIn("13800000003", "123456");
        FineShotFlowActivity flow = start(FineShotFlowActivity.class, intent(FineShotFlowActivity.class));
        // The price is loaded from the server, so the test waits for it before choosing a type.
        waitFor(() -> text(flow, R.id.confirmtopay_price_tv).length() > 0);
        flow.findViewById(R.id.cameractcreatfirst_shottype_couple_ll).performClick();
        idle(400);
        // After the couple type is picked, its label is read from the view with id
        // official_time_tv, and the pay button must be enabled.
        assertEquals("情侣", text(flow, R.id.official_time_tv));
        assertTrue(flow.findViewById(R.id.offical_detail_limit_sold_tv).isEnabled());
    }

    @Test
    public void makePosterBuildsPostersOfThePickedPictures() throws Exception {
        // Read storage permission is granted before the start, so the screen finds it already held
        // when the grid is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MakePosterActivity make = start(MakePosterActivity.class, intent(MakePosterActivity.class));
        RecyclerView pictures = make.findViewById(R.id.choose_rv);
        // Clicking the image of the first grid cell is expected to start the multi-image selector.
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recy_iv).performClick();
        Intent pick = shadowOf(make).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // A real 300 by 600 PNG is written with the host JVM's ImageIO, so the picked path points
        // at a file that can be decoded.
        File photo = File.createTempFile("poster", ".png");
        ImageIO.write(new BufferedImage(300, 600, BufferedImage.TYPE_INT_RGB), "png", photo);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // Hands the selector's result back as if one file had been picked, under the select_result
        // key, and the count label then reports one picture.
        shadowOf(make).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        assertEquals("已选择1张", text(make, R.id.choose_pic_count_tv));
        make.findViewById(R.id.scan_poster_tv).performClick();
        waitFor(() -> shadowOf(make).peekNextStartedActivity() != null);
        ScanPosterActivity scan = next(make, ScanPosterActivity.class);
        // One picked picture gives exactly one poster page.
        assertEquals(1, ((ViewPager) scan.findViewById(R.id.poster_vp)).getAdapter().getCount());
        scan.findViewById(R.id.save_tv).performClick();
        // A successful save shows the success toast and then starts the main screen.
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        next(scan, MainActivity.class);
        // saved again, the one poster is written once more, not with the first save's copy
        scan.findViewById(R.id.save_tv).performClick();
        waitFor(() -> shadowOf(scan).peekNextStartedActivity() != null);
        int scans = 0;
        // Counts every media-scanner broadcast the application sent; one per successful save gives
        // 2 after two saves.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            scans += Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction()) ? 1 : 0;
        }
        assertEquals(2, scans);
        // a poster that can't be written is reported as not saved
        shadowOf(scan).getNextStartedActivity();
        // The poster folder under external storage is named by a string resource. listFiles needs
        // that folder to exist, which the earlier saves ensure. Emptying and deleting it, then
        // creating a plain file with that name, leaves nowhere to write the poster.
        File dir = new File(Environment.getExternalStorageDirectory(), scan.getString(R.string.garrotia_poster));
        for (File saved : dir.listFiles()) {
            saved.delete();
        }
        assertTrue(dir.delete() && dir.createNewFile());
        // The third save must report failure by toast and start no screen.
        scan.findViewById(R.id.save_tv).performClick();
        waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void typeDetailShowsTheBirthdayPackages() throws Exception {
        // Runs without signing in; the pager fills asynchronously, and its first page must show a
        // price.
        TypeDetailActivity types = start(TypeDetailActivity.class, intent(TypeDetailActivity.class));
        ViewPager pages = types.findViewById(R.id.type_vp);
        waitFor(() -> pages.getAdapter().getCount() > 0);
        assertTrue(((TextView) pages.getChildAt(0).findViewById(R.id.price_detail_tv)).getText().length() > 0);
    }

    @Test
    public void reviewJingxiuShowsTheRetouchedPicturesThenLeadsToTheReview() throws Exception {
        signIn("13800000002", "123456");
        // The sticky images info for order 9007 is posted before the start; the title then counts
        // two retouched pictures, and the grid holds the same two.
        EventBus.getDefault().postSticky(new OrderImagesInfo("9007", 0, true, null));
        ReviewJingxiuActivity review = start(ReviewJingxiuActivity.class, intent(ReviewJingxiuActivity.class));
        waitFor(() -> text(review, R.id.title).equals("精修照片（2）"));
        assertEquals(2, ((AdapterView<?>) review.findViewById(R.id.review_gv)).getAdapter().getCount());
        review.findViewById(R.id.confirm_tv).performClick();
        next(review, UserCommentActivity.class);
    }

    @Test
    public void abCommentReceivesTheAbOrderWithAComment() throws Exception {
        signIn("13800000001", "123456");
        // Before the screen starts, server order 9006 gets status 4 and two pictures; the lambda
        // returns null because only the edit matters. JsonParser parses leniently, so the
        // single-quoted array is accepted.
        server.state(root -> {
            for (JsonElement e : root.getAsJsonArray("orders")) {
                if ("9006".equals(e.getAsJsonObject().get("orderId").getAsString())) {
                    e.getAsJsonObject().addProperty("orderStatus", "4");
                    e.getAsJsonObject().add("imgs", new JsonParser().parse("['seed/w1a.jpg','seed/w1b.jpg']"));
                }
            }
            return null;
        });
        EventBus.getDefault().postSticky(new OrderImagesInfo("9006", 8, true, new ArrayList<>()));
        ABCommentActivity comment = start(ABCommentActivity.class, intent(ABCommentActivity.class));
        ((EditText) comment.findViewById(R.id.comment_et)).setText("棚拍很专业");
        // The counter shows the typed length: the five characters entered give 5.
        assertEquals("5", text(comment, R.id.now_input));
        comment.findViewById(R.id.confirm_tv).performClick();
        // Submitting shows the thank-you dialog, and confirming it opens the album; the server
        // order's status is then expected to be 5.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ThankCommentDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_confirm).performClick();
        assertEquals(AlbumActivity.class.getName(), shadowOf(comment).getNextStartedActivity().getComponent().getClassName());
        assertEquals("5", server.state(root -> {
            for (JsonElement e : root.getAsJsonArray("orders")) {
                if ("9006".equals(e.getAsJsonObject().get("orderId").getAsString())) {
                    return e.getAsJsonObject().get("orderStatus").getAsString();
                }
            }
            return null;
        }));
    }

    @Test
    public void cityRankingShowsTheTopThreeAndOpensOne() throws Exception {
        // The ranking reads the city id from the ucityId preference, so it is stored before the
        // fragment is created.
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putString("ucityId", "1");
        // the image manager's own loader, Glide, which holds the plain tag of the views it fills
        ImageManager.getInstance().setLoader(new GlideImageLoader());
        // A bare FragmentActivity hosts the fragment, and commitNow attaches it synchronously, so
        // its list can be looked up on the next line.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PaihangFragment()).commitNow();
        ListView ranks = list(host.getWindow().getDecorView(), R.id.list_lv_paihang);
        View top = header(ranks, R.id.name1_tv_paihang);
        // Waits until the first-place name arrives from the server in the ranking's header.
        waitFor(() -> "陈光".equals(text(top, R.id.name1_tv_paihang)));
        // The second place's photo opens that photographer's screen, and the intent is expected to
        // carry pId 202.
        top.findViewById(R.id.photo2_iv_paihang).performClick();
        assertEquals("202", next(host, NewSysmainActivity.class).getIntent().getStringExtra("pId"));
    }

    @Test
    public void completeInfoSavesTheProfileThenAsksForTheIdentity() throws Exception {
        signIn("13900000002", "123456");
        CompleteInfoActivity info = start(CompleteInfoActivity.class, intent(CompleteInfoActivity.class));
        // The nickname field starts filled from the signed-in user's profile.
        assertEquals("李悠", text(info, R.id.item_nickname_et));
        // Clicking the row with id item_wx_et opens the city picker; the test then posts the
        // picker's result itself as message 6, carrying the city name and code.
        info.findViewById(R.id.item_wx_et).performClick();
        next(info, CityPickerActivity.class);
        Bundle city = new Bundle();
        city.putString("cityName", "杭州");
        city.putString("cityCode", "0571");
        EventBus.getDefault().post(EventMessage.create(6, city));
        // the intro row edits the intro, not the identity
        String identity = text(info, R.id.item_shenfendetail_tv);
        // The identity text is captured first so that the assertion below can show that editing
        // the intro leaves it unchanged.
        info.findViewById(R.id.intro_rl).performClick();
        ModifyProfileActivity intro = next(info, ModifyProfileActivity.class);
        type(intro, R.id.input_simple_et, "爱拍照");
        tap(intro, R.id.save_modify_tv);
        assertEquals("爱拍照|" + identity, text(info, R.id.item_introinfo_tv) + "|" + text(info, R.id.item_shenfendetail_tv));
        ((EditText) info.findViewById(R.id.item_nickname_et)).setText("李悠悠");
        // Pressing next saves the edited nickname and opens the identity screen. The server user
        // then holds the new nickname and city id 3 after the city pick.
        info.findViewById(R.id.complete_next_btn).performClick();
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        next(info, ShenfenActivity.class);
        JsonObject user = server.userByPhone("13900000002");
        assertEquals("李悠悠", user.get("nickName").getAsString());
        assertEquals("3", user.get("cityId").getAsString());
    }

    @Test
    public void pastPlacesLeadToAShootAtThatPlace() throws Exception {
        signIn("13800000003", "123456");
        // The place list reads its city from the cityId preference, so that preference is set
        // before the start.
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).putString("cityId", "1");
        // A finished shoot of the past activity 703 at 北京大学 (place 12).
        server.state(root -> {
            // Adds a finished order, with status 5, of activity 703 at place 12, written as
            // lenient single-quoted JSON.
            root.getAsJsonArray("orders").add(new JsonParser().parse("{orderId:'8001',orderType:'61',orderStatus:'5',activityId:'703',"
                    + "tabName:'毕业照',shotDate:'2019-06-20',shotTime:'09:00',placeId:'12',customerUserId:'101',serviceUserId:'201',"
                    + "price:'299',discount:'0',paid:'299',createTime:'2019-06-01 10:00:00',imgs:['seed/w2a.jpg'],firstImg:'seed/w2a.jpg'}"));
            return null;
        });
        NewMeiJActivity places = start(NewMeiJActivity.class, intent(NewMeiJActivity.class));
        // The plain ListView is taken from inside the pull-to-refresh wrapper, and the test waits
        // until at least one data row exists beyond the headers.
        ListView list = ((PullToRefreshListView) places.findViewById(R.id.test)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // Builds the first data row through getView at the header count and clicks it, so the
        // row's own click listener is what opens the place's past activities.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        NewOldActListActivity place = next(places, NewOldActListActivity.class);
        ListView past = ((PullToRefreshListView) place.findViewById(R.id.oldact_lv)).getRefreshableView();
        waitFor(() -> past.getAdapter().getCount() > past.getHeaderViewsCount());
        // Starting a shoot from this place opens the sponsor flow with the place name already
        // filled in.
        place.findViewById(R.id.here_old).performClick();
        SponsorSXFlowActivity flow = next(place, SponsorSXFlowActivity.class);
        assertEquals("北京大学", text(flow, R.id.address_tv));
        // What the type, calendar and period steps post when the customer picks; the order opens.
        EventBus.getDefault().post(new TextBean("情侣"));
        idle(400);
        EventBus.getDefault().post(new TitledLink("2030-05-01", "周三", false));
        idle(400);
        EventBus.getDefault().post(new UserPeriodEvent(7, "17:00-18:00", true));
        idle(400);
        flow.findViewById(R.id.goto_choose_tv).performClick();
        waitFor(() -> shadowOf(flow).peekNextStartedActivity() != null);
        // The new order's id is taken from the sticky UrlHolder posted when the order opens. Type
        // 21, date, period, place 12 and paid 0 are then joined for one comparison.
        JsonObject o = orderOf(EventBus.getDefault().getStickyEvent(UrlHolder.class).url);
        assertEquals("21|2030-05-01|17:00-18:00|12|0", o.get("orderType").getAsString() + "|" + o.get("shotDate").getAsString() + "|"
                + o.get("shotTime").getAsString() + "|" + o.get("placeId").getAsString() + "|" + o.get("paid").getAsString());
        next(flow, NewUserOrderDetailActivity.class);
    }

    @Test
    public void customFormSendsACustomerWithAnOpenOrderToIt() throws Exception {
        signIn("13800000002", "123456");
        // The sticky count is posted before the start, and the form shows its title.
        EventBus.getDefault().postSticky(new CountHolder(1));
        CustomActivity custom = start(CustomActivity.class, intent(CustomActivity.class));
        assertEquals("订制我的生日拍", text(custom, R.id.title_shot_plan));
        // With no package picked, the click only shows a toast asking for one.
        custom.findViewById(R.id.choose_sys_tv).performClick();
        assertEquals("请选择拍摄套系", ShadowToast.getTextOfLatestToast());
        // What the package, place and calendar screens post when the customer picks.
        Bundle pkg = new Bundle();
        pkg.putString("choosetype", "生日派对");
        pkg.putInt("orderType", 32);
        // Message 44 with this bundle is what the package screen posts; the place and date events
        // follow.
        EventBus.getDefault().post(EventMessage.create(44, pkg));
        EventBus.getDefault().post(new NamedSize("颐和园", 11));
        EventBus.getDefault().post(new TitledLink("2030-05-01", "周三", false));
        custom.findViewById(R.id.choose_sys_tv).performClick();
        // Waits until the latest dialog is one holding the confirm button, which is the dialog
        // reporting the existing open order.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn) != null);
        assertEquals("您当前还有未挑选摄影师的订单等待处理，暂无法重新下单",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_success_tv)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        // Confirming leads to the existing order 9004, whose id is posted as a sticky UrlHolder.
        assertEquals("9004", EventBus.getDefault().getStickyEvent(UrlHolder.class).url);
        // that order's screen stays behind; left registered it would also take the next order's id
        EventBus.getDefault().unregister(next(custom, NewUserOrderDetailActivity.class));
        // with that order cancelled the form makes a new one, unpaid, and opens it
        orderOf("9004").addProperty("orderStatus", "10");
        // The second click makes a new order and opens it; its id is read from the sticky
        // UrlHolder that replaced 9004.
        custom.findViewById(R.id.choose_sys_tv).performClick();
        waitFor(() -> shadowOf(custom).peekNextStartedActivity() != null);
        String id = EventBus.getDefault().getStickyEvent(UrlHolder.class).url;
        NewUserOrderDetailActivity detail = next(custom, NewUserOrderDetailActivity.class);
        waitFor(() -> "2030-05-01".equals(text(detail, R.id.time_user_orderdetail)));
        // The new order is expected with type 32, the chosen date, status 0 and nothing paid.
        JsonObject o = orderOf(id);
        assertEquals("32|2030-05-01|0|0", o.get("orderType").getAsString() + "|" + o.get("shotDate").getAsString() + "|"
                + o.get("orderStatus").getAsString() + "|" + o.get("paid").getAsString());
    }

    /** The server's order with that id (changes reach the server). */
    private static JsonObject orderOf(String id) {
        // Returns null when no order has that id; callers that chain calls on the result assume
        // the id exists.
        return server.state(root -> {
            for (JsonElement e : root.getAsJsonArray("orders")) {
                if (id.equals(e.getAsJsonObject().get("orderId").getAsString())) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        });
    }

    @Test
    public void fineRetouchActivityIsPublishedAfterTheNotice() throws Exception {
        signIn("13900000003", "123456");
        // Resetting the strategy for order type 26 starts a screen from the application. That
        // intent is popped from the application's started list and used to start the notice
        // screen.
        new OrderTypeFactory(26).getStrategy().reset();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CameraNeedToKnowActivity notice = start(CameraNeedToKnowActivity.class, opened);
        notice.findViewById(R.id.cameraneedtoknow_confirm_btn).performClick();
        CameraActCreatActivity create = next(notice, CameraActCreatActivity.class);
        // The create screen shows the benefit text. After the type, place and date are chosen and
        // benifit_ten is tapped, publishing goes through the review dialog.
        assertEquals("赠送精修五张", text(create, R.id.benifit_twenty_tv));
        create.findViewById(R.id.cameractcreatfirst_shottype_couple_ll).performClick();
        // What the place and calendar screens post when the photographer picks.
        EventBus.getDefault().post(new NamedSize("西湖", 31));
        EventBus.getDefault().post(new TitledLink("2030-05-01", "周三", false));
        create.findViewById(R.id.benifit_ten_tv).performClick();
        create.findViewById(R.id.cameractcreate_next_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReviewDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_confirm).performClick();
        next(create, MyActivitiesActivity.class);
        // The newest server activity must belong to user 203, with type 26, place 31, the date and
        // discount 20.
        assertEquals("203|26|31|2030-05-01|20", lastActivity());
    }

    @Test
    public void cameraCreateNewPublishesACampusActivity() throws Exception {
        signIn("13900000002", "123456");
        // The orderType extra 55 tells the screen which activity type it is creating.
        CameraCreateNewActivity create = start(CameraCreateNewActivity.class, intent(CameraCreateNewActivity.class).putExtra("orderType", 55));
        create.findViewById(R.id.comfirm_create_act_tv).performClick();
        // With no package picked, confirming only shows a toast.
        assertEquals("请选择服务套系", ShadowToast.getTextOfLatestToast());
        // What the package, place and calendar screens post when the photographer picks.
        Bundle pkg = new Bundle();
        pkg.putString("choosetype", "校园拍");
        pkg.putInt("orderType", 55);
        EventBus.getDefault().post(EventMessage.create(44, pkg));
        EventBus.getDefault().post(new NamedSize("北京大学", 12));
        EventBus.getDefault().post(new TitledLink("2030-06-01", "周六", false));
        create.findViewById(R.id.comfirm_create_act_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReviewDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_confirm).performClick();
        next(create, MyActivitiesActivity.class);
        // No discount segment is expected, since lastActivity drops a discount of "0".
        assertEquals("202|55|12|2030-06-01", lastActivity());
    }

    @Test
    public void emptyTextGivesBackTheTypedText() {
        EmptyTextActivity input = start(EmptyTextActivity.class, intent(EmptyTextActivity.class));
        ((EditText) input.findViewById(R.id.inputmulti_et)).setText("复古胶片风");
        input.findViewById(R.id.complete_tv).performClick();
        // The complete button finishes with result code 100002 and returns the typed text under
        // the product key.
        assertEquals(100002, shadowOf(input).getResultCode());
        assertEquals("复古胶片风", shadowOf(input).getResultIntent().getStringExtra("product"));
    }

    @Test
    public void failReasonOpensTheExplanationPage() {
        FailReasonActivity reasons = start(FailReasonActivity.class, intent(FailReasonActivity.class));
        reasons.findViewById(R.id.to_webview).performClick();
        // The explanation link is expected to open the web view screen.
        next(reasons, WebviewActivity.class);
    }

    @Test
    public void playGarroTiaBaoShowsItsGuidePage() {
        PlayGarroTiaBaoActivity play = start(PlayGarroTiaBaoActivity.class, intent(PlayGarroTiaBaoActivity.class));
        // The web view's last loaded URL must be the guide page.
        assertEquals("http://app.example/h5/new/mpb.html", shadowOf((WebView) play.findViewById(R.id.playmeibao_wv)).getLastLoadedUrl());
    }

    @Test
    public void heartsServiceAnswersEveryReplyAndReplacesTheConnectionOnAnError() throws Exception {
        // Port 0 takes any free port. The 10 s accept timeout turns a service that never connects
        // into a failure instead of a hang.
        try (ServerSocket local = new ServerSocket(0)) {
            local.setSoTimeout(10000);
            // Set before the service is created, so that it connects to this local socket.
            System.setProperty(BaseApp.HEARTS, "127.0.0.1:" + local.getLocalPort());
            // Creates the service and delivers one start command with flags 0 and start id 1.
            Robolectric.buildService(HeartsService.class).create().startCommand(0, 1);
            try (Socket client = local.accept(); InputStream in = client.getInputStream()) {
                client.setSoTimeout(5000);
                // The first two bytes sent on connecting must be 1 and then 0.
                assertEquals(1, in.read());
                assertEquals(0, in.read());
                // each "connected" reply (0x04) is read and answered with the data
                for (int reply = 0; reply < 2; reply++) {
                    client.getOutputStream().write(0x04);
                    // Each 0x04 must be answered by 0x18 and then four more bytes; their values
                    // are not checked, only that the stream has not ended.
                    assertEquals(0x18, in.read());
                    for (int rest = 0; rest < 4; rest++) {
                        assertTrue(in.read() >= 0);
                    }
                }
                // an error reply closes this connection and a new one is made
                client.getOutputStream().write(0x03);
                // A read of -1 means the service closed its end. The second accept shows it
                // connected again, and the accept timeout bounds that wait.
                assertEquals(-1, in.read());
                local.accept().close();
            }
        } finally {
            // Cleared in finally so that later tests do not pick up the closed port.
            System.clearProperty(BaseApp.HEARTS);
        }
    }

    @Test
    public void helpMeChooseWithNoBidsShowsTheVote() throws Exception {
        signIn("13800000003", "123456");
        // Order 9008 is opened by a customer whose order has no bids.
        HelpMeChooseActivity choose = start(HelpMeChooseActivity.class, intent(HelpMeChooseActivity.class).putExtra("orderId", "9008"));
        ListView list = choose.findViewById(R.id.helpme_choose_lv);
        TextView title = list.getAdapter().getView(0, null, list).findViewById(R.id.help_title_tv);
        waitFor(() -> title.getText().length() > 0);
        // No assertion follows: the test runs 100 ms of pending main-looper work after the title
        // arrives, and passes as long as nothing throws while the vote is shown.
        idle(100);
    }
}
