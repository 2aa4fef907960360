/*
 * Asks for runtime permissions for callers that need not be activities. start stores the listener
 * in a static field and launches this screen with the permission names. onCreate either reports
 * success at once or calls requestPermissions, and onRequestPermissionsResult reduces the grant
 * array to one boolean. finishWith hands that boolean to the stored listener at most once, clears
 * the field, and closes the screen without a transition.
 */
package com.seldato.task.peilianteacher.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

/**
 * 无界面的权限申请页：申请完成后通过 OnPermissionListener 回调结果并关闭。
 */
@TargetApi(Build.VERSION_CODES.M)
public class RequestPermissionsHelpActivity extends Activity {

    private static final String KEY_PERMISSIONS = "permissions";
    /**
     * Lets onRequestPermissionsResult ignore results that belong to any other request.
     */
    private static final int REQUEST_CODE = 100;

    // 回调无法放进 Intent，所以放在静态变量里
    private static AppPermissionUtil.OnPermissionListener sListener;

    public static void start(Context context, String[] permissions, AppPermissionUtil.OnPermissionListener listener) {
        // Holds one listener at a time: a second start before the first screen finishes overwrites
        // it, and the first caller then gets no callback.
        sListener = listener;
        Intent intent = new Intent(context, RequestPermissionsHelpActivity.class);
        intent.putExtra(KEY_PERMISSIONS, permissions);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an Application, Service or other
        // non-Activity context starts an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        // A missing or empty permission list counts as granted.
        if (permissions == null || permissions.length == 0 || allGranted(permissions)) {
            // 已经全部允许，直接回调
            finishWith(true);
        } else {
            // requestPermissions and checkSelfPermission exist only from API 23, which the
            // TargetApi(M) annotation assumes; callers must start this screen only on M or later.
            requestPermissions(permissions, REQUEST_CODE);
        }
    }

    /**
     * Returns false at the first permission not yet granted.
     */
    boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // 结果为空表示申请被打断，按拒绝处理
        boolean granted = grantResults.length > 0;
        // One denial makes the whole request denied; for example {GRANTED, DENIED} gives false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        finishWith(granted);
    }

    void finishWith(boolean granted) {
        // The field is cleared before the callback runs, so a listener that starts a new request
        // from inside its callback registers a fresh listener that is not wiped.
        AppPermissionUtil.OnPermissionListener listener = sListener;
        sListener = null;
        if (listener != null) {
            if (granted) {
                listener.onPermissionGranted();
            } else {
                listener.onPermissionDenied();
            }
        }
        finish();
        // Passing 0, 0 removes the closing animation.
        overridePendingTransition(0, 0);
    }
}
