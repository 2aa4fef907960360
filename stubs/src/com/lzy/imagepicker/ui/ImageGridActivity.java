/*
 * Stand-in for the ImagePicker library (com.lzy.imagepicker), which no registry serves: only the
 * members this app calls. A code-built grid of the device's images (MediaStore, newest first),
 * drawn with ImagePicker's image loader, with an optional "take photo" cell first. Honours the
 * picker's multi mode and select limit. A pick returns RESULT_CODE_ITEMS with an
 * ArrayList<ImageItem> under EXTRA_RESULT_ITEMS; back/cancel returns no data.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImageGridActivity extends Activity {

    private static final int REQUEST_CAMERA = 1001;
    private static final int COLUMNS = 4;
    private static final int ORANGE = 0xFFFF8A1C;

    private final ArrayList<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private ImagePicker picker;
    private GridAdapter adapter;
    private TextView doneView;
    private int cellSize;
    // 拍照时先在 MediaStore 中建好的条目，相机把照片写进去
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = ImagePicker.getInstance();
        if (savedInstanceState != null && savedInstanceState.getString("camera_uri") != null) {
            cameraUri = Uri.parse(savedInstanceState.getString("camera_uri"));
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // 标题栏：返回 / 标题 / 完成
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        TextView backView = barText("返回", Color.parseColor("#1A1A1A"));
        backView.setOnClickListener(v -> finish());
        bar.addView(backView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView titleView = barText("选择图片", Color.parseColor("#1A1A1A"));
        titleView.setTextSize(18);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        doneView = barText("完成", ORANGE);
        doneView.setOnClickListener(v -> returnSelected());
        // 单选时点图片就返回，不需要“完成”
        doneView.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.INVISIBLE);
        bar.addView(doneView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int spacing = dp(2);
        cellSize = (getResources().getDisplayMetrics().widthPixels - spacing * (COLUMNS - 1)) / COLUMNS;
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setHorizontalSpacing(spacing);
        grid.setVerticalSpacing(spacing);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onCellClick(position));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(root);
        loadImages();
        updateDone();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraUri != null) {
            outState.putString("camera_uri", cameraUri.toString());
        }
    }

    private void loadImages() {
        images.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(idColumn));
                images.add(item);
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private void onCellClick(int position) {
        boolean multi = picker.isMultiMode();
        if (picker.isShowCamera()) {
            if (position == 0) {
                if (multi && selected.size() >= picker.getSelectLimit()) {
                    showLimit();
                } else {
                    takePhoto();
                }
                return;
            }
            position--;
        }
        ImageItem item = images.get(position);
        if (!multi) {
            selected.clear();
            selected.add(item);
            returnSelected();
            return;
        }
        if (selected.contains(item)) {
            selected.remove(item);
        } else if (selected.size() >= picker.getSelectLimit()) {
            showLimit();
            return;
        } else {
            selected.add(item);
        }
        updateDone();
        adapter.notifyDataSetChanged();
    }

    private void showLimit() {
        Toast.makeText(this, "最多选择" + picker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
    }

    private void updateDone() {
        if (picker.isMultiMode()) {
            doneView.setText("完成(" + selected.size() + "/" + picker.getSelectLimit() + ")");
        }
    }

    private void returnSelected() {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, selected);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    /**
     * The photo goes into a new MediaStore entry, so the returned content Uri has a DATA path.
     */
    private void takePhoto() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (cameraUri == null) {
            Toast.makeText(this, "无法保存照片", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            getContentResolver().delete(cameraUri, null, null);
            cameraUri = null;
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || cameraUri == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            ImageItem item = new ImageItem();
            item.uri = cameraUri;
            if (!picker.isMultiMode()) {
                selected.clear();
            }
            selected.add(item);
            returnSelected();
        } else {
            // 取消拍照：删掉预先建好的空条目
            getContentResolver().delete(cameraUri, null, null);
        }
        cameraUri = null;
    }

    private TextView barText(String text, int color) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(16), 0, dp(16), 0);
        return tv;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size() + (picker.isShowCamera() ? 1 : 0);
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
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return picker.isShowCamera() && position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 0) {
                TextView camera = (TextView) convertView;
                if (camera == null) {
                    camera = new TextView(ImageGridActivity.this);
                    camera.setText("拍照");
                    camera.setTextColor(Color.WHITE);
                    camera.setTextSize(16);
                    camera.setGravity(Gravity.CENTER);
                    camera.setBackgroundColor(Color.parseColor("#858585"));
                    camera.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                }
                return camera;
            }
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(ImageGridActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                ImageView iv = new ImageView(ImageGridActivity.this);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setBackgroundColor(Color.parseColor("#EEEEEE"));
                cell.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView check = new TextView(ImageGridActivity.this);
                check.setText("✓");
                check.setTextColor(Color.WHITE);
                check.setGravity(Gravity.CENTER);
                check.setBackgroundColor(ORANGE);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(22), dp(22), Gravity.TOP | Gravity.END);
                lp.setMargins(0, dp(4), dp(4), 0);
                cell.addView(check, lp);
            }
            ImageItem item = images.get(picker.isShowCamera() ? position - 1 : position);
            ImageView iv = (ImageView) cell.getChildAt(0);
            boolean isSelected = selected.contains(item);
            if (isSelected) {
                iv.setColorFilter(0x66000000);
            } else {
                iv.clearColorFilter();
            }
            cell.getChildAt(1).setVisibility(isSelected ? View.VISIBLE : View.GONE);
            picker.getImageLoader().displayImage(ImageGridActivity.this, item.uri, iv, cellSize, cellSize);
            return cell;
        }
    }
}
