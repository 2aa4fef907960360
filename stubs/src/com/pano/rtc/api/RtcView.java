/*
 * Stand-in for the Pano RTC SDK (com.pano.rtc.api), which no registry serves: only the members
 * this app calls. A plain View that takes the place of the video renderer; no video is drawn, so
 * no renderer event is ever sent.
 */
package com.pano.rtc.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import video.pano.RendererCommon;

public class RtcView extends View implements IVideoRender {

    public RtcView(Context context) {
        super(context);
    }

    public RtcView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(RendererCommon.RendererEvents events) {
        // 没有视频帧，事件不会发生
    }

    public void setScalingType(ScalingType scalingType) {
        // 没有渲染器，无需缩放
    }

    public void setMirror(boolean mirror) {
        // 没有渲染器，无需镜像
    }

    public void setZOrderOnTop(boolean onTop) {
        // 普通 View，没有单独的 Surface 层
    }

    public void release() {
        // 没有渲染器可释放
    }
}
