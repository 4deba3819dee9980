/*
 * Drives the login screen end to end against the test server that AppTest provides, using its
 * shared helpers to start activities, type, click and wait. Each test starts a fresh activity, but
 * some state outlives it: static fields such as LoginActivity.errorTimes, the stored user in
 * TbcSharedpreferences, the session held by MainApplication, and the server's own records.
 * failLogin and choose wrap two round trips across several screens. The first is a refused login
 * that passes through WelcomeActivity and lands on a new LoginActivity. The second is a hidden
 * settings screen whose result is handed back to the login screen.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.app.mapper.UserInfo;
import com.galmetra.android.defaults.dm.ui.DmMainActivity;
import com.galmetra.android.defaults.index.ui.IndexActivity;
import com.galmetra.android.defaults.uc.ui.*;
import com.galmetra.android.defaults.uc.util.VerificationUtil;
import com.galmetra.android.mc.character.DesEncrypt;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Log in, log in offline, choose the server, leave the app, log out. */
public class LoginJobsTest extends AppTest {
    /**
     * A stored-user record in the JSON form the login saves under CURRENTUSER, with the password
     * DES-encrypted the same way the first test decodes it; tests save it to make an earlier login
     * look present.
     */
    private static final String USER = "{\"corpCode\":\"csrcbank\",\"loginName\":\"zhangsan\",\"password\":\""
            + DesEncrypt.encrypt("123456", "tbc") + "\"}";

    /** A login through WelcomeActivity that the server refuses: the LoginActivity it returns to. */
    private static LoginActivity failLogin(LoginActivity login, String name, String password) {
        type(login, R.id.uc_login_username_edittext, name);
        type(login, R.id.uc_login_password_edittext, password);
        click(login, R.id.login_login_btn);
        // A refused login still passes through WelcomeActivity, which then starts a fresh
        // LoginActivity; callers keep working with the returned instance because later checks read
        // that new screen's views.
        return next(next(login, WelcomeActivity.class), LoginActivity.class);
    }

    /** Waits for the server's n-th deregisterMobileAppRel and checks it is zhangsan's. */
    private static void deregistered(int n) {
        // The server records deregistrations on its own thread, so the list is read under its lock
        // both while polling and while checking; n is the count taken before the action, so the
        // entry checked is the first new one.
        waitFor(() -> { synchronized (server) { return server.deregistered.size() > n; } });
        synchronized (server) {
            // Only elements 1 and 2 of the recorded call are compared, the test user's corp code
            // and id; element 0 and anything after index 2 are not checked.
            assertArrayEquals(new String[]{"csrcbank", "u001"},
                    java.util.Arrays.copyOfRange(server.deregistered.get(n), 1, 3));
        }
    }

    @Test
    public void loginOpensIndexAndStoresTheUser() {
        // Besides an open session, the login must persist the user as JSON with a reversibly
        // encrypted password, which the offline checks later compare against.
        login("zhangsan", "123456");
        assertTrue(server.sessions.containsKey(MainApplication.getSessionId()));
        assertEquals("张三", MainApplication.getUserInfo().getNickName());
        UserInfo u = new Gson().fromJson(TbcSharedpreferences.get("CURRENTUSER", ""), UserInfo.class);
        assertEquals("zhangsan", u.getLoginName());
        assertEquals("123456", DesEncrypt.decrypt(u.getPassword(), "tbc"));
    }

    @Test
    public void loginRefusesEmptyFieldsWrongPasswordsAndWrongCodes() {
        // Empty fields are checked in order, username before password; each gives its hint as a
        // toast and nothing is started.
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.login_login_btn);
        assertEquals(login.getString(R.string.uc_username_hint), lastToast());
        type(login, R.id.uc_login_username_edittext, "zhangsan");
        click(login, R.id.login_login_btn);
        assertEquals(login.getString(R.string.uc_password_hint), lastToast());
        assertNull(shadowOf(login).peekNextStartedActivity());

        // errorTimes is static and survives between tests, so it is set here: starting at 1, the
        // first refusal makes it 2 and leaves the verification row hidden, the second makes it 3
        // and shows it, so a code is required from the third failure on.
        LoginActivity.errorTimes = 1;
        login = failLogin(login, "zhangsan", "bad");
        assertEquals("用户名或密码错误", lastToast());
        assertEquals(2, LoginActivity.errorTimes);
        View codeRow = login.findViewById(R.id.login_verification_layout);
        assertEquals(View.GONE, codeRow.getVisibility());
        login = failLogin(login, "zhangsan", "bad");
        assertEquals(3, LoginActivity.errorTimes);
        codeRow = login.findViewById(R.id.login_verification_layout);
        assertEquals(View.VISIBLE, codeRow.getVisibility());

        ImageView img = login.findViewById(R.id.login_verification_img);
        // The current picture is kept to prove that a wrong code draws a new one instead of
        // leaving the old one.
        Object picture = ((BitmapDrawable) img.getDrawable()).getBitmap();
        type(login, R.id.uc_login_username_edittext, "zhangsan");
        type(login, R.id.uc_login_password_edittext, "123456");
        type(login, R.id.uc_login_verification_edittext, "0000");
        click(login, R.id.login_login_btn);
        assertEquals("验证码错误", lastToast());
        assertNotSame(picture, ((BitmapDrawable) img.getDrawable()).getBitmap());
        assertNull(shadowOf(login).peekNextStartedActivity());
        // The expected code is typed in lower case, so the comparison must ignore case; a right
        // code and password also reset errorTimes to 0.
        type(login, R.id.uc_login_verification_edittext, VerificationUtil.getInstance().getCode().toLowerCase());
        // the right code, sent by the keyboard's done
        ((TextView) login.findViewById(R.id.uc_login_password_edittext)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        next(next(login, WelcomeActivity.class), IndexActivity.class);
        assertEquals(0, LoginActivity.errorTimes);
    }

    private static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network is how the app is made to see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void offlineLoginOfTheLastUserOpensDm() {
        // An online login comes first so that a stored user exists for the offline attempt.
        login("zhangsan", "123456");
        offline();
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.uc_login_password_edittext, "123456");
        click(login, R.id.login_login_btn);
        // Offline login asks for confirmation in a dialog before opening DmMainActivity, and the
        // login screen finishes.
        tap("继续");
        next(login, DmMainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void offlineLoginToastsWhenTheStoredUserDoesNotMatch() {
        offline();
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Row i pairs with toast i: with nothing stored, the first attempt is refused for having
        // no earlier login; once USER is stored, a wrong password and then a different user each
        // get their own toast.
        String[][] cases = {{"zhangsan", "123456"}, {"zhangsan", "654321"}, {"lisi", "123456"}};
        int[] toasts = {R.string.login_first_and_have_no_network, R.string.login_pwd_not_same_as_last,
                R.string.login_no_network_and_userinfo_change};
        for (int i = 0; i < 3; i++) {
            type(login, R.id.uc_login_username_edittext, cases[i][0]);
            type(login, R.id.uc_login_password_edittext, cases[i][1]);
            click(login, R.id.login_login_btn);
            assertEquals(login.getString(toasts[i]), lastToast());
            // Saving after each attempt makes the stored user exist from the second case on; none
            // of the cases may open a dialog or an activity.
            TbcSharedpreferences.save("CURRENTUSER", USER);
        }
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    /** Types the switch word; the screen it opens is chosen by act; the result goes back to login. */
    private static <T extends Activity> void choose(LoginActivity login, String word, Class<T> type, java.util.function.Consumer<T> act) {
        type(login, R.id.uc_login_username_edittext, word);
        // The intent is read before next takes the started screen, because the result must later
        // be delivered against that same request.
        Intent asked = shadowOf(login).peekNextStartedActivity();
        T screen = next(login, type);
        act.accept(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // A result delivered to the login screen must put the stored user's name back in the
        // username field, replacing the switch word.
        shadowOf(login).receiveResult(asked, Activity.RESULT_OK, null);
        assertEquals("zhangsan", ((TextView) login.findViewById(R.id.uc_login_username_edittext)).getText().toString());
    }

    @Test
    public void chosenServerIsSavedAndUsed() {
        // A stored user is saved so the username field has a name to restore after each settings
        // screen.
        TbcSharedpreferences.save("CURRENTUSER", USER);
        LoginActivity login = start(LoginActivity.class, new Intent());
        choose(login, "ipconfig", AppEnvListActivity.class, env -> {
            ListView list = env.findViewById(R.id.uc_env_list);
            // Choosing row 1 of the environment list sets a fixed address, and a login against it
            // is expected to fail with the network-failure toast.
            list.performItemClick(null, 1, 1);
        });
        assertEquals("http://localhost:8091/", ServiceManager.getServerAddress());
        failLogin(login, "zhangsan", "123456");
        assertEquals("网络连接失败", lastToast());

        choose(login, "cloudDebug", DebugConfigActivity.class, debug -> {
            // The debug screen points the app back at the test server's port; the saved address
            // gains a trailing slash, and a normal login then succeeds.
            type(debug, R.id.uc_debug_address_et, "http://localhost:" + server.port());
            click(debug, R.id.uc_debug_save_btn);
        });
        assertEquals("http://localhost:" + server.port() + "/", ServiceManager.getServerAddress());
        login("zhangsan", "123456");
    }

    @Test
    public void exitDialogDeregistersAndFinishesEverything() {
        // Counted before the login so that deregistered waits for the entry this test causes, not
        // one left by an earlier test.
        int n = server.deregistered.size();
        IndexActivity index = login("zhangsan", "123456");
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Back on the login screen raises an exit dialog; choosing exit must deregister, clear the
        // session and finish every open activity, including the index screen started earlier.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        tap("退出");
        deregistered(n);
        assertNull(MainApplication.getSessionId());
        assertTrue(index.isFinishing() && login.isFinishing());
    }

    @Test
    public void logoutDeregistersAndReturnsToLogin() {
        int n = server.deregistered.size();
        IndexActivity index = login("zhangsan", "123456");
        // Logging out also turns auto-login off in preferences and opens a new login screen.
        click(index, R.id.screen_logout);
        deregistered(n);
        assertNull(MainApplication.getSessionId());
        assertEquals("false", TbcSharedpreferences.get("AUTO_LOGIN", ""));
        next(index, LoginActivity.class);
    }
}
