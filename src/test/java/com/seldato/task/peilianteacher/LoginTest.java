package com.seldato.task.peilianteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.seldato.task.peilianteacher.store.UserDefault;
import com.seldato.task.peilianteacher.ui.login.LoginActivity;

import org.junit.Test;

public class LoginTest extends AppTest {

    private LoginActivity login(String phone, String password) {
        Intent intent = new Intent().putExtra("path", "login").putExtra("needReload", true);
        LoginActivity activity = start(LoginActivity.class, intent);
        type(activity, R.id.phone, phone);
        type(activity, R.id.psw, password);
        tap(activity.findViewById(R.id.confirm));
        return activity;
    }

    @Test
    public void passwordLoginStoresTheLoginAndOpensMain() {
        LoginActivity activity = login("13800000001", "123456");
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        UserDefault user = UserDefault.def(activity);
        assertEquals(1001, (int) user.getUid());
        assertTrue(user.isLogin());
        assertEquals("王老师", user.getUserData().TeacherName);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity activity = login("13800000001", "wrong-password");
        waitFor(() -> "手机号或密码错误".equals(toast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(!UserDefault.def(activity).isLogin());
    }

    @Test
    public void emptyPhoneShowsItsHint() {
        login("", "123456");
        assertEquals("请输入手机号", toast());
    }
}
