/*
 * Stores the teacher's session and app settings in SharedPreferences and hands them out through
 * one process-wide instance obtained with def. Session values (token, uid, raw user JSON, push
 * token, device-test flag, stored app version) live in the teacher_info file and disappear on
 * loginOut. Run-schedule values sit in sys_info and privacy consent in a file of its own, so both
 * survive a logout. The parsed UserData is cached in memory and rebuilt from the stored JSON when
 * absent, and per-key recorded times exist only in an in-memory map.
 */
package com.seldato.task.peilianteacher.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldato.task.peilianteacher.Config.Config;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import static android.content.Context.MODE_PRIVATE;

public class UserDefault {
    /**
     * Key for the raw user JSON inside teacher_info, so it is wiped by loginOut.
     */
    private static final String USERDATAINFO = "USERDATAINFO";
    /**
     * File holding every session value; loginOut clears this whole file, and all put and remove
     * overloads write only here.
     */
    private static final String USER_INFO = "teacher_info";
    /**
     * File for run-schedule settings, which loginOut leaves in place.
     */
    private static final String SYS_INFO = "sys_info";

    public boolean userChange = true;
    public boolean homechange = false;

    /**
     * Holds the single instance that def creates on its first call.
     */
    private static UserDefault instance = null;
    private Context context = null;

    private UserDefault(Context context) {
        // Keeps the application context, so the long-lived singleton does not keep an Activity or
        // other short-lived context alive.
        this.context = context.getApplicationContext();
    }

    /**
     * The whole body runs under the class lock. Only the first caller's context is used, and any
     * context passed on later calls is ignored.
     */
    public static UserDefault def(Context context) {
        synchronized (UserDefault.class) {
            if (instance == null) {
                synchronized (UserDefault.class) {
                    if (instance == null) {
                        instance = new UserDefault(context);
                    }
                }
            }
            return instance;
        }
    }



    /**
     * Returns an empty string until setShouldRunDate has stored a value under the
     * "getShouldRunDate" key.
     */
    public String getShouldRunDate(){
        SharedPreferences sp = context.getSharedPreferences(SYS_INFO, MODE_PRIVATE);
        return  sp.getString("getShouldRunDate","");
    }
    public void setShouldRunDate(String date){
        SharedPreferences sp = context.getSharedPreferences(SYS_INFO, MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("getShouldRunDate",date);
        // commit writes to disk synchronously on the calling thread before it returns.
        edit.commit();
    }

    public Boolean shouldRun(){
        SharedPreferences sp = context.getSharedPreferences(SYS_INFO, MODE_PRIVATE);
        // Returns true when the flag has never been stored.
        return  sp.getBoolean("shouldRun",true);
    }

    public void setShouldRun(boolean run){
        SharedPreferences sp = context.getSharedPreferences(SYS_INFO, MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("shouldRun",run);
        edit.commit();
    }

    public void setIsAgreePriavty(boolean isAgree){
        // Consent lives in its own "AgreePriavty" file, so clearing teacher_info on logout does
        // not reset it. A value that was never stored reads back as false.
        SharedPreferences sp = context.getSharedPreferences("AgreePriavty", MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean("IsAgreePriavty",isAgree);
        edit.commit();
    }
    public boolean getIsAgreePriavty(){
        SharedPreferences sp = context.getSharedPreferences("AgreePriavty", MODE_PRIVATE);
       return sp.getBoolean("IsAgreePriavty",false);
    }

    /**
     * Compares the stored "version" with Config.Version and, on a mismatch or when nothing is
     * stored, saves the current version and returns true. Example: stored "1.0" and Config.Version
     * "1.1" returns true once, and every later call returns false. Because loginOut clears
     * teacher_info, the first call after a logout returns true again.
     */
    public Boolean isFirstLoad() {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, MODE_PRIVATE);
        String v = sp.getString("version", null);
        if (v == null || !v.equals(Config.Version)) {
            SharedPreferences.Editor edit = sp.edit();
            edit.putString("version", Config.Version);
            edit.commit();
            return true;
        }
        return false;
    }

    public Boolean isLogin() {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, MODE_PRIVATE);
        // Login is decided only by the presence of a token key, so even an empty-string token
        // counts as logged in.
        return sp.getString("token", null) != null;
    }

    /**
     * Wipes every key in teacher_info (token, uid, user JSON, push token, devicetest, version)
     * and the cached user data. sys_info and the consent file are untouched.
     */
    public void loginOut() {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.clear();
        edit.commit();
        // Dropping the cache makes the next getUserData reparse from the now-empty preferences and
        // get back a UserData whose fields are all null.
        _userData = null;
    }


    /**
     * In memory only and created lazily by saveTime. It is lost when the process dies and is not
     * cleared by loginOut.
     */
    Map<String, Integer> RecordTime;

    /**
     * Returns 0 both when no time has been saved yet and when the key is absent.
     */
    public int getRecordTime(String Key) {
        if (RecordTime == null) return 0;
        Integer r = RecordTime.get(Key);
        if (r == null) return 0;
        return r;
    }

    public void saveTime(String Key, Integer value) {
        if (RecordTime == null) RecordTime = new HashMap<>();
        RecordTime.put(Key, value);
    }

    public void setUserInfo(JsonObject res) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Each key is written only when present in the response, so a response without OpToken
        // keeps the previous token.
        if (res.has("TeacherID")) edit.putInt("uid", res.get("TeacherID").getAsInt());
        if (res.has("OpToken")) edit.putString("token", res.get("OpToken").getAsString());
        edit.commit();
    }


    private UserData _userData;

    /**
     * Stores the raw JSON string for later cold starts and replaces the cached object with a fresh
     * parse, so getUserData returns this data at once.
     */
    public UserData saveInfo(JsonObject userdata) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(USERDATAINFO, userdata.toString());
        edit.commit();
        _userData = new Gson().fromJson(userdata, UserData.class);
        return _userData;
    }

    public UserData getUserData() {
        if (_userData == null) {
            SharedPreferences sp = context.getSharedPreferences(USER_INFO, MODE_PRIVATE);
            // The "{}" default makes Gson return an empty UserData rather than null when no JSON
            // has ever been saved.
            String data = sp.getString(USERDATAINFO, "{}");
            _userData = new Gson().fromJson(data, UserData.class);
        }
        return _userData;
    }

    public Integer getUid() {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, MODE_PRIVATE);
        // Returns -1 when no uid has been stored, for example before setUserInfo or after
        // loginOut.
        return sp.getInt("uid", -1);
    }

    public void setToken(String value) {
        put("token", value);
    }

    public String getToken() {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, MODE_PRIVATE);
        return sp.getString("token", null);
    }

    public void setDevicetest(boolean devicetest) {
        put("devicetest", devicetest);
    }

    public boolean getDevicetest() {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, MODE_PRIVATE);
        return sp.getBoolean("devicetest", false);
    }

    public void setPushToken(String value) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, MODE_PRIVATE);
        String oldValue = sp.getString("PushToken", null);
        // Writes only on a change. Example: with "a" stored, passing "a" writes nothing, while
        // passing "b" stores "b" and sets PushTokenChange to true in two separate commits.
        if (oldValue == null || !oldValue.equals(value)) {
            put("PushToken", value);
            put("PushTokenChange", true);
        }
    }

    public String getPushToken() {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, MODE_PRIVATE);
        return sp.getString("PushToken", null);
    }


    public void setPushTokenChange(Boolean b) {
        // Unboxes the argument, so passing null throws a NullPointerException.
        put("PushTokenChange", b.booleanValue());
    }

    public Boolean getPushTokenChange() {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, MODE_PRIVATE);
        return sp.getBoolean("PushTokenChange", false);
    }

    public void put(String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.commit();
    }

    public void put(String key, float value) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putFloat(key, value);
        edit.commit();
    }

    public void put(String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * Removes one key from teacher_info only; sys_info and the consent file cannot be reached
     * through this method.
     */
    public void remove(String key) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(key);
        edit.commit();
    }
}
