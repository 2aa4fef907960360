/*
 * Requests runtime permissions through a helper activity and reports the outcome to a listener.
 */
package com.seldato.task.peilianteacher.utils;

import android.content.Context;
import android.os.Build;

/**
 * 监听Activity是否有权限
 */
public class AppPermissionUtil {

    /**
     *
     * @param context context 
     * @param permissions permissions 数组
     * @param probeListener 权限的回调，是否允许权限
     * 
      */
    public static void requestPermissions(Context context ,String[] permissions, OnPermissionListener probeListener) {
        // Both the context and the listener are required; a null one fails at once with a
        // NullPointerException.
        if (context == null || probeListener == null) {
            throw new NullPointerException("context参数为空，或者listener参数为空");
        }
        // Runtime permission requests exist from API 23 on. Older systems grant permissions at
        // install, so the listener is told granted right away.
        if (Build.VERSION.SDK_INT > 22) {
            RequestPermissionsHelpActivity.start(context,permissions, probeListener);
        } else {
            probeListener.onPermissionGranted();
        }
    }

    public interface OnPermissionListener {

        void onPermissionGranted();

        void onPermissionDenied();
    }

}
