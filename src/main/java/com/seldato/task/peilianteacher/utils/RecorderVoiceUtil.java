/*
 * Records the microphone as AAC in an MPEG-4 container to a file in the app's files directory and
 * plays it back. A VoicePlayDelegate is told when playback reaches its end. It is used in the same
 * order as the 3GP recorder: start, stop, then play, with stopPlayListener releasing the player.
 * getFileName returns the current path and changeFilepath replaces it.
 */
package com.seldato.task.peilianteacher.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import com.seldato.task.peilianteacher.delegate.VoicePlayDelegate;

import java.io.File;
import java.io.IOException;

public class RecorderVoiceUtil {

    MediaRecorder mRecorder;
    String FileName;
    MediaPlayer mPlayer;

    public String getFileName() {
        return FileName;
    }

    /**
     * Optional; without it, the end of playback passes unnoticed.
     */
    VoicePlayDelegate voicePlayDelegate;

    public void setVoicePlayDelegate(VoicePlayDelegate voicePlayDelegate) {
        this.voicePlayDelegate = voicePlayDelegate;
    }

    public RecorderVoiceUtil(Context context) {

        FileName = context.getFilesDir().getAbsolutePath() + File.separator;
        FileName += "audiorecordtest.mp3";
    }

    public void changeFilepath(String path) {
        FileName = path;
    }


    public void startRecordListener() {
        if (mRecorder == null) {
            // MediaRecorder needs the source before the output format, and the format before the
            // encoder, the output file and prepare. The path is read here, so a changed path takes
            // effect only after stopRecordListener has cleared the recorder.
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(FileName);
        }

        try {
            mRecorder.prepare();
        } catch (IOException e) {
            Log.e("->", "prepare() failed");
            mRecorder.release();
            mRecorder = null;
            return;
        }
        mRecorder.start();

    }

    /**
     * Must follow startRecordListener; does nothing when its prepare failed. Clearing the field
     * makes the next start use the current FileName.
     */
    public void stopRecordListener() {
        if (mRecorder == null) {
            return;
        }
        mRecorder.stop();
        mRecorder.release();
        mRecorder = null;
    }

    public void startPlayListener() {

        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(FileName);
            mPlayer.prepare();
            mPlayer.start();
            // The listener is attached after start. It fires only when playback runs to its end,
            // not when preparing fails or when release stops the player early.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (voicePlayDelegate != null) {
                        voicePlayDelegate.voicePlayEnd();
                    }
                }
            });
        } catch (IOException e) {
            Log.e("->", "播放失败");
        }

    }

    /**
     * Needs startPlayListener to have run first, because mPlayer is used without a null check.
     */
    public void stopPlayListener() {
        mPlayer.release();
        mPlayer = null;
    }
}
