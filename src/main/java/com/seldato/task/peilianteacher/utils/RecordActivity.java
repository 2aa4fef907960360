package com.seldato.task.peilianteacher.utils;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;

import com.seldato.task.peilianteacher.base.activity.BaseActivity;

import java.io.File;
import java.io.IOException;

public class RecordActivity extends BaseActivity {

    MediaRecorder mRecorder;
    String FileName;
    MediaPlayer mPlayer;


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // This is the same file RecorderUtil writes, so the two overwrite each other's recording.
        FileName = getFilesDir().getAbsolutePath() + File.separator;
        FileName += "audiorecordtest.3gp";
    }

    public void startRecordListener() {

        // A new recorder is made on every call, after the one before is released. The audio
        // source must be set before the output format, and the format before the encoder and
        // prepare.
        if (mRecorder != null) {
            mRecorder.release();
        }
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
        mRecorder.setOutputFile(FileName);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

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
     * stop comes before release; nothing is done when prepare failed. Clearing the field makes the
     * next start build a fresh recorder.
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

        // This plays the file at FileName, so it should run after a recording has been stopped and
        // written. The player before is released first.
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(FileName);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            Log.e("->", "播放失败");
        }

    }

    /**
     * Only valid after startPlayListener, since mPlayer is null otherwise.
     */
    public void stopPlayListener() {
        mPlayer.release();
        mPlayer = null;
    }
}
