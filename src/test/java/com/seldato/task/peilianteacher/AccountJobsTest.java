/*
 * Drives the account screens under Robolectric against the fake backend from the AppTest base.
 * Each step is checked through what it leaves behind: toasts, dialogs, the next started activity,
 * and the state of UserDefault or the backend's data. The tests cover the first-launch privacy
 * dialog, skipping to MainActivity with a stored token, password and SMS login, registration with
 * instrument choice, and changing password or phone. Each flow with a form also has a companion
 * test that walks its validation messages in the order the screen checks them.
 */
package com.seldato.task.peilianteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.network.WebViewActivity;
import com.seldato.task.peilianteacher.store.UserDefault;
import com.seldato.task.peilianteacher.ui.login.InstrumentFragment;
import com.seldato.task.peilianteacher.ui.login.LoginActivity;
import com.seldato.task.peilianteacher.ui.login.RegistFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The account jobs: privacy terms, start, login, register, change password, change phone. */
public class AccountJobsTest extends AppTest {

    /**
     * Finds the view with this id under root and taps it.
     */
    private static void tap(View root, int id) {
        tap(root.findViewById(id));
    }

    /**
     * The backend keys codes by "mobile|type", for example "13800000001|Login". Sending is not
     * immediate after the tap, so this waits for the entry to appear.
     */
    private String sms(String mobile, String type) {
        waitFor(() -> backend.smsCodes.containsKey(mobile + "|" + type));
        return backend.smsCodes.get(mobile + "|" + type);
    }

    /**
     * Scans the backend's teachers array by Mobile; returns null when no teacher has that number.
     */
    private JsonObject teacherWithMobile(String mobile) {
        for (JsonElement t : backend.data.getAsJsonArray("teachers")) {
            if (t.getAsJsonObject().get("Mobile").getAsString().equals(mobile)) return t.getAsJsonObject();
        }
        return null;
    }

    /** Opens a settings entry as SettingFragment does and starts the screen it asks for. */
    private static LoginActivity fromSettings(int button) {
        // The settings button only asks for LoginActivity. Robolectric does not start it, so the
        // recorded intent is taken and launched by hand.
        PLFragmentsActivity settings = open("SettingFragment");
        tap(top(settings).getView(), button);
        return start(LoginActivity.class, next(settings, LoginActivity.class));
    }

    @Test
    public void privacyTermsAtFirstStart() {
        // cancel closes the app without consent
        SplashActivity first = splash();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        assertTrue(first.isFinishing());
        // Cancelling stores no consent.
        assertFalse(UserDefault.def(first).getIsAgreePriavty());

        // Because nothing was stored, a second launch shows the dialog again.
        SplashActivity splash = splash();
        // Both links in this dialog open WebViewActivity: privaty with the privacy URL, privaty0
        // with the registration agreement and its title.
        UpdateUtil dialog = (UpdateUtil) ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.privaty));
        Intent privacy = next(splash, WebViewActivity.class);
        assertEquals(NetWork.UserPrivacy, privacy.getStringExtra("url"));
        WebViewActivity page = start(WebViewActivity.class, privacy);
        // Checks that the page really loaded the URL, not only that it arrived in the intent.
        assertEquals(NetWork.UserPrivacy, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("隐私协议", text(page.getWindow().getDecorView(), R.id.navigation_title));
        tap(dialog.findViewById(R.id.privaty0));
        Intent agreement = next(splash, WebViewActivity.class);
        assertEquals(NetWork.UserRegist, agreement.getStringExtra("url"));
        assertEquals("用户注册协议", agreement.getStringExtra("title"));

        // Confirm stores consent, opens LoginActivity at the "login" path with needReload set, and
        // finishes the splash.
        tap(dialog.findViewById(R.id.confirm));
        assertTrue(UserDefault.def(splash).getIsAgreePriavty());
        Intent login = next(splash, LoginActivity.class);
        assertEquals("login", login.getStringExtra("path"));
        assertTrue(login.getBooleanExtra("needReload", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStoredLoginStartsOnMain() {
        // With consent and a token already stored, the splash goes straight to MainActivity.
        UserDefault.def(RuntimeEnvironment.getApplication()).setIsAgreePriavty(true);
        UserDefault.def(RuntimeEnvironment.getApplication()).setToken("token");
        next(splash(), MainActivity.class);
    }

    @Test
    public void passwordLoginStoresTheLoginAndOpensMain() {
        // As used here, passwordLogin yields the toast on failure or the started activity's class
        // name on success. An empty phone is rejected before any request; a wrong password leaves
        // no login stored.
        assertEquals("请输入手机号", passwordLogin("", "123456"));
        assertEquals("手机号或密码错误", passwordLogin("13800000001", "12345678"));
        assertFalse(UserDefault.def(RuntimeEnvironment.getApplication()).isLogin());
        assertEquals(MainActivity.class.getName(), passwordLogin("13800000001", "123456"));
        UserDefault user = UserDefault.def(RuntimeEnvironment.getApplication());
        // Id 1001 and this name belong to the backend's teacher with number 13800000001.
        assertEquals(1001, (int) user.getUid());
        assertTrue(user.isLogin());
        assertEquals("王老师", user.getUserData().TeacherName);
    }

    @Test
    public void smsLogin() {
        LoginActivity login = loginScreen();
        View screen = top(login).getView();
        // Switching to SMS mode shows the SMS form and hides the password form.
        tap(screen, R.id.changetypesms);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.smsloginview).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.pswloginview).getVisibility());

        // A ten-digit number is rejected before any code is sent.
        type(screen, R.id.phone, "1380000000");
        tap(screen, R.id.sendsms);
        assertEquals("请输入正确手机号码", toast());

        type(screen, R.id.phone, "13800000001");
        tap(screen, R.id.sendsms);
        String code = sms("13800000001", "Login");
        TextView send = screen.findViewById(R.id.sendsms);
        // The send button disables itself while its countdown runs.
        waitFor(() -> !send.isEnabled());
        // One second in, the label reads "60s".
        idle(1000);
        assertEquals("60s", send.getText().toString());
        // 65 s is past the countdown, so the button is enabled again with its first label.
        idle(65000);
        assertTrue(send.isEnabled());
        assertEquals("发送验证码", send.getText().toString());

        tap(screen, R.id.confirm);
        assertEquals("请输入验证码", toast());
        // Picks a code sure to differ from the real one: "000001" if the real code is "000000",
        // otherwise "000000".
        type(screen, R.id.smscode, code.equals("000000") ? "000001" : "000000");
        tap(screen, R.id.confirm);
        waitFor(() -> "验证码错误".equals(toast()));
        // A rejected code starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());

        type(screen, R.id.smscode, code);
        tap(screen, R.id.confirm);
        // The real code logs in as the same teacher with id 1001.
        next(login, MainActivity.class);
        assertEquals(1001, (int) UserDefault.def(login).getUid());
    }

    /** Login → 注册 → RegistFragment → InstrumentFragment → TeacherReg → GetTeacherInfo → MainActivity. */
    @Test
    public void registerWithInstruments() {
        LoginActivity login = loginScreen();
        tap(top(login).getView(), R.id.toregist);
        View form = top(login).getView();
        type(form, R.id.phone, "13900000009");
        tap(form, R.id.sendsms);
        // Registration codes are requested with the "Login" type, the same as SMS login.
        String code = sms("13900000009", "Login");
        type(form, R.id.name, "赵老师");
        type(form, R.id.smscode, code);
        type(form, R.id.psw, "qwe123");
        type(form, R.id.psw2, "qwe123");
        tap(form, R.id.agree);
        tap(form, R.id.confirm);

        Fragment step2 = top(login);
        assertTrue(step2 instanceof InstrumentFragment);
        View tags = step2.getView().findViewById(R.id.search_page_flowlayout);
        View tabs = step2.getView().findViewById(R.id.magic_indicator);
        // Tags load asynchronously, so the test waits until the piano tag exists.
        waitFor(() -> !withText(tags, "钢琴").isEmpty());
        tap(step2.getView(), R.id.cfm); // nothing picked yet: no TeacherReg
        tap(withText(tags, "钢琴").get(0));
        assertTrue(withText(tags, "钢琴").get(0).isSelected());
        // Picking a tab colours it 0xFF1A1A1A and swaps the tag list, so the piano tag is no
        // longer shown.
        tap(withText(tabs, "弦乐器").get(0));
        assertEquals(0xFF1A1A1A, ((TextView) withText(tabs, "弦乐器").get(0)).getCurrentTextColor());
        assertTrue(withText(tags, "钢琴").isEmpty());
        tap(withText(tags, "古筝").get(0));
        tap(withText(tabs, "键盘乐器").get(0));
        // Picks survive tab switches: piano is still selected on return, and the untouched tag is
        // not.
        assertTrue(withText(tags, "钢琴").get(0).isSelected());
        assertFalse(withText(tags, "电子琴").get(0).isSelected());
        tap(step2.getView(), R.id.cfm);

        next(login, MainActivity.class);
        JsonObject teacher = teacherWithMobile("13900000009");
        // The two picks reach the backend as one comma-separated id list.
        assertEquals("11,23", teacher.get("MusicInstIDList").getAsString());
        assertEquals(3, backend.data.getAsJsonArray("teachers").size());
        // The new teacher's name and id are stored locally, the same as after a login.
        assertEquals("赵老师", UserDefault.def(login).getUserData().TeacherName);
        assertEquals(teacher.get("TeacherID").getAsInt(), (int) UserDefault.def(login).getUid());

        // The password set at registration works for a later login to the same account.
        assertEquals(MainActivity.class.getName(), passwordLogin("13900000009", "qwe123"));
        assertEquals(teacher.get("TeacherID").getAsInt(), (int) UserDefault.def(login).getUid());
    }

    @Test
    public void registerFormChecks() {
        LoginActivity login = loginScreen();
        tap(top(login).getView(), R.id.toregist);
        View form = top(login).getView();
        type(form, R.id.phone, "1390000");
        tap(form, R.id.sendsms);
        assertEquals("请输入正确手机号码", toast());
        // Confirm checks the name before the phone, so the empty-name message comes first despite
        // the bad number.
        tap(form, R.id.confirm);
        assertEquals("请输入姓名", toast());
        type(form, R.id.name, "赵老师");
        type(form, R.id.smscode, "123456");
        // Five characters, one short of the six the form requires.
        type(form, R.id.psw, "qwe12");
        type(form, R.id.psw2, "qwe12");
        tap(form, R.id.confirm);
        assertEquals("请输入正确的手机号", toast());
        type(form, R.id.phone, "13900000009");
        tap(form, R.id.confirm);
        assertEquals("密码至少6位！", toast());
        type(form, R.id.psw, "qwe123");
        tap(form, R.id.confirm);
        assertEquals("两次密码不一致！", toast());
        type(form, R.id.psw2, "qwe123");

        // Without the agree box ticked, a dialog asks for consent and the form stays put.
        tap(form, R.id.confirm);
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("使用此应用，请勾选注册协议与隐私协议", shadowOf(terms).getMessage().toString());
        assertTrue(top(login) instanceof RegistFragment);
        // After the dialog's positive button, the next confirm passes and moves to the instrument
        // step.
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        tap(form, R.id.confirm);
        assertTrue(top(login) instanceof InstrumentFragment);
    }

    @Test
    public void changePassword() throws Exception {
        loginAs("13800000001", "123456");
        LoginActivity screen = fromSettings(R.id.changepsw);
        View form = top(screen).getView();
        type(form, R.id.phone, "13800000001");
        tap(form, R.id.sendsms);
        // Password changes use codes of the "ChangeMobile" type.
        type(form, R.id.smscode, sms("13800000001", "ChangeMobile"));
        type(form, R.id.psw, "newpw1");
        type(form, R.id.psw2, "newpw1");
        tap(form, R.id.subbtn);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("修改成功!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Confirming the success dialog closes the screen.
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        // The old password now fails and the new one works.
        assertEquals("手机号或密码错误", passwordLogin("13800000001", "123456"));
        assertEquals(MainActivity.class.getName(), passwordLogin("13800000001", "newpw1"));
    }

    @Test
    public void changePasswordChecks() throws Exception {
        loginAs("13800000001", "123456");
        // Opened directly by path, without going through settings.
        View form = top(start(LoginActivity.class, new Intent().putExtra("path", "EditPasswordFragment"))).getView();
        tap(form, R.id.sendsms);
        assertEquals("请输入手机号码", toast());
        type(form, R.id.phone, "138000");
        tap(form, R.id.sendsms);
        assertEquals("请输入正确手机号码", toast());
        // Submit checks the code first and does not look at the phone number, so the bad number
        // passes unnoticed here.
        tap(form, R.id.subbtn);
        assertEquals("请输入验证码", toast());
        type(form, R.id.smscode, "000000");
        tap(form, R.id.subbtn);
        assertEquals("请输入密码", toast());
        type(form, R.id.psw, "newpw");
        tap(form, R.id.subbtn);
        // "newpw" has five characters and is rejected.
        assertEquals("密码要大于6位", toast());
        type(form, R.id.psw, "newpw1");
        tap(form, R.id.subbtn);
        assertEquals("请再次输入密码", toast());
        type(form, R.id.psw2, "newpw2");
        tap(form, R.id.subbtn);
        assertEquals("两次输入密码不一致", toast());
        type(form, R.id.psw2, "newpw1");
        tap(form, R.id.subbtn);
        // No code was ever sent for this number, so the backend rejects "000000".
        waitFor(() -> "验证码错误".equals(toast()));
    }

    @Test
    public void changePhone() throws Exception {
        loginAs("13800000001", "123456");
        LoginActivity screen = fromSettings(R.id.changephone);
        View form = top(screen).getView();
        // The form starts with the logged-in teacher's number filled in.
        assertEquals("13800000001", text(form, R.id.phone));
        tap(form, R.id.sendsms);
        type(form, R.id.smscode, sms("13800000001", "ChangeMobile"));
        tap(form, R.id.subbtn);
        // Once the old number is verified, step 2 replaces step 1.
        waitFor(() -> form.findViewById(R.id.step2).getVisibility() == View.VISIBLE);
        assertEquals("2 验证新手机号", text(form, R.id.stepstatus));
        assertEquals(View.GONE, form.findViewById(R.id.step1).getVisibility());

        type(form, R.id.phone2, "13900000008");
        tap(form, R.id.sendsms2);
        type(form, R.id.smscode2, sms("13900000008", "ChangeMobile"));
        tap(form, R.id.subbtn2);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("修改成功!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        tapDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        // The new number logs in with the old password and gives the same id, 1001.
        assertEquals(MainActivity.class.getName(), passwordLogin("13900000008", "123456"));
        assertEquals(1001, (int) UserDefault.def(screen).getUid());
    }

    @Test
    public void changePhoneChecks() throws Exception {
        loginAs("13800000001", "123456");
        View form = top(start(LoginActivity.class, new Intent().putExtra("path", "EditPhoneFragment"))).getView();
        tap(form, R.id.subbtn);
        // The expected message text is matched exactly as the screen shows it.
        assertEquals("请输入验证嘛", toast());
        type(form, R.id.smscode, "000000");
        tap(form, R.id.subbtn);
        // A code that was never sent is rejected, and the form stays on step 1.
        waitFor(() -> "验证码错误".equals(toast()));
        assertEquals(View.VISIBLE, form.findViewById(R.id.step1).getVisibility());
        // With a code present, submit goes on to check the phone and asks for it when it is empty.
        type(form, R.id.phone, "");
        tap(form, R.id.subbtn);
        assertEquals("请输入手机号码", toast());
        tap(form, R.id.sendsms);
        // Sending with an empty phone reports a bad format rather than a missing number.
        assertEquals("请输入正确手机号码", toast());

        type(form, R.id.phone, "13800000001");
        tap(form, R.id.sendsms);
        type(form, R.id.smscode, sms("13800000001", "ChangeMobile"));
        tap(form, R.id.subbtn);
        waitFor(() -> form.findViewById(R.id.step2).getVisibility() == View.VISIBLE);
        // Step 2 repeats the checks for the new number: empty phone, bad format on send, and
        // missing code.
        tap(form, R.id.subbtn2);
        assertEquals("请输入手机号码", toast());
        type(form, R.id.phone2, "1390000");
        tap(form, R.id.sendsms2);
        assertEquals("请输入正确手机号码", toast());
        tap(form, R.id.subbtn2);
        assertEquals("请输入验证嘛", toast());
        // Cancel returns to step 1 and resets the step label.
        tap(form, R.id.subbtncancel);
        assertEquals("1 验证旧手机号", text(form, R.id.stepstatus));
        assertEquals(View.VISIBLE, form.findViewById(R.id.step1).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.step2).getVisibility());
    }
}
