package com.seldato.task.peilianteacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.store.UserDefault;
import com.seldato.task.peilianteacher.ui.login.LoginActivity;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;
import com.seldato.task.peilianteacher.utils.SecuritySHA1Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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
        click(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view as tap does, but runs nothing that the tap posts, such as an answer. */
    protected static void click(View view) {
        try {
            // OnMultiClickListener reads the real clock, which idling does not move
            setStatic(OnMultiClickListener.class, "lastClickTime", 0L);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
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

    protected static LoginActivity loginScreen() {
        return start(LoginActivity.class, new Intent().putExtra("path", "login").putExtra("needReload", true));
    }

    /** Logs in on the login screen with a password; answers the started activity's class, or the toast. */
    protected static String passwordLogin(String mobile, String password) {
        UserDefault.def(RuntimeEnvironment.getApplication()).loginOut();
        LoginActivity login = loginScreen();
        // only what this login starts: earlier screens' starts stay in the application's queue
        shadowOf(login).clearNextStartedActivities();
        int toasts = ShadowToast.shownToastCount();
        View form = top(login).getView();
        type(form, R.id.phone, mobile);
        type(form, R.id.psw, password);
        tap(form.findViewById(R.id.confirm));
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
        Intent next = shadowOf(login).getNextStartedActivity();
        return next != null ? next.getComponent().getClassName() : toast();
    }

    /** Calls a page's bridge as WebView does, on a thread of its own, then runs the main looper. */
    protected static void fromBridge(Runnable call) throws InterruptedException {
        Thread bridge = new Thread(call);
        bridge.start();
        bridge.join();
        idle(0);
    }

    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The activity `from` starts next (waiting for it), checked to be of this class. */
    protected static Intent next(Activity from, Class<?> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** SplashActivity started and past its start image. */
    protected static SplashActivity splash() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        idle(3000);
        return splash;
    }

    /**
     * PLFragmentsActivity on a path, with extras given as name, value, ...; its window is up before
     * the first fragment asks the server, as on a device (where a ViewPager makes its pages first).
     */
    protected static PLFragmentsActivity open(String path, String... extras) {
        Intent intent = new Intent().putExtra("path", path);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return open(intent);
    }

    /** PLFragmentsActivity on the intent a screen started, started as open(path) starts it. */
    protected static PLFragmentsActivity open(Intent intent) {
        return opened(intent).get();
    }

    /** open(intent) with its controller, for a test that pauses or recreates the activity. */
    protected static ActivityController<PLFragmentsActivity> opened(Intent intent) {
        return Robolectric.buildActivity(PLFragmentsActivity.class, intent)
                .create().visible().start().postCreate(null).resume().topActivityResumed(true);
    }

    /** The fragment on top of a fragments activity. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T top(FragmentActivity activity) {
        idle(0);
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    /** The view of a list's row, the list laid out tall enough for all rows. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The views of a class under root, in order. */
    protected static List<View> all(View root, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** The text views under root that show this text. */
    protected static List<View> withText(View root, String text) {
        List<View> found = all(root, TextView.class);
        found.removeIf(v -> !text.equals(((TextView) v).getText().toString()));
        return found;
    }

    /** Taps a button of the latest AlertDialog. */
    protected static void tapDialogButton(int which) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle(0);
    }

    /** Turns the year and month wheels of DatePickerFragment's dialog, opened by button, and confirms. */
    protected static void pickMonth(View button, LocalDate month) {
        tap(button);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        idle(0);
        for (int i = 0; i < 2; i++) {
            ScrollView wheel = dialog.findViewById(i == 0 ? R.id.wheel_view_year : R.id.wheel_view_month);
            int rowHeight = ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight();
            wheel.scrollTo(0, (i == 0 ? month.getYear() - 2019 : month.getMonthValue() - 1) * rowHeight);
            wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            idle(500);
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    /** Drags a refresh layout by dy pixels: down (> 0) refreshes, up (< 0) at the list's end loads more. */
    protected static void pull(View layout, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Makes the active network validated or not. */
    protected static void network(boolean validated) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (validated) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    /** A lesson of the backend's data, to be changed in place. */
    protected JsonObject lesson(String id) {
        for (JsonElement e : backend.data.getAsJsonArray("lessons")) {
            if (e.getAsJsonObject().get("LessonID").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new AssertionError(id);
    }
}
