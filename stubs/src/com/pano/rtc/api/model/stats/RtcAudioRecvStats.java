/*
 * Stand-in for the Pano RTC SDK (com.pano.rtc.api.model.stats), which no registry serves: only the
 * members this app calls. The app reads no field of these stats, and the stand-in measures none.
 */
package com.pano.rtc.api.model.stats;

public class RtcAudioRecvStats {
}
