/*
 * Stand-in for the Pano RTC SDK (com.pano.rtc.api), which no registry serves: only the members
 * this app calls. The stand-in measures no media, so it never calls this observer.
 */
package com.pano.rtc.api;

import com.pano.rtc.api.model.stats.RtcAudioRecvStats;
import com.pano.rtc.api.model.stats.RtcAudioSendStats;
import com.pano.rtc.api.model.stats.RtcSystemStats;
import com.pano.rtc.api.model.stats.RtcVideoBweStats;
import com.pano.rtc.api.model.stats.RtcVideoRecvStats;
import com.pano.rtc.api.model.stats.RtcVideoSendStats;

public interface RtcMediaStatsObserver {
    void onAudioRecvStats(RtcAudioRecvStats stats);

    void onAudioSendStats(RtcAudioSendStats stats);

    void onSystemStats(RtcSystemStats stats);

    void onVideoRecvStats(RtcVideoRecvStats stats);

    void onVideoSendStats(RtcVideoSendStats stats);

    void onScreenRecvStats(RtcVideoRecvStats stats);

    void onScreenSendStats(RtcVideoSendStats stats);

    void onVideoBweStats(RtcVideoBweStats stats);
}
