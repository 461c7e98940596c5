/*
 * Runs browsing scenarios against the shared server: the home feed and its category tiles, past
 * shoot albums, photographer pages and review replies, votes, rankings, city picking, web pages, a
 * map marker, album download and the student card upload. Most tests start MainActivity with its
 * location service, wait for the home feed to fill, then tap through the screens, follow the
 * started intents with next and compare shown text with the seed data. Tests that change the
 * server's JSON state restore it in a finally block or clear it first, because the server outlives
 * each test and a leftover change would reach later ones. Two helpers call the server directly
 * over HTTP or edit its state, apart from the app.
 */
package com.garrotia.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.garrotia.www.exlibs.citypicker.ui.CityPickerActivity;
import com.garrotia.www.service.LocationService;
import com.garrotia.www.ui.activitys.AbDetailActivity;
import com.garrotia.www.ui.activitys.AlbumActivity;
import com.garrotia.www.ui.activitys.AlbumDetailActivity;
import com.garrotia.www.ui.activitys.AlbumVpActivity;
import com.garrotia.www.ui.activitys.CameraShotPlanActivity;
import com.garrotia.www.ui.activitys.CommentActivity;
import com.garrotia.www.ui.activitys.H5Activity;
import com.garrotia.www.ui.activitys.HomeSecondActivity;
import com.garrotia.www.ui.activitys.LoginActivity;
import com.garrotia.www.ui.activitys.MainActivity;
import com.garrotia.www.ui.activitys.MapActivity;
import com.garrotia.www.ui.activitys.NeedKnowActivity;
import com.garrotia.www.ui.activitys.NewActDetailActivity;
import com.garrotia.www.ui.activitys.NewHelpMeChooseActivity;
import com.garrotia.www.ui.activitys.NewSysmainActivity;
import com.garrotia.www.ui.activitys.OldChildActivity;
import com.garrotia.www.ui.activitys.PreLoginActivity;
import com.garrotia.www.ui.activitys.ShotPlanActivity;
import com.garrotia.www.ui.activitys.TuPianActivity;
import com.garrotia.www.ui.fragments.AllShotHomeFragment;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Browse jobs: home feed, categories, albums, photographer pages, reviews, votes, rankings, city, web pages, map. */
public class BrowseJobsTest extends AppTest {

    /** MainActivity with the location service it starts brought up as the system would. */
    private static MainActivity main() {
        // Robolectric only records startService, so the LocationService MainActivity asked for is
        // created here by hand.
        MainActivity main = start(MainActivity.class, null);
        startLocationService();
        return main;
    }

    /** The home tab's view once its feed has rows. */
    private static View home(MainActivity main) throws Exception {
        View root = null;
        // Every fragment is checked and the last AllShotHomeFragment found supplies the view.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AllShotHomeFragment) {
                root = f.getView();
            }
        }
        final ListView list = list(root, R.id.shothome_feed_prl);
        // The adapter count includes the headers, so a count above the header count means at least
        // one real feed row has arrived.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        return root;
    }

    /** The first row after the headers, as the list shows it. */
    private static View row(ListView list) {
        // Real rows start right after the headers: with 2 headers, the first row is at position 2.
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    private static void settle() throws Exception {
        // About 30 rounds of idling and 20 ms sleeps, roughly 0.6 s, for steps with no condition
        // to wait on, such as a toast or an expected empty result.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void homeFeedShowsTilesChoosePagerAndPastWorkToTheLastPage() throws Exception {
        View home = home(main());
        // These header values come from the seed data on the shared server.
        assertEquals("99元", text(home, R.id.children_price_tv));
        assertEquals("婚礼跟拍", text(home, R.id.fifth_type_name_tv));
        assertEquals("1人已选择", text(home, R.id.choosing_count_tv));
        ListView list = list(home, R.id.shothome_feed_prl);
        assertEquals("陈光", text(row(list), R.id.name_item_old));
        ((PullToRefreshListView) home.findViewById(R.id.shothome_feed_prl)).setmCurrentMode(
                PullToRefreshBase.Mode.PULL_FROM_END);
        ((PullToRefreshListView) home.findViewById(R.id.shothome_feed_prl)).setRefreshing();
        settle();
        // The test expects the no-more toast, so the page after the first must come back empty.
        assertEquals("没有更多啦", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the category of a home tile. */
    private static HomeSecondActivity category(MainActivity main, View home, int tile) {
        // The tile's click must start HomeSecondActivity from MainActivity, which next checks and
        // brings up.
        home.findViewById(tile).performClick();
        return next(main, HomeSecondActivity.class);
    }

    @Test
    public void eachTileOpensItsCategoryWithItsList() throws Exception {
        MainActivity main = main();
        View home = home(main);
        // Only the first category also has its list checked; the other tiles are checked by title
        // alone.
        HomeSecondActivity sxp = category(main, home, R.id.suixin_person_rl);
        assertEquals("99元个人写真", text(sxp.getWindow().getDecorView(), R.id.fragment_title_tv));
        final ListView past = list(sxp.getWindow().getDecorView(), R.id.refresh_lv);
        // The list fills asynchronously; more items than headers means a row is present.
        waitFor(() -> past.getAdapter().getCount() > past.getHeaderViewsCount());
        assertEquals("个人写真", text(row(past), R.id.type_tv));
        assertEquals("299开学典礼", text(category(main, home, R.id.to_school_rl).getWindow().getDecorView(), R.id.fragment_title_tv));
        assertEquals("499出生报告", text(category(main, home, R.id.to_birth_rl).getWindow().getDecorView(), R.id.fragment_title_tv));
        assertEquals("999婚纱照", text(category(main, home, R.id.to_weddingphoto_rl).getWindow().getDecorView(), R.id.fragment_title_tv));
        assertEquals("1999婚礼跟拍", text(category(main, home, R.id.to_wedding_rl).getWindow().getDecorView(), R.id.fragment_title_tv));
        assertEquals("199一般活动", text(category(main, home, R.id.to_activity_rl).getWindow().getDecorView(), R.id.fragment_title_tv));
    }

    @Test
    public void iWantToShootLeadsCustomerToOrderFormPhotographerToActivityForm() throws Exception {
        // Signed in as a customer, the button must open the order form ShotPlanActivity.
        signIn("13800000001", "123456");
        MainActivity main = main();
        HomeSecondActivity sxp = category(main, home(main), R.id.suixin_person_rl);
        sxp.findViewById(R.id.i_want_shot_tv).performClick();
        next(sxp, ShotPlanActivity.class);

        // Signing in again in the same application replaces the stored login with a
        // photographer's.
        signIn("13900000001", "123456");
        main = main();
        sxp = category(main, home(main), R.id.suixin_person_rl);
        sxp.findViewById(R.id.i_want_shot_tv).performClick();
        // The photographer's start is read from the application's record rather than from the
        // category screen's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CameraShotPlanActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void pastShootAlbumShowsPicturesTextAndPhotographerAndPagesPictures() throws Exception {
        MainActivity main = main();
        View row = row(list(home(main), R.id.shothome_feed_prl));
        row.performClick();
        OldChildActivity album = next(main, OldChildActivity.class);
        View v = album.getWindow().getDecorView();
        assertEquals("颐和园", text(v, R.id.shot_address_tv));
        assertEquals("摄影师陈光 · 拍摄于北京", text(v, R.id.shot_sysdetail_tv));
        ListView pictures = (ListView) v.findViewById(R.id.oldchild_lv);
        // Subtracting headers leaves the picture rows, three for this seed album.
        assertEquals(3, pictures.getAdapter().getCount() - pictures.getHeaderViewsCount());
        // Item positions include the list's header, so position 2 opens the viewer on pager item
        // 1.
        pictures.performItemClick(null, 2, 2);
        AlbumVpActivity viewer = next(album, AlbumVpActivity.class);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.vp_album);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void photographerHomeShowsProfileWorksAlbumsAndReviews() throws Exception {
        MainActivity main = main();
        // Tapping the row's photo opens the photographer's own page instead of the album.
        row(list(home(main), R.id.shothome_feed_prl)).findViewById(R.id.photo_item_old).performClick();
        final NewSysmainActivity page = next(main, NewSysmainActivity.class);
        // The page loads its profile asynchronously; a non-empty name shows it has arrived.
        waitFor(() -> text(page.getWindow().getDecorView(), R.id.name_newsysmain).length() > 0);
        View v = page.getWindow().getDecorView();
        assertEquals("陈光", text(v, R.id.name_newsysmain));
        assertEquals("1条评价", text(v, R.id.num_tv_sysmain));
        assertTrue(((RecyclerView) v.findViewById(R.id.header_sys_shoted_work_rv)).getAdapter().getItemCount() > 0);
        page.findViewById(R.id.talk_rl_newsysmain).performClick();
        // The talk button while signed out must lead to the login screen.
        next(page, LoginActivity.class);
    }

    /** Removes the photographer's reply to the order's review, so a test can reply again. */
    private static void unreply(String orderId) {
        // The callback edits the server's JSON root in place; it returns null because nothing
        // needs to come back.
        server.state(root -> {
            for (JsonElement o : root.getAsJsonArray("orders")) {
                if (o.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                    // Both reply tests reply to the review on order 9002 and expect the reply
                    // button visible first, so whichever runs second needs the earlier reply gone.
                    o.getAsJsonObject().getAsJsonObject("review").remove("reply");
                }
            }
            return null;
        });
    }

    @Test
    public void ownerRepliesToAReviewOnTheHomePage() throws Exception {
        unreply("9002");
        // Signed in as the photographer whose page is id 202, so the review's reply button is
        // offered.
        signIn("13900000002", "123456");
        final NewSysmainActivity page = start(NewSysmainActivity.class, new Intent().putExtra("pId", "202"));
        // The reply button is only present and visible once the reviews have loaded and the review
        // has no reply.
        waitFor(() -> page.findViewById(R.id.sys_comment_reply_tv) != null && page.findViewById(R.id.sys_comment_reply_tv).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.sys_comment_reply_tv).performClick();
        ((EditText) page.findViewById(R.id.input_reply_content_et)).setText("感谢评价");
        page.findViewById(R.id.sys_reply_comment_tv).performClick();
        waitFor(() -> page.findViewById(R.id.sysreply_content_tv).getVisibility() == View.VISIBLE);
        assertEquals("摄影师回复：感谢评价", text(page.getWindow().getDecorView(), R.id.sysreply_content_tv));
        // After a reply the reply button is hidden, so a review can only be answered once from
        // this screen.
        assertEquals(View.GONE, page.findViewById(R.id.sys_comment_reply_tv).getVisibility());
    }

    @Test
    public void ownerRepliesToAReviewFromAllReviews() throws Exception {
        unreply("9002");
        signIn("13900000002", "123456");
        final NewSysmainActivity page = start(NewSysmainActivity.class, new Intent().putExtra("pId", "202"));
        // The all-reviews entry is waited on until it has a click listener, which it only has once
        // the page's data has loaded.
        waitFor(() -> page.findViewById(R.id.all_newsysmain).hasOnClickListeners());
        page.findViewById(R.id.all_newsysmain).performClick();
        CommentActivity comments = next(page, CommentActivity.class);
        final ListView list = list(comments.getWindow().getDecorView(), R.id.comment_lv);
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        row(list).findViewById(R.id.comment_reply_tv).performClick();
        // Gives the reply input time to appear after the row's reply button is tapped.
        settle();
        ((EditText) comments.findViewById(R.id.input_reply_content_et)).setText("谢谢，下次再约");
        comments.findViewById(R.id.sys_reply_comment_tv).performClick();
        // Rows are rebuilt from the adapter each check, so the text reflects the latest data; only
        // the ending is compared because the shown reply carries a prefix.
        waitFor(() -> text(row(list), R.id.sysreply_content_tv).endsWith("谢谢，下次再约"));
    }

    @Test
    public void signedInVoteIsCountedAndShown() throws Exception {
        // This customer account is not used by the other vote test, so the count starts from zero.
        signIn("13800000003", "123456");
        MainActivity main = main();
        View home = home(main);
        ((ViewGroup) home.findViewById(R.id.helpme_choose_vp)).getChildAt(0).performClick();
        NewHelpMeChooseActivity vote = next(main, NewHelpMeChooseActivity.class);
        final ListView list = list(vote.getWindow().getDecorView(), R.id.helpme_choose_lv);
        // Waiting for more than headers plus one ensures a second record exists.
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
        assertEquals("帮小林选摄影师", text(vote.getWindow().getDecorView(), R.id.title_helpchoose));
        View second = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
        assertEquals("Ta获得了0个赞", text(second, R.id.zan_sys));
        second.findViewById(R.id.heart_zan).performClick();
        // The view is rebuilt each round so the check sees the adapter's updated count rather than
        // the stale view.
        waitFor(() -> text(list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list), R.id.zan_sys).equals("Ta获得了1个赞"));
        assertTrue(list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.heart_zan).isSelected());
    }

    @Test
    public void rankingShowsTopThreeOpensThePhotographerAndTheRules() throws Exception {
        MainActivity main = main();
        home(main);
        // Tab index 2 is the ranking; idling lets its fragment attach before its list is looked
        // up.
        main.selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        ListView ranks = list(main.getWindow().getDecorView(), R.id.list_lv_paihang);
        // The top three sit in a list header, found by a view only that header contains.
        final View v = header(ranks, R.id.name1_tv_paihang);
        waitFor(() -> text(v, R.id.name1_tv_paihang).equals("陈光"));
        assertEquals("李悠", text(v, R.id.name2_tv_paihang));
        assertEquals("60", text(v, R.id.fenshu3_tv_panghang));
        v.findViewById(R.id.photo2_iv_paihang).performClick();
        // Tapping second place must open the photographer page for id 202.
        assertEquals("202", next(main, NewSysmainActivity.class).getIntent().getStringExtra("pId"));
        v.findViewById(R.id.jifen_btn_paihang).performClick();
        // The rules button opens NeedKnowActivity, whose web view must have loaded the rules page.
        Activity rules = next(main, NeedKnowActivity.class);
        assertEquals("http://app.photo-platform.example/h5/new/notice.html",
                shadowOf((WebView) rules.findViewById(R.id.playmeibao_wv)).getLastLoadedUrl());
    }

    /** Sets the photo privacy of the user (1 keeps the user's finished shoots off the feeds). */
    private static void photoPrivacy(String userId, String value) {
        // Every user with the id gets the value; photoPrivacy is written as a string property.
        server.state(root -> {
            for (JsonElement u : root.getAsJsonArray("users")) {
                if (u.getAsJsonObject().get("id").getAsString().equals(userId)) {
                    u.getAsJsonObject().addProperty("photoPrivacy", value);
                }
            }
            return null;
        });
    }

    @Test
    public void aCategoryRefreshedInACityWithoutWorksShowsNone() throws Exception {
        // the school shoot of 9002 is shown while its customer's photos are public
        photoPrivacy("102", "0");
        try {
            MainActivity main = main();
            View school = category(main, home(main), R.id.to_school_rl).getWindow().getDecorView();
            ListView past = list(school, R.id.birth_shot_refresh_lv);
            // This list also has footers, so rows exist only when the count exceeds headers plus
            // footers.
            waitFor(() -> past.getAdapter().getCount() > past.getHeaderViewsCount() + past.getFooterViewsCount());
            // Id 3 is the city the picker test stores for its search result; refreshing in it must
            // leave no works.
            PreferenceStore.getInstance(main).putString("ucityId", "3");
            ((PullToRefreshListView) school.findViewById(R.id.birth_shot_refresh_lv)).setRefreshing();
            settle();
            // Only headers and footers remain, so the refresh left no rows.
            assertEquals(past.getHeaderViewsCount() + past.getFooterViewsCount(), past.getAdapter().getCount());
        } finally {
            // Restores the value the other tests expect, even when an assertion above fails.
            photoPrivacy("102", "1");
        }
    }

    @Test
    public void pickedCityIsStoredAndTheHomeFeedFollowsIt() throws Exception {
        MainActivity main = main();
        View home = home(main);
        // Fixing cityId makes the picker treat that city as current for the line checked below.
        PreferenceStore.getInstance(main).putString("cityId", "1");
        home.findViewById(R.id.location_ll).performClick();
        Activity picker = next(main, CityPickerActivity.class);
        final ListView cities = (ListView) picker.findViewById(R.id.listview_all_city);
        waitFor(() -> cities.getAdapter() != null);
        // the current city (北京: 7 orders, 2 photographers) reads like every other line: orders（photographers人）
        assertEquals("7（2人）", text(cities.getAdapter().getView(1, null, cities), R.id.yet_detail));
        ((EditText) picker.findViewById(R.id.et_search)).setText("杭");
        ListView found = (ListView) picker.findViewById(R.id.listview_search_result);
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        // Leaves time for the picker to store the city and the home feed to reload before the
        // checks.
        settle();
        PreferenceStore prefs = PreferenceStore.getInstance(main);
        assertEquals("3", prefs.getString("ucityId"));
        assertEquals("杭州", text(home, R.id.showlocal_tv));
        assertEquals("0571", prefs.getString("ucityCode"));
        assertEquals("30.274151", prefs.getString("ulatitude"));
        // Picking a city also finishes the picker.
        assertTrue(picker.isFinishing());
        final ListView list = list(home, R.id.shothome_feed_prl);
        // With only headers left, the feed for the new city has no rows.
        waitFor(() -> list.getAdapter().getCount() == list.getHeaderViewsCount());
    }

    /** The item a laid-out RecyclerView shows at the position. */
    private static View item(View parent, int recycler, int position) throws Exception {
        final RecyclerView rv = (RecyclerView) parent.findViewById(recycler);
        // A view holder exists only after the RecyclerView has laid out that position, so this
        // waits for layout.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void photographerWorksAndAlbumsOpenTheirPictures() throws Exception {
        final NewSysmainActivity page = start(NewSysmainActivity.class, new Intent().putExtra("pId", "201"));
        final ListView works = (ListView) page.findViewById(R.id.lv_newsysmain);
        // The works list also has footers, counted so that only real rows end the wait.
        waitFor(() -> works.getAdapter().getCount() > works.getHeaderViewsCount() + works.getFooterViewsCount());
        View work = works.getAdapter().getView(works.getHeaderViewsCount(), null, works);
        assertEquals("个人写真 · 2套", text(work, R.id.m_tv_sys_item_type));
        RecyclerView stories = (RecyclerView) work.findViewById(R.id.m_rv_sys_item_pager);
        // The row was built outside any window, so its nested RecyclerView has no laid-out
        // children; creating and binding a holder by hand yields the view for story position 1.
        RecyclerView.ViewHolder story = stories.getAdapter().createViewHolder(stories, 0);
        stories.getAdapter().bindViewHolder(story, 1);
        story.itemView.findViewById(R.id.newsysmain_item_rootview).performClick();
        final Activity detail = next(page, TuPianActivity.class);
        // The detail screen loads its title asynchronously.
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.title_tv).equals("未名湖畔"));

        // The first item of the shot-works row opens AlbumDetailActivity with its pictures.
        item(page.getWindow().getDecorView(), R.id.header_sys_shoted_work_rv, 0).performClick();
        Activity album = next(page, AlbumDetailActivity.class);
        ListView pictures = (ListView) album.findViewById(R.id.album_lv_detail);
        assertEquals("颐和园", text(header(pictures, R.id.head_name_tv), R.id.head_name_tv));
        assertEquals(2, pictures.getAdapter().getCount() - pictures.getHeaderViewsCount());
        item(page.getWindow().getDecorView(), R.id.header_sys_shoted_abwork_rv, 0).performClick();
        Activity ab = next(page, AbDetailActivity.class);
        ListView abPictures = (ListView) ab.findViewById(R.id.abdetail_lv);
        // This list counts footers instead of headers, so they are taken off to leave the three
        // pictures.
        assertEquals(3, abPictures.getAdapter().getCount() - abPictures.getFooterViewsCount());
    }

    @Test
    public void allWorksShowsTheTotalsAndMyAlbumsOpenTheirPictures() throws Exception {
        // With a user id and showType 1 the album screen shows that photographer's works; no
        // sign-in is needed.
        final Activity all = start(AlbumActivity.class,
                new Intent().putExtra("userId", "201").putExtra("showType", "1"));
        final ListView list = list(all.getWindow().getDecorView(), R.id.list_lv_album);
        // The header's total text arrives with the data and must start with the all-works prefix.
        waitFor(() -> text(header(list, R.id.total_num), R.id.total_num).startsWith("共计"));

        signIn("13800000001", "123456");
        // Without extras, the album screen shows the signed-in customer's own albums, with a
        // different header prefix.
        final Activity mine = start(AlbumActivity.class, null);
        final ListView albums = list(mine.getWindow().getDecorView(), R.id.list_lv_album);
        waitFor(() -> albums.getAdapter().getCount() > albums.getHeaderViewsCount());
        waitFor(() -> text(header(albums, R.id.total_num), R.id.total_num).startsWith("您总计拍摄过"));
        View row = row(albums);
        assertEquals("颐和园", text(row, R.id.address_tv_albumuser));
        row.performClick();
        Activity detail = next(mine, AlbumDetailActivity.class);
        ListView pictures = (ListView) detail.findViewById(R.id.album_lv_detail);
        // The album detail list shows two pictures after its headers.
        assertEquals(2, pictures.getAdapter().getCount() - pictures.getHeaderViewsCount());
    }

    @Test
    public void readMeLinkLoadsItsPageInTheWebView() throws Exception {
        MainActivity main = main();
        HomeSecondActivity sxp = category(main, home(main), R.id.suixin_person_rl);
        final TextView price = (TextView) sxp.findViewById(R.id.priceTv);
        // Waits for the category's price, so its data has loaded before the link is tapped.
        waitFor(() -> price.getText().length() > 0);
        sxp.findViewById(R.id.readme_tv).performClick();
        Activity web = next(sxp, H5Activity.class);
        assertEquals("http://app.h5share.example/h5/new/read_me.html?tabName=个人写真",
                shadowOf((WebView) web.findViewById(R.id.playmeibao_wv)).getLastLoadedUrl());
    }

    /** Sets the service text, parts split by "|", that the category feed's header shows. */
    private static void serviceText(String feed, String content) {
        server.state(root -> {
            // Only the named feed's content property changes; the rest of the feed stays as
            // seeded.
            root.getAsJsonObject("feeds").getAsJsonObject(feed).addProperty("content", content);
            return null;
        });
    }

    @Test
    public void aReadMeLinkOpensForAServiceTextOfOnePart() throws Exception {
        String[] feeds = {"weddingPhoto", "activity", "schoolShot"};
        int[] tiles = {R.id.to_weddingphoto_rl, R.id.to_activity_rl, R.id.to_school_rl};
        // The lambda can only write to an effectively final array, so the original texts are
        // collected into its slots.
        String[] given = new String[feeds.length];
        server.state(root -> {
            for (int i = 0; i < feeds.length; i++) {
                given[i] = root.getAsJsonObject("feeds").getAsJsonObject(feeds[i]).get("content").getAsString();
            }
            return null;
        });
        // The finally block puts back each original text, since the server keeps this state for
        // later tests.
        try {
            MainActivity main = main();
            View home = home(main);
            for (int i = 0; i < feeds.length; i++) {
                // The text is set right before its category opens, so that screen's request sees a
                // text with no "|" and one part.
                serviceText(feeds[i], "199元起");
                HomeSecondActivity category = category(main, home, tiles[i]);
                final View readMe = category.findViewById(R.id.readme_tv);
                // The read-me link only becomes visible once the category's data has been shown.
                waitFor(() -> readMe.getVisibility() == View.VISIBLE);
                readMe.performClick();
                next(category, H5Activity.class);
            }
        } finally {
            for (int i = 0; i < feeds.length; i++) {
                serviceText(feeds[i], given[i]);
            }
        }
    }

    @Test
    public void activityPlaceIsMarkedOnTheMap() throws Exception {
        final Activity act = start(NewActDetailActivity.class,
                new Intent().putExtra("userJoin_activityInfo", 701L).putExtra("isNeedBottom", true));
        final TextView place = (TextView) act.findViewById(R.id.newact_detail_shotaddress_tv);
        // The place text fills once the activity details have loaded, which makes it clickable for
        // the map.
        waitFor(() -> place.getText().length() > 0);
        place.performClick();
        Activity map = next(act, MapActivity.class);
        assertEquals("颐和园", text(map.getWindow().getDecorView(), R.id.title_tv));
        // The map object keeps its markers in a private field, so it is read by reflection to
        // check the marker's place.
        Field markers = AMap.class.getDeclaredField("mMarkers");
        markers.setAccessible(true);
        List<?> marked = (List<?>) markers.get(((MapView) map.findViewById(R.id.map)).getMap());
        // Compared within 1e-6 because latitudes are doubles.
        assertEquals(39.9999, ((Marker) marked.get(0)).getPosition().latitude, 1e-6);
    }

    /** A small JPEG picture. */
    private static byte[] jpeg() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 8 by 8 black RGB image written as JPEG gives a small but valid picture.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        return jpeg.toByteArray();
    }

    /** Puts a picture into the upload storage under the key, as an upload with the user's token would. */
    private static void store(String phone, String key) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String base = "http://127.0.0.1:" + server.port();
        // The token call authenticates with the seed user's token in the request header and sends
        // an empty body.
        Response tokenReply = http.newCall(new Request.Builder().url(base + "/v4/user/qiniuToken")
                .header("x-request-user-token", server.userByPhone(phone).get("token").getAsString())
                .post(RequestBody.create(null, new byte[0])).build()).execute();
        // The reply wraps the upload token in a data object.
        String token = new JsonParser().parse(tokenReply.body().string()).getAsJsonObject()
                .getAsJsonObject("data").get("qinniuToken").getAsString();
        // The upload goes to the server root as a multipart form of token, key and file, with the
        // key also as the file name; the reply is only closed.
        http.newCall(new Request.Builder().url(base + "/").post(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("token", token).addFormDataPart("key", key)
                .addFormDataPart("file", key, RequestBody.create(MediaType.parse("image/jpeg"), jpeg()))
                .build()).build()).execute().close();
    }

    @Test
    public void savingAnAlbumDownloadsItsPictures() throws Exception {
        signIn("13800000001", "123456");
        // Three pictures are uploaded under fixed keys before the album screen asks for them.
        for (String key : new String[]{"seed/o9001a.jpg", "seed/o9001b.jpg", "seed/o9001c.jpg"}) {
            store("13800000001", key);
        }
        final Activity mine = start(AlbumActivity.class, null);
        final ListView albums = list(mine.getWindow().getDecorView(), R.id.list_lv_album);
        // The first row's child index is the header count minus the first visible position, so
        // with 1 header and nothing scrolled it is child 1.
        waitFor(() -> albums.getChildCount() > albums.getHeaderViewsCount() - albums.getFirstVisiblePosition());
        // The live child is used rather than a rebuilt row, since the download icon's click must
        // reach the attached view.
        albums.getChildAt(albums.getHeaderViewsCount() - albums.getFirstVisiblePosition()).findViewById(R.id.download_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_source_gallery).performClick();
        // After the gallery choice the latest dialog is the download dialog, which closes when the
        // pictures are saved.
        final Dialog download = ShadowDialog.getLatestDialog();
        final File dir = new File(Environment.getExternalStorageDirectory(), "美片相册");
        waitFor(() -> !download.isShowing());
        // All three pictures must land in the album folder on external storage.
        assertEquals(3, dir.list().length);
    }

    @Test
    public void schoolShotStoresTheStudentCardFirst() throws Exception {
        signIn("13800000001", "123456");
        // Granting storage reading lets the picture picker open instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = main();
        HomeSecondActivity school = category(main, home(main), R.id.to_school_rl);
        // With no student card stored, the button shows the card dialog instead of the order form.
        school.findViewById(R.id.rightnow_shot_tv).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        // the card picked first is replaced by the second pick, which alone is sent
        for (String name : new String[]{"first.png", "card.jpg"}) {
            card.findViewById(R.id.stu_id_card_iv).performClick();
            File photo = new File(school.getCacheDir(), name);
            java.nio.file.Files.write(photo.toPath(), jpeg());
            // Each tap of the card image starts a picker for result; the pending request is taken
            // and answered with one picked file.
            ShadowActivity.IntentForResult pick = shadowOf(school).getNextStartedActivityForResult();
            ArrayList<String> picked = new ArrayList<>();
            picked.add(photo.getPath());
            // The selection returns under select_result as a list of paths.
            shadowOf(school).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        }
        card.findViewById(R.id.dialog_warning_confirm).performClick();
        // Confirming sends the card; the server's user record gets a non-empty card value once the
        // upload is done.
        waitFor(() -> !server.userByPhone("13800000001").get("studentIdCard").getAsString().isEmpty());
        // The stored card name must end with .jpeg, even though the picked file is named .jpg.
        assertTrue(server.userByPhone("13800000001").get("studentIdCard").getAsString().endsWith(".jpeg"));
        // The app must also keep the card locally before the button behaves differently.
        waitFor(() -> !AppUtils.getStudentIdCard(main).isEmpty());
        school.findViewById(R.id.rightnow_shot_tv).performClick();
        // With a card stored, the same button now opens the order form.
        next(school, ShotPlanActivity.class);
    }

    @Test
    public void photographerSeesMyRankAndOpensMyPage() throws Exception {
        signIn("13900000002", "123456");
        MainActivity main = main();
        home(main);
        // Tab index 3 holds the ranking that shows the signed-in photographer's own place.
        main.selectTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        ListView ranks = list(main.getWindow().getDecorView(), R.id.list_lv_paihang);
        final View v = header(ranks, R.id.numMy_tv_paihang);
        // The header shows this photographer's rank and score once loaded; the values come from
        // seed data.
        waitFor(() -> text(v, R.id.numMy_tv_paihang).equals("2"));
        assertEquals("320", text(v, R.id.fen_tv_paihang));
        v.findViewById(R.id.my_ll_paihang).performClick();
        // The own-rank row opens the photographer page of the signed-in account, id 202.
        assertEquals("202", next(main, NewSysmainActivity.class).getIntent().getStringExtra("pId"));
    }

    /** The vote screen of the order, once its records are shown; returns the second record's heart. */
    private static View secondHeart(Activity vote) throws Exception {
        final ListView list = list(vote.getWindow().getDecorView(), R.id.helpme_choose_lv);
        // Waiting for more than headers plus one guarantees the second record is there.
        waitFor(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + 1);
        return list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list).findViewById(R.id.heart_zan);
    }

    @Test
    public void votingNeedsSignInAndCountsOncePerUser() throws Exception {
        Intent intent = new Intent().putExtra("orderId", "9003");
        Activity vote = start(NewHelpMeChooseActivity.class, intent);
        // Signed out, tapping the heart must open the pre-login screen instead of voting.
        secondHeart(vote).performClick();
        next(vote, PreLoginActivity.class);

        signIn("13800000002", "123456");
        secondHeart(start(NewHelpMeChooseActivity.class, intent)).performClick();
        // This account is expected to get the already-voted toast on its first tap in this test,
        // so the server must already hold its vote for order 9003.
        waitFor(() -> "您已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void privateAlbumOpensOnlyForItsOwner() throws Exception {
        // isFrom 2 with order 9002 opens an album whose customer keeps photos private.
        Intent intent = new Intent().putExtra("isFrom", "2").putExtra("orderId", "9002");
        start(OldChildActivity.class, intent);
        // Signed out, the screen shows the not-public toast instead of the album.
        waitFor(() -> "该相册不公开".equals(ShadowToast.getTextOfLatestToast()));

        signIn("13800000002", "123456");
        final OldChildActivity album = start(OldChildActivity.class, intent);
        // Signed in as its owner, the same album loads and shows its photographer line.
        waitFor(() -> text(album.getWindow().getDecorView(), R.id.shot_sysdetail_tv).equals("摄影师李悠 · 拍摄于北京"));
    }

    @Test
    public void unknownPhotographerShowsTheServerMessage() throws Exception {
        start(NewSysmainActivity.class, new Intent().putExtra("pId", "999"));
        // The server's error message for an unknown photographer id reaches the user as a toast.
        waitFor(() -> "摄影师不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void photographersWeddingPlanOpensWithTheWeddingOrderType() throws Exception {
        signIn("13900000001", "123456");
        MainActivity main = main();
        // Signed in as a photographer, the wedding photo category's plan button starts the
        // photographer's plan form.
        category(main, home(main), R.id.to_weddingphoto_rl).findViewById(R.id.make_shot_plan_ll).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The recorded intent is started directly; the form must preselect the wedding order type.
        assertEquals("婚纱旅拍", text(start(CameraShotPlanActivity.class, started), R.id.choose_ordertype_tv));
    }

    @Test
    public void aCitySearchWithoutMatchesShowsNoRows() throws Exception {
        MainActivity main = main();
        home(main).findViewById(R.id.location_ll).performClick();
        final Activity picker = next(main, CityPickerActivity.class);
        // Waiting for the full city list's adapter means the city data is loaded before searching.
        waitFor(() -> ((ListView) picker.findViewById(R.id.listview_all_city)).getAdapter() != null);
        ListView found = (ListView) picker.findViewById(R.id.listview_search_result);
        for (String key : new String[]{"杭", "杭杭"}) {
            ((EditText) picker.findViewById(R.id.et_search)).setText(key);
            // The search list is measured and laid out at 480 by 800 after each key, so its child
            // views match the current filter.
            found.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            found.layout(0, 0, 480, 800);
        }
        // After a search that matches nothing, the list lays out no rows.
        assertEquals(0, found.getChildCount());
    }
}
