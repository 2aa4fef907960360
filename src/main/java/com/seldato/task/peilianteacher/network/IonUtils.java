/*
 * Sends requests through Ion to NetWork.host plus a path, and turns each JSON reply into one
 * JsonCallBack call. The form variant and the JSON variant both add the app version, platform,
 * channel, teacher ID and token, read from UserDefault; the file variant sends only a multipart
 * image. Every reply is judged the same way: a transport error, a missing body or a nonzero
 * RetCode becomes an error message, and RetCode 0 hands over the whole object. getRun separately
 * refreshes a stored run flag.
 */
package com.seldato.task.peilianteacher.network;

import android.content.Context;
import android.util.Log;

import com.seldato.task.peilianteacher.Config.Config;
import com.seldato.task.peilianteacher.store.UserDefault;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class IonUtils {

    /**
     * Caller entries go in first, then the fixed fields; a null map sends only the fixed fields.
     */
    public static void getJsonResult(Context context, String applocation, Map<String, String> data, JsonCallBack jsonCallBack) {
        Builders.Any.B request = Ion.with(context).load(NetWork.host + applocation);
        if (data != null) {
            for (String key : data.keySet()) {
                request.setBodyParameter(key, data.get(key));
            }
        }
        request.setBodyParameter("ApplnVersion", Config.Version);
        request.setBodyParameter("ApplnCategory", "Android");
        request.setBodyParameter("AccessChannel", Config.Channel);

        // TeacherID and OpToken are added only when logged in, so a uid of -1 or a null token
        // leaves them out.
        if (UserDefault.def(context).getUid() != -1) {
            request.setBodyParameter("TeacherID", UserDefault.def(context).getUid() + "");
        }
        if (UserDefault.def(context).getToken() != null) {
            request.setBodyParameter("OpToken", UserDefault.def(context).getToken());
        }
        request.asJsonObject()
                .withResponse()
                .setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        // Exactly one of the two callback arguments is non-null; a transport error
                        // reports the network-failure text.
                        if (e != null) {
                            jsonCallBack.onCompleted("无法连接到网络", null);
                        } else {
                            final JsonObject j = result.getResult();
                            if (j != null && !j.isJsonNull()) {
                                // RetCode is read as an int, and only 0 counts as success; that
                                // case passes the full reply object, and callers parse their own
                                // fields from it.
                                int retCode = j.get("RetCode").getAsInt();
                                if (retCode == 0) {
                                    jsonCallBack.onCompleted(null, j);
                                } else {
                                    // A failed reply shows the server's RetMsg when present,
                                    // otherwise a generic failure text.
                                    if (j.get("RetMsg") != null && !j.get("RetMsg").isJsonNull()) {
                                        jsonCallBack.onCompleted( j.get("RetMsg").getAsString(), null);
                                    } else {
                                        jsonCallBack.onCompleted( "获取数据失败", null);
                                    }
                                }
                            } else {
                                jsonCallBack.onCompleted("获取数据失败", null);
                            }
                        }

                    }
                });
    }

    /**
     * Writes the fixed fields straight into the caller's JsonObject, so the caller's object comes
     * back modified, and a reused object already carries them.
     */
    public static void getJsonResultWithJson(Context context, String applocation, JsonObject data, JsonCallBack jsonCallBack) {
        data.addProperty("ApplnVersion", Config.Version);
        data.addProperty("ApplnCategory", "Android");
        data.addProperty("AccessChannel", Config.Channel);
        // Unlike the form variant, TeacherID and OpToken are always added, so a logged-out uid
        // goes out as -1.
        data.addProperty("TeacherID", UserDefault.def(context).getUid() + "");
        data.addProperty("OpToken", UserDefault.def(context).getToken());
        Ion.with(context).load(NetWork.host + applocation)
                .setJsonObjectBody(data)
                .asJsonObject()
                .withResponse()
                .setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        if (e != null) {
                            jsonCallBack.onCompleted("无法连接到网络", null);
                        } else {
                            final JsonObject j = result.getResult();
                            if (j != null && !j.isJsonNull()) {
                                // Same outcome rules as getJsonResult: RetCode 0 passes the reply;
                                // otherwise RetMsg or the generic text is sent.
                                int retCode = j.get("RetCode").getAsInt();
                                if (retCode == 0) {
                                    jsonCallBack.onCompleted(null, j);
                                } else {
                                    if (j.get("RetMsg") == null || j.get("RetMsg").isJsonNull()) {
                                        jsonCallBack.onCompleted("获取数据失败", null);
                                    } else {
                                        jsonCallBack.onCompleted(j.get("RetMsg").getAsString(), null);
                                    }
                                }
                            } else {
                                jsonCallBack.onCompleted("获取数据失败", null);
                            }
                        }
                    }
                });
    }

    /**
     * Uploads one file as the multipart part upfile, with content type image and files_type auth;
     * no version, teacher or token fields are added.
     */
    public static void getJsonResultWithFile(Context context, String applocation, String filepath, JsonCallBack jsonCallBack) {
        Ion.with(context).load(NetWork.host + applocation)
                .setMultipartParameter("files_type", "auth")
                .setMultipartFile("upfile", "image", new File(filepath))
                .asJsonObject()
                .withResponse()
                .setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        // A transport error is logged and reported with the generic failure text,
                        // not the network text that the other two methods use.
                        if (e != null) {
                            Log.e("->", String.valueOf(e));
                            jsonCallBack.onCompleted("获取数据失败", null);
                        } else {
                            final JsonObject j = result.getResult();
                            if (j != null && !j.isJsonNull()) {
                                int retCode = j.get("RetCode").getAsInt();
                                if (retCode == 0) {
                                    jsonCallBack.onCompleted(null, j);
                                } else {

                                    if (j.get("RetMsg") == null || j.get("RetMsg").isJsonNull()) {
                                        jsonCallBack.onCompleted("获取数据失败", null);
                                    } else {
                                        jsonCallBack.onCompleted( j.get("RetMsg").getAsString(), null);
                                    }
                                }
                            } else {
                                jsonCallBack.onCompleted("获取数据失败", null);
                            }
                        }
                    }
                });
    }

    // Checks the remote run flag at most once per day
    public static void getRun(final Context context) {
        // The day key is the local date as yyyy-MM-dd, so the check runs again after local
        // midnight.
        Date mDate = new Date();
        SimpleDateFormat format =   new SimpleDateFormat( "yyyy-MM-dd");
        String currentDay = format.format(mDate);
        if(currentDay.equals(UserDefault.def(context).getShouldRunDate())){
            return;
        }
        // The day is saved before the request, so a failed or unreadable fetch is not retried
        // until the next day.
        UserDefault.def(context).setShouldRunDate(currentDay);
        Ion.with(context).load("https://config.example/raw/master/time.json")
                .asJsonObject()
                .withResponse()
                .setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        if (e == null) {
                            final JsonObject j = result.getResult();
                            if (j != null && !j.isJsonNull()) {
                                // A shouldrun of 1 stores true and any other number stores false;
                                // errors or empty replies leave the stored flag unchanged.
                                int shouldrun = j.get("shouldrun").getAsInt();
                                UserDefault.def(context).setShouldRun(shouldrun==1);
                            }
                        }
                    }

                });
    }


}
