/*
 * Wraps an image either as a Uri path or as a URL string, with an isAdd flag that defaults to
 * false.
 */
package com.seldato.task.peilianteacher.bean;

import android.net.Uri;

public class ImgData {
    public Uri path;
    public String url;
    public boolean isAdd = false;

    public ImgData(Uri path) {
        this.path = path;
    }

    public ImgData(Uri imageuri, String imgurl) {
        this.url = imgurl;
    }
}
