package com.seldato.task.peilianteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.network.WebViewActivity;
import com.seldato.task.peilianteacher.store.UserDefault;
import com.seldato.task.peilianteacher.ui.login.EditPasswordFragment;
import com.seldato.task.peilianteacher.ui.login.EditPhoneFragment;
import com.seldato.task.peilianteacher.ui.login.InstrumentFragment;
import com.seldato.task.peilianteacher.ui.login.LoginActivity;
import com.seldato.task.peilianteacher.ui.login.RegistFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The account jobs: privacy terms, SMS login, register, change password, change phone. */
public class AccountJobsTest extends AppTest {

    private static LoginActivity loginScreen() {
        return start(LoginActivity.class, new Intent().putExtra("path", "login").putExtra("needReload", true));
    }

    /** The fragment on top of a fragments activity. */
    private static View top(FragmentActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        return fragment.getView();
    }

    private static void set(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    /** The view showing this text under root. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tapDialogButton(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String sms(String mobile, String type) {
        waitFor(() -> backend.smsCodes.containsKey(mobile + "|" + type));
        return backend.smsCodes.get(mobile + "|" + type);
    }

    /** Logs in on the login screen with a password; answers the started activity's class, or the toast. */
    private static String passwordLogin(String mobile, String password) {
        UserDefault.def(RuntimeEnvironment.getApplication()).loginOut();
        LoginActivity login = loginScreen();
        int toasts = ShadowToast.shownToastCount();
        set(top(login), R.id.phone, mobile);
        set(top(login), R.id.psw, password);
        tap(top(login), R.id.confirm);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > toasts);
        Intent next = shadowOf(login).getNextStartedActivity();
        return next != null ? next.getComponent().getClassName() : toast();
    }

    private JsonObject teacherWithMobile(String mobile) {
        for (JsonElement t : backend.data.getAsJsonArray("teachers")) {
            if (t.getAsJsonObject().get("Mobile").getAsString().equals(mobile)) return t.getAsJsonObject();
        }
        return null;
    }

    /** Opens a settings entry as SettingFragment does and starts the screen it asks for. */
    private static LoginActivity fromSettings(int button) {
        PLFragmentsActivity settings = start(PLFragmentsActivity.class, new Intent().putExtra("path", "SettingFragment"));
        tap(top(settings), button);
        return start(LoginActivity.class, shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void privacyTermsAtFirstStart() {
        // cancel closes the app without consent
        SplashActivity first = start(SplashActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        assertTrue(first.isFinishing());
        assertFalse(UserDefault.def(first).getIsAgreePriavty());

        SplashActivity splash = start(SplashActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        UpdateUtil dialog = (UpdateUtil) ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.privaty));
        Intent privacy = shadowOf(splash).getNextStartedActivity();
        assertEquals(NetWork.Userpriaty, privacy.getStringExtra("url"));
        WebViewActivity page = start(WebViewActivity.class, privacy);
        assertEquals(NetWork.Userpriaty, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("隐私协议", ((TextView) page.findViewById(R.id.navigation_title)).getText().toString());
        tap(dialog.findViewById(R.id.privaty0));
        Intent agreement = shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(NetWork.UserRegist, agreement.getStringExtra("url"));
        assertEquals("用户注册协议", agreement.getStringExtra("title"));

        tap(dialog.findViewById(R.id.confirm));
        assertTrue(UserDefault.def(splash).getIsAgreePriavty());
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void smsLogin() {
        LoginActivity login = loginScreen();
        View screen = top(login);
        tap(screen, R.id.changetypesms);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.smsloginview).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.pswloginview).getVisibility());

        set(screen, R.id.phone, "1380000000");
        tap(screen, R.id.sendsms);
        assertEquals("请输入正确手机号码", toast());

        set(screen, R.id.phone, "13800000001");
        tap(screen, R.id.sendsms);
        String code = sms("13800000001", "Login");
        TextView send = screen.findViewById(R.id.sendsms);
        waitFor(() -> !send.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("60s", send.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        assertTrue(send.isEnabled());
        assertEquals("发送验证码", send.getText().toString());

        tap(screen, R.id.confirm);
        assertEquals("请输入验证码", toast());
        set(screen, R.id.smscode, code.equals("000000") ? "000001" : "000000");
        tap(screen, R.id.confirm);
        waitFor(() -> "验证码错误".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        set(screen, R.id.smscode, code);
        tap(screen, R.id.confirm);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1001, (int) UserDefault.def(login).getUid());
    }

    /** Login → 注册 → RegistFragment → InstrumentFragment → TeacherReg → GetTeacherInfo → MainActivity. */
    @Test
    public void registerWithInstruments() {
        LoginActivity login = loginScreen();
        tap(top(login), R.id.toregist);
        View form = top(login);
        set(form, R.id.phone, "13900000009");
        tap(form, R.id.sendsms);
        String code = sms("13900000009", "Login");
        set(form, R.id.name, "赵老师");
        set(form, R.id.smscode, code);
        set(form, R.id.psw, "qwe123");
        set(form, R.id.psw2, "qwe123");
        tap(form, R.id.agree);
        tap(form, R.id.confirm);

        Fragment step2 = login.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        assertTrue(step2 instanceof InstrumentFragment);
        View tags = step2.getView().findViewById(R.id.search_page_flowlayout);
        View tabs = step2.getView().findViewById(R.id.magic_indicator);
        waitFor(() -> withText(tags, "钢琴") != null);
        tap(step2.getView(), R.id.cfm); // nothing picked yet: no TeacherReg
        tap(withText(tags, "钢琴"));
        assertTrue(withText(tags, "钢琴").isSelected());
        tap(withText(tabs, "弦乐器"));
        assertEquals(0xFF1A1A1A, ((TextView) withText(tabs, "弦乐器")).getCurrentTextColor());
        assertNull(withText(tags, "钢琴"));
        tap(withText(tags, "古筝"));
        tap(withText(tabs, "键盘乐器"));
        assertTrue(withText(tags, "钢琴").isSelected());
        assertFalse(withText(tags, "电子琴").isSelected());
        tap(step2.getView(), R.id.cfm);

        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        JsonObject teacher = teacherWithMobile("13900000009");
        assertEquals("11,23", teacher.get("MusicInstIDList").getAsString());
        assertEquals(3, backend.data.getAsJsonArray("teachers").size());
        assertEquals("赵老师", UserDefault.def(login).getUserData().TeacherName);
        assertEquals(teacher.get("TeacherID").getAsInt(), (int) UserDefault.def(login).getUid());

        assertEquals(MainActivity.class.getName(), passwordLogin("13900000009", "qwe123"));
        assertEquals(teacher.get("TeacherID").getAsInt(), (int) UserDefault.def(login).getUid());
    }

    @Test
    public void registerFormChecks() {
        LoginActivity login = loginScreen();
        tap(top(login), R.id.toregist);
        View form = top(login);
        set(form, R.id.phone, "1390000");
        tap(form, R.id.sendsms);
        assertEquals("请输入正确手机号码", toast());
        tap(form, R.id.confirm);
        assertEquals("请输入姓名", toast());
        set(form, R.id.name, "赵老师");
        set(form, R.id.smscode, "123456");
        set(form, R.id.psw, "qwe12");
        set(form, R.id.psw2, "qwe12");
        tap(form, R.id.confirm);
        assertEquals("请输入正确的手机号", toast());
        set(form, R.id.phone, "13900000009");
        tap(form, R.id.confirm);
        assertEquals("密码至少6位！", toast());
        set(form, R.id.psw, "qwe123");
        tap(form, R.id.confirm);
        assertEquals("两次密码不一致！", toast());
        set(form, R.id.psw2, "qwe123");

        tap(form, R.id.confirm);
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("使用此应用，请勾选注册协议与隐私协议", shadowOf(terms).getMessage().toString());
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof RegistFragment);
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        tap(form, R.id.confirm);
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof InstrumentFragment);
    }

    @Test
    public void changePassword() throws Exception {
        loginAs("13800000001", "123456");
        LoginActivity screen = fromSettings(R.id.changepsw);
        View form = top(screen);
        set(form, R.id.phone, "13800000001");
        tap(form, R.id.sendsms);
        set(form, R.id.smscode, sms("13800000001", "ChangeMobile"));
        set(form, R.id.psw, "newpw1");
        set(form, R.id.psw2, "newpw1");
        tap(form, R.id.subbtn);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("修改成功!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        assertEquals("手机号或密码错误", passwordLogin("13800000001", "123456"));
        assertEquals(MainActivity.class.getName(), passwordLogin("13800000001", "newpw1"));
    }

    @Test
    public void changePasswordChecks() throws Exception {
        loginAs("13800000001", "123456");
        View form = top(start(LoginActivity.class, new Intent().putExtra("path", "EditPasswordFragment")));
        tap(form, R.id.sendsms);
        assertEquals("请输入手机号码", toast());
        set(form, R.id.phone, "138000");
        tap(form, R.id.sendsms);
        assertEquals("请输入正确手机号码", toast());
        tap(form, R.id.subbtn);
        assertEquals("请输入验证码", toast());
        set(form, R.id.smscode, "000000");
        tap(form, R.id.subbtn);
        assertEquals("请输入密码", toast());
        set(form, R.id.psw, "newpw");
        tap(form, R.id.subbtn);
        assertEquals("密码要大于6位", toast());
        set(form, R.id.psw, "newpw1");
        tap(form, R.id.subbtn);
        assertEquals("请再次输入密码", toast());
        set(form, R.id.psw2, "newpw2");
        tap(form, R.id.subbtn);
        assertEquals("两次输入密码不一致", toast());
        set(form, R.id.psw2, "newpw1");
        tap(form, R.id.subbtn);
        waitFor(() -> "验证码错误".equals(toast()));
    }

    @Test
    public void changePhone() throws Exception {
        loginAs("13800000001", "123456");
        LoginActivity screen = fromSettings(R.id.changephone);
        View form = top(screen);
        assertEquals("13800000001", ((TextView) form.findViewById(R.id.phone)).getText().toString());
        tap(form, R.id.sendsms);
        set(form, R.id.smscode, sms("13800000001", "ChangeMobile"));
        tap(form, R.id.subbtn);
        waitFor(() -> form.findViewById(R.id.step2).getVisibility() == View.VISIBLE);
        assertEquals("2 验证新手机号", ((TextView) form.findViewById(R.id.stepstatus)).getText().toString());
        assertEquals(View.GONE, form.findViewById(R.id.step1).getVisibility());

        set(form, R.id.phone2, "13900000008");
        tap(form, R.id.sendsms2);
        set(form, R.id.smscode2, sms("13900000008", "ChangeMobile"));
        tap(form, R.id.subbtn2);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("修改成功!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        assertEquals("手机号或密码错误", passwordLogin("13800000001", "123456"));
        assertEquals(MainActivity.class.getName(), passwordLogin("13900000008", "123456"));
        assertEquals(1001, (int) UserDefault.def(screen).getUid());
    }

    @Test
    public void changePhoneChecks() throws Exception {
        loginAs("13800000001", "123456");
        View form = top(start(LoginActivity.class, new Intent().putExtra("path", "EditPhoneFragment")));
        tap(form, R.id.subbtn);
        assertEquals("请输入验证嘛", toast());
        set(form, R.id.smscode, "000000");
        tap(form, R.id.subbtn);
        waitFor(() -> "验证码错误".equals(toast()));
        assertEquals(View.VISIBLE, form.findViewById(R.id.step1).getVisibility());
        set(form, R.id.phone, "");
        tap(form, R.id.subbtn);
        assertEquals("请输入手机号码", toast());
        tap(form, R.id.sendsms);
        assertEquals("请输入正确手机号码", toast());

        set(form, R.id.phone, "13800000001");
        tap(form, R.id.sendsms);
        set(form, R.id.smscode, sms("13800000001", "ChangeMobile"));
        tap(form, R.id.subbtn);
        waitFor(() -> form.findViewById(R.id.step2).getVisibility() == View.VISIBLE);
        tap(form, R.id.subbtn2);
        assertEquals("请输入手机号码", toast());
        set(form, R.id.phone2, "1390000");
        tap(form, R.id.sendsms2);
        assertEquals("请输入正确手机号码", toast());
        tap(form, R.id.subbtn2);
        assertEquals("请输入验证嘛", toast());
        tap(form, R.id.subbtncancel);
        assertEquals("1 验证旧手机号", ((TextView) form.findViewById(R.id.stepstatus)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.step1).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.step2).getVisibility());
    }
}
