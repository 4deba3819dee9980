/*
 * Base for the Robolectric tests. One AppServer per test class is started on a system-chosen port
 * and stopped afterwards. Before each test the app's session, user, login error count and server
 * address are reset, so no test inherits another's state. The static helpers drive screens as a
 * user would (typing, clicking, tapping dialog text, following started activities), pumping the
 * main looper along the way.
 */
package com.galmetra.android.defaults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmetra.android.defaults.app.core.engine.engine.ServiceManager;
import com.galmetra.android.defaults.index.ui.IndexActivity;
import com.galmetra.android.defaults.uc.ui.LoginActivity;
import com.galmetra.android.defaults.uc.ui.WelcomeActivity;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.AppServer;

/** Base of the app's tests: the server stand-in on a free port, the app pointed at it, and helpers to drive screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Shared by every test in a class; subclasses seed and inspect its data directly.
     */
    protected static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port, which server.port() later reports.
        server = AppServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() {
        MainApplication.setSessionId(null);
        MainApplication.setUserInfo(null);
        LoginActivity.errorTimes = 0;
        // ServiceManager reads the address from preferences. It ends with a slash, matching the
        // form the debug screen enforces.
        TbcSharedpreferences.save(ServiceManager.SERVER_ADDRESS, "http://localhost:" + server.port() + "/");
    }

    /** Runs the main looper until the condition holds (the network runs on its own threads). */
    public static void waitFor(BooleanSupplier condition) {
        // The ten-second deadline is checked only after each poll, so a condition that is already
        // true returns at once. The 20 ms sleep gives background threads time to post their
        // results.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts another one of the given class, then creates and shows that one. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Peeking waits without consuming. getNextStartedActivity then removes the start, so a
        // later next call sees the following one.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the screen opened a different activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the new activity through create, start and resume and makes it visible, so
        // it is ready to inspect.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        // Idling afterwards runs whatever the click posted to the main thread before the test
        // checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view under v that shows the text, or null. */
    public static View find(View v, String text) {
        // Depth-first, so the first match in child order wins. contentEquals compares the shown
        // text whatever CharSequence type holds it.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the text in the latest dialog. */
    public static void tap(String text) {
        shadowOf(Looper.getMainLooper()).idle();
        // Only the most recent dialog is searched. The idle beforehand lets a dialog posted by
        // earlier work appear first.
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in through LoginActivity and WelcomeActivity, as a user does, and returns the page that opens. */
    public static IndexActivity login(String loginName, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.uc_login_username_edittext, loginName);
        type(login, R.id.uc_login_password_edittext, password);
        // Only name and password are typed. The click leads to WelcomeActivity, which opens
        // IndexActivity once the login succeeds.
        click(login, R.id.login_login_btn);
        WelcomeActivity welcome = next(login, WelcomeActivity.class);
        return next(welcome, IndexActivity.class);
    }
}
