/*
 * Generic screen that shows one web page, with a back button and a title taken from the intent.
 * initData configures the WebView, installs the navigation rule, download handling and a chrome
 * client, and loads the intent's url through loadUrl. Subclasses change behaviour through three
 * hooks: loadUrl, opensInView and myOnProgressChanged. When a page asks for a file, the chrome
 * client stores the page's callback and runs camera and storage permission requests before opening
 * an image picker. onActivityResult then hands the picked Uri back through whichever callback is
 * set and clears that callback, so the page can ask again.
 */
package com.seldato.task.peilianteacher.network;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.seldato.task.peilianteacher.R;
import com.seldato.task.peilianteacher.base.activity.BaseActivity;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

public class WebViewActivity extends BaseActivity {
    /**
     * Log tag shared by the file-chooser steps.
     */
    private static final String TAG = "FileChooser";
    public WebView webView;
    public ImageButton leftBar;
    public TextView titleView;
    TextView rightBar;
    String url;
    String title;
    /**
     * Request code of the image picker, matched in onActivityResult.
     */
    private int REQUEST_CODE = 1234;


    @Override
    public void initData(Bundle savedInstanceState) {

        webView = findViewById(R.id.webView);

        title = getIntent().getStringExtra("title");
        leftBar = findViewById(R.id.navigation_leftbar);
        titleView = findViewById(R.id.navigation_title);
        rightBar = findViewById(R.id.navigation_rightbar);
        leftBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleView.setText(title);


        url = getIntent().getStringExtra("url");

        WebSettings webSettings = webView.getSettings();//得到配置信息
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//安卓5以上，不允许混合内容
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // With no cache, every load fetches the page again from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);//开启 DOM storage
        webSettings.setJavaScriptEnabled(true);//开启 javaScript
        webSettings.setBlockNetworkImage(false);
        // Lets page scripts call window.open without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // phone, mail and app links, and pages this screen keeps out, open in the system's apps
                if (!opensInView(url)) {
                    // startActivity throws ActivityNotFoundException when no app handles the URL;
                    // the catch turns that into a message instead of a crash.
                    try {
                        downloadByBrowser(url);
                    } catch (ActivityNotFoundException e) {
                        handleError("无法打开该链接");
                    }
                    // Returning true stops the WebView from loading the URL itself.
                    return true;
                }
                // Allowed URLs are loaded explicitly and true is returned, so the view does not
                // also run its default navigation.
                view.loadUrl(url);
                return true;
            }

            public void onLoadResource(WebView view, String url){
                if (url.equals("http://close/")) {
                    finish();
                }
                else {
                    super.onLoadResource(view, url);
                }
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength){
                // Downloads are not saved by the app; the URL is handed to an outside app instead.
                downloadByBrowser(url);
            }
        });
        loadUrl(url);
        // The chrome client forwards progress to myOnProgressChanged and handles file choosers.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                myOnProgressChanged(view,newProgress);
            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                return super.onJsAlert(webView, url, message, jsResult);
            }

            // The public openFileChooser overloads are older WebView entry points that are found
            // by name. They all funnel here, keep the single-Uri callback and open the picker
            // directly, without the permission chain.
            private void openFileChooser( ValueCallback<Uri> uploadMsg) {
                Log.e(TAG, "运行方法 openFileChooser-1");
                mUploadCallbackBelow = uploadMsg;
                takePhoto();
            }

            public void openFileChooser( ValueCallback<Uri> uploadMsg, String acceptType) {
                Log.e(TAG, "运行方法 openFileChooser-2 (acceptType: " + acceptType + ")");
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                Log.e(TAG, "运行方法 openFileChooser-3 (acceptType: " + acceptType + "; capture: " + capture + ")");
                openFileChooser(valueCallback);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                Log.e(TAG, "运行方法 onShowFileChooser");
                mUploadCallbackAboveL = valueCallback;
                requestCameraPerm();
                return true;
            }
        });
    }
    /**
     * Hook for subclasses; empty in this class.
     */
    public void myOnProgressChanged(WebView webView,int newProgress){

    }
    /**
     * Hook; the base version loads the URL unchanged.
     */
    public void loadUrl(String url){
        webView.loadUrl(url);
    }
    /**
     * Default rule: http and https URLs stay in the view, and anything else, such as tel: or
     * mailto:, goes to another app.
     */
    public boolean opensInView(String url){
        return URLUtil.isNetworkUrl(url);
    }


    /**
     * Callback of the older single-Uri chooser; set in openFileChooser and cleared after each
     * answer.
     */
    private ValueCallback<Uri> mUploadCallbackBelow;
    /**
     * Callback of onShowFileChooser; set there and cleared in chooseAbove.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * File Uri from the latest takePhoto call. The choose methods fall back to it when an OK
     * result comes back without an intent.
     */
    private Uri imageUri;

    /**
     * Builds a file path of the form IMG_ plus date and time .jpg in the public Pictures folder,
     * stores it in imageUri, then starts a picker over the shared image collection using
     * REQUEST_CODE.
     */
    private void takePhoto() {
        String savePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
        String fileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        File file = new File(savePath + fileName);
        imageUri = Uri.fromFile(file);
        Intent takeIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        Intent chooserIntent = Intent.createChooser(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Image Chooser");
        startActivityForResult(chooserIntent, REQUEST_CODE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The single-Uri callback is checked first. If neither callback is set, the result has
        // nowhere to go and only a toast is shown.
        if (requestCode == REQUEST_CODE) {
            if (mUploadCallbackBelow != null) {
                chooseBelow(resultCode, data);
            } else if (mUploadCallbackAboveL != null) {
                chooseAbove(resultCode, data);
            } else {
                Toast.makeText(this, "发生错误", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 单个Uri回调
    private void chooseBelow(int resultCode, Intent data) {
        Log.e(TAG, "返回调用方法--chooseBelow");
        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (null != data) {
                Uri result = data.getData();
                if (result != null) {
                    Log.e(TAG, "系统返回URI：" + result.toString());
                    mUploadCallbackBelow.onReceiveValue(result);
                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
            } else {
                Log.e(TAG, "自定义结果：" + imageUri.toString());
                mUploadCallbackBelow.onReceiveValue(imageUri);
            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }
        mUploadCallbackBelow = null;
    }

    // Uri数组回调
    private void chooseAbove(int resultCode, Intent data) {
        Log.e(TAG, "返回调用方法--chooseAbove");

        if (RESULT_OK == resultCode) {
            updatePhotos();
            if (null != data) {
                // 这里是针对从文件中选图片的处理
                Uri[] results;
                Uri uriData = data.getData();
                if (uriData != null) {
                    results = new Uri[]{uriData};

                    for (int i = 0; i < results.length; i++) {
                        Log.e(TAG, "系统返回URI：" + results[i].toString());
                    }
                    mUploadCallbackAboveL.onReceiveValue(results);

                } else {
                    mUploadCallbackAboveL.onReceiveValue(null);
                }
            } else {
                Log.e(TAG, "自定义结果：" + imageUri.toString());
                mUploadCallbackAboveL.onReceiveValue(new Uri[]{imageUri});
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }
        mUploadCallbackAboveL = null;
    }

    // 通知媒体库扫描图片
    private void updatePhotos() {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(imageUri);
        sendBroadcast(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        return super.onKeyDown(keyCode, event);
    }
    /**
     * Hands the URL to any app that can view it and throws ActivityNotFoundException when none
     * exists. Used both for downloads and for links kept out of the view.
     */
    private void downloadByBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }
    /**
     * Request codes: the onShowFileChooser chain uses 100 for the camera and then 101 for storage.
     */
    public static final int EXTERNAL_STORAGE_REQ_CAMERA_CODE = 10;
    private static final int EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE = 101;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 100;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 is not one of the constants above; when it is granted, the chain restarts at
        // requestCameraPerm.
        if(requestCode == 1){
            if(grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                requestCameraPerm();
            }else{
                handleError("获取读写sd卡权限失败，请前往设置手动打开读写sd卡权限");
            }
        }
        // Code 10 goes straight to the picker when granted.
        if(requestCode == EXTERNAL_STORAGE_REQ_CAMERA_CODE){
            if(grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                takePhoto();
            }else{
                handleError("获取相机权限失败，请前往设置手动打开相机权限");
            }
        }
        //同意打开相机
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestWriteExternalPerm();
            } else {
                handleError("获取相机权限失败，请前往设置手动打开相机权限");
                if (mUploadCallbackAboveL != null) chooseAbove(RESULT_CANCELED, null);
            }
        }
        //同意写sd卡
        else if(requestCode == EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE){
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            }else{
                handleError("获取读写sd卡权限失败，请前往设置手动打开读写sd卡权限");
                if (mUploadCallbackAboveL != null) chooseAbove(RESULT_CANCELED, null);
            }
        }
    }
    /**
     * First step of the chain. Below Android 6.0 permissions are granted at install, so the picker
     * opens at once. Otherwise the camera permission is requested when missing, with its answer
     * arriving under code 100.
     */
    private void requestCameraPerm() {
        //android 6.0以上手机必须请求权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST_CODE);
            } else {
                requestWriteExternalPerm();
            }
        } else {
            takePhoto();
        }
    }
    /**
     * Second step: requests WRITE_EXTERNAL_STORAGE under code 101 when missing, otherwise opens
     * the picker.
     */
    private void requestWriteExternalPerm() {
        //android 6.0以上手机必须请求权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager
                    .PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        EXTERNAL_STORAGE_REQ_WRITE_EXTERNAL_STORAGE_CODE);
            } else {
                takePhoto();
            }
        } else {
            takePhoto();
        }
    }
    /**
     * The layout must contain webView and the three navigation views that initData looks up.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }
}
