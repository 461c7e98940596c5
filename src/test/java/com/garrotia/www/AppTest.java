/*
 * Runs Robolectric tests of the app's screens against a local server started from Main, one server
 * per test class on a free port, with the app pointed at it through a system property. Cached
 * singletons are cleared by reflection, the network managers once per class and the preference
 * store and default EventBus before each test, so no test reuses objects tied to an earlier
 * application. Subclasses launch activities through Robolectric controllers, sign in through the
 * login screen, type, tap, read text and follow started intents. Server replies arrive on other
 * threads, so any step that needs one polls with waitFor, which runs the main looper between
 * checks.
 */
package com.garrotia.www;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garrotia.server.Main;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrotia.www.manager.RequestNet.RetrofitManager;
import com.garrotia.www.manager.UploadPicManager;
import com.garrotia.www.service.LocationService;
import com.garrotia.www.ui.activitys.ChooseShotAddressActivity;
import com.garrotia.www.ui.activitys.LoginActivity;
import com.garrotia.www.utils.PreferenceStore;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

/** Base of the job tests: a fresh server replacement per class, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {

    /**
     * One server shared by every test of a subclass; tests may read and change its JSON state
     * between steps, so changes persist until the class ends.
     */
    protected static Main server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server take any free port, read back through port(), so no fixed port
        // can clash.
        server = Main.start(0);
        // The address goes into a system property under the key BaseApp.SERVER, and the network
        // managers cached by an earlier class are dropped right after it.
        System.setProperty(BaseApp.SERVER, "http://127.0.0.1:" + server.port());
        forget(RetrofitManager.class);
        forget(UploadPicManager.class);
    }

    /**
     * Each test has a new application: singletons holding the last one's preferences go, and so
     * does the default EventBus, on which the last test's screens stay registered.
     */
    @Before
    public void forgetSingletons() throws Exception {
        // Runs before every test, since Robolectric gives each test a new application while static
        // fields survive between tests.
        forget(PreferenceStore.class);
        // EventBus keeps its default in a field named defaultInstance rather than instance, hence
        // the two-argument form.
        forget(EventBus.class, "defaultInstance");
    }

    /**
     * Assumes the singleton sits in a static field named instance; a class without one throws
     * NoSuchFieldException.
     */
    protected static void forget(Class<?> singleton) throws Exception {
        forget(singleton, "instance");
    }

    /**
     * Passing null as the target only works for static fields; on an instance field Field.set
     * throws NullPointerException.
     */
    protected static void forget(Class<?> singleton, String field) throws Exception {
        Field instance = singleton.getDeclaredField(field);
        instance.setAccessible(true);
        // Clearing the field makes the class's next use build a new object.
        instance.set(null, null);
    }

    @AfterClass
    public static void stopServer() {
        // Stops this class's server; the next test class starts its own on another free port.
        server.stop();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives the condition 30 seconds; it is checked before any looper work, so one that
        // already holds returns at once.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop and the test.
                fail("timed out");
            }
            // Idling runs the callbacks already posted to the main thread, such as delivered
            // replies; the 10 ms sleep leaves time for background threads.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // A null intent builds the activity with Robolectric's default intent.
        ActivityController<T> controller = intent == null ? Robolectric.buildActivity(type)
                : Robolectric.buildActivity(type, intent);
        // setup drives the activity through create, start, post-create, resume and becoming
        // visible, so its views can be found and clicked at once.
        return controller.setup().get();
    }

    /** Signs in through LoginActivity (seed accounts: customers 1380000000x, photographers 1390000000x, password 123456). */
    protected static LoginActivity signIn(String phone, String password) throws Exception {
        // Each call starts a new LoginActivity, so a test can sign in again as another user.
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_phone_Et)).setText(phone);
        ((EditText) login.findViewById(R.id.login_pwd_et)).setText(password);
        login.findViewById(R.id.login_tv).performClick();
        final PreferenceStore prefs = PreferenceStore.getInstance(login);
        // Signing in only counts once the app has stored both the login flag and a non-empty chat
        // token; the 30-second limit of waitFor applies.
        waitFor(() -> prefs.getBoolean("loginStatus") && !prefs.getString("rongCloudToken").isEmpty());
        return login;
    }

    protected static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static void tapItem(AdapterView<?> list, int position) {
        // The row view is built fresh from the adapter and the position doubles as the id;
        // positions count the list's headers.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String text(Activity a, int id) {
        // Looking up from the decor view finds views anywhere in the window, including those
        // inside fragments.
        return text(a.getWindow().getDecorView(), id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The list inside a pull-to-refresh view. */
    protected static ListView list(View root, int id) {
        // Headers, footers and the adapter live on the inner ListView, not on the pull-to-refresh
        // wrapper.
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    /** Picks a shooting place from the given screen: keyword, input tip, place; the place arrives in the text view. */
    protected static void pickPlace(Activity from, String keyword, int textId, String place) throws Exception {
        // The caller must already have tapped something on from that starts
        // ChooseShotAddressActivity, or next fails.
        ChooseShotAddressActivity address = next(from, ChooseShotAddressActivity.class);
        ((EditText) address.findViewById(R.id.chooseshotaddress_address_et)).setText(keyword);
        ListView tips = (ListView) address.findViewById(R.id.autocomplete_lv);
        // Typing the keyword fills the tip list asynchronously; the first tip is tapped once it
        // appears.
        waitFor(() -> tips.getAdapter() != null && tips.getAdapter().getCount() > 0);
        tapItem(tips, 0);
        ListView places = (ListView) address.findViewById(R.id.chooseshotaddress_lv);
        // Tapping the tip loads a second list of places, of which the first is chosen.
        waitFor(() -> places.getAdapter() != null && places.getAdapter().getCount() > 0);
        tapItem(places, 0);
        // The step is done only when the original screen's text view shows the expected place.
        waitFor(() -> text(from, textId).equals(place));
    }

    /** The list header that holds the view of the id. */
    protected static View header(ListView list, int id) {
        // Only header positions are scanned; with headers present the adapter hands back the
        // header views themselves, so the returned view is the live one. Null means no header
        // holds the id.
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            View h = list.getAdapter().getView(i, null, list);
            if (h.findViewById(id) != null) {
                return h;
            }
        }
        return null;
    }

    /** Brings up the LocationService the app asked for, as the system would. */
    protected static void startLocationService() {
        Intent service;
        // Drains every recorded service start, so later calls see none of these again; starts of
        // other services are dropped.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (service.getComponent().getClassName().equals(LocationService.class.getName())) {
                // Only onCreate runs on the service; onStartCommand is not called.
                Robolectric.buildService(LocationService.class, service).create();
            }
        }
    }

    /** The activity the given one started, brought up as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes one recorded start from the activity's shadow, so calling next twice for the same
        // start fails the second time.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            // A missing intent also fails here, and the message then reads null.
            fail("expected " + type.getSimpleName() + " but got " + intent);
        }
        return start(type, intent);
    }
}
