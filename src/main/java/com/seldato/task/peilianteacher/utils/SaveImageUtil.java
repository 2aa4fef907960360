/*
 * Picks a not-yet-existing png path in the public Pictures folder for a whiteboard snapshot; it
 * creates the folder if needed but not the file.
 */
package com.seldato.task.peilianteacher.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 白板截图的保存路径。
 */
public class SaveImageUtil {

    /**
     * 返回系统相册目录（Pictures）下一个新的 png 文件的绝对路径，文件名带时间戳；目录无法创建时返回 ""。
     */
    public static String getName() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs runs only when the path is not already a directory.
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return "";
        }
        // Millisecond precision keeps names from calls made close together apart; Locale.US keeps
        // the digits ASCII.
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(dir, "whiteboard_" + stamp + ".png");
        // 同一毫秒内重复调用时加序号，保证文件名不重复
        for (int i = 1; file.exists(); i++) {
            // If whiteboard_<stamp>.png exists, it tries whiteboard_<stamp>_1.png, then _2, and so
            // on until a name is free.
            file = new File(dir, "whiteboard_" + stamp + "_" + i + ".png");
        }
        return file.getAbsolutePath();
    }
}
