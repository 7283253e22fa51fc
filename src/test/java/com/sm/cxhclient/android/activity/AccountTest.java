/*
 * Drives the account screens under Robolectric against the stub backend. A test opens a screen,
 * acts through click and type, and lets waitFor run the main looper until the backend's answer
 * lands. It then checks the values BaseActivity stores, the backend's records and the texts on
 * screen. Screens never open each other here: nextStarted hands over the Intent the app asked for,
 * the test opens it itself, and so the Intent must be read right after the tap that started it.
 * SMS codes come from the backend's codes list, and tests that change an account work on a copy of
 * u1.
 */
package com.sm.cxhclient.android.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sm.cxhclient.AppTestBase;
import com.sm.cxhclient.R;
import com.sm.cxhclient.android.fragment.MineFragment;
import com.sm.cxhclient.base.BaseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3-J10: register, reset and change password, log in by password or SMS code, the Mine tab, profile, log out. */
public class AccountTest extends AppTestBase {

    /** A user of the test's own (a copy of u1, password 123456), so the seeded users stay as they are. */
    private static JSONObject newUser(String userId, String phone) {
        JSONObject u = (JSONObject) backend.find("users", "userId", "u1").clone();
        u.put("userId", userId);
        u.put("phone", phone);
        // The stored object is returned, so later assertions read the backend's edits to pwdHash,
        // nickname or headImage straight from it.
        backend.db.getJSONArray("users").add(u);
        return u;
    }

    /** A user taps only what is shown and enabled, one tap at a time (ButterKnife ignores a tap until the looper runs). */
    private static void click(View root, int id) {
        View view = root.findViewById(id);
        // Fails the test wherever a real user could not tap, instead of clicking a hidden or
        // disabled view.
        assertTrue(view.isShown() && view.isEnabled());
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /**
     * Sets the text directly, with no key events; an id that is not an EditText throws
     * ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void started(Class<?> screen) {
        // Each call consumes one started Intent; if nothing was started, nextStarted returns null
        // and this line throws NullPointerException.
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    /** Selects Main's fourth tab and returns the Mine tab's view. */
    private static View mineTab(MainActivity main) {
        ((TabLayout) main.findViewById(R.id.activity_main_tablayout)).getTabAt(3).select();
        // A one-element array lets the lambda hand the found view out.
        View[] mine = new View[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MineFragment && f.getView() != null) mine[0] = f.getView();
            }
            return mine[0] != null;
        });
        return mine[0];
    }

    /** Asks the server for an SMS code and types the one the phone received. */
    private static void getCode(Activity activity, int button, int field, String phone, String type) {
        // lastCode returns the first match in the list, so older codes for this phone are removed
        // first; otherwise a code from an earlier request could be typed.
        backend.db.getJSONArray("codes").removeIf(c -> phone.equals(((JSONObject) c).getString("phone")));
        click(activity, button);
        // Waits until the backend has recorded the new code.
        waitFor(() -> lastCode(phone, type) != null);
        type(activity, field, lastCode(phone, type));
    }

    @Test
    public void registerFromLoginStoresUserAndReturnsToLogin() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_account_pwe_login);
        click(login, R.id.tv_register);
        // The register screen is opened with the Intent the login screen asked for, so its extras
        // decide the title checked next.
        RegisterActivity register = open(RegisterActivity.class, nextStarted());
        assertEquals("注册", text(register, R.id.toolbar_title));
        String phone = "13704040301";
        type(register, R.id.edt_account, phone);
        // Each flow passes the code type its request records: 1 here, 3 for a reset or a password
        // change, and 2 for code login.
        getCode(register, R.id.btn_getcode, R.id.edt_code, phone, "1");
        type(register, R.id.edt_password, "abc123");
        click(register, R.id.btn_register);
        waitFor(register::isFinishing);

        JSONObject user = backend.find("users", "phone", phone);
        // A new account takes its phone number as its nickname.
        assertEquals(phone, user.getString("nickname"));
        // Registering returns to the login screen, which stays open; a reset, below, closes it.
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetThenTheNewOneLogsIn() {
        newUser("acct4", "13704040401");
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_account_pwe_login);
        click(login, R.id.tv_forgot_password);
        RegisterActivity reset = open(RegisterActivity.class, nextStarted());
        assertEquals("重置密码", text(reset, R.id.toolbar_title));
        type(reset, R.id.edt_account, "13704040401");
        getCode(reset, R.id.btn_getcode, R.id.edt_code, "13704040401", "3");
        type(reset, R.id.edt_password, "newpw88");
        click(reset, R.id.btn_register);
        waitFor(reset::isFinishing);
        assertTrue(login.isFinishing());

        //登录页以密码登录打开
        LoginActivity again = open(LoginActivity.class, nextStarted());
        type(again, R.id.edt_account, "13704040401");
        type(again, R.id.edt_password_or_code, "newpw88");
        click(again, R.id.btn_login);
        waitFor(again::isFinishing);
        // The new password logs in as the account whose phone was typed.
        assertEquals("acct4", BaseActivity.getUid());
    }

    @Test
    public void changePasswordWithSmsCode() {
        JSONObject user = newUser("acct5", "13704040501");
        // Read before the change, since user is the live backend record.
        String before = user.getString("pwdHash");
        loggedInAs("acct5");
        ChangePasswordActivity change = open(ChangePasswordActivity.class, null);
        // The phone field is filled from the stored account.
        assertEquals("13704040501", text(change, R.id.edt_phone));
        getCode(change, R.id.tv_getcode, R.id.edt_code, "13704040501", "3");
        type(change, R.id.edt_new_password, "changed1");
        click(change, R.id.btn_submit);
        // Waiting on the toast first makes sure the backend has answered before the hash is
        // compared.
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(before, user.getString("pwdHash"));
        waitFor(change::isFinishing);
    }

    @Test
    public void passwordLoginStoresAccountAndOpensMain() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_account_pwe_login);
        type(login, R.id.edt_account, "13800000001");
        type(login, R.id.edt_password_or_code, "123456");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);

        // Opened on its own, the login screen starts Main after success.
        started(MainActivity.class);
        assertTrue(BaseActivity.getIslogin());
        assertEquals("u1", BaseActivity.getUid());
        assertEquals("车主小王", BaseActivity.getUserName());
        // Only the path is checked, since the stored address carries the backend's host and the
        // port chosen at start.
        assertTrue(BaseActivity.getUserHead().endsWith("/static/img/avatar1.png"));
        assertEquals("INV001", BaseActivity.getInvitationCode());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_account_pwe_login);
        type(login, R.id.edt_account, "13800000001");
        type(login, R.id.edt_password_or_code, "654321");
        click(login, R.id.btn_login);
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login keeps the screen open and stores nothing.
        assertFalse(login.isFinishing());
        assertFalse(BaseActivity.getIslogin());
    }

    @Test
    public void codeLoginFromMineTabReturnsToIt() {
        MainActivity main = open(MainActivity.class, null);
        View mine = mineTab(main);
        assertEquals("登录/注册", text(mine, R.id.tv_nickname));
        click(mine, R.id.ll_user_info);
        LoginActivity login = open(LoginActivity.class, nextStarted());
        type(login, R.id.edt_account, "13800000002");
        // There is no tv_account_pwe_login tap here: the SMS code goes into the same field a
        // password would.
        getCode(login, R.id.btn_getcode, R.id.edt_password_or_code, "13800000002", "2");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);

        // Nothing new is started: a login reached from Mine returns to the open Main, unlike the
        // standalone login above.
        assertNull(nextStarted());
        assertTrue(BaseActivity.getIsVip());
        // The Mine view already on screen updates in place.
        assertEquals("老李", text(mine, R.id.tv_nickname));
        assertTrue(mine.findViewById(R.id.tv_vip).isShown());
    }

    @Test
    public void mineTabShowsAccountAndOpensItsEntries() {
        loggedInAs("u1");
        MainActivity main = open(MainActivity.class, null);
        View mine = mineTab(main);
        assertEquals("车主小王", text(mine, R.id.tv_nickname));
        assertFalse(mine.findViewById(R.id.tv_vip).isShown());
        ImageView head = mine.findViewById(R.id.iv_head);
        // The avatar has loaded once the drawable is no longer the default resource.
        waitFor(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.my_icon_heard);

        // entries[i] must open screens[i]; started consumes each Intent, so every click is checked
        // against its own screen.
        int[] entries = {R.id.ll_user_info, R.id.tv_wallet, R.id.tv_payment, R.id.tv_feedback, R.id.tv_contact_customer, R.id.tv_setting};
        Class<?>[] screens = {EditUserInfoActivity.class, WalletActivity.class, PaymentActivity.class, FeedbackActivity.class,
                ContactCustomerActivity.class, SettingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(mine, entries[i]);
            started(screens[i]);
        }
    }

    @Test
    public void editNicknameAndAvatar() throws Exception {
        JSONObject user = newUser("acct9", "13704040901");
        loggedInAs("acct9");
        EditUserInfoActivity info = open(EditUserInfoActivity.class, null);
        click(info, R.id.rl_name);
        // Kept to pass back into receiveResult, which matches it to the request the info screen
        // made.
        Intent toName = nextStarted();
        EditUserNameActivity name = open(EditUserNameActivity.class, toName);
        type(name, R.id.edt_name, "新昵称");
        click(name, R.id.toolbar_right_tv);
        waitFor(name::isFinishing);
        assertEquals("新昵称", user.getString("nickname"));
        // Saving a nickname leaves the avatar as it was.
        assertEquals("/static/img/avatar1.png", user.getString("headImage"));
        // Delivers the name screen's result to the info screen, as the platform would when that
        // screen returns.
        shadowOf(info).receiveResult(toName, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("新昵称", text(info, R.id.tv_nickname));

        click(info, R.id.rl_head);
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        // Position 1 is the choice that asks for content, as the next assertion checks.
        shadowOf(choices).performItemClick(1);
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File image = new File(info.getCacheDir(), "head.png");
        // Reuses the image bytes CommunityTest defines.
        byte[] png = CommunityTest.PNG;
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(png);
        }
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The upload is done once the stored head address contains the /head/ path.
        waitFor(() -> BaseActivity.getUserHead().contains("/head/"));
        assertEquals(BaseActivity.getUserHead(), user.getString("headImage"));
        assertEquals("新昵称", user.getString("nickname"));
        //存下的地址就能取回上传的图，我的页显示它
        try (InputStream in = new URL(user.getString("headImage")).openStream()) {
            assertArrayEquals(png, in.readAllBytes());
        }
        // A new Main shows the uploaded avatar rather than the default one.
        ImageView head = mineTab(open(MainActivity.class, null)).findViewById(R.id.iv_head);
        waitFor(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.my_icon_heard);
    }

    @Test
    public void emptyNicknameIsNotSaved() {
        loggedInAs("u1");
        // Opened directly with the type extra 1, not through the info screen.
        EditUserNameActivity name = open(EditUserNameActivity.class, new Intent().putExtra("type", 1));
        click(name, R.id.iv_clear);
        click(name, R.id.toolbar_right_tv);
        // The check runs on the tap itself, so the toast is read without waiting.
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
    }

    @Test
    public void logoutClearsAccountAndRefreshesMine() {
        loggedInAs("u1");
        MainActivity main = open(MainActivity.class, null);
        View mine = mineTab(main);
        click(mine, R.id.tv_setting);
        SettingActivity setting = open(SettingActivity.class, nextStarted());
        click(setting, R.id.tv_logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button lives in the dialog's own window, not in the setting screen's.
        click(dialog.getWindow().getDecorView(), R.id.tv_confirm);
        waitFor(setting::isFinishing);

        assertFalse(BaseActivity.getIslogin());
        // Logging out stores an empty uid, not null.
        assertEquals("", BaseActivity.getUid());
        assertEquals("登录/注册", text(mine, R.id.tv_nickname));
        // Main is finished and a fresh one is started, while the old Mine view already shows the
        // logged-out state.
        assertTrue(main.isFinishing());
        started(MainActivity.class);
    }
}
