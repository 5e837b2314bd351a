// Stand-in for the Easemob chat SDK's VoiceRecorder: records a voice clip with MediaRecorder into
// the chat folder and reports the loudness (0-13) to the handler while recording.
package com.easemob.util;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;

import com.easemob.chat.EMChatConfig;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {
    private final Handler handler;
    private MediaRecorder recorder;
    private boolean recording;
    private long startTime;
    private File file;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    public String startRecording(String appKey, String toChatUsername, Context context) throws IOException {
        discardRecording();
        File dir = new File(EMChatConfig.getInstance().getStorageUrl(), "voice");
        dir.mkdirs();
        file = new File(dir, getVoiceFileName(toChatUsername));
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(file.getAbsolutePath());
        recorder.prepare();
        recorder.start();
        recording = true;
        startTime = System.currentTimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (recording) {
                    handler.sendEmptyMessage(recorder.getMaxAmplitude() * 13 / 0x7FFF);
                    handler.postDelayed(this, 100);
                }
            }
        });
        return file.getAbsolutePath();
    }

    public boolean isRecording() {
        return recording;
    }

    public void discardRecording() {
        if (recorder != null) {
            stop();
            if (file != null) {
                file.delete();
            }
        }
    }

    /** The length in seconds, or 0 when nothing was recorded. */
    public int stopRecoding() {
        if (recorder == null) {
            return 0;
        }
        stop();
        if (file == null || !file.exists()) {
            return 0;
        }
        return (int) (System.currentTimeMillis() - startTime) / 1000;
    }

    private void stop() {
        recording = false;
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
        }
        recorder.release();
        recorder = null;
    }

    public String getVoiceFilePath() {
        return file == null ? null : file.getAbsolutePath();
    }

    public String getVoiceFileName(String toChatUsername) {
        return toChatUsername + startTime + ".amr";
    }
}
