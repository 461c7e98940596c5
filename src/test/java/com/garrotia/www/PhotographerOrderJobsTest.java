/*
 * Drives the photographer side of the app end to end against the shared test server: grabbing and
 * bidding on open orders, the order-list tabs, order detail, delivering retouched pictures and
 * replying to a review. Every test signs a photographer in, starts MainActivity and brings up
 * LocationService by hand, because the grab list only loads after a location fix is stored. It
 * then acts through real views, dialogs and started activities, and checks the screen and the
 * server's JSON state through order(). Helpers run the main looper after each click and rebuild
 * list rows from adapters, so assertions see the bound data rather than the on-screen rows.
 */
package com.garrotia.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garrotia.www.bean.NewCOrderListInfo;
import com.garrotia.www.bean.QueryCatchOrderInfo;
import com.garrotia.www.manager.UploadPicManager;
import com.garrotia.www.service.LocationService;
import com.garrotia.www.ui.activitys.CameraCatchOrderActivity;
import com.garrotia.www.ui.activitys.FullScreenImageActivity;
import com.garrotia.www.ui.activitys.MainActivity;
import com.garrotia.www.ui.activitys.MapActivity;
import com.garrotia.www.ui.activitys.MoneyActivity;
import com.garrotia.www.ui.activitys.NewCOrderDetailActivity;
import com.garrotia.www.ui.activitys.ReplyCommentActivity;
import com.garrotia.www.ui.activitys.SetWorkCoverActivity;
import com.garrotia.www.ui.activitys.UploadJingXiuActivity;
import com.garrotia.www.ui.fragments.CameraOrderListFragment;
import com.garrotia.www.utils.PreferenceStore;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.Function;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A photographer's grab list, bids, order lists, order detail, delivery and review reply. */
public class PhotographerOrderJobsTest extends AppTest {

    /**
     * Each test registers fresh subscribers, and EventBus hands sticky events to subscribers when
     * they register, so sticky events left by an earlier test are cleared before each test starts.
     */
    @Before
    public void freshProcess() throws Exception {
        EventBus.getDefault().removeAllStickyEvents();
        forget(UploadPicManager.class);
    }

    /** A value of a stored order, read under the server's lock (strings unquoted, arrays as JSON). */
    private static String order(String id, String key) {
        // The lambda runs inside server.state, so the lookup cannot interleave with requests that
        // change the orders. A missing order, a missing key and a JSON null all give null. Arrays
        // come back as JSON text: bids [{"userId":"201","discount":"10"}] is returned as that
        // string, which is why callers search it for quoted values such as "\"201\"".
        return server.state(root -> {
            for (JsonElement e : root.getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (id.equals(o.get("orderId").getAsString())) {
                    JsonElement v = o.get(key);
                    return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
                }
            }
            return null;
        });
    }

    /** Signs the photographer in and brings up the main screen once the first location fix is stored. */
    private static MainActivity photographerMain(String phone) throws Exception {
        signIn(phone, "123456");
        MainActivity main = start(MainActivity.class, null);
        // Robolectric records started services but does not run them, so the test builds
        // LocationService from the intent MainActivity started and calls create. Without this no
        // location fix arrives and the grab list never loads.
        Robolectric.buildService(LocationService.class, shadowOf(main).getNextStartedService()).create();
        PreferenceStore prefs = PreferenceStore.getInstance(main);
        waitFor(() -> prefs.getInt("systemLocationSuccess") == 1);
        return main;
    }

    private static void idle() {
        // Runs every task already queued on the main looper, so posted UI work such as tab
        // switches and dialog dismissals is finished before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list position of the row with that order, or -1. */
    private static int rowOf(ListView list, String orderId, Function<Object, String> id) {
        // Positions whose item is null or a View are skipped, so the cast inside id only meets
        // data items. The first match wins. Callers test for > 0, so a match at position 0 counts
        // as absent.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null && !(item instanceof View) && orderId.equals(id.apply(item))) {
                return i;
            }
        }
        return -1;
    }

    private static View row(ListView list, int position) {
        // Passing no convertView makes the adapter inflate and bind a new row from its current
        // data. Clicks on its children therefore reach the listeners that getView sets, even if
        // that position is not on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** The order list page of one tab of the photographer's order screen, shown. */
    private static ListView tab(MainActivity main, int index) {
        // Main tab 2 holds the order screen. Its ViewPager index must be set and the looper idled
        // before the child fragments are read, otherwise the wanted page may not be created yet.
        main.selectTab(2);
        idle();
        ((ViewPager) main.findViewById(R.id.corderlist_fragment_vp)).setCurrentItem(index);
        idle();
        CameraOrderListFragment orders = null;
        // If more than one CameraOrderListFragment is attached, the last one in the manager's list
        // is used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CameraOrderListFragment) {
                orders = (CameraOrderListFragment) f;
            }
        }
        // The titles are in the same order as the pager indexes 0 to 4. Each child fragment
        // carries its title under the "arguments" key, and that is how the page for an index is
        // found.
        String title = new String[]{"待录用", "待拍摄", "待上传", "待评价", "已完成"}[index];
        for (Fragment f : orders.getChildFragmentManager().getFragments()) {
            if (title.equals(f.getArguments().getString("arguments"))) {
                return list(f.getView(), R.id.fragment_corderlist_lv);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    private static int waitForOrderRow(ListView list, String orderId) throws Exception {
        // Waits until the order appears, then looks up its position again, because the list may
        // have refreshed between the check and the return.
        waitFor(() -> rowOf(list, orderId, o -> ((NewCOrderListInfo) o).getOrderId()) > 0);
        return rowOf(list, orderId, o -> ((NewCOrderListInfo) o).getOrderId());
    }

    @Test
    public void grabListShowsOpenOrdersAndDropsOneNotWanted() throws Exception {
        MainActivity main = photographerMain("13900000003");
        main.selectTab(1);
        idle();
        ListView grab = list(main.getWindow().getDecorView(), R.id.camerasuixin_ll);
        Function<Object, String> id = o -> ((QueryCatchOrderInfo) o).getOrderId();
        // Both orders must be loaded before their order in the list can be compared. Here 9004
        // starts above 9003.
        waitFor(() -> rowOf(grab, "9003", id) > 0 && rowOf(grab, "9004", id) > 0);
        assertTrue(rowOf(grab, "9004", id) < rowOf(grab, "9003", id));
        // Tapping the date filter selects it and reorders the list, so 9003 moves above 9004. The
        // wait repeats the presence check because the list reloads in between.
        main.findViewById(R.id.date_item_tv).performClick();
        waitFor(() -> rowOf(grab, "9003", id) > 0 && rowOf(grab, "9003", id) < rowOf(grab, "9004", id));
        assertTrue(main.findViewById(R.id.date_item_tv).isSelected());
        View row = row(grab, rowOf(grab, "9004", id));
        assertTrue(((TextView) row.findViewById(R.id.kiler_iv_qiangd)).getText().toString().startsWith("距我"));
        assertEquals("399", ((TextView) row.findViewById(R.id.price_iv_qiangd)).getText().toString());

        // The no-interest action asks for confirmation first. Only after the right-hand dialog
        // button is clicked is the order dropped from the list and the photographer's id written
        // to the order's notInterested array on the server.
        row.findViewById(R.id.no_focus_order_tv).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.button_dialog_common_right);
        waitFor(() -> rowOf(grab, "9004", id) < 0 && rowOf(grab, "9003", id) > 0);
        assertTrue(order("9004", "notInterested").contains("203"));
    }

    @Test
    public void bidOnAnOrderThenCancelTheBid() throws Exception {
        MainActivity main = photographerMain("13900000001");
        main.selectTab(1);
        idle();
        ListView grab = list(main.getWindow().getDecorView(), R.id.camerasuixin_ll);
        Function<Object, String> id = o -> ((QueryCatchOrderInfo) o).getOrderId();
        waitFor(() -> rowOf(grab, "9004", id) > 0);
        row(grab, rowOf(grab, "9004", id)).performClick();
        CameraCatchOrderActivity detail = next(main, CameraCatchOrderActivity.class);
        TextView bid = (TextView) detail.findViewById(R.id.start_to_catch_tv);
        // The bid button is enabled only once the detail has loaded. Clicking it earlier would not
        // test the bid.
        waitFor(bid::isEnabled);
        detail.findViewById(R.id.cameracatch_shotaddress).performClick();
        MapActivity map = next(detail, MapActivity.class);
        // The map screen is titled with the same shot address the detail shows.
        assertEquals(((TextView) detail.findViewById(R.id.cameracatch_shotaddress)).getText(),
                ((TextView) map.findViewById(R.id.title_tv)).getText());

        detail.findViewById(R.id.choose_benifit_rl).performClick();
        ListView wheel = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.choose_benifit_wp);
        // Choosing wheel row 2 sets a discount of 10. The confirm dialog then shows 399 - 10 =
        // 389, and the stored bid carries discount "10".
        wheel.performItemClick(null, 2, 2);
        bid.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("￥389", ((TextView) confirm.findViewById(R.id.price_tv_qiangd)).getText().toString());
        click(confirm, R.id.now_warning_confirm);
        waitFor(() -> order("9004", "bids").contains("\"201\""));
        assertTrue(order("9004", "bids").contains("\"discount\":\"10\""));
        // After the bid is stored, a second dialog replaces the confirm dialog. Its button closes
        // the detail screen.
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm);
        click(ShadowDialog.getLatestDialog(), R.id.dialog_confirm_btn);
        assertTrue(detail.isFinishing());

        // A photographer's own bid puts the order on tab 0 of their order list, where it waits to
        // be hired.
        ListView hire = tab(main, 0);
        int position = waitForOrderRow(hire, "9004");
        // the photographer's own bid is the only one: no other photographer has taken the order
        assertEquals("暂无摄影师接单", ((TextView) row(hire, position).findViewById(R.id.ishave_sysbid_tv)).getText().toString());
        hire.performItemClick(row(hire, position), position, position);
        CameraCatchOrderActivity again = next(main, CameraCatchOrderActivity.class);
        TextView cancel = (TextView) again.findViewById(R.id.start_to_catch_tv);
        // For an order the photographer already bid on, the same detail button turns into a cancel
        // action. Pressing it removes the bid from the server and closes the screen.
        assertEquals("取消报名", cancel.getText().toString());
        waitFor(cancel::isEnabled);
        cancel.performClick();
        waitFor(again::isFinishing);
        assertFalse(order("9004", "bids").contains("\"201\""));
    }

    @Test
    public void orderTabsShowCountsAndStartingAShootMovesTheOrderOn() throws Exception {
        MainActivity main = photographerMain("13900000001");
        ListView toShoot = tab(main, 1);
        TextView count = (TextView) main.findViewById(R.id.num_order_userorderlist);
        // The summary counts arrive from the server after the tab is shown, so the test waits for
        // any text before comparing.
        waitFor(() -> count.getText().length() > 0);
        assertEquals("您总计拍摄过4单", count.getText().toString());
        assertEquals("5张照片", ((TextView) main.findViewById(R.id.num_pic_userorderlist)).getText().toString());

        View row = row(toShoot, waitForOrderRow(toShoot, "9005"));
        TextView action = (TextView) row.findViewById(R.id.button);
        assertEquals("开始拍摄", action.getText().toString());
        // Starting a shoot needs a confirmation. The server then moves 9005 to status 3, the
        // status of orders on the to-upload tab, such as 9105 in the delivery test.
        action.performClick();
        click(ShadowDialog.getLatestDialog(), R.id.button_dialog_common_right);
        waitFor(() -> "3".equals(order("9005", "orderStatus")));
    }

    @Test
    public void orderDetailShowsStateCustomerAndReview() throws Exception {
        MainActivity main = photographerMain("13900000001");
        ListView done = tab(main, 4);
        int position = waitForOrderRow(done, "9001");
        done.performItemClick(row(done, position), position, position);
        NewCOrderDetailActivity detail = next(main, NewCOrderDetailActivity.class);
        TextView name = (TextView) detail.findViewById(R.id.username_orderdetail);
        // The detail fills its views after a server reply, so the test waits for the customer name
        // before reading the rest.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("小林 · ", name.getText().toString());
        assertEquals("10张", ((TextView) detail.findViewById(R.id.jingx_num_orderdetail)).getText().toString());
        assertEquals("拍得很自然，修图也很用心！", ((TextView) detail.findViewById(R.id.pingjia_content_tv)).getText().toString());
        assertEquals("摄影师回复：谢谢喜欢，期待下次合作", ((TextView) detail.findViewById(R.id.sysreply_content_tv)).getText().toString());
        // 9001 already has a reply, so the bottom action is hidden. 9002 has no reply, and in the
        // reply test the same view offers one.
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_tv).getVisibility());
    }

    /** The device's pictures, as the media store lists them to the picker. */
    public static class Pictures extends ContentProvider {
        /**
         * The rows are static, so they are shared by every test in the JVM and are only ever added
         * to. Each run of the delivery test appends four picture paths.
         */
        static final MatrixCursor ROWS = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The result has the caller's projection, but each row carries only the stored path.
            // MatrixCursor.addRow needs one value per column, so a single-column projection is
            // expected. A fresh cursor per query keeps ROWS' own position out of the caller's
            // hands.
            MatrixCursor c = new MatrixCursor(projection);
            for (ROWS.moveToPosition(-1); ROWS.moveToNext(); ) {
                c.addRow(new Object[]{ROWS.getString(0)});
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The provider is read-only: nothing can be inserted, deleted or updated.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A picture of 1 MB: above the Qiniu SDK's put threshold (512 KB), so it goes up resumably. */
    private static File picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // 1 << 20 is 1,048,576 bytes of '.'. The name is written over the start of the buffer,
            // so each uploaded file can be told apart while its size stays exactly 1 MB.
            byte[] data = new byte[1 << 20];
            java.util.Arrays.fill(data, (byte) '.');
            byte[] head = ("picture " + name).getBytes("UTF-8");
            System.arraycopy(head, 0, data, 0, head.length);
            out.write(data);
        }
        return f;
    }

    private static View cell(RecyclerView grid, int position) {
        // RecyclerView creates no view holders until it is measured and laid out. Forcing a 1080 x
        // 1920 layout makes the holders for visible positions exist, so
        // findViewHolderForAdapterPosition does not return null for them.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void deliverRetouchedPicturesMovesTheOrderToReview() throws Exception {
        // Adds an order in status 3 assigned to user 202 with three retouched pictures due, so the
        // photographer who signs in below sees it on the to-upload tab.
        server.state(root -> {
            root.getAsJsonArray("orders").add(new JsonParser().parse("{orderId:'9105',orderType:'21',orderStatus:'3',tabName:'随心拍',"
                    + "shotDate:'2030-03-28',placeId:'11',customerUserId:'103',serviceUserId:'202',price:'399',discount:'0',paid:'399',"
                    + "defaultTruingCount:'3',addSheetNum:'0',createTime:'2030-03-20 10:00:00',bids:[{userId:'202',discount:'0'}]}"));
            return null;
        });
        for (int i = 0; i < 4; i++) {
            Pictures.ROWS.addRow(new Object[]{picture("p" + i + ".jpg").getPath()});
        }
        // Registering the provider under the "media" authority lets the picker's MediaStore
        // queries reach the four paths added just above. Without the granted read permission the
        // picker would not list them.
        Robolectric.setupContentProvider(Pictures.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        MainActivity main = photographerMain("13900000002");
        ListView toUpload = tab(main, 2);
        View row = row(toUpload, waitForOrderRow(toUpload, "9105"));
        assertEquals("上传精修", ((TextView) row.findViewById(R.id.button)).getText().toString());
        row.findViewById(R.id.button).performClick();
        UploadJingXiuActivity upload = next(main, UploadJingXiuActivity.class);
        // The upload screen opens with a dialog. Its example image opens a full-screen view, and
        // tapping that view closes it.
        click(ShadowDialog.getLatestDialog(), R.id.upload_dialog_ps_iv);
        FullScreenImageActivity example = next(upload, FullScreenImageActivity.class);
        example.findViewById(R.id.full_iv).performClick();
        assertTrue(example.isFinishing());

        RecyclerView grid = (RecyclerView) upload.findViewById(R.id.wait_toupload_recyclerview);
        // The picker is started through the activity result flow. The test runs the recorded
        // intent itself and feeds the picker's result back to the upload screen.
        cell(grid, 0).findViewById(R.id.recy_iv).performClick();
        Intent pick = shadowOf(upload).getNextStartedActivity();
        MultiImageSelectorActivity picker = start(MultiImageSelectorActivity.class, pick);
        pickThree(picker);
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();

        // Accepting the picked pictures moves straight on to choosing a cover.
        SetWorkCoverActivity cover = next(upload, SetWorkCoverActivity.class);
        RecyclerView covers = (RecyclerView) cover.findViewById(R.id.setworkcover_recyclerview);
        cell(covers, 1).findViewById(R.id.cover_image_iv).performClick();
        Intent crop = shadowOf(cover).getNextStartedActivity();
        // The crop request names its output file. Writing to that file and returning its URI
        // stands in for the crop, so the saved cover's bytes are known.
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (FileOutputStream o = new FileOutputStream(out.getPath())) {
            o.write("cropped cover".getBytes("UTF-8"));
        }
        shadowOf(cover).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        cover.findViewById(R.id.setcover_save_tv).performClick();
        idle();
        assertTrue(cover.isFinishing());
        // The counter shows three pictures waiting, matching the three picked.
        assertEquals("3", ((TextView) upload.findViewById(R.id.percent_upload)).getText().toString());

        upload.findViewById(R.id.upload_jingx).performClick();
        // Status 4 means the delivery reached the server. Each stored key is read back to check
        // that the full 1 MB file went up, not a truncated part.
        waitFor(() -> "4".equals(order("9105", "orderStatus")));
        assertEquals(3, new JsonParser().parse(order("9105", "imgs")).getAsJsonArray().size());
        for (JsonElement key : new JsonParser().parse(order("9105", "imgs")).getAsJsonArray()) {
            String picture = stored(key.getAsString());
            assertTrue(picture.startsWith("picture p"));
            // Every byte of the picture is ASCII, so the decoded string has as many chars as the
            // file has bytes.
            assertEquals(1 << 20, picture.length());
        }
        // The cover is the cropped file, not one of the three pictures.
        assertEquals("cropped cover", stored(order("9105", "firstImg")));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_success_tv) != null);
        assertEquals("上传成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_success_tv)).getText().toString());
    }

    /** A file as the replacement's upload storage serves it. */
    private static String stored(String key) throws Exception {
        // The \A delimiter matches only at the start of input, so the single next() token is the
        // whole response body.
        try (java.util.Scanner in = new java.util.Scanner(new java.net.URL("http://127.0.0.1:" + server.port() + "/files/" + key).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    private static void pickThree(MultiImageSelectorActivity picker) {
        // The picker has no ids to search for, so its views are reached by position: the content
        // root's child 0 is the confirm control and child 1 is the image grid. A change to the
        // picker's layout order breaks this lookup.
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        android.widget.GridView grid = (android.widget.GridView) root.getChildAt(1);
        for (int i = 0; i < 3; i++) {
            // Grid positions 0 to 2 are ticked, so three of the provider's four rows are chosen.
            grid.performItemClick(null, i, i);
        }
        root.getChildAt(0).performClick();
    }

    @Test
    public void replyToAReviewShowsOnTheReview() throws Exception {
        MainActivity main = photographerMain("13900000002");
        ListView done = tab(main, 4);
        int position = waitForOrderRow(done, "9002");
        done.performItemClick(row(done, position), position, position);
        NewCOrderDetailActivity detail = next(main, NewCOrderDetailActivity.class);
        TextView bottom = (TextView) detail.findViewById(R.id.bottom_tv);
        // The reply action appears only after the detail loads and finds no reply on 9002.
        waitFor(() -> "回复评价".equals(bottom.getText().toString()));
        bottom.performClick();
        ReplyCommentActivity reply = next(detail, ReplyCommentActivity.class);
        TextView send = (TextView) reply.findViewById(R.id.confirm_tv);
        EditText text = (EditText) reply.findViewById(R.id.comment_et);
        // A two-character reply leaves the send button disabled. The long text below enables it.
        text.setText("谢谢");
        assertFalse(send.isEnabled());
        String words = "谢谢您的评价，宝宝很可爱，拍摄过程很愉快。照片已经全部精修完成，希望您和家人喜欢，期待下次再为您拍摄更多美好的瞬间！";
        text.setText(words);
        assertTrue(send.isEnabled());
        send.performClick();
        waitFor(reply::isFinishing);
        // Sending the reply also opens MoneyActivity. The next helper checks that it was started
        // from the reply screen.
        next(reply, MoneyActivity.class);
        TextView shown = (TextView) detail.findViewById(R.id.sysreply_content_tv);
        // The detail screen still running below shows the new reply with its prefix once it
        // reloads.
        waitFor(() -> shown.getText().toString().equals("摄影师回复：" + words));
        assertTrue(order("9002", "review").contains(words));
    }
    @Test
    public void grabListWaitsForTheFirstLocationFix() throws Exception {
        signIn("13900000002", "123456");
        MainActivity main = start(MainActivity.class, null);
        main.selectTab(1);
        idle();
        // Until LocationService is created no fix is stored, so the locating placeholder is shown
        // and the grab list is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.locationing_rl).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.camerasuixin_ll).getVisibility());
        Robolectric.buildService(LocationService.class, shadowOf(main).getNextStartedService()).create();
        ListView grab = list(main.getWindow().getDecorView(), R.id.camerasuixin_ll);
        waitFor(() -> rowOf(grab, "9004", o -> ((QueryCatchOrderInfo) o).getOrderId()) > 0);
        // The first fix hides the placeholder and loads the list, with no other step from the
        // test.
        assertEquals(View.GONE, main.findViewById(R.id.locationing_rl).getVisibility());
    }

    @Test
    public void serverRefusalsAreShown() throws Exception {
        server.state(root -> {
            // 9106 is open and has no bids, so photographer 203 can see it and bid on it.
            root.getAsJsonArray("orders").add(new JsonParser().parse("{orderId:'9106',orderType:'21',orderStatus:'0',tabName:'随心拍',"
                    + "shotDate:'2030-05-02',placeId:'12',customerUserId:'103',price:'399',discount:'0',paid:'80',"
                    + "defaultTruingCount:'10',addSheetNum:'0',createTime:'2030-04-25 10:00:00',bids:[]}"));
            return null;
        });
        MainActivity main = photographerMain("13900000003");
        main.selectTab(1);
        idle();
        ListView grab = list(main.getWindow().getDecorView(), R.id.camerasuixin_ll);
        Function<Object, String> id = o -> ((QueryCatchOrderInfo) o).getOrderId();
        waitFor(() -> rowOf(grab, "9106", id) > 0);
        row(grab, rowOf(grab, "9106", id)).performClick();
        CameraCatchOrderActivity detail = next(main, CameraCatchOrderActivity.class);
        TextView bid = (TextView) detail.findViewById(R.id.start_to_catch_tv);
        waitFor(bid::isEnabled);
        // The order is taken by another photographer only after the detail has loaded, so the
        // client still offers the bid and the refusal must come from the server.
        server.state(root -> {
            for (JsonElement e : root.getAsJsonArray("orders")) {
                if ("9106".equals(e.getAsJsonObject().get("orderId").getAsString())) {
                    e.getAsJsonObject().addProperty("orderStatus", "2");
                    e.getAsJsonObject().addProperty("serviceUserId", "202");
                }
            }
            return null;
        });
        bid.performClick();
        click(ShadowDialog.getLatestDialog(), R.id.now_warning_confirm);
        // The server's refusal appears as a toast, and no bid is stored.
        waitFor(() -> "订单已被其他摄影师承接".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("[]", order("9106", "bids"));

        // 9002 belongs to the photographer of the reply test, so this photographer is refused and
        // the detail's name field stays empty.
        NewCOrderDetailActivity other = start(NewCOrderDetailActivity.class,
                new Intent(main, NewCOrderDetailActivity.class).putExtra("orderId", "9002"));
        waitFor(() -> "无权查看该订单".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("", ((TextView) other.findViewById(R.id.username_orderdetail)).getText().toString());
    }

    @Test
    public void untickingEveryPictureKeepsTheShownOnesRemovable() throws Exception {
        signIn("13900000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The intent gives the counts and order directly, so no order list or server state has to
        // be set up first.
        UploadJingXiuActivity upload = start(UploadJingXiuActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                UploadJingXiuActivity.class).putExtra("jingxiunum", 3).putExtra("orderId", "9007").putExtra("orderType", 8));
        RecyclerView grid = (RecyclerView) upload.findViewById(R.id.wait_toupload_recyclerview);
        ArrayList<String> three = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            three.add(picture("q" + i + ".jpg").getPath());
        }
        for (ArrayList<String> picked : Arrays.asList(three, new ArrayList<String>())) {  // then all three unticked
            // The last cell is clicked each time. The first result returns three paths, the second
            // an empty selection. An empty result must not remove the pictures already shown, so
            // deleting cell 0 afterwards leaves 2 of 3.
            cell(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.recy_iv).performClick();
            shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("select_result", picked));
        }
        cell(grid, 0).findViewById(R.id.recy_del_iv).performClick();
        assertEquals("2", ((TextView) upload.findViewById(R.id.percent_upload)).getText().toString());
    }

    @Test
    public void deliveryNeedsTheExactCountAndAReplyFiftyCharacters() throws Exception {
        signIn("13900000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UploadJingXiuActivity.class)
                .putExtra("jingxiunum", 3).putExtra("orderId", "9007").putExtra("orderType", 21);
        UploadJingXiuActivity upload = start(UploadJingXiuActivity.class, intent);
        // With no pictures chosen, the upload is refused and the dialog names the required count,
        // 3 from jingxiunum.
        upload.findViewById(R.id.upload_jingx).performClick();
        idle();
        assertEquals("请上传3张图片", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, upload.findViewById(R.id.upload_limit_count_tv).getVisibility());

        // Order type 61 shows the upload limit and a count of 10, not the 3 given in jingxiunum.
        UploadJingXiuActivity shoot = start(UploadJingXiuActivity.class, new Intent(intent).putExtra("orderType", 61));
        assertEquals(View.VISIBLE, shoot.findViewById(R.id.upload_limit_count_tv).getVisibility());
        assertEquals("10张", ((TextView) shoot.findViewById(R.id.info_user_orderdetail)).getText().toString());

        ReplyCommentActivity reply = start(ReplyCommentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReplyCommentActivity.class).putExtra("orderId", "9001"));
        ((EditText) reply.findViewById(R.id.comment_et)).setText(new String(new char[49]).replace('\0', '好') + "   ");
        assertEquals("49", ((TextView) reply.findViewById(R.id.now_input)).getText().toString());
        assertFalse(reply.findViewById(R.id.confirm_tv).isEnabled());
    }
}
