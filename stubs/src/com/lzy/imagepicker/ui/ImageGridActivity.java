/*
 * Stand-in for the ImagePicker library (com.lzy.imagepicker), which no registry serves: only the
 * members this app calls. A code-built grid of the device's images (MediaStore, newest first),
 * drawn with ImagePicker's image loader, with a "take photo" cell first. Tapping an image, or
 * taking a photo, returns RESULT_CODE_ITEMS with that one image in an ArrayList<ImageItem> under
 * EXTRA_RESULT_ITEMS; back returns no data.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's activity, which reads the multi-select, camera and crop settings from
 * ImagePicker and offers an image-folder switcher, this stub ignores those settings and lists
 * every image in one grid. It always shows a camera cell first, and the first tap or a finished
 * photo ends it at once. The result is a one-item list under EXTRA_RESULT_ITEMS with
 * RESULT_CODE_ITEMS.
 */
public class ImageGridActivity extends Activity {

    private static final int COLUMNS = 4;

    private final List<Uri> images = new ArrayList<>();
    // 拍照时先在 MediaStore 中建好的条目，相机把照片写进去
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("camera_uri");
        }
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor.moveToNext()) {
                images.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
            }
        }

        final int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (position == 0) {
                    TextView camera = new TextView(ImageGridActivity.this);
                    camera.setText("拍照");
                    camera.setGravity(Gravity.CENTER);
                    camera.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    return camera;
                }
                ImageView image = new ImageView(ImageGridActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this, images.get(position - 1), image, size, size);
                return image;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0) {
                takePhoto();
            } else {
                pick(images.get(position - 1));
            }
        });
        setContentView(grid);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 相机在前台时本页可能被重建
        outState.putParcelable("camera_uri", cameraUri);
    }

    private void takePhoto() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            pick(cameraUri);
        } else {
            // 取消拍照：删掉预先建好的空条目
            getContentResolver().delete(cameraUri, null, null);
        }
    }

    private void pick(Uri uri) {
        ImageItem item = new ImageItem();
        item.uri = uri;
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        finish();
    }
}
