/*
 * Stand-in for the Pano RTC SDK (com.pano.rtc.api), which no registry serves: only the members
 * this app calls. A target the engine can render video into (RtcView is one).
 */
package com.pano.rtc.api;

public interface IVideoRender {

    // 画面缩放方式
    enum ScalingType {
        SCALE_ASPECT_FILL
    }
}
