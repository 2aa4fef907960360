/*
 * Stand-in for the Pano RTC SDK (com.pano.rtc.api), which no registry serves: only the members
 * this app calls. Settings for RtcEngine.create; the stand-in connects to no server, so it uses
 * only the callback.
 */
package com.pano.rtc.api;

import android.content.Context;

public class RtcEngineConfig {
    public String appId;
    public String server;
    public Context context;
    public RtcEngineCallback callback;
}
