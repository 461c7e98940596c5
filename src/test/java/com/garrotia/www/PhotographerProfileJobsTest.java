/*
 * Robolectric tests that drive the photographer-side screens against a fake server whose JSON
 * state the tests can read and edit through server.state. Each test signs in a test account,
 * starts a screen, and simulates taps, dialog buttons, and the results of the picture picker and
 * crop screens. It then checks both the visible widgets and the records the server now holds. The
 * private helpers hold the shared steps: reading list rows, reading server records, waiting for
 * and answering dialogs, feeding picture files through the picker and cover screens, and opening a
 * row of the menu. Work posted by a click only runs once the main looper is idled, so most steps
 * idle it or wait before asserting.
 */
package com.garrotia.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garrotia.www.adapter.CalendarAdapter;
import com.garrotia.www.dialog.ApplyCameraDialog;
import com.garrotia.www.dialog.ReviewDialog;
import com.garrotia.www.ui.activitys.CalendarActivity;
import com.garrotia.www.ui.activitys.CalendarListActivity;
import com.garrotia.www.ui.activitys.CameraShotPlanActivity;
import com.garrotia.www.ui.activitys.ChooseOrderTypeActivity;
import com.garrotia.www.manager.UploadPicManager;
import com.garrotia.www.ui.activitys.GuanLiActivity;
import com.garrotia.www.ui.activitys.IntegralActivity;
import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.ui.activitys.NewActDetailActivity;
import com.garrotia.www.ui.activitys.NewCOrderDetailActivity;
import com.garrotia.www.ui.activitys.NewSysmainActivity;
import com.garrotia.www.ui.activitys.ProductDetailActivity;
import com.garrotia.www.ui.activitys.SetWorkCoverActivity;
import com.garrotia.www.ui.activitys.ShenfenActivity;
import com.garrotia.www.ui.activitys.TypeVpActivity;
import com.garrotia.www.ui.activitys.UploadPicActivity;
import com.garrotia.www.ui.activitys.TuPianActivity;
import com.garrotia.www.ui.activitys.UploadNewtypeActivity;
import com.garrotia.www.ui.activitys.UploadWorkActivity;
import com.garrotia.www.ui.activitys.MainActivity;
import com.garrotia.www.ui.activitys.MyActivitiesActivity;
import com.garrotia.www.ui.activitys.ServerKnowActivity;
import com.garrotia.www.ui.fragments.MineFragment;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.aigestudio.wheelpicker.WheelPicker;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.timessquare.CalendarCellView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import org.robolectric.shadows.ShadowDialog;

import org.junit.Test;

/** The photographer's activities, works, featured pictures, points, rules, and becoming one. */
public class PhotographerProfileJobsTest extends AppTest {

    /** The rows a pull-to-refresh list of the screen shows (its own adapter, without header rows). */
    private static ListAdapter rows(Activity a, int id) {
        // getRefreshableView is the inner ListView; once it has header views it wraps its adapter
        // in a HeaderViewListAdapter whose positions count the headers, so unwrapping makes
        // position 0 the first data row.
        ListAdapter rows = ((PullToRefreshListView) a.findViewById(id)).getRefreshableView().getAdapter();
        return rows instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) rows).getWrappedAdapter() : rows;
    }

    /**
     * Each call builds a fresh row view with no convertView or parent, so it reflects the
     * adapter's current data rather than what is on screen; a missing view id ends in a
     * NullPointerException.
     */
    private static String rowText(ListAdapter rows, int position, int id) {
        return ((TextView) rows.getView(position, null, null).findViewById(id)).getText().toString();
    }

    /** A field of the server's record in the named list whose key has the value. */
    private static String stored(String list, String key, String value, String field) {
        // The lambda runs over the server's JSON root and its return value is passed back. The
        // records are scanned in order and the first whose key matches wins; comparing through
        // getAsString lets a numeric id such as 701 match the text "701".
        return server.state(root -> {
            for (JsonElement e : root.getAsJsonArray(list)) {
                if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                    JsonElement f = e.getAsJsonObject().get(field);
                    // toString gives JSON text, so a string field comes back quoted, e.g. "\"2\"",
                    // which is why the assertions compare against quoted values; a record without
                    // the field reads as null.
                    return f == null ? null : f.toString();
                }
            }
            // No record matched, so a deleted record also reads as null, as
            // worksListedOpenedAndDeleted expects.
            return null;
        });
    }

    /** Taps the positive button of the support AlertDialog that comes up with the message. */
    private static void confirm(String message) throws Exception {
        // Matching the message as well as the dialog type keeps an older dialog, still recorded as
        // the latest, from being tapped by mistake.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the given one starts once a request has answered. */
    private static <T extends Activity> T later(Activity from, Class<T> type) throws Exception {
        // The start follows an asynchronous request, so this polls first; peekNextStartedActivity
        // does not consume the intent, which leaves it for next to take.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Cell of a picture grid, laid out as on a phone screen. */
    private static View cell(RecyclerView grid, int position) {
        // A RecyclerView only creates view holders during layout, so without this measure and
        // layout at a fixed 1080x1920 findViewHolderForAdapterPosition returns null; a position
        // outside that area still gives null and a NullPointerException.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A picture file of the given size on the device. */
    private static String picture(String name, int width, int height) throws Exception {
        // Files go in the app cache dir, and reusing a name overwrites the earlier file, as the
        // studio test does with s1.png and s2.png.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The bitmap is blank; only its size matters, since 200x300 is a portrait picture and
            // 300x200 a landscape one, and the upload checks read the orientation.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** The device's picker, started from the add cell of the grid, returns these pictures. */
    private static void pick(Activity from, RecyclerView grid, String... paths) {
        // Permission to read storage is granted before the tap so the app's permission check
        // passes when the picker is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The add cell is the last one of the grid, at itemCount - 1.
        cell(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.recy_iv).performClick();
        // getNextStartedActivity consumes the picker intent, and its result carries the chosen
        // paths under "select_result".
        Intent picker = shadowOf(from).getNextStartedActivity();
        shadowOf(from).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths))));
        idle();
    }

    /** SetWorkCoverActivity: the picture at the position is cropped (uCrop's part) and saved as the cover. */
    private static void cover(Activity from, int position) throws Exception {
        // Expects from to have started SetWorkCoverActivity, which in these tests follows a pick.
        SetWorkCoverActivity cover = next(from, SetWorkCoverActivity.class);
        cell((RecyclerView) cover.findViewById(R.id.setworkcover_recyclerview), position).findViewById(R.id.cover_image_iv).performClick();
        Intent crop = shadowOf(cover).getNextStartedActivity();
        // The crop intent names the output file; a generated PNG is renamed onto that path so that
        // a readable picture is there when the OK result arrives.
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        new File(picture("crop.png", 300, 200)).renameTo(new File(out.getPath()));
        shadowOf(cover).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        tap(cover, R.id.setcover_save_tv);
        idle();
        // Saving must finish the cover screen by the time the looper has idled.
        assertTrue(cover.isFinishing());
    }

    /** The message of the DialogUtils message dialog that came up. */
    private static String message() throws Exception {
        // Unlike confirm, no message is matched, so this must be called after the action that
        // brings up the dialog and reads whichever showing AlertDialog is latest.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Text of the dialog_paysuccess style dialog that comes up; taps its button. */
    private static String paySuccess() throws Exception {
        // This dialog is found by its dialog_success_tv view rather than its class; its text is
        // read before the confirm button is tapped, which closes it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_success_tv) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        String text = ((TextView) d.findViewById(R.id.dialog_success_tv)).getText().toString();
        d.findViewById(R.id.dialog_confirm_btn).performClick();
        return text;
    }

    /** A field of the newest record of the server's list. */
    private static String newest(String list, String field) {
        // Takes the last element of the list, so it is only the newest record if the server
        // appends; an empty list fails on index -1. Values come back as quoted JSON text.
        return server.state(root -> {
            JsonArray all = root.getAsJsonArray(list);
            return all.get(all.size() - 1).getAsJsonObject().get(field).toString();
        });
    }

    /** The selectable day cells of a month of the calendar list, in order. */
    private static void cells(View view, List<CalendarCellView> out) {
        // Walks the view tree depth first, keeping selectable cells of the shown month in child
        // order; in travelWeddingActivityNeedsPackageCityAndDates index 4 is expected to be day 5
        // and index 6 day 7.
        if (view instanceof CalendarCellView && ((CalendarCellView) view).isSelectable() && ((CalendarCellView) view).isCurrentMonth()) {
            out.add((CalendarCellView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Signs in where the location service would have put the user (central Shanghai). */
    private static void located(String phone) throws Exception {
        // signIn returns the context whose PreferenceStore is used; the location values are
        // written after signing in so that screens started later read them.
        PreferenceStore p = PreferenceStore.getInstance(signIn(phone, "123456"));
        p.putString("ulatitude", "31.2311");
        p.putString("ulongitude", "121.4753");
        p.putString("ucityCode", "021");
        p.putString("ucityName", "上海市");
    }

    /** Signs in (unless phone is null: already signed in), opens the 我的 tab and taps menu row i (after a header row). */
    private static MainActivity mine(String phone, int row) throws Exception {
        if (phone != null) {
            signIn(phone, "123456");
        }
        MainActivity main = start(MainActivity.class, null);
        // The tab index depends on the stored "loginCamera" flag, 4 when it is set and 3
        // otherwise, as the 我的 tab sits at a different place for the two kinds of account.
        main.selectTab(PreferenceStore.getInstance(main).getBoolean("loginCamera") ? 4 : 3);
        shadowOf(Looper.getMainLooper()).idle();
        MineFragment mine = null;
        // The last MineFragment found is used; if there is none, mine stays null and the next line
        // throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = (MineFragment) f;
            }
        }
        ListView list = (ListView) mine.getView().findViewById(R.id.mine_list_lv);
        // position is row + 1 because of the header row, e.g. row 4 clicks position 5; the view
        // argument is null and the id is 0.
        list.performItemClick(null, row + 1, 0);
        return main;
    }

    @Test
    public void createActivityThenListed() throws Exception {
        // Signs in and stores a location, and the plan screen is then reached from the home
        // screen's button.
        located("13900000002");
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.i_want_shot_ll).performClick();
        CameraShotPlanActivity plan = next(main, CameraShotPlanActivity.class);
        tap(plan, R.id.choose_ordertype_rl);
        tap(next(plan, ChooseOrderTypeActivity.class), R.id.suixin_child_ordertype_sys);
        // The order type chosen on ChooseOrderTypeActivity must show up on the plan screen once
        // that screen returns.
        assertEquals("亲子拍", text(plan, R.id.choose_ordertype_tv));
        tap(plan, R.id.choose_address_rl);
        pickPlace(plan, "人民", R.id.choose_address_tv, "人民广场");
        tap(plan, R.id.choose_time_rl);
        CalendarActivity calendar = next(plan, CalendarActivity.class);
        tap(calendar, R.id.nextMonth);
        GridView days = (GridView) ((ViewFlipper) calendar.findViewById(R.id.flipper)).getCurrentView();
        CalendarAdapter month = (CalendarAdapter) days.getAdapter();
        // refreshPositions has to run before getStartPosition, which gives the grid slot of the
        // month's first day; adding 14 picks day 15, hence the check for a date ending in "-15".
        month.refreshPositions();
        tapItem(days, month.getStartPosition() + 14);
        String date = text(plan, R.id.choose_shotdate_tv);
        assertTrue(date, date.endsWith("-15"));

        // Submitting shows a ReviewDialog, and confirming it opens the list of the user's
        // activities.
        tap(plan, R.id.choose_sys_tv);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReviewDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_confirm).performClick();
        MyActivitiesActivity mine = next(plan, MyActivitiesActivity.class);
        ListAdapter list = rows(mine, R.id.myactivity_plv);
        // Exactly one row is expected, the new activity, with the place, the date joined to the
        // type by "  ·  ", and a status of 进行中.
        waitFor(() -> list.getCount() == 1);
        assertEquals("人民广场", rowText(list, 0, R.id.item_reviewact_address_tv));
        assertEquals(date + "  ·  亲子拍", rowText(list, 0, R.id.item_reviewact_time_tv));
        assertEquals("进行中", rowText(list, 0, R.id.activity_status_tv));
    }

    @Test
    public void myActivitiesListedAndCancelled() throws Exception {
        signIn("13900000001", "123456");
        MainActivity main = start(MainActivity.class, null);
        // Tab 2 holds the button that opens the user's activities.
        main.selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.icreate_act).performClick();
        MyActivitiesActivity mine = next(main, MyActivitiesActivity.class);
        ListAdapter list = rows(mine, R.id.myactivity_plv);
        // Two activities are expected: a running one first and a finished one second, and the
        // finished row hides its cancel button.
        waitFor(() -> list.getCount() == 2);
        assertEquals("进行中", rowText(list, 0, R.id.activity_status_tv));
        assertEquals("已完成", rowText(list, 1, R.id.activity_status_tv));
        assertEquals(View.GONE, list.getView(1, null, null).findViewById(R.id.cancel_act).getVisibility());
        // Clicking the finished row must start NewActDetailActivity with id 703; getLongExtra
        // defaults to 0, so a missing extra fails the check, and isNeedBottom must be false.
        list.getView(1, null, null).performClick();
        Intent detail = shadowOf(mine).getNextStartedActivity();
        assertEquals(NewActDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(703L, detail.getLongExtra("userJoin_activityInfo", 0));
        assertFalse(detail.getBooleanExtra("isNeedBottom", true));
        // The running row's view is built now so that its cancel button can be clicked.
        View running = list.getView(0, null, null);

        running.findViewById(R.id.cancel_act).performClick();
        // Cancelling shows a success message; the server then holds state "2" for activity 701.
        confirm("操作成功");
        assertEquals("\"2\"", stored("activities", "mjActivityId", "701", "state"));
        // After the cancel the screen starts itself again, and the new list keeps only the
        // finished activity.
        MyActivitiesActivity again = next(mine, MyActivitiesActivity.class);
        ListAdapter left = rows(again, R.id.myactivity_plv);
        waitFor(() -> left.getCount() == 1);
        assertEquals("已完成", rowText(left, 0, R.id.activity_status_tv));
    }

    @Test
    public void worksListedOpenedAndDeleted() throws Exception {
        // For this account, menu row 4 opens the works manager, which shows 2 of 2 uploaded and a
        // tab row for 2 sets.
        GuanLiActivity manage = next(mine("13900000001", 4), GuanLiActivity.class);
        ListAdapter tabs = rows(manage, R.id.type_lv_guanli);
        waitFor(() -> tabs.getCount() == 2);
        assertEquals("已上传2/2", text(manage, R.id.upload_num));
        assertEquals("个人写真 · 2套", rowText(tabs, 0, R.id.type_guanli));
        tabs.getView(0, null, null).performClick();
        ProductDetailActivity detail = next(manage, ProductDetailActivity.class);
        ListView works = (ListView) detail.findViewById(R.id.product_detail_lv);
        // The ListView's count includes a header, so 3 means two works, matching the "作品2个" label;
        // works.getAdapter() is the header-wrapping adapter, so position 0 is the header and 1 and
        // 2 are the works.
        waitFor(() -> works.getCount() == 3);
        assertEquals("作品2个", text(detail, R.id.product_have_work_num_tv));
        View second = works.getAdapter().getView(2, null, works);
        assertEquals("未名湖畔", ((TextView) second.findViewById(R.id.type_tv_guanli)).getText().toString());

        // Opening the first work shows TuPianActivity, whose title is filled in once its data
        // arrives.
        works.getAdapter().getView(1, null, works).findViewById(R.id.item_work_ll).performClick();
        TuPianActivity work = next(detail, TuPianActivity.class);
        waitFor(() -> text(work, R.id.title_tv).equals("颐和园的秋"));

        // The view built earlier for the second work is used to delete it; the confirm dialog's
        // positive button is tapped without checking its message.
        second.findViewById(R.id.delete_icon_ll).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        waitFor(() -> text(detail, R.id.product_have_work_num_tv).equals("作品1个"));
        // Work 602 must be gone from the server, and the list drops to the header plus one work.
        assertEquals(null, stored("works", "workId", "602", "workName"));
        assertEquals(2, works.getCount());

        // Deleting the last remaining work must close the detail screen.
        works.getAdapter().getView(1, null, works).findViewById(R.id.delete_icon_ll).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        waitFor(detail::isFinishing);
    }

    @Test
    public void newServiceTabAndWorkUploaded() throws Exception {
        forget(UploadPicManager.class);
        located("13900000003");
        GuanLiActivity manage = start(GuanLiActivity.class, null);
        tap(manage, R.id.upload_other);
        UploadNewtypeActivity type = next(manage, UploadNewtypeActivity.class);
        WheelPicker wheel = (WheelPicker) type.findViewById(R.id.newtype_type_wv);
        // The type wheel is filled from the server with 5 entries; the test waits for them before
        // going on to the upload screen, which starts once a request answers.
        waitFor(() -> wheel.getAdapter() != null && wheel.getAdapter().getCount() == 5);
        tap(type, R.id.upload_work_tv);
        UploadWorkActivity upload = later(type, UploadWorkActivity.class);
        ((EditText) upload.findViewById(R.id.upload_workname_et)).setText("人民广场的春天");
        tap(upload, R.id.upload_towriteaddr_tv);
        pickPlace(upload, "人民", R.id.upload_towriteaddr_tv, "人民广场");

        // One portrait and one landscape picture are chosen, and the second (position 1) is
        // cropped as the cover.
        pick(upload, (RecyclerView) upload.findViewById(R.id.wait_toupload_recyclerview),
                picture("a.png", 200, 300), picture("b.png", 300, 200));
        cover(upload, 1);
        // percent_upload shows the number of chosen pictures, here 2.
        assertEquals("2", text(upload, R.id.percent_upload));
        tap(upload, R.id.upload_work_tv);
        // Submitting brings up the success dialog with 提交成功 and finishes the upload screen.
        assertEquals("提交成功", paySuccess());
        assertTrue(upload.isFinishing());

        GuanLiActivity again = start(GuanLiActivity.class, null);
        ListAdapter tabs = rows(again, R.id.type_lv_guanli);
        waitFor(() -> tabs.getCount() == 2);
        // Reopening the manager shows a second tab row holding the new set.
        assertEquals("个人写真 · 1套", rowText(tabs, 1, R.id.type_guanli));
    }

    @Test
    public void featuredPicturesUploadedIntoTheBanner() throws Exception {
        forget(UploadPicManager.class);
        signIn("13900000002", "123456");
        MainActivity main = start(MainActivity.class, null);
        // Tab 4 for this account shows a dialog whose button leads to NewSysmainActivity.
        main.selectTab(4);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_common) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_common).performClick();
        NewSysmainActivity home = next(main, NewSysmainActivity.class);
        View banner = home.findViewById(R.id.jingh_newsysmain);
        // With no featured pictures yet, the banner is hidden and the placeholder text is shown.
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.nojinghua_tv).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(home, R.id.reset_jinghua_iv);
        // Dismissing the notice dialog opens the picker, which returns two landscape pictures.
        ShadowDialog.getLatestDialog().findViewById(R.id.iknow_btn_dialog).performClick();
        Intent picker = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
                new ArrayList<>(Arrays.asList(picture("j1.png", 300, 200), picture("j2.png", 300, 200)))));
        // After upload the server's user 202 has isBestImg "1", the local value matches, and the
        // banner shows a ViewPager of two pages.
        assertEquals("上传成功", paySuccess());
        assertEquals("\"1\"", stored("users", "id", "202", "isBestImg"));
        assertEquals("1", AppUtils.getIsBestImg(home));
        assertEquals(View.VISIBLE, banner.getVisibility());
        ViewPager pages = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2);
    }

    @Test
    public void becomePhotographerApplicationStored() throws Exception {
        forget(UploadPicManager.class);
        located("13800000002");
        // located already signed in, so mine gets null; for this account row 4 opens the identity
        // screen rather than the works manager.
        ShenfenActivity identity = next(mine(null, 4), ShenfenActivity.class);
        tap(identity, R.id.next_btn_shenfen);
        // Validation runs in order: empty fields give one message, and filled fields without a
        // picture give the upload-failed message.
        assertEquals("内容不能为空！", message());
        ((EditText) identity.findViewById(R.id.name_ed_shenfen)).setText("王阿杰");
        ((EditText) identity.findViewById(R.id.num_ed_shenfen)).setText("11010519900307123X");
        tap(identity, R.id.next_btn_shenfen);
        assertEquals("您的身份图片上传失败，请重新上传！", message());

        tap(identity, R.id.upload_shenfen_pic_iv);
        // Choosing the gallery starts an intent whose result is a file Uri, after which a crop
        // screen is started; its output file is made as in cover.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_source_gallery).performClick();
        Intent gallery = shadowOf(identity).getNextStartedActivity();
        shadowOf(identity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture("id.png", 300, 200)))));
        Intent crop = shadowOf(identity).getNextStartedActivity();
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        new File(picture("idcrop.png", 300, 200)).renameTo(new File(out.getPath()));
        shadowOf(identity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        assertEquals(View.VISIBLE, identity.findViewById(R.id.selected_pic_iv).getVisibility());
        // The latest dialog after the crop is the upload progress dialog; tapping next before it
        // closes could find the picture not yet uploaded.
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor(() -> !uploading.isShowing());
        tap(identity, R.id.next_btn_shenfen);
        // The next screen starts once the request answers, and by then the server holds the card
        // id for user 102.
        UploadPicActivity work = later(identity, UploadPicActivity.class);
        assertEquals("\"11010519900307123X\"", stored("users", "id", "102", "cardId"));

        ((EditText) work.findViewById(R.id.upload_workname_et)).setText("校园随拍");
        tap(work, R.id.upload_towriteaddr_tv);
        pickPlace(work, "人民", R.id.upload_towriteaddr_tv, "人民广场");
        String[] eight = new String[8];
        for (int i = 0; i < eight.length; i++) {
            eight[i] = picture("w" + i + ".png", 200, 300);
        }
        RecyclerView grid = (RecyclerView) work.findViewById(R.id.wait_toupload_recyclerview);
        pick(work, grid, eight);
        cover(work, 0);
        // Eight pictures are fewer than the allowed 9 to 20, so submitting shows that range as a
        // message.
        assertEquals("8", text(work, R.id.have_choose_img_num_tv));
        tap(work, R.id.confirm_to_upload_btn);
        assertEquals("请上传9~20张作品", message());

        // The nine paths repeat the first eight and add one more, and cover(work, 8) crops the new
        // last picture.
        String[] nine = Arrays.copyOf(eight, 9);
        nine[8] = picture("w8.png", 200, 300);
        pick(work, grid, nine);
        cover(work, 8);
        tap(work, R.id.confirm_to_upload_btn);
        // Confirming ApplyCameraDialog returns to MainActivity; the stored application has the
        // work name, and its imgs field is JSON array text holding 9 entries.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ApplyCameraDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_warning_confirm).performClick();
        next(work, MainActivity.class);
        assertEquals("\"校园随拍\"", stored("applications", "userId", "102", "workName"));
        assertEquals(9, new JsonParser().parse(stored("applications", "userId", "102", "imgs")).getAsJsonArray().size());
    }

    @Test
    public void travelWeddingActivityNeedsPackageCityAndDates() throws Exception {
        signIn("13900000003", "123456");
        CameraShotPlanActivity plan = start(CameraShotPlanActivity.class, null);
        // Checks run in a fixed order: no type gives the dialog message, and tapping that dialog's
        // button opens ChooseOrderTypeActivity; the later checks, for package, city and time, give
        // toasts.
        tap(plan, R.id.choose_sys_tv);
        assertEquals("请选择拍摄类型", paySuccess());
        tap(next(plan, ChooseOrderTypeActivity.class), R.id.weddingpho_ordertype_sys);
        // The wedding type swaps the address row for a free-text city row.
        assertEquals(View.VISIBLE, plan.findViewById(R.id.choose_city_rl).getVisibility());
        assertEquals(View.GONE, plan.findViewById(R.id.choose_address_rl).getVisibility());
        tap(plan, R.id.choose_sys_tv);
        assertEquals("请选择服务套系", ShadowToast.getTextOfLatestToast());

        tap(plan, R.id.choose_type_rl);
        TypeVpActivity packages = next(plan, TypeVpActivity.class);
        // Waits until the package screen has loaded a package priced 999 before choosing it.
        waitFor(() -> text(packages, R.id.choose_sys_tv).contains("999"));
        tap(packages, R.id.choose_sys_tv);
        String pkg = text(plan, R.id.choosetype_tv);
        assertTrue(pkg, pkg.startsWith("999元"));
        tap(plan, R.id.choose_benifit_rl);
        // The benefit wheel lives in a PopupWindow; after item 2 is chosen and confirmed, the
        // label must show that item's text.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        WheelPicker benefits = (WheelPicker) popup.findViewById(R.id.choose_benifit_wp);
        tapItem(benefits, 2);
        popup.findViewById(R.id.confirm_to_cancel_tv).performClick();
        assertEquals(benefits.getAdapter().getItem(2), text(plan, R.id.choosed_benifit_tv));
        tap(plan, R.id.choose_sys_tv);
        assertEquals("请选择拍摄城市", ShadowToast.getTextOfLatestToast());
        ((EditText) plan.findViewById(R.id.choose_city_edt)).setText("三亚");
        tap(plan, R.id.choose_sys_tv);
        assertEquals("请选择拍摄时间", ShadowToast.getTextOfLatestToast());

        tap(plan, R.id.choose_time_rl);
        CalendarListActivity dates = next(plan, CalendarListActivity.class);
        ListView months = (ListView) dates.findViewById(R.id.calendar_view);
        List<CalendarCellView> days = new ArrayList<>();
        // Adapter position 1 is the month after the current one, matching first below; cells 4 and
        // 6 are days 5 and 7.
        cells(months.getAdapter().getView(1, null, months), days);
        days.get(4).performClick();
        days.get(6).performClick();
        tap(dates, R.id.comfirm_ok_tv);
        Calendar first = Calendar.getInstance();
        first.add(Calendar.MONTH, 1);
        String month = new SimpleDateFormat("yyyy-MM").format(first.getTime());
        tap(plan, R.id.choose_sys_tv);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReviewDialog);
        assertEquals("\"三亚\"", newest("activities", "introduce"));
        // The two chosen dates are stored as one string joined by "|", e.g. 2024-06-05|2024-06-07
        // when next month is June 2024.
        assertEquals("\"" + month + "-05|" + month + "-07\"", newest("activities", "shotDate"));
        assertEquals("\"999元婚纱照\"", newest("activities", "tabName"));
        assertEquals("\"100\"", newest("activities", "discount"));
    }

    @Test
    public void noActivitiesLeadToCreating() throws Exception {
        // Removes every activity of user 202, walking backwards so that a removal does not shift
        // the indices still to be visited; the lambda's return value is not used.
        server.state(root -> {
            JsonArray all = root.getAsJsonArray("activities");
            for (int i = all.size() - 1; i >= 0; i--) {
                if ("202".equals(all.get(i).getAsJsonObject().get("userId").getAsString())) {
                    all.remove(i);
                }
            }
            return null;
        });
        signIn("13900000002", "123456");
        MyActivitiesActivity mine = start(MyActivitiesActivity.class, null);
        // An empty list hides the list view and shows the empty layout, whose button leads to
        // MainActivity.
        waitFor(() -> mine.findViewById(R.id.myactivity_plv).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.no_activity_ll).getVisibility());
        tap(mine, R.id.toQd_icreate_act);
        next(mine, MainActivity.class);
    }

    @Test
    public void studioWorkNeedsTwoPicturesPortraitFirst() throws Exception {
        signIn("13900000001", "123456");
        // Started directly with a package id and the tab name 棚拍, which triggers the studio rules:
        // at least two pictures, a portrait first, then a name and then a place.
        UploadWorkActivity upload = start(UploadWorkActivity.class,
                new Intent().putExtra("servableinfoId", 501).putExtra("tabName", "棚拍"));
        tap(upload, R.id.upload_work_tv);
        assertEquals("至少上传2张棚拍照", message());
        RecyclerView grid = (RecyclerView) upload.findViewById(R.id.wait_toupload_recyclerview);
        // Landscape first fails the portrait check; picking again with the portrait first passes
        // it, and the files are rewritten under the same names.
        pick(upload, grid, picture("s1.png", 300, 200), picture("s2.png", 200, 300));
        assertEquals("2", text(upload, R.id.percent_upload));
        tap(upload, R.id.upload_work_tv);
        assertEquals("第一张图请上传竖图", message());
        pick(upload, grid, picture("s2.png", 200, 300), picture("s1.png", 300, 200));
        tap(upload, R.id.upload_work_tv);
        assertEquals("请填写作品名称", message());
        ((EditText) upload.findViewById(R.id.upload_workname_et)).setText("棚拍");
        tap(upload, R.id.upload_work_tv);
        assertEquals("请选择地址", message());
    }

    @Test
    public void customerBoundToAnAgentCannotApply() throws Exception {
        MainActivity main = mine("13800000001", 4);
        // For a customer bound to an agent, the menu row only shows the notapplysys toast and
        // starts no screen.
        assertEquals(main.getString(R.string.notapplysys), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void serviceRulesShown() throws Exception {
        // Row 0 opens the rules screen, whose list must not be empty.
        ServerKnowActivity rules = next(mine("13900000001", 0), ServerKnowActivity.class);
        RecyclerView rv = (RecyclerView) rules.findViewById(R.id.readtxt_rv);
        assertTrue(rv.getAdapter().getItemCount() > 0);
    }

    @Test
    public void pointsHistoryFromServer() throws Exception {
        // Row 3 opens the points screen; the total is filled in once the server answers, so the
        // test waits for the 积分 suffix.
        IntegralActivity points = next(mine("13900000001", 3), IntegralActivity.class);
        final TextView total = (TextView) points.findViewById(R.id.num_integral);
        waitFor(() -> total.getText().toString().endsWith("积分"));
        assertEquals("860积分", total.getText().toString());
        assertEquals("完成订单", rowText(rows(points, R.id.integral_lv), 0, R.id.title_tv_integral));
        assertEquals("+50", rowText(rows(points, R.id.integral_lv), 0, R.id.number_detail_integral));
        // Clicking a history row opens the order detail screen and leaves a sticky UrlHolder event
        // carrying "9001".
        rows(points, R.id.integral_lv).getView(0, null, null).performClick();
        assertEquals(NewCOrderDetailActivity.class.getName(), shadowOf(points).getNextStartedActivity().getComponent().getClassName());
        assertEquals("9001", EventBus.getDefault().getStickyEvent(UrlHolder.class).url);
    }
}
