/*
 * Robolectric tests that drive the app's main shell end to end, including user-info sync, the
 * version check and update download, location reporting, chat, the system-message centre, and
 * routing from push notifications and banners. Each test signs in, or stays a guest, through the
 * `AppTest` base, then starts screens and services and polls app preferences, the fake server,
 * dialogs, notifications and the started-activity queue until the expected state appears. The
 * private helpers read the shared Robolectric application: `started` drains its started-activity
 * queue, `service` drains its started-service queue, and `opened` takes exactly one intent, so how
 * tests order these calls decides which intents each one sees.
 */
package com.garrotia.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.WindowManagerGlobal;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garrotia.www.bus.UrlHolder;
import com.garrotia.www.service.LocationService;
import com.garrotia.www.service.UpdateService;
import com.garrotia.www.service.RongCloudListenerService;
import com.garrotia.www.ui.activitys.ConversationActivity;
import com.garrotia.www.ui.activitys.ConversationListActivity;
import com.garrotia.www.ui.activitys.DailiActivity;
import com.garrotia.www.ui.activitys.MainActivity;
import com.garrotia.www.ui.activitys.MapActivity;
import com.garrotia.www.ui.activitys.NewCOrderDetailActivity;
import com.garrotia.www.ui.activitys.NewSysmainActivity;
import com.garrotia.www.ui.activitys.RongAddressActivity;
import com.garrotia.www.ui.activitys.NewUserOrderDetailActivity;
import com.garrotia.www.ui.activitys.PreLoginActivity;
import com.garrotia.www.ui.activitys.SystemMessageActivity;
import com.garrotia.www.ui.activitys.UserWalletActivity;
import com.garrotia.www.ui.views.DownloadProgressDialog;
import com.garrotia.www.utils.PreferenceStore;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.android.tpush.XGPushManager;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushMessageReceiver;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Main shell, update check, location, chat, system messages, push routing. */
public class ShellJobsTest extends AppTest {

    /** A new process would have no chat state. */
    @Before
    public void freshChat() {
        // The chat client is a process-wide singleton that outlives a single test under
        // Robolectric, so logging out here stops one test's connection or unread chat count from
        // leaking into the next.
        RongIM.getInstance().logout();
    }

    private static PreferenceStore prefs() {
        // Reads the same store the app writes through the application context, so a value a screen
        // saves on a background thread is visible here once `waitFor` sees it.
        return PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
    }

    private static String badge(MainActivity main) {
        // The unread badge sits inside the "mine" tab view, so the lookup is scoped to that tab
        // rather than to the whole activity.
        TextView red = (TextView) main.findViewById(R.id.tab_mine).findViewById(R.id.unread_message_tv);
        // A hidden badge reads as "", so tests can assert `isEmpty()` for no unread items without
        // checking its stale text.
        return red.getVisibility() == View.VISIBLE ? red.getText().toString() : "";
    }

    /** The service last started, created and started as the system would. */
    private static <T extends android.app.Service> T service(Class<T> type) {
        Intent intent;
        // Each intent taken here is removed from the queue, so services of other types started
        // earlier are dropped and cannot be found by a later call.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                // The system would call `onCreate` and then `onStartCommand`, so the service is
                // built with its own start intent and run with flags 0 and start id 1.
                return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
            }
        }
        // Failing loudly here makes a test stop at the missing start instead of timing out later
        // in a `waitFor`.
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    /** Whether one of that type was started, latest first (the ones looked at are taken off the list). */
    private static boolean started(Class<?> type) {
        Intent intent;
        // Robolectric hands back the most recent start first, so a match leaves older starts
        // queued. In `started(X) && started(MainActivity)`, X must have been started after
        // MainActivity for both checks to pass.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Implicit intents have no component, so they are resolved against the package manager
            // first. An intent that matches nothing gives null and is skipped.
            ComponentName to = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
            if (to != null && to.getClassName().equals(type.getName())) {
                return true;
            }
        }
        return false;
    }

    private static void appVersion(String name) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Edits the package info the app will read in place, so the next version check compares
        // this name with the server's version numbers.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = name;
    }

    @Test
    public void mainSyncsUserInfoAndShowsUnreadCountOnMine() throws Exception {
        signIn("13800000001", "123456");
        // A stale stored version lets the test see the sync replace it with the server's "1.0".
        prefs().putString("version", "0.9");
        final MainActivity main = start(MainActivity.class, null);
        // Both the version and the user data must land before the badge is checked, because they
        // come from the same start-up sync.
        waitFor(() -> "1.0".equals(prefs().getString("version")) && !prefs().getString("userData").isEmpty());
        // one unread push message and two unread system messages for this customer
        waitFor(() -> badge(main).equals("3"));
    }

    @Test
    public void unknownUserGoesToPreLogin() throws Exception {
        signIn("13800000001", "123456");
        prefs().putString("version", "0.9");
        // An id the fake server does not know is stored over the signed-in one, so the sync fails
        // for it and the app sends the user back to sign in.
        prefs().putInt("userId", 999);
        MainActivity main = start(MainActivity.class, null);
        waitFor(() -> started(PreLoginActivity.class));
    }

    /** The update dialog the version check brought up. */
    private static Dialog updateDialog() throws Exception {
        // Polls because the version check answers asynchronously. Dialogs that were dismissed are
        // ignored through `isShowing`.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void latestVersionGetsNoDialogAndLosesTheOldDownload() throws Exception {
        // This name counts as current, so no update dialog is expected.
        appVersion("2.1.0");
        final java.io.File apk = new java.io.File(Environment.getExternalStorageDirectory(), "app/download/拍摄预约.apk");
        apk.getParentFile().mkdirs();
        // `createNewFile` returns false if the file already exists, so this asserts the test
        // begins with a fresh leftover download.
        assertTrue(apk.createNewFile());
        start(MainActivity.class, null);
        // Only the deletion is awaited, which makes the null dialog check below meaningful once
        // the check has run.
        waitFor(() -> !apk.exists());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void olderVersionMayUpdateTooOldMust() throws Exception {
        // For a version between the minimum and the latest, the dialog offers a left button that
        // closes it, so the update is optional.
        appVersion("2.0");
        start(MainActivity.class, null);
        Dialog dialog = updateDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.button_dialog_common_left).getVisibility());
        dialog.findViewById(R.id.button_dialog_common_left).performClick();
        assertFalse(dialog.isShowing());

        // The same dialog for a version below the minimum has no left button.
        appVersion("0.9");
        start(MainActivity.class, null);
        dialog = updateDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.button_dialog_common_left).getVisibility());
        // A back press is sent as both down and up events, since dialogs act on the up event. The
        // dialog still showing proves it cannot be cancelled.
        dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aClientBelowTheMinimumVersionIsForcedToUpdateByAnyCall() throws Exception {
        signIn("13800000001", "123456");
        appVersion("0.9");
        // Uses a screen other than the main one to show that any server call, not only the
        // start-up check, brings up the forced update.
        start(SystemMessageActivity.class, null);
        Dialog dialog = updateDialog();
        // The dialog body is the release notes the fake server sends, with lines joined by "\n".
        assertEquals("修复已知问题\n优化拍摄订单流程", ((TextView) dialog.findViewById(R.id.detail_dialog_common1)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.button_dialog_common_left).getVisibility());
    }

    @Test
    public void updateDownloadsWithProgressButAWronglySignedFileIsNotInstalled() throws Exception {
        // The download goes to external storage, which must report mounted or the update cannot be
        // saved.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final MainActivity main = start(MainActivity.class, null);
        // The right button accepts the update and starts the download service, which `service`
        // then runs as the system would.
        updateDialog().findViewById(R.id.button_dialog_common_right).performClick();
        service(UpdateService.class);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof DownloadProgressDialog);
        final DownloadProgressDialog progress = (DownloadProgressDialog) ShadowDialog.getLatestDialog();
        final NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download's outcome is only reported through the notification text, so the test waits
        // for the failure message on the first active notification.
        waitFor(() -> notifications.getActiveNotifications().length > 0 && "下载失败。".equals(shadowOf(
                notifications.getActiveNotifications()[0].getNotification()).getContentText()));
        // Progress equal to max (2 of 2) shows the whole file arrived, so the failure comes from
        // the check on the finished file rather than from the transfer.
        assertEquals(2, progress.getMax());
        assertEquals(2, progress.getProgress());
        // The rejected file is deleted, and no installer activity is launched for it.
        assertFalse(new java.io.File(Environment.getExternalStorageDirectory(), "app/download/拍摄预约.apk").exists());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
    @Test
    public void locationGivesTheCityAndAPhotographerSendsIt() throws Exception {
        signIn("13900000001", "123456");
        // Supplies the fake location fix as latitude, longitude, city, district and area code.
        // `finally` clears it so later tests see no fix.
        System.setProperty("amap.location", "30.2741,120.1551,杭州市,西湖区,330106");
        try {
            start(MainActivity.class, null);
            service(LocationService.class);
            // City id 3 comes from the server's city lookup for this fix, and a photographer
            // account also has its latitude stored on the server.
            waitFor(() -> "3".equals(prefs().getString("cityId"))
                    && server.userByPhone("13900000001").get("latitude").getAsDouble() == 30.2741);
        } finally {
            System.clearProperty("amap.location");
        }
        assertEquals("30.2741", prefs().getString("ulatitude"));
        // The city code is the dialling code saved with the city, kept separately from the city
        // id.
        assertEquals("0571", prefs().getString("cityCode"));
        assertEquals(120.1551, server.userByPhone("13900000001").get("longitude").getAsDouble(), 0);
    }

    @Test
    public void aCustomersPositionIsNotSent() throws Exception {
        signIn("13800000001", "123456");
        start(MainActivity.class, null);
        service(LocationService.class);
        // Without the location property the customer's city id is 2. The server record then gains
        // no latitude, because only photographers report their position.
        waitFor(() -> "2".equals(prefs().getString("cityId")));
        assertFalse(server.userByPhone("13800000001").has("latitude"));
    }
    private static String custom(String id, String business, String page) {
        // Values go in unescaped, so ids and types must not contain quotes. For example,
        // `custom("1","system","rank_list")` gives
        // `{"id":"1","type":{"businessType":"system","pageJumpingType":"rank_list"}}`.
        return "{\"id\":\"" + id + "\",\"type\":{\"businessType\":\"" + business + "\",\"pageJumpingType\":\"" + page + "\"}}";
    }

    /** Tells the system's task list that this activity is on top (what the banner asks for). */
    private static void onTop(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        // `setTasks` replaces the whole list, so the activity manager reports exactly one task
        // with this activity on top.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** The shown view (a window of its own, like the push banner) holding that text. */
    private static View window(String text) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // The push banner is added as its own window, so each root view the window manager tracks
        // is searched, not just the activity's decor view.
        for (String name : windows.getViewRootNames()) {
            ArrayList<View> found = new ArrayList<>();
            windows.getRootView(name).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                // Returns the first match in window order, or null when no window shows the text.
                return found.get(0);
            }
        }
        return null;
    }

    private static Notification lastNotification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification[] shown = manager.getActiveNotifications();
        // Takes the last active notification as the newest. It gives null rather than throwing
        // when there are none.
        return shown.length == 0 ? null : shown[shown.length - 1].getNotification();
    }

    @Test
    public void pushShowsBannerAndNotificationAndATapOpensTheOrder() throws Exception {
        signIn("13800000001", "123456");
        final MainActivity main = start(MainActivity.class, null);
        // Waiting for the starting count of 3 first makes the later 4 clearly come from this push.
        waitFor(() -> badge(main).equals("3"));
        onTop(main);
        Application app = RuntimeEnvironment.getApplication();
        XGPushManager.deliverNotification(app, "美片", "有摄影师报名了您的订单", custom("9003", "order_bid", "order_detail"));
        // One push both raises an in-app banner and counts as a new unread message.
        waitFor(() -> window("有摄影师报名了您的订单") != null && badge(main).equals("4"));
        assertEquals("有摄影师报名了您的订单", lastNotification().extras.getString(Notification.EXTRA_TEXT));

        window("有摄影师报名了您的订单").performClick();
        assertTrue(started(NewUserOrderDetailActivity.class));
        // The order id from the payload reaches the detail screen as a sticky bus event, so it is
        // still there after the screen starts.
        assertEquals("9003", EventBus.getDefault().getStickyEvent(UrlHolder.class).url);

        lastNotification().contentIntent.send();
        // Opening the same push from the system notification marks it read, taking the badge back
        // from 4 to 3, and opens the order again.
        waitFor(() -> badge(main).equals("3"));
        assertTrue(started(NewUserOrderDetailActivity.class));
    }
    @Test
    public void aTappedNotificationOpensMainThenTheScreenItsTypeNames() throws Exception {
        signIn("13800000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        // Each pair is a page type from the payload and the screen it should open. An unknown type
        // falls back to the main screen, so for that row the check must find MainActivity twice.
        Object[][] routes = {{"system_message_list", SystemMessageActivity.class}, {"message_list", ConversationListActivity.class},
                {"profit_detail", UserWalletActivity.class}, {"my_agent_list", DailiActivity.class}, {"no_such_page", MainActivity.class}};
        for (Object[] route : routes) {
            XGPushManager.deliverNotification(app, "美片", "消息", custom("1", "system", (String) route[0]));
            // Idling the main looper runs the posted delivery work before the notification is
            // read, and again after the tap so the starts are queued.
            shadowOf(Looper.getMainLooper()).idle();
            lastNotification().contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(started((Class<?>) route[1]) && started(MainActivity.class));
        }
    }

    @Test
    public void aRankPushOpensTheMainScreenOnTheRankTab() throws Exception {
        signIn("13900000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        XGPushManager.deliverNotification(app, "美片", "排行榜有变化", custom("1", "system", "rank_list"));
        shadowOf(Looper.getMainLooper()).idle();
        lastNotification().contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // Skips started intents until one carries the tab position. If none does,
        // `getNextStartedActivity` returns null and this throws instead of looping forever.
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (!intent.hasExtra("position"));
        // Starting the main screen with that very intent checks that the position extra selects
        // the rank tab.
        MainActivity main = start(MainActivity.class, intent);
        assertTrue(main.findViewById(R.id.tab_rank).isSelected());
    }

    @Test
    public void aGuestTappingTheBannerIsAskedToSignIn() throws Exception {
        // No sign-in, so the banner tap must lead to the login screen instead of the message list.
        MainActivity main = start(MainActivity.class, null);
        onTop(main);
        XGPushManager.deliverNotification(main, "美片", "五一主题活动报名开始啦", custom("852", "system", "system_message_list"));
        waitFor(() -> window("五一主题活动报名开始啦") != null);
        window("五一主题活动报名开始啦").performClick();
        assertTrue(started(PreLoginActivity.class));
    }

    @Test
    public void jPushAndChatPushTapsReachTheirReceivers() throws Exception {
        signIn("13800000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        // Setting the package keeps the broadcast inside the app, where the receiver reads the
        // page type from the extra JSON.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"system_message_list\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(started(SystemMessageActivity.class) && started(MainActivity.class));

        // A chat-push tap carrying a target user opens the conversation list.
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_CLICKED).setPackage(app.getPackageName())
                .putExtra("targetId", "201").putExtra("targetUserName", "摄影师"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(started(ConversationListActivity.class));
    }
    /** The next activity started, brought up as the system would (implicit intents resolved). */
    private static <T extends Activity> T opened(Class<T> type) {
        // Unlike `started`, only the single most recent start is examined, so the screen must be
        // the very last one launched.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ComponentName to = intent == null ? null : intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        // A null or unresolved intent fails here with the expected class name, before `intent` is
        // dereferenced.
        assertEquals(type.getName(), to == null ? null : to.getClassName());
        // The resolved component is set on the intent so the screen is built from an explicit
        // intent, as the system would do after resolving.
        return start(type, intent.setComponent(to));
    }

    private static ListView list(Activity screen) {
        // Found by tag from the decor view, because the message list sits inside chat library
        // views that have no id.
        return (ListView) screen.getWindow().getDecorView().findViewWithTag("rc_list");
    }

    private static String row(ListView list, int i) {
        // Relies on the adapter item's `toString`. A null item reads as "null".
        return String.valueOf(list.getAdapter().getItem(i));
    }

    private static MainActivity signedInMain(String phone) throws Exception {
        signIn(phone, "123456");
        final MainActivity main = start(MainActivity.class, null);
        // Both the location and the chat-listener services are run, so the screens opened next
        // have a position and a chat connection.
        service(LocationService.class);
        service(RongCloudListenerService.class);
        // The latitude shows the location run finished, and 3 is 1 unread push plus 2 unread
        // system messages for both test accounts.
        waitFor(() -> !prefs().getString("ulatitude").isEmpty() && badge(main).equals("3"));  // 1 push + 2 system unread
        return main;
    }

    @Test
    public void contactOpensTheChatWhereATextAndALocationAreSentAndListed() throws Exception {
        final MainActivity main = signedInMain("13800000001");
        // Opens the profile of user 201 and waits until that photographer's nickname appears,
        // proving the profile has loaded.
        final NewSysmainActivity home = start(NewSysmainActivity.class, new Intent().putExtra("pId", "201"));
        final String name = server.userByPhone("13900000001").get("nickName").getAsString();
        waitFor(() -> button(home.getWindow().getDecorView(), name) != null);
        home.findViewById(R.id.talk_rl_newsysmain).performClick();
        android.support.v7.app.AlertDialog choose = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The first choice in the contact dialog opens the chat.
        choose.getListView().performItemClick(null, 0, 0);
        ConversationActivity chat = opened(ConversationActivity.class);
        View root = chat.getWindow().getDecorView();
        ((EditText) root.findViewWithTag("rc_edit_text")).setText("明天下午可以拍吗");
        button(root, "发送").performClick();
        // The sent text becomes row 0 of the message list.
        assertEquals("明天下午可以拍吗", row(list(chat), 0));

        button(root, "位置").performClick();
        final RongAddressActivity place = opened(RongAddressActivity.class);
        final ListView nearby = (ListView) place.findViewById(R.id.chooseshotaddress_lv);
        // Nearby places load on their own first. Typing then fills the search list after the
        // looper runs.
        waitFor(() -> nearby.getAdapter() != null && nearby.getAdapter().getCount() > 0);
        ((EditText) place.findViewById(R.id.chooseshotaddress_address_et)).setText("人民");
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) place.findViewById(R.id.autocomplete_lv)).performItemClick(null, 0, 0);
        // Picking a search answer clears the nearby rows at once, and the new rows arrive
        // asynchronously.
        assertEquals(0, nearby.getAdapter().getCount());  // the nearby rows go before the search answers
        waitFor(() -> nearby.getAdapter().getCount() > 0);
        nearby.performItemClick(null, 0, 0);
        place.findViewById(R.id.send_tv).performClick();
        // Sending finishes the place picker, and the location becomes row 1 with its prefix.
        assertTrue(place.isFinishing());
        assertTrue(row(list(chat), 1).startsWith("[位置] "));

        list(chat).performItemClick(null, 1, 1);
        // Tapping the location row opens the map. It is read from the chat's own shadow because
        // the chat screen starts it.
        assertEquals(MapActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());

        ConversationListActivity messages = messageCentre(main, false);
        ((ViewPager) messages.findViewById(R.id.conversation_vp)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(row(list(messages), 0).contains("[位置] "));
    }

    private static View button(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Android matches text case-insensitively and by substring, so the first view containing
        // the text is returned, or null.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
    /** 我的 → 系统消息 (a customer's fourth row under the header, a photographer's seventh). */
    private static ConversationListActivity messageCentre(MainActivity main, boolean photographer) {
        // The mine tab is at index 4 for a photographer and 3 for a customer, and its list
        // positions differ in the same way.
        main.selectTab(photographer ? 4 : 3);
        shadowOf(Looper.getMainLooper()).idle();
        int row = photographer ? 6 : 3;
        ((ListView) main.findViewById(R.id.mine_list_lv)).performItemClick(null, row, row);
        return opened(ConversationListActivity.class);
    }

    @Test
    public void systemMessagesOpenedInTheMessageCentreAreMarkedReadAndTheCountDrops() throws Exception {
        final MainActivity main = signedInMain("13900000001");
        ConversationListActivity messages = messageCentre(main, true);
        final ListView notices = ((PullToRefreshListView) messages.findViewById(R.id.notify_lv)).getRefreshableView();
        // The system tip icon shows there are unread notices. The three rows are then ready to be
        // tapped.
        waitFor(() -> notices.getAdapter().getCount() == 3 && messages.findViewById(R.id.system_tip_iv).isShown());
        notices.performItemClick(null, 1, 1);
        final SystemMessageActivity system = opened(SystemMessageActivity.class);
        // Opening the system notices marks both read, so 3 drops to 1.
        waitFor(() -> badge(main).equals("1"));  // the push message is still unread
        ListView shown = ((PullToRefreshListView) system.findViewById(R.id.system_lv)).getRefreshableView();
        // Header rows are subtracted so only the two system messages are counted.
        assertEquals(2, shown.getAdapter().getCount() - shown.getHeaderViewsCount());

        // Tapping the unread push marks it read and opens its order, after which the badge hides.
        notices.performItemClick(null, 2, 2);  // the unread push message: read, and its order opened
        assertTrue(started(NewCOrderDetailActivity.class));
        waitFor(() -> badge(main).isEmpty());
    }
    @Test
    public void aMissingChatTokenIsAskedForAgainAndChatUnreadJoinsTheBadge() throws Exception {
        signIn("13800000001", "123456");
        final String first = prefs().getString("rongCloudToken");
        // An empty stored token makes the listener service fetch a new one, which must differ from
        // the first.
        prefs().putString("rongCloudToken", "");
        start(MainActivity.class, null);
        service(RongCloudListenerService.class);
        waitFor(() -> !prefs().getString("rongCloudToken").isEmpty());
        final String second = prefs().getString("rongCloudToken");
        assertNotEquals(first, second);

        // Clearing the token again with only the main screen started shows that the main screen
        // fetches a token by itself as well.
        prefs().putString("rongCloudToken", "");
        final MainActivity main = start(MainActivity.class, null);
        waitFor(() -> !prefs().getString("rongCloudToken").isEmpty() && badge(main).equals("3"));
        assertNotEquals(second, prefs().getString("rongCloudToken"));
        // A simulated incoming chat message adds 1 to the badge's 3.
        RongIM.getInstance().receive("202", "摄影师", TextMessage.obtain("您好，可以约明天吗"));
        waitFor(() -> badge(main).equals("4"));
    }

    @Test
    public void deletingAReadNoticeLeavesTheBadgeAsItIs() throws Exception {
        final MainActivity main = signedInMain("13800000001");
        ConversationListActivity messages = messageCentre(main, false);
        final ListView notices = ((PullToRefreshListView) messages.findViewById(R.id.notify_lv)).getRefreshableView();
        waitFor(() -> notices.getAdapter().getCount() == 4);
        // A true return shows the long press was handled. Position 3 is the push message already
        // read.
        assertTrue(notices.getOnItemLongClickListener().onItemLongClick(notices, null, 3, 3));  // the read push message
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        waitFor(() -> notices.getAdapter().getCount() == 3);
        // The deleted notice was already read, so the unread count stays at 3.
        assertEquals("3", badge(main));
    }
}
