/*
 * Signs in with phones known to the test server and opens the 我的 tab of MainActivity. A menu row
 * there leads into wallet, withdrawal, VIP-binding or agent screens, and the tests check the
 * texts, toasts and server state that follow. Each test first drops EventBus's default instance,
 * then uses mine() to reach its first screen and next() to follow each activity that gets started.
 * Replies arrive asynchronously, so results that depend on the server are polled with waitFor.
 * Results raised on the click itself are asserted at once.
 */
package com.garrotia.www;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garrotia.www.ui.activitys.AgentHomeActivity;
import com.garrotia.www.ui.activitys.BindVipActivity;
import com.garrotia.www.ui.activitys.ChakanActivity;
import com.garrotia.www.ui.activitys.DailiActivity;
import com.garrotia.www.ui.activitys.FirstTixianActivity;
import com.garrotia.www.ui.activitys.MainActivity;
import com.garrotia.www.ui.activitys.MoneyActivity;
import com.garrotia.www.ui.activitys.TixianActivity;
import com.garrotia.www.ui.activitys.UserWalletActivity;
import com.garrotia.www.ui.fragments.MineFragment;
import com.garrotia.www.utils.PreferenceStore;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Wallet and agent jobs: photographer wallet and withdrawal, customer wallet, VIP and agents, agent home. */
public class WalletJobsTest extends AppTest {

    /** Activities of earlier tests stay registered on the default EventBus; each test starts with a new one. */
    @Before
    public void forgetEventBus() throws Exception {
        // Clearing the private static defaultInstance field makes the next EventBus.getDefault()
        // build a new bus. Subscribers registered by earlier tests' activities then receive no
        // events from this test.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Signs in, opens the 我的 tab and taps its menu row (the list's header is row 0). */
    private static MainActivity mine(String phone, int row) throws Exception {
        signIn(phone, "123456");
        MainActivity main = start(MainActivity.class, null);
        // 我的 is the last tab: index 4 for a 139 phone, which gets five tabs, and index 3 for other
        // phones, which get four.
        main.selectTab(phone.startsWith("139") ? 4 : 3);
        // Idling commits the tab's fragment transaction, so MineFragment has a view to search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                ListView list = (ListView) f.getView().findViewById(R.id.mine_list_lv);
                // Position and id are both row. Since the header is row 0, row 1 is the first menu
                // entry. getChildAt counts only laid-out children, so this relies on the list
                // being at its top.
                list.performItemClick(list.getChildAt(row), row, row);
            }
        }
        return main;
    }

    private static void waitToast(String text) throws Exception {
        // Polls until the latest toast has exactly this text. It is used for toasts that follow a
        // server reply.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void photographerWithdrawsWithSmsCodeAndBalanceDrops() throws Exception {
        // Row 3 opens MoneyActivity. Its balance reads 1520元 once loaded.
        MoneyActivity money = next(mine("13900000001", 3), MoneyActivity.class);
        waitFor(() -> text(money, R.id.money_tv_money).equals("1520元"));
        final ListView rows = (ListView) money.findViewById(R.id.money_lv_money);
        // Three income rows, with the header views excluded.
        assertEquals(3, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
        assertEquals(View.VISIBLE, rows.getVisibility());
        money.findViewById(R.id.more_tv_money).performClick();
        ChakanActivity all = next(money, ChakanActivity.class);
        final ListView allRows = ((PullToRefreshListView) all.findViewById(R.id.list_lv_chankanmore)).getRefreshableView();
        // ChakanActivity's inner list has both a header and a footer, so both are subtracted to
        // count the same 3 rows.
        waitFor(() -> allRows.getAdapter().getCount() - allRows.getHeaderViewsCount() - allRows.getFooterViewsCount() == 3);
        money.findViewById(R.id.tixian_btn_money).performClick();
        TixianActivity tixian = next(money, TixianActivity.class);
        assertEquals("光影陈", text(tixian, R.id.tixian_wx_name_tv));
        assertEquals("可提现金额：1520元", text(tixian, R.id.tixian_balance_tv));
        tixian.findViewById(R.id.tixian_send_code_tv).performClick();
        waitFor(() -> server.smsCode("13900000001") != null);
        // 2000 exceeds the 1520 balance, so submitting fails at once with a toast, before the code
        // is checked.
        type(tixian, R.id.tixian_amount_et, "2000");
        tixian.findViewById(R.id.tixian_submit_tv).performClick();
        assertEquals("提现金额不能超过可提现金额", ShadowToast.getTextOfLatestToast());
        // 500 passes the amount check, so the empty code field gives the next toast.
        type(tixian, R.id.tixian_amount_et, "500");
        tixian.findViewById(R.id.tixian_submit_tv).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Types a code sure to differ from the one sent: 1111 if the sent code is 0000, otherwise
        // 0000.
        type(tixian, R.id.tixian_captcha_et, "0000".equals(server.smsCode("13900000001")) ? "1111" : "0000");
        tixian.findViewById(R.id.tixian_submit_tv).performClick();
        waitToast("验证码错误");
        // With the code the server sent, the request succeeds and TixianActivity finishes. The
        // server balance is then 1520 − 500 = 1020.
        type(tixian, R.id.tixian_captcha_et, server.smsCode("13900000001"));
        tixian.findViewById(R.id.tixian_submit_tv).performClick();
        waitFor(tixian::isFinishing);
        assertEquals("1020", server.userByPhone("13900000001").get("balance").getAsString());
        // onResume is called by reflection, so the still-open MoneyActivity loads again and shows
        // 1020元 without being recreated.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(money, "onResume");
        waitFor(() -> text(money, R.id.money_tv_money).equals("1020元"));
    }

    @Test
    public void unboundWalletAsksForWechatWhichIsMissing() throws Exception {
        // For this phone, with a balance of 300元, withdrawing opens FirstTixianActivity instead of
        // TixianActivity.
        MoneyActivity money = next(mine("13900000002", 3), MoneyActivity.class);
        waitFor(() -> text(money, R.id.money_tv_money).equals("300元"));
        money.findViewById(R.id.tixian_btn_money).performClick();
        FirstTixianActivity first = next(money, FirstTixianActivity.class);
        assertEquals("300元", text(first, R.id.rest_detail_tv));
        first.findViewById(R.id.add_wx_rl).performClick();
        // This toast is raised on the click itself, so it is asserted without waiting.
        assertEquals("需要下载微信APP才能提现哦！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customerBindsInviterCodeBecomesVipAndShowsAmongInvitersAgents() throws Exception {
        // Row 2 opens UserWalletActivity for a customer. The code 100102 shown in it is this
        // user's own.
        UserWalletActivity wallet = next(mine("13800000002", 2), UserWalletActivity.class);
        waitFor(() -> text(wallet, R.id.header_agent_username_tv).equals("阿杰"));
        assertEquals("红包总额0元，已领0元", text(wallet, R.id.header_agent_earnamount_tv));
        assertEquals("100102", text(wallet, R.id.header_agent_invitioncode_tv));
        wallet.findViewById(R.id.bind_vip_tv).performClick();
        BindVipActivity vip = next(wallet, BindVipActivity.class);
        // Entering one's own code is refused at once, before any reply, since the toast is already
        // there.
        type(vip, R.id.invitationcode_et, "100102");
        vip.findViewById(R.id.confirm_bind_tv).performClick();
        assertEquals("您无法使用自己的邀请码", ShadowToast.getTextOfLatestToast());
        // An unknown code is refused by the server, so its toast is awaited.
        type(vip, R.id.invitationcode_et, "999999");
        vip.findViewById(R.id.confirm_bind_tv).performClick();
        waitToast("邀请码不存在");
        // 100101 is the code that makes the inviter (13800000001) count this customer as an agent.
        // After success, the screen says 绑定成功 and the isBind preference is true.
        type(vip, R.id.invitationcode_et, "100101");
        vip.findViewById(R.id.confirm_bind_tv).performClick();
        waitFor(() -> text(vip, R.id.intro_bind_tv).equals("绑定成功"));
        assertTrue(PreferenceStore.getInstance(vip).getBoolean("isBind"));
        wallet.findViewById(R.id.bind_vip_tv).performClick();
        assertEquals("您已经是VIP会员了", ShadowToast.getTextOfLatestToast());

        // Signing in as the inviter shows one first-level agent: the customer bound above.
        UserWalletActivity inviter = next(mine("13800000001", 2), UserWalletActivity.class);
        waitFor(() -> text(inviter, R.id.header_firstagent_personcount_tv).equals("1人"));
        inviter.findViewById(R.id.first_daili_rl).performClick();
        DailiActivity daili = next(inviter, DailiActivity.class);
        final ListView agents = ((PullToRefreshListView) daili.findViewById(R.id.refresh_daili)).getRefreshableView();
        waitFor(() -> agents.getAdapter().getCount() > agents.getHeaderViewsCount());
        assertEquals("已有1位代理，目标0位", text(daili, R.id.agent_detail_tv));
    }

    @Test
    public void customerWithdrawalGoesToWechatBinding() throws Exception {
        UserWalletActivity wallet = next(mine("13800000001", 2), UserWalletActivity.class);
        waitFor(() -> text(wallet, R.id.header_agent_username_tv).equals("小林"));
        wallet.findViewById(R.id.tixian_money).performClick();
        // Starting the next activity follows a server reply, so the test waits for it before
        // reading the 120元 balance.
        waitFor(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        assertEquals("120元", text(next(wallet, FirstTixianActivity.class), R.id.rest_detail_tv));
    }

    @Test
    public void agentHomeShowsOwnAlbums() throws Exception {
        // Row 1 opens AgentHomeActivity. It counts as loaded when there are more rows than headers
        // and footers.
        AgentHomeActivity home = next(mine("13800000001", 1), AgentHomeActivity.class);
        final ListView albums = ((PullToRefreshListView) home.findViewById(R.id.agenthome_refresh_lv)).getRefreshableView();
        waitFor(() -> albums.getAdapter().getCount() > albums.getHeaderViewsCount() + albums.getFooterViewsCount());
        assertEquals("小林", text(home, R.id.header_user_name_tv));
        assertEquals(View.GONE, home.findViewById(R.id.agenthome_contact_tv).getVisibility());
        // The album count is only printed, never asserted.
        System.out.println("AgentHome count: " + text(home, R.id.header_have_shoted_count_tv));
    }
}
