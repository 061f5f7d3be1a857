/*
 * Robolectric tests of the account flows, each against a fresh backend stub: code login with its
 * countdown, failed logins, registration, password reset, the mine tab, logout and account
 * deletion. Helpers build activities, type into and click views by id, advance the main looper's
 * clock, and read the next activity the application started. Session data is checked through the
 * user store, and VIP through setVip and isSubVip.
 */
package com.ralbenex.batterymanager.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.ralbenex.batterymanager.Utils.MMKVUtils.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.fullstack.mobilephonenfc.R;
import com.ralbenex.batterymanager.BaseApp;
import com.ralbenex.batterymanager.MainActivity;
import com.ralbenex.batterymanager.Utils.MMKVUtils;
import com.ralbenex.batterymanager.bean.EventbusData;
import com.ralbenex.batterymanager.bean.EventbusGoogleVip;
import com.tencent.mmkv.MMKV;
import com.vip.VipGoogleActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import api.ApiClient;
import backend.BackendStub;
import testutil.Wait;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    static final String PHONE = "13800000009";
    BackendStub backend;
    ActivityController<MainActivity> main;

    @Before
    public void start() {
        backend = BackendStub.start();
        backend.pointAppAtMe();
    }

    @After
    public void stop() {
        if (main != null) main.destroy();
        backend.stop();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(0);
    }

    static void idle(int seconds) {
        // idleFor advances the looper's clock, so delayed posts such as countdown steps run as
        // their times pass; idle(0) only runs what is already due.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds));
    }

    /**
     * Each call takes one intent off the queue of started activities, or returns null when none is
     * left, so checks must read them in order.
     */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void started(Class<?> type) {
        assertEquals(type.getName(), next().getComponent().getClassName());
    }

    void sendCode(Activity a) {
        type(a, R.id.et_phone, PHONE);
        click(a, R.id.bt_getCode);
        // Waiting until the button is disabled gives the request time to reach the stub before its
        // code is read.
        Wait.until(() -> !a.findViewById(R.id.bt_getCode).isEnabled());
        type(a, R.id.et_code, backend.lastCode(PHONE));
    }

    void loginWithPassword(String password) {
        PhoneLoginActivity login = open(PhoneLoginActivity.class, null);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, password);
        click(login, R.id.bt_passwordLogin);
        Wait.until(login::isFinishing);
        assertEquals(PHONE, getUserStore().decodeString("Phone"));
    }

    @Test
    public void codeLoginCountsDownThenStoresSessionAndVip() {
        backend.setVip(PHONE, true);
        PhoneLoginActivity login = open(PhoneLoginActivity.class, null);
        sendCode(login);
        // One second in, the button reads Resend with 60s. The remaining 59 seconds bring it back
        // enabled as Get code, 60 seconds after the request.
        idle(1);
        assertEquals("Resend\n(60s)", login.getCodeButton.getText() + "");
        idle(59);
        assertTrue(login.getCodeButton.isEnabled());
        assertEquals("Get code", login.getCodeButton.getText() + "");

        click(login, R.id.bt_codeLogin);
        // Waiting for isSubVip shows that the stub's VIP flag for this phone reached local storage
        // after login.
        Wait.until(MMKVUtils::isSubVip);
        // The login screen is expected to finish with result code 564, the same code the mine tab
        // is given later.
        assertEquals(564, shadowOf(login).getResultCode());
        assertNotNull(getToken());
        assertTrue(getUserStore().decodeBool("login", false));
    }

    @Test
    public void failedLoginsShowTheServersMessageAndLeaveNoSession() {
        getUserStore().putBoolean("login", true);
        PhoneLoginActivity login = open(PhoneLoginActivity.class, null);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_code, "000000");
        click(login, R.id.bt_codeLogin);
        // The toast is expected to carry the stub's error text exactly, so the wait matches the
        // whole string.
        Wait.until(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(getUserStore().decodeBool("login", true));

        type(login, R.id.et_password, "nope");
        click(login, R.id.bt_passwordLogin);
        Wait.until(() -> "wrong phone or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(getToken());
    }

    @Test
    public void registerReturnsPhoneToLoginThenPasswordLogin() {
        PhoneLoginActivity login = open(PhoneLoginActivity.class, null);
        click(login, R.id.tv_register);
        // The register intent is kept because receiveResult below needs the same request to
        // deliver the result to login.
        Intent request = next();
        RegisterActivity register = open(RegisterActivity.class, request);
        sendCode(register);
        type(register, R.id.et_password, "pw1");
        click(register, R.id.bt_register);
        Wait.until(register::isFinishing);
        // Registration is expected to end with result code 333, and its result intent carries the
        // phone back to login.
        assertEquals(333, shadowOf(register).getResultCode());

        // receiveResult delivers register's result intent to login for the original request, after
        // which login.phone() must show the registered number.
        shadowOf(login).receiveResult(request, 333, shadowOf(register).getResultIntent());
        assertEquals(PHONE, login.phone());
        loginWithPassword("pw1");
    }

    @Test
    public void forgottenPasswordIsResetInTwoSteps() {
        backend.setVip(PHONE, false);
        click(open(PhoneLoginActivity.class, null), R.id.tv_forget);
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, next());
        click(forget, R.id.bt_next);
        assertNull(next());

        sendCode(forget);
        click(forget, R.id.bt_next);
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, next());
        type(reset, R.id.et_password, "newpw");
        click(reset, R.id.bt_confirm);
        Wait.until(reset::isFinishing);
        assertTrue(forget.isFinishing());
        loginWithPassword("newpw");
    }

    TextView mineTab() {
        MMKV.mmkvWithID("Permanent").putBoolean("privacy", true);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.id_tab_mine);
        return main.get().findViewById(R.id.tv_userName);
    }

    @Test
    public void mineTabShowsStateAndOpensScreens() {
        TextView name = mineTab();
        MainActivity a = main.get();
        assertEquals("Not logged in, tap to log in", name.getText() + "");
        name.performClick();
        Intent login = next();
        assertEquals(PhoneLoginActivity.class.getName(), login.getComponent().getClassName());
        getUserStore().putBoolean("login", true);
        getUserStore().putString("loginname", "user0009");
        // With the login flag and name stored, result code 564 makes the tab show loginname
        // instead of the prompt.
        shadowOf(a).receiveResult(login, 564, null);
        assertEquals("user0009", name.getText() + "");
        setVip(true); // a Google Play purchase
        EventBus.getDefault().post(new EventbusGoogleVip("vip"));
        assertEquals("VIP member", ((TextView) a.findViewById(R.id.tv_vipStatus)).getText() + "");
        setVip(false);
        EventBus.getDefault().post(new EventbusData("x"));
        assertEquals("Not a VIP member", ((TextView) a.findViewById(R.id.tv_vipStatus)).getText() + "");

        click(a, R.id.tv_vip);
        started(VipGoogleActivity.class);
        // With isChineseLocale set, the same VIP entry opens SubscribeActivity. The flag is reset
        // before the check, so later code sees the default.
        BaseApp.isChineseLocale = true;
        click(a, R.id.tv_vip);
        BaseApp.isChineseLocale = false;
        started(com.ralbenex.batterymanager.Activity.vip.SubscribeActivity.class);
        click(a, R.id.tv_contact);
        started(ContactCustomerServiceActivity.class);
        click(a, R.id.tv_privacyPolicy);
        // The privacy policy screen gets isAgreement false inside the bun bundle, and the default
        // of true makes an absent key fail the check.
        assertFalse(next().getBundleExtra("bun").getBoolean("isAgreement", true));
    }

    /**
     * Opens the dialog behind a mine-tab entry and presses one of its buttons, then returns the
     * dialog so callers can check that it closed.
     */
    Dialog ask(int id, int button) {
        click(main.get(), id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        idle(0);
        return dialog;
    }

    @Test
    public void logoutAndDeleteAskFirst() throws Exception {
        ApiClient.getInstance().sendCode(PHONE).execute();
        // A real session is created through the API client against the stub, so deletion has a
        // valid token to send.
        String token = ApiClient.getInstance().loginByCode(PHONE, backend.lastCode(PHONE)).execute().body().data.token;
        getUserStore().putString("Token", token);
        getUserStore().putBoolean("login", true);
        MMKV.defaultMMKV().encode("cardList", "[{}]");
        mineTab();
        assertFalse(ask(R.id.tv_logout, R.id.bt_cancel).isShowing());
        assertFalse(ask(R.id.tv_deleteAccount, R.id.bt_cancel).isShowing());
        assertEquals(token, getToken());

        ask(R.id.tv_deleteAccount, R.id.bt_confirm);
        Wait.until(() -> getToken() == null);
        assertEquals("[]", MMKV.defaultMMKV().decodeString("cardList"));
        started(MainActivity.class);

        // A second delete, with no token left, is expected to fail with the stub's missing-token
        // message and still close its dialog.
        Dialog dialog = ask(R.id.tv_deleteAccount, R.id.bt_confirm);
        Wait.until(() -> "missing token".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());

        getUserStore().putBoolean("login", true);
        // Logout needs only the login flag. Confirming clears it and restarts MainActivity.
        ask(R.id.tv_logout, R.id.bt_confirm);
        assertFalse(getUserStore().decodeBool("login", false));
        started(MainActivity.class);
    }
}
