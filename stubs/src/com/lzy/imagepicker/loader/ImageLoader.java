/*
 * Stand-in for the ImagePicker library (com.lzy.imagepicker), which no registry serves: only the
 * members this app calls. The app supplies the implementation (base/GlideImageLoader).
 */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoader {

    /** Draws the image at uri into imageView; width/height are the wanted size in px (0 = any). */
    void displayImage(Activity activity, Uri uri, ImageView imageView, int width, int height);
}
