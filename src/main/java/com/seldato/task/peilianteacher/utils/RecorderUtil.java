/*
 * Records the microphone to a 3GP AMR-NB file in the app's files directory and plays that file
 * back. The expected order is startRecordListener, stopRecordListener, then startPlayListener,
 * with stopPlayListener releasing the player. Each recording overwrites the same file unless
 * changeFilepath picked another one.
 */
package com.seldato.task.peilianteacher.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class RecorderUtil {

    MediaRecorder mRecorder;
    String FileName;
    MediaPlayer mPlayer;

    public RecorderUtil(Context context) {

        FileName = context.getFilesDir().getAbsolutePath() + File.separator;
        FileName += "audiorecordtest.3gp";
    }

    /**
     * The new path applies to the next recorder built and to the next playback; a recorder already
     * held keeps its old path.
     */
    public void changeFilepath(String path){
        FileName = path;
    }


    public void startRecordListener() {
        // The recorder is configured only when none is held. stopRecordListener clears it, so each
        // recording after a stop gets a fresh one.
        if(mRecorder == null){
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setOutputFile(FileName);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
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
     * Must follow startRecordListener; does nothing when its prepare failed. stop comes before
     * release, and the field is cleared afterwards.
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
        } catch (IOException e) {
            // When the file cannot be read, the player stays held but is never started, so
            // stopPlayListener can still release it.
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
