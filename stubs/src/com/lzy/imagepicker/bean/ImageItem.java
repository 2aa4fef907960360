/*
 * Stand-in for the ImagePicker library (com.lzy.imagepicker), which no registry serves: only the
 * members this app calls. One picked image, returned inside a Serializable ArrayList extra.
 */
package com.lzy.imagepicker.bean;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ImageItem implements Serializable {

    private static final long serialVersionUID = 1L;

    // Uri 不能序列化，写出时存成字符串，读回时再解析
    public transient Uri uri;

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(uri.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        uri = Uri.parse((String) in.readObject());
    }
}
