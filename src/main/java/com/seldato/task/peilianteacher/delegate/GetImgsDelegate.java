/*
 * Callback that receives a list of ImageItem objects from the image picker library.
 */
package com.seldato.task.peilianteacher.delegate;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public interface GetImgsDelegate {
    void setImgs(ArrayList<ImageItem> images);
}
