/*
 * Single shared wrapper that records microphone audio to a file through RawAudioRecorder and then
 * hands that file to the speech API for short-utterance recognition. Callers start recording with
 * startRecAudio, pause, resume or stop it, read state, duration and path from the recorder, and
 * pass the finished file to startRecognize. SAMPLE_RATE is used both for capture and for the
 * recognition request, so the API is told the rate the file was recorded at.
 */
package com.valtaza.speechrec.lib;

import android.media.AudioFormat;
import android.media.MediaRecorder;

import androidx.annotation.Keep;
import androidx.lifecycle.LifecycleOwner;

import com.valtaza.media.recorder.RawAudioRecorder;

import stark.common.apis.ApiManager;
import stark.common.apis.base.ShortSpeechRecRet;

import callback.ResultCallback;

@Keep
public class ShortSpeechRecognizer {
    private RawAudioRecorder audioRecorder;
    private static final int SAMPLE_RATE = 16000;
    private static ShortSpeechRecognizer sInstance;
    private static short[] encodedChars = {9362, 9345, 9359};

    private static String decodeChars(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    private ShortSpeechRecognizer() {
        this.audioRecorder = RawAudioRecorder.getInstance();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static ShortSpeechRecognizer getInstance() {
        if (sInstance == null) {

            sInstance = new ShortSpeechRecognizer();

        }
        return sInstance;
    }

    public long getRecDuration() {
        return this.audioRecorder.getRecDuration();
    }

    public String getRecFilePath() {
        return this.audioRecorder.getRecFilePath();
    }

    public RawAudioRecorder.RecState getState() {
        return this.audioRecorder.getState();
    }

    public void pauseRecAudio() {
        this.audioRecorder.pause();
    }

    public void resumeRecAudio() {
        this.audioRecorder.resume();
    }

    public void setStateListener(RawAudioRecorder.StateListener listener) {
        this.audioRecorder.setStateListener(listener);
    }

    /**
     * Records 16-bit mono PCM from the microphone at 16000 Hz with a 60000 ms duration parameter;
     * at that format one minute of audio is 16000 samples × 2 bytes × 60 s = 1,920,000 bytes of
     * PCM data.
     */
    public void startRecAudio(String filePath) {
        RawAudioRecorder.RecParam.Builder b = new RawAudioRecorder.RecParam.Builder();
        b.audioSource(MediaRecorder.AudioSource.MIC);
        b.audioFormat(AudioFormat.ENCODING_PCM_16BIT);
        b.channelConfig(AudioFormat.CHANNEL_IN_MONO);
        b.sampleRateInHz(SAMPLE_RATE);
        b.recDuration(60000L);
        b.recFilePath(filePath);
        audioRecorder.start(b.build());
    }

    public void startRecognize(LifecycleOwner owner, String recFilePath, ResultCallback<ShortSpeechRecRet> callback) {
        // Passes a short format string from decodeChars and the same sample rate used for
        // recording; the result arrives through callback, tied to owner.
        ApiManager.speechApi().shortSpeechRec(owner, decodeChars(0, 3, 9442), SAMPLE_RATE, recFilePath, callback);
    }

    public void stopRecAudio() {
        this.audioRecorder.stop();
    }
}
