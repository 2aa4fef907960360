package com.seldato.task.peilianteacher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.store.UserDefault;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;
import com.seldato.task.peilianteacher.utils.SecuritySHA1Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Base of the app's tests: a fresh backend stand-in per test, NetWork.host pointed at it, and
 * helpers to wait for its answers, tap views and follow started activities.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        NetWork.host = backend.url();
        // a new Application per test: the singleton must not keep the previous test's one
        setStatic(UserDefault.class, "instance", null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (the backend answers on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        if (!condition.getAsBoolean()) throw new AssertionError("condition not reached");
    }

    /** Gives an answer that should not come the time to come back. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Taps a view, past the 500 ms that OnMultiClickListener keeps between two taps. */
    protected static void tap(View view) {
        try {
            // OnMultiClickListener reads the real clock, which idling does not move
            setStatic(OnMultiClickListener.class, "lastClickTime", 0L);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Logs in through the backend as LoginFragment and LoginActivity.loginSuccess do. */
    protected static void loginAs(String mobile, String password) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Map<String, String> map = new HashMap<>();
        map.put("Mobile", mobile);
        map.put("OprPass", SecuritySHA1Utils.shaEncode(password));
        map.put("LoginWay", "1");
        map.put("VerifCodeVal", "");
        JsonObject[] answer = new JsonObject[1];
        IonUtils.getJsonResult(app, NetWork.TeacherLogin, map, (error, result) -> answer[0] = result);
        waitFor(() -> answer[0] != null);
        UserDefault.def(app).setUserInfo(answer[0].get("Data").getAsJsonObject());
        answer[0] = null;
        IonUtils.getJsonResult(app, NetWork.GetTeacherInfo, null, (error, result) -> answer[0] = result);
        waitFor(() -> answer[0] != null);
        UserDefault.def(app).saveInfo(answer[0].get("Data").getAsJsonObject());
    }
}
