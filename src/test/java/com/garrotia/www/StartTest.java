/*
 * Runs the app's start chain from WelcomeActivity through RandomActivity to MainActivity under
 * Robolectric, and checks which tabs and fragments MainActivity shows for each kind of user. Each
 * screen's visible texts are printed along the way. The main looper is paused, so delayed or
 * posted work runs only when the test calls idleFor or idle. Starting, following activities,
 * waiting and signing in all go through AppTest helpers.
 */
package com.garrotia.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.garrotia.www.ui.activitys.MainActivity;
import com.garrotia.www.ui.activitys.RandomActivity;
import com.garrotia.www.ui.activitys.WelcomeActivity;
import com.garrotia.www.ui.fragments.AllShotHomeFragment;
import com.garrotia.www.ui.fragments.CatchOrderListFragment;
import com.garrotia.www.ui.fragments.UserOrderListFragment;

import java.time.Duration;

import org.junit.Test;

/** The start chain, and the tab rule of MainActivity for guest, customer and photographer. */
public class StartTest extends AppTest {

    /**
     * Returns the first fragment, in the manager's list order, that is added and not hidden. The
     * tests tell tabs apart this way. Gives null when no fragment qualifies, and then calls such
     * as shown(main).getView() throw.
     */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** Prints the texts a screen shows, in layout order: what the start command reports. */
    private static void show(String screen, View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        System.out.println(screen + " shows:" + out);
    }

    /**
     * Walks the tree depth first. A view that is not VISIBLE is skipped together with all its
     * children, and TextViews with empty text are left out. Buttons and EditTexts are TextViews,
     * so their text appears too.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void startReachesMainWithGuestTabs() throws Exception {
        WelcomeActivity welcome = start(WelcomeActivity.class, null);
        show("WelcomeActivity", welcome.getWindow().getDecorView());
        // Advancing the paused looper by 3 s runs the work WelcomeActivity posted with a delay up
        // to then. After that, next expects RandomActivity to have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        RandomActivity random = next(welcome, RandomActivity.class);
        final TextView title = (TextView) random.findViewById(R.id.title_info);
        // The test waits for the title to get text so that the printout shows the loaded content.
        waitFor(() -> title.getText().length() > 0);
        show("RandomActivity", random.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        MainActivity main = next(random, MainActivity.class);
        startLocationService();
        final ListView feed = list(shown(main).getView(), R.id.shothome_feed_prl);
        // Header views are counted in getCount, so the feed counts as loaded only when it holds
        // more rows than headers.
        waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getCount() > feed.getHeaderViewsCount());
        show("MainActivity", main.getWindow().getDecorView());
        assertEquals(View.GONE, main.findViewById(R.id.tab_shot_camera).getVisibility());
        assertTrue(shown(main) instanceof AllShotHomeFragment);
        // The tab switch's fragment transaction commits only when the looper idles. Without
        // idle(), shown(main) could still return the home fragment.
        main.selectTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof UserOrderListFragment);
    }

    @Test
    public void customerGetsFourTabsPhotographerFive() throws Exception {
        // The 138 customer number leaves the camera tab GONE.
        signIn("13800000001", "123456");
        MainActivity main = start(MainActivity.class, null);
        assertEquals(View.GONE, main.findViewById(R.id.tab_shot_camera).getVisibility());

        // The 139 number shows the camera tab, and tab 1 then holds CatchOrderListFragment instead
        // of UserOrderListFragment.
        signIn("13900000001", "123456");
        main = start(MainActivity.class, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_shot_camera).getVisibility());
        main.selectTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof CatchOrderListFragment);
    }
}
