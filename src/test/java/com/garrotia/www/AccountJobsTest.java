/*
 * Robolectric tests that drive the account screens end to end against a local server, whose state
 * (users, SMS codes, opinions, served files) they read and change through server. Each test signs
 * in or starts activities, taps and types into views, and then waits until the server, the
 * PreferenceStore values, a toast, a dialog or the next started activity reflects the job. Several
 * tests that change an account first copy a seed user under a fresh id and phone with addUser, so
 * the seed accounts that other tests sign in with are left as they were.
 */
package com.garrotia.www;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrotia.www.bean.CityBean;
import com.garrotia.www.bean.UserDetailItem;
import com.garrotia.www.bean.UserInfo;
import com.garrotia.www.exlibs.citypicker.ui.CityPickerActivity;
import com.garrotia.www.ui.activitys.AboutActivity;
import com.garrotia.www.ui.activitys.AgreementActivity;
import com.garrotia.www.ui.activitys.ChangephoneActivity;
import com.garrotia.www.ui.activitys.JuBaoActivity;
import com.garrotia.www.ui.activitys.SetPrivateActivity;
import com.garrotia.www.ui.activitys.ForgetPwdActivity;
import com.garrotia.www.ui.activitys.LoginActivity;
import com.garrotia.www.ui.activitys.MainActivity;
import com.garrotia.www.ui.activitys.MediaRecoderActivity;
import com.garrotia.www.ui.activitys.ModifyProfileActivity;
import com.garrotia.www.ui.activitys.NoPwdLoginActivity;
import com.garrotia.www.ui.activitys.PreLoginActivity;
import com.garrotia.www.ui.activitys.RegistActivity;
import com.garrotia.www.ui.activitys.SettingActivity;
import com.garrotia.www.ui.activitys.UserDetailActivity;
import com.garrotia.www.utils.AppUtils;
import com.garrotia.www.utils.PreferenceStore;
import com.garrotia.www.utils.SerializationUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The account jobs through their screens against the server replacement. */
public class AccountJobsTest extends AppTest {

    private static PreferenceStore prefs(Activity a) {
        return PreferenceStore.getInstance(a);
    }

    /**
     * The camera tab's visibility is taken as the sign that MainActivity shows the photographer's
     * tabs; false means the other tab set.
     */
    private static boolean photographerTabs(MainActivity main) {
        return main.findViewById(R.id.tab_shot_camera).getVisibility() == View.VISIBLE;
    }

    /** Taps the button, waits for the code the server logged for the phone and types it. */
    private static String sendCode(Activity a, int button, int field, String phone) throws Exception {
        // The code is read from the server once it has logged one for that phone, so no real SMS
        // is needed.
        tap(a, button);
        waitFor(() -> server.smsCode(phone) != null);
        String code = server.smsCode(phone);
        type(a, field, code);
        return code;
    }

    /**
     * Polls, because the toast appears only after the server has answered.
     */
    private static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void confirmLatestDialog() {
        // Clicks the right-hand button of the common dialog, then idles the main looper so the
        // work that click posts is done before the caller checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialog_common_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginHubReachesEachJobAndCancelSignsOut() throws Exception {
        // Signs in and opens MainActivity first, so the cancel at the end can be seen taking the
        // photographer tabs away from a screen that was already open.
        signIn("13900000002", "123456");
        MainActivity main = start(MainActivity.class, null);
        assertTrue(photographerTabs(main));
        PreLoginActivity hub = start(PreLoginActivity.class, null);
        // Each hub link is tapped in turn, and next is given the screen class that the link should
        // have started.
        tap(hub, R.id.prelogin_login_tv);
        next(hub, LoginActivity.class);
        tap(hub, R.id.prelogin_regist_tv);
        next(hub, RegistActivity.class);
        tap(hub, R.id.prelogin_forgetpwd_tv);
        next(hub, ForgetPwdActivity.class);
        tap(hub, R.id.prelogin_nopwd_tv);
        next(hub, NoPwdLoginActivity.class);
        // Cancel must finish the hub, leave loginStatus false and switch the already open
        // MainActivity back from the photographer tabs.
        tap(hub, R.id.prelogin_cancel_tv);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hub.isFinishing());
        assertFalse(prefs(hub).getBoolean("loginStatus"));
        assertFalse(photographerTabs(main));
    }

    @Test
    public void passwordSignInStoresLoginAndShowsRoleTabs() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        assertFalse(photographerTabs(main));
        PreLoginActivity hub = start(PreLoginActivity.class, null);
        // signIn returns the LoginActivity it drove. A successful login must finish both that
        // screen and the hub underneath it.
        LoginActivity login = signIn("13900000003", "123456");
        assertTrue(hub.isFinishing());
        JsonObject user = server.userByPhone("13900000003");
        PreferenceStore prefs = prefs(login);
        assertTrue(login.isFinishing());
        assertTrue(prefs.getBoolean("loginCamera"));
        // The stored id and both tokens must match the server's record for this phone.
        assertEquals(203, prefs.getInt("userId"));
        assertEquals(user.get("token").getAsString(), prefs.getString("userToken"));
        assertEquals(user.get("rongCloudToken").getAsString(), prefs.getString("rongCloudToken"));
        // The push token reaches the server after the login returns, so the test waits for it
        // instead of asserting it at once.
        waitFor(() -> server.userByPhone("13900000003").has("pushToken"));
        assertTrue(photographerTabs(main));
    }

    @Test
    public void passwordSignInRefusesWrongPasswordAndInvalidPhone() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.login_phone_Et, "13800000002");
        type(login, R.id.login_pwd_et, "654321");
        tap(login, R.id.login_tv);
        // A wrong password shows the server's error toast, leaves loginStatus false and keeps the
        // screen open.
        waitForToast("密码错误");
        assertFalse(prefs(login).getBoolean("loginStatus"));
        assertFalse(login.isFinishing());

        // A seven-digit phone disables the login button, yet a tap still produces the phone error
        // toast.
        type(login, R.id.login_phone_Et, "1380000");
        assertFalse(login.findViewById(R.id.login_tv).isEnabled());
        tap(login, R.id.login_tv);
        assertEquals(login.getString(R.string.phone_error_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void smsSignInWithTheLoggedCode() throws Exception {
        NoPwdLoginActivity sms = start(NoPwdLoginActivity.class, null);
        type(sms, R.id.login_phone_Et, "13800000003");
        String code = sendCode(sms, R.id.nopwd_captha_tv, R.id.nopwd_captha_et, "13800000003");
        TextView send = (TextView) sms.findViewById(R.id.nopwd_captha_tv);
        // Waits until the send button shows its countdown, whose text ends in s, before trying any
        // codes.
        waitFor(() -> send.getText().toString().endsWith("s"));
        // Chooses a code certain to differ from the logged one: 1111 if the real code is 0000,
        // otherwise 0000.
        type(sms, R.id.nopwd_captha_et, code.equals("0000") ? "1111" : "0000");
        tap(sms, R.id.login_tv);
        waitForToast("验证码错误");
        type(sms, R.id.nopwd_captha_et, code);
        tap(sms, R.id.login_tv);
        // Waits for both loginStatus and a non-empty rongCloudToken before checking the rest.
        waitFor(() -> prefs(sms).getBoolean("loginStatus") && !prefs(sms).getString("rongCloudToken").isEmpty());
        assertFalse(prefs(sms).getBoolean("loginCamera"));
        assertEquals(103, prefs(sms).getInt("userId"));
        assertTrue(sms.isFinishing());
    }

    @Test
    public void registerThenLogin() throws Exception {
        RegistActivity reg = start(RegistActivity.class, null);
        TextView protocol = (TextView) reg.findViewById(R.id.regist_protocol_tv);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(protocol);
        AgreementActivity agreement = next(reg, AgreementActivity.class);
        assertTrue(((TextView) agreement.findViewById(R.id.text_tv_textreader)).getText().toString().startsWith("用户协议"));

        type(reg, R.id.regist_phone_Et, "13700000001");
        type(reg, R.id.regist_pwd_et, "abcdef");
        // Uses the voice-code button; the code still comes from the server's log.
        sendCode(reg, R.id.regist_captha_voice_tv, R.id.regist_captha_et, "13700000001");
        tap(reg, R.id.regist_complete_tv);
        waitFor(() -> server.userByPhone("13700000001") != null);
        // Registration must create the server user, finish the screen and open login, with the
        // success toast as the latest one.
        waitFor(() -> reg.isFinishing());
        LoginActivity login = next(reg, LoginActivity.class);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The login screen opened by registration is closed so that signIn runs its own login with
        // the new password.
        login.finish();
        signIn("13700000001", "abcdef");
    }

    @Test
    public void registerRefusesKnownPhoneAndWrongCode() throws Exception {
        RegistActivity reg = start(RegistActivity.class, null);
        type(reg, R.id.regist_phone_Et, "13800000001");
        type(reg, R.id.regist_pwd_et, "abcdef");
        // A phone already on the server is refused even though its code is correct.
        sendCode(reg, R.id.regist_send_captha_tv, R.id.regist_captha_et, "13800000001");
        tap(reg, R.id.regist_complete_tv);
        waitForToast("该手机号已注册");

        RegistActivity other = start(RegistActivity.class, null);
        type(other, R.id.regist_phone_Et, "13700000002");
        // The three-letter password is refused in a dialog's message. Once the password is valid,
        // a wrong code is refused as well, no user is created and the screen stays open.
        type(other, R.id.regist_pwd_et, "abc");
        String code = sendCode(other, R.id.regist_send_captha_tv, R.id.regist_captha_et, "13700000002");
        tap(other, R.id.regist_complete_tv);
        assertEquals("密码过短，请输入6-18位密码",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        type(other, R.id.regist_pwd_et, "abcdef");
        type(other, R.id.regist_captha_et, code.equals("0000") ? "1111" : "0000");
        tap(other, R.id.regist_complete_tv);
        waitForToast("验证码错误");
        assertNull(server.userByPhone("13700000002"));
        assertFalse(other.isFinishing());
    }

    @Test
    public void resetPasswordReplacesTheOldOne() throws Exception {
        ForgetPwdActivity forget = start(ForgetPwdActivity.class, null);
        type(forget, R.id.forget_phone_et, "13800000002");
        type(forget, R.id.forget_pwd_et, "newpass1");
        sendCode(forget, R.id.forget_send_captha_tv, R.id.forget_captha_et, "13800000002");
        tap(forget, R.id.forget_complete_tv);
        // The server's password must change to the new one, and the token the server then holds
        // must be saved locally.
        waitFor(() -> "newpass1".equals(server.userByPhone("13800000002").get("password").getAsString()));
        String token = server.userByPhone("13800000002").get("token").getAsString();
        waitFor(() -> token.equals(prefs(forget).getString("userToken")));
        // A successful reset leaves an AlertDialog showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());

        // The old password must now fail, and the new one must sign in.
        LoginActivity old = start(LoginActivity.class, null);
        type(old, R.id.login_phone_Et, "13800000002");
        type(old, R.id.login_pwd_et, "123456");
        tap(old, R.id.login_tv);
        waitForToast("密码错误");
        signIn("13800000002", "newpass1");
    }

    @Test
    public void signOutAfterConfirmShowsGuestTabs() throws Exception {
        signIn("13900000001", "123456");
        MainActivity main = start(MainActivity.class, null);
        assertTrue(photographerTabs(main));
        SettingActivity setting = start(SettingActivity.class, null);
        // Quitting asks for confirmation first. Confirming finishes settings, clears loginStatus
        // and switches MainActivity back from the photographer tabs.
        tap(setting, R.id.setting_quit_tv);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirmLatestDialog();
        assertTrue(setting.isFinishing());
        assertFalse(prefs(setting).getBoolean("loginStatus"));
        assertFalse(photographerTabs(main));
        // Waits until the server's record for the phone has no token left.
        waitFor(() -> !server.userByPhone("13900000001").has("token"));
    }
    @Test
    public void settingsSavePrivacySendFeedbackClearCacheShowAbout() throws Exception {
        signIn("13800000001", "123456");
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        // 4096 bytes of junk in the cache give the settings screen a size to show and then clear.
        Files.write(junk.toPath(), new byte[4096]);
        SettingActivity setting = start(SettingActivity.class, null);
        TextView cache = (TextView) setting.findViewById(R.id.setting_cache_amount_tv);
        waitFor(() -> cache.length() > 0);
        // The size text fills in after the screen starts, so it is waited for and kept, to check
        // later that clearing changes it.
        String size = cache.getText().toString();

        tap(setting, R.id.setting_item6_tv);
        SetPrivateActivity privacy = next(setting, SetPrivateActivity.class);
        ImageView hide = (ImageView) privacy.findViewById(R.id.ishide_iv);
        // Privacy starts unchecked. One tap must store 1 both locally and on the server and switch
        // the icon to checked.
        assertEquals(R.mipmap.uncheck, shadowOf(hide.getDrawable()).getCreatedFromResId());
        tap(privacy, R.id.ishide_iv);
        waitFor(() -> "1".equals(AppUtils.getPhotoPrivacy(privacy)));
        assertEquals(R.mipmap.check, shadowOf(hide.getDrawable()).getCreatedFromResId());
        assertEquals("1", server.userByPhone("13800000001").get("photoPrivacy").getAsString());

        tap(setting, R.id.setting_item5_tv);
        JuBaoActivity report = next(setting, JuBaoActivity.class);
        type(report, R.id.jubao_content_et, "摄影师迟到了");
        tap(report, R.id.jubao_confirm_tv);
        // The feedback text must appear among the server's opinions.
        waitFor(() -> server.state(root -> String.valueOf(root.get("opinions")).contains("摄影师迟到了")));

        tap(setting, R.id.setting_item4_tv);
        confirmLatestDialog();
        // Confirming the clear-cache dialog must delete the junk file and change the size shown.
        waitFor(() -> !junk.exists() && !cache.getText().toString().equals(size));

        tap(setting, R.id.setting_item8_tv);
        AboutActivity about = next(setting, AboutActivity.class);
        // About shows the app's version string. Agreement and ForgetPwd are then reached from
        // their own items.
        assertEquals(about.getString(R.string.version), ((TextView) about.findViewById(R.id.about_version_tv)).getText().toString());
        tap(setting, R.id.setting_item7_tv);
        next(setting, AgreementActivity.class);
        tap(setting, R.id.setting_item2_tv);
        next(setting, ForgetPwdActivity.class);
    }

    @Test
    public void changePhoneWithCodeAndOldPassword() throws Exception {
        // A copy of seed user 0 under its own phone, so the phone change cannot disturb a shared
        // account.
        addUser(0, "150", "13600000001");
        signIn("13600000001", "123456");
        SettingActivity setting = start(SettingActivity.class, null);
        tap(setting, R.id.setting_item1_tv);
        ChangephoneActivity change = next(setting, ChangephoneActivity.class);
        type(change, R.id.changphone_newphone_et, "13600000002");
        // A wrong original password is tried first and must be refused, leaving the screen open.
        type(change, R.id.changphone_orginpwd_et, "654321");
        type(change, R.id.changphone_newpwd_et, "abc123");
        sendCode(change, R.id.changphone_send_captha_tv, R.id.changphone_captha_et, "13600000002");
        tap(change, R.id.changphone_complete_tv);
        waitForToast("原密码错误");
        assertFalse(change.isFinishing());
        type(change, R.id.changphone_orginpwd_et, "123456");
        tap(change, R.id.changphone_complete_tv);
        waitFor(() -> change.isFinishing());
        // After success the old phone has no user, the new phone's token is stored locally, and
        // the new phone and password sign in.
        assertNull(server.userByPhone("13600000001"));
        assertEquals(server.userByPhone("13600000002").get("token").getAsString(), prefs(change).getString("userToken"));
        signIn("13600000002", "abc123");
    }

    @Test
    public void photographerWithoutCityIsSentToProfileToPickOne() throws Exception {
        JsonObject u = addUser(3, "252", "13600000007");
        // Removes both city fields from the copy. The && short-circuits, so cityId is removed only
        // when city was present.
        server.state(root -> u.remove("city") != null && u.remove("cityId") != null);
        LoginActivity login = signIn("13600000007", "123456");
        // Logging in without a city leads to UserDetailActivity with a prompt dialog, whose
        // confirm button opens the city picker.
        UserDetailActivity detail = next(login, UserDetailActivity.class);
        assertEquals("摄影师排行中需要您的所在城市",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_success_tv)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        next(detail, CityPickerActivity.class);
    }

    @Test
    public void photographerSettingsHavePrivacyHidden() throws Exception {
        signIn("13900000002", "123456");
        SettingActivity setting = start(SettingActivity.class, null);
        // For this account the privacy item is hidden in settings.
        assertEquals(View.GONE, setting.findViewById(R.id.setting_item6_tv).getVisibility());
    }
    /** An account of its own (a copy of seed user `from`, password 123456) for a test that changes it. */
    private static JsonObject addUser(int from, String id, String phone) {
        // Makes a deep copy of the seed by reparsing its JSON, so setting id, phone and audioUrl
        // leaves the seed untouched. audioUrl starts empty so that a test can wait for an upload
        // to fill it.
        return server.state(root -> {
            JsonObject u = new JsonParser().parse(root.getAsJsonArray("users").get(from).toString()).getAsJsonObject();
            u.addProperty("id", id);
            u.addProperty("phone", phone);
            u.addProperty("audioUrl", "");
            root.getAsJsonArray("users").add(u);
            return u;
        });
    }

    private static String field(String phone, String key) {
        JsonObject u = server.userByPhone(phone);
        // Returns the field as a string, or null when the user record lacks that key.
        return u.has(key) ? u.get(key).getAsString() : null;
    }

    private static void pick(ListView list, int position) {
        // Clicks a row by position with no view, then idles the main looper so the click's effects
        // have run.
        list.performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String row(Activity detail, int position) {
        return ((UserDetailItem) ((ListView) detail.findViewById(R.id.userDetail_lv)).getItemAtPosition(position)).content;
    }

    /**
     * Depth-first search that returns the root if it matches, otherwise the first match among its
     * children in order, or null when nothing matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Opens the editor for row position, types the value and saves, returning once the editor has
     * finished.
     */
    private static void edit(UserDetailActivity detail, int position, int field, String text) throws Exception {
        pick((ListView) detail.findViewById(R.id.userDetail_lv), position);
        ModifyProfileActivity modify = next(detail, ModifyProfileActivity.class);
        type(modify, field, text);
        tap(modify, R.id.save_modify_tv);
        waitFor(() -> modify.isFinishing());
    }

    @Test
    public void editProfileFieldsAreSavedAndShownAgain() throws Exception {
        addUser(3, "250", "13600000005");
        signIn("13600000005", "123456");
        UserDetailActivity detail = start(UserDetailActivity.class, null);
        ListView list = (ListView) detail.findViewById(R.id.userDetail_lv);
        pick(list, 1);
        ModifyProfileActivity empty = next(detail, ModifyProfileActivity.class);
        // A blank nickname brings up the warning dialog and the editor stays open, so the test
        // closes it itself.
        type(empty, R.id.input_simple_et, " ");
        tap(empty, R.id.save_modify_tv);
        assertEquals(empty.getString(R.string.simplewarns),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(empty.isFinishing());
        empty.finish();
        // Row 1 edits the nickname and row 4 edits the intro; each must reach the server.
        edit(detail, 1, R.id.input_simple_et, "新昵称");
        assertEquals("新昵称", field("13600000005", "nickName"));
        edit(detail, 4, R.id.inputmulti_et, "擅长夜景");
        assertEquals("擅长夜景", field("13600000005", "intro"));

        pick(list, 2);
        // Choosing woman in the gender dialog must store gender 0 on the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sex_woman).performClick();
        waitFor(() -> "0".equals(field("13600000005", "gender")));

        pick(list, 6);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // DatePicker months start at 0, so (1990, 0, 2) must be stored as 1990-01-02. The first
        // Button found in the dialog's views is clicked to set the date.
        find(picker, DatePicker.class).updateDate(1990, 0, 2);
        find(picker, Button.class).performClick();
        waitFor(() -> "1990-01-02".equals(field("13600000005", "birthday")));

        pick(list, 3);
        CityPickerActivity cities = next(detail, CityPickerActivity.class);
        ListView all = (ListView) cities.findViewById(R.id.listview_all_city);
        waitFor(() -> all.getAdapter() != null);
        int hangzhou = 0;
        // Walks the all-cities list, skipping rows that are not CityBean, until it reaches 杭州.
        // Picking that row must update both the server's cityId and row 3.
        while (!(all.getItemAtPosition(hangzhou) instanceof CityBean)
                || !"杭州".equals(((CityBean) all.getItemAtPosition(hangzhou)).getCityName())) {
            hangzhou++;
        }
        pick(all, hangzhou);
        waitFor(() -> "3".equals(field("13600000005", "cityId")));
        waitFor(() -> "杭州".equals(row(detail, 3)));

        // A fresh UserDetailActivity reads every value again, proving that each edit was saved.
        UserDetailActivity again = start(UserDetailActivity.class, null);
        assertEquals("新昵称", row(again, 1));
        assertEquals("女", row(again, 2));
        assertEquals("杭州", row(again, 3));
        assertEquals("擅长夜景", row(again, 4));
        assertEquals("1990-01-02", row(again, 6));
    }

    private static byte[] served(String key) throws Exception {
        // Fetches /files/<key> from the server one byte at a time so the uploaded contents can be
        // compared exactly; try-with-resources closes the stream.
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/files/" + key).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int b; (b = in.read()) >= 0; ) {
                out.write(b);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void avatarAndVoiceIntroAreUploadedAndSaved() throws Exception {
        String phone = "13600000006";
        addUser(3, "251", phone);
        signIn(phone, "123456");
        UserDetailActivity detail = start(UserDetailActivity.class, null);
        ListView list = (ListView) detail.findViewById(R.id.userDetail_lv);
        // Row 0 opens the source dialog. Gallery starts a GET_CONTENT request, and the test
        // supplies its result by hand.
        pick(list, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_source_gallery).performClick();
        Intent gallery = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        byte[] image = "cropped head image".getBytes("UTF-8");
        File photo = new File(detail.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), image);
        // A file Uri result makes the screen start UCrop. The test writes the same bytes to the
        // crop's output path, creating its folder, and returns that path as the crop result.
        shadowOf(detail).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(detail).getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        new File(cropped.getPath()).getParentFile().mkdirs();
        Files.write(new File(cropped.getPath()).toPath(), image);
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // Waits until headUrl leaves the seed image path. The served file must then equal the
        // uploaded bytes, and the stored userData must hold the new head URL.
        waitFor(() -> !"seed/p201.jpg".equals(field(phone, "headUrl")));
        waitForToast("修改成功");
        String head = field(phone, "headUrl");
        assertArrayEquals(image, served(head));
        assertEquals(head, ((UserInfo.DataBean) SerializationUtils.deserialize(prefs(detail).getString("userData"))).getHeadUrl());

        // Every source handed to Robolectric's MediaPlayer shadow lasts 2000 ms and prepares with
        // no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        pick(list, 5);
        MediaRecoderActivity recorder = next(detail, MediaRecoderActivity.class);
        View hold = recorder.findViewById(R.id.clickstatus_iv);
        // The long press starts recording and the ACTION_UP event ends it, as with a
        // hold-to-record button.
        hold.performLongClick();
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        tap(recorder, R.id.save_record_tv);
        waitFor(() -> !field(phone, "audioUrl").isEmpty());
        // The uploaded audio must match test.mp3 in external storage byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "test.mp3").toPath()),
                served(field(phone, "audioUrl")));
        // The confirm dialog arrives after the upload, so the test waits for it. Confirming must
        // show the record-again row and make the profile's row 5 read 已录音.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_btn).performClick();
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.recode_again_ll).getVisibility());
        assertEquals("已录音", row(start(UserDetailActivity.class, null), 5));
    }

    @Test
    public void aTakeThatCannotStartIsSurvivedAndLeavingReleasesThePlayer() throws Exception {
        addUser(3, "253", "13600000008");
        signIn("13600000008", "123456");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        // a folder in the take's place keeps the recorder from starting
        File take = new File(Environment.getExternalStorageDirectory(), "test.mp3");
        // Deleting first clears any earlier take, and the assert proves a folder now sits at that
        // path.
        take.delete();
        assertTrue(take.mkdirs());
        ActivityController<MediaRecoderActivity> controller = Robolectric.buildActivity(MediaRecoderActivity.class).setup();
        MediaRecoderActivity recorder = controller.get();
        View hold = recorder.findViewById(R.id.clickstatus_iv);
        hold.performLongClick();
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The failed first take must leave the activity usable. Deleting the folder, which must
        // succeed, lets the restart record a real file of non-zero length.
        assertTrue(take.delete());
        tap(recorder, R.id.restart_record_tv);
        hold.performLongClick();
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(take.length() > 0);
        // leaving with the take ready but not played releases its player
        Field field = MediaRecoderActivity.class.getDeclaredField("mediaPlayer");
        // The player is read by reflection from its private field so its shadow's state can be
        // checked after the activity is destroyed.
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(recorder);
        controller.pause().stop().destroy();
        // END is the state a MediaPlayer enters after release.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
