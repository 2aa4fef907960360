/*
 * Stand-in for the Pano RTC SDK (com.pano.rtc.api), which no registry serves: only the members
 * this app calls. Options for joinChannel.
 */
package com.pano.rtc.api;

public class RtcChannelConfig {
    public String userName;
    public boolean mode_1v1;
    // 服务位掩码: 1 = 音视频, 2 = 白板
    public int serviceFlags;
    public boolean subscribeAudioAll;
}
