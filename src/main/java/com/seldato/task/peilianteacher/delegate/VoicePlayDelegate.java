/*
 * Callback its implementer receives when voice playback has ended.
 */
package com.seldato.task.peilianteacher.delegate;

public interface VoicePlayDelegate {
    public void voicePlayEnd();
}
