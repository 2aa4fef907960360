/*
 * Hosts the teacher training web pages in the inherited web view and turns the messages those
 * pages send into native actions. loadUrl exposes the activity to page scripts, passes start-up
 * JSON to the base class, then loads the given page or the bundled training home. OnBackHandle
 * dispatches on each message's path to page navigation, external pages, joining a live lesson,
 * refreshing teacher data or closing. Nested pages run as child instances started with request
 * code 103 and answer with result 104 or 105, which onActivityResult turns into a refresh and, for
 * 105, a replacement page.
 */
package com.seldato.task.peilianteacher;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.seldato.task.peilianteacher.Config.Config;
import com.seldato.task.peilianteacher.bean.LYClassroomData;
import com.seldato.task.peilianteacher.network.CustomProgressDialog;
import com.seldato.task.peilianteacher.network.IonUtils;
import com.seldato.task.peilianteacher.network.JsonCallBack;
import com.seldato.task.peilianteacher.network.LocalHtml;
import com.seldato.task.peilianteacher.network.NetWork;
import com.seldato.task.peilianteacher.network.WebHtmlActivity;
import com.seldato.task.peilianteacher.network.WebViewActivity;
import com.seldato.task.peilianteacher.pano.ClassroomActivity2;
import com.seldato.task.peilianteacher.store.UserDefault;
import com.seldato.task.peilianteacher.utils.OnMultiClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pano.rtc.api.RtcEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeixunActivity extends WebHtmlActivity {


    /**
     * Request code for the RTC permission prompt raised in join; onRequestPermissionsResult
     * handles only this code and passes every other one to the base class.
     */
    static final int PERMISSION_REQUEST_CODE = 12;



    /**
     * A null url marks the training home: only then does the left bar close the activity and the
     * bundled home page load. Any urlParams extra is appended as raw text, so it must carry its
     * own separator, e.g. a page url plus the extra "?id=5" loads that page with "?id=5" at its
     * end.
     */
    @Override
    public void loadUrl(String url) {


        // Registered before webView.loadUrl below, since an interface added to a WebView only
        // shows up in pages loaded after it.
        webView.addJavascriptInterface(this,"AppModel");
        // of file URLs only the bundled pages load (no url: the onboarding page), and they alone
        // may ask the API host from their file origin
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(url == null || url.startsWith(LocalHtml._htmlHost));
        // Version, platform, channel, the signed-in teacher's id and token, and the API host,
        // serialised as one JSON string.
        JsonObject object = new JsonObject();
        object.addProperty("ApplnVersion",Config.Version);
        object.addProperty("ApplnCategory", "Android");
        object.addProperty("AccessChannel",Config.Channel);
        object.addProperty("TeacherID", UserDefault.def(this).getUid());
        object.addProperty("OpToken", UserDefault.def(this).getToken());
        object.addProperty("url",NetWork.host);

        setInitMsg(object.toString());

        if (url == null){
            leftBar.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    finish();
                }
            });
            url = LocalHtml.getUrl(LocalHtml.LocalHtmlType.peixunhome);
        }

        urlParam = getIntent().getStringExtra(urlParams);

        if(null != urlParam) {
            url += urlParam;
        }


        webView.loadUrl(url);
    }


    /**
     * Every message must carry a string path; url, title and lessonid are read only by the cases
     * that use them, and an unknown path is ignored. In the navigation cases the url field holds a
     * page key for changeUrl, not an address.
     */
    @Override
    public void OnBackHandle(JsonObject data) {

        switch (data.get("path").getAsString()){
            // These open the resolved page on top of this one, so the user can come back here.
            case "starturl":
            case "changeurl":{
                String url = data.get("url").getAsString();
                if (data.has("title")) {
                    changeUrl(url,true,data.get("title").getAsString());
                }else{
                    changeUrl(url,true,null);
                }
            }
                break;

            // This one has the current page finish and hand the target to its parent, which opens
            // it instead.
            case "changeurl2":{
                String url = data.get("url").getAsString();
                if (data.has("title")) {
                    changeUrl(url,false,data.get("title").getAsString());
                }else{
                    changeUrl(url,false,null);
                }
            }
            break;

            // Both spellings open the address as given, unresolved, in a separate WebViewActivity.
            case "openurl":
            case "openUrl":
            {
                String url = data.get("url").getAsString();
                Intent intent = new Intent(this,WebViewActivity.class);
                if (data.has("title")) {
                    intent.putExtra("title", data.get("title").getAsString());
                }
                intent.putExtra("url",url);
                startActivity(intent);
            }
            break;

            case "joinClass": {
                String lessonid = data.get("lessonid").getAsString();
                // the bridge calls in on its own thread; the loading dialog is made on the main one
                runOnUiThread(() -> getLessonData(lessonid));
            }
                break;

            case "isEnd":
                getUserDataAndFinish();
                break;

            // Result 104 makes a parent PeixunActivity re-run vm.getData().
            case "onBackNavi":
            case "onBackWithRefesh":
                this.setResult(104);
                this.finish();
                break;

            case "log":{
                Log.e("=-=",data.toString());
            }
            break;


            default:
                break;
        }
    }

    /**
     * A key outside the five listed leaves url null and the call does nothing. With canGoBack a
     * child is started for request 103; without it this page finishes with result 105 and the
     * resolved address under path. Example: key toExam with canGoBack false makes the parent run
     * vm.getData() and then open the exam page as a new child.
     */
    void changeUrl(String cmd,Boolean canGoBack,String title){
        String url = null;

        switch (cmd) {
            case "toSelectMinstr":
                url = LocalHtml.getUrl(LocalHtml.LocalHtmlType.toSelectMinstr);
                break;

            case "toTeachTrain":
                url = LocalHtml.getUrl(LocalHtml.LocalHtmlType.toTeachTrain);
                break;

            case "toListenTest":
                url = LocalHtml.getUrl(LocalHtml.LocalHtmlType.toListenTest);
                break;

            case "toExam":
                url = LocalHtml.getUrl(LocalHtml.LocalHtmlType.toExam);
                break;

            case "toStaffEntry":
                url = LocalHtml.getUrl(LocalHtml.LocalHtmlType.toStaffEntry);
                break;
        }

        if (url == null)
            return;

        if (canGoBack){
            Intent intent = new Intent(this,PeixunActivity.class);
            intent.putExtra("url",url);
            if (null != title) {
                intent.putExtra("title", title);
            }
            startActivityForResult(intent,103);
        }else{
            Intent intent = new Intent();
            intent.putExtra("path",url);

            if (null != title) {
                intent.putExtra("title", title);
            }

            this.setResult(105,intent);

            finish();
        }
    }

    /**
     * Only when a JSON body comes back is its Data object stored and MainActivity opened; on
     * failure the error goes to handleError and this page stays open.
     */
    void getUserDataAndFinish(){
        IonUtils.getJsonResult(this, NetWork.GetTeacherInfo, null, new JsonCallBack() {
            @Override
            public void onCompleted(String err, JsonObject json) {
                if (null != json){
                    UserDefault.def(PeixunActivity.this).saveInfo(json.get("Data").getAsJsonObject());
                    Intent intent = new Intent();
                    intent.setClass(PeixunActivity.this,MainActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    handleError(err);
                }
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();

        webView.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from children started with 103 are handled; both 104 and 105 re-run
        // vm.getData() in this page, and the value it returns is not used.
        if (requestCode == 103){
            if (resultCode == 104){
               webView.evaluateJavascript("vm.getData()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });

            }else if (resultCode == 105){
                webView.evaluateJavascript("vm.getData()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });

                // the child page asked to open this path in a new page
                String url = data.getStringExtra("path");
                // A path is present only when the child finished through changeUrl with canGoBack
                // false; the new child again uses 103, so the same handling repeats for it.
                if (url != null){
                    Intent intent = new Intent(this,PeixunActivity.class);
                    intent.putExtra("url",url);
                    startActivityForResult(intent,103);
                }
            }
        }
    }

    /**
     * The loading dialog is stopped first in the callback, so it closes on success and failure
     * alike. A Data object that does not parse into LYClassroomData, or any exception thrown while
     * joining, is reported with one generic message.
     */
    void getLessonData(String lessonid){

        CustomProgressDialog.showLoading(this);
        Map<String,String > map = new HashMap<>();
        map.put("LessonID",lessonid);
        IonUtils.getJsonResult(this, NetWork.EnterLiveClsRoomCheck, map, new JsonCallBack() {
            @Override
            public void onCompleted(String err, JsonObject json) {
                CustomProgressDialog.stopLoading();
                if (null != json){
                    try {
                        LYClassroomData data = new Gson().fromJson(json.get("Data").getAsJsonObject(), LYClassroomData.class);
                        join(PeixunActivity.this, data,lessonid);
                    }catch (Exception e){
                        handleError("获取数据失败");
                    }

                }else{
                    handleError(err);

                }
            }
        });

    }

    /**
     * The call starts only when the RTC engine's check returns an empty list. Otherwise all listed
     * permissions are requested, behind an explanation dialog if a rationale should be shown for
     * any of them, and the method returns; granting does not resume the join, so the user must
     * trigger it again.
     */
    public static void join(Activity activity, LYClassroomData data,String lessonID) {


        List<String> permission = RtcEngine.checkPermission(activity);
        if (permission.size() != 0) {
            List<String> needRequest = new ArrayList<>();


            for (String s:permission
            ) {
                // Rationale is checked per permission, but the dialog's confirm requests the whole
                // list, not only these.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, s)) {
                    needRequest.add(s);
                }
            }

            if (needRequest.size() > 0) {
                new AlertDialog.Builder(activity)
                        .setMessage("需要这些权限")
                        .setPositiveButton("确定", (DialogInterface dialog, int which) -> {
                            ActivityCompat.requestPermissions(activity, permission.toArray(new String[0]), PERMISSION_REQUEST_CODE);
                        })
                        .setNegativeButton("取消", null)
                        .create().show();
            } else {
                ActivityCompat.requestPermissions(activity, permission.toArray(new String[0]), PERMISSION_REQUEST_CODE);
            }
            return;
        }
        startCall(activity, data.LiveToken,data.ChannelID,data.UserID, UserDefault.def(activity).getUserData().TeacherName,data.UserName,lessonID);
    }


    /**
     * The uid is put as a long, so ClassroomActivity2 must read it back as one.
     */
    static void startCall(Activity activity, String token, String channelID, long uid, String name,String studentName,String lessonID) {
        Intent intent = new Intent(activity, ClassroomActivity2.class);
        intent.putExtra("app_token", token);
        intent.putExtra("channel_id", channelID);
        intent.putExtra("user_id", uid);
        intent.putExtra("user_name", name);
        intent.putExtra("kStudentName", studentName);
        intent.putExtra("LessonID", lessonID);

        activity.startActivity(intent);

    }


    /**
     * Re-checks after the prompt closes and only warns if anything is still missing; it never
     * starts the call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                List<String> needRequest = RtcEngine.checkPermission(this);
                if (needRequest.size() != 0) {
                    Toast.makeText(this, "Some permissions are denied", Toast.LENGTH_LONG).show();
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


}
