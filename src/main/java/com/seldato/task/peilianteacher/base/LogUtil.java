/*
 * Logs long text at error level in chunks of at most 3000 characters. For example, 7000 characters
 * print as 3000, 3000 and 1000.
 */
package com.seldato.task.peilianteacher.base;

import android.util.Log;

public class LogUtil {
    // logcat 单行长度有限，长文本分段输出
    private static final int MAX_LENGTH = 3000;

    public static void elong(String tag, String msg) {
        if (msg == null) {
            msg = "null";
        }
        for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
            Log.e(tag, msg.substring(i, Math.min(msg.length(), i + MAX_LENGTH)));
        }
    }
}
