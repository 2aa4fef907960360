package com.seldato.task.peilianteacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.seldato.task.peilianteacher.store.UserDefault;
import com.seldato.task.peilianteacher.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SplashActivityTest extends AppTest {

    private Intent afterSplash() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsThePrivacyDialog() {
        assertEquals(null, afterSplash());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateUtil && dialog.isShowing());
    }

    @Test
    public void agreedAndLoggedOutGoesToLogin() {
        UserDefault.def(RuntimeEnvironment.getApplication()).setIsAgreePriavty(true);
        Intent next = afterSplash();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("login", next.getStringExtra("path"));
        assertTrue(next.getBooleanExtra("needReload", false));
    }

    @Test
    public void storedTokenGoesToMain() {
        UserDefault.def(RuntimeEnvironment.getApplication()).setIsAgreePriavty(true);
        UserDefault.def(RuntimeEnvironment.getApplication()).setToken("token");
        assertEquals(MainActivity.class.getName(), afterSplash().getComponent().getClassName());
    }
}
