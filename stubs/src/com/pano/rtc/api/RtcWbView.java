/*
 * Stand-in for the Pano RTC SDK (com.pano.rtc.api), which no registry serves: only the members
 * this app calls. A plain View that takes the place of the whiteboard surface; nothing is drawn.
 */
package com.pano.rtc.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RtcWbView extends View {

    public RtcWbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
        // 普通 View，没有单独的 Surface 层
    }
}
