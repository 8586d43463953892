package com.valtaza.media.recorder;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records raw PCM from the microphone into a file, one recording at a time for the whole process.
 * It stops by itself when the recording reaches its set duration.
 */
public class RawAudioRecorder {
    private static RawAudioRecorder sInstance;

    public enum RecState {
        IDLE, RECORDING, PAUSED, STOPPED, ERROR
    }

    public interface StateListener {
        void onStateChanged(RecState state);
    }

    private RecState state = RecState.IDLE;
    private StateListener stateListener;
    private RecParam param;
    private volatile long recDuration;
    private Thread worker;

    public static synchronized RawAudioRecorder getInstance() {
        if (sInstance == null) {
            sInstance = new RawAudioRecorder();
        }
        return sInstance;
    }

    public synchronized RecState getState() {
        return state;
    }

    /** Milliseconds recorded so far; pauses do not count. */
    public long getRecDuration() {
        return recDuration;
    }

    public String getRecFilePath() {
        return param == null ? null : param.recFilePath;
    }

    public void setStateListener(StateListener listener) {
        this.stateListener = listener;
    }

    public synchronized void start(RecParam recParam) {
        if (state == RecState.RECORDING || state == RecState.PAUSED) {
            return;
        }
        param = recParam;
        recDuration = 0;
        setState(RecState.RECORDING);
        worker = new Thread(this::record, "raw-audio-recorder");
        worker.start();
    }

    public synchronized void pause() {
        if (state == RecState.RECORDING) {
            setState(RecState.PAUSED);
        }
    }

    public synchronized void resume() {
        if (state == RecState.PAUSED) {
            setState(RecState.RECORDING);
        }
    }

    public void stop() {
        Thread running;
        synchronized (this) {
            if (state != RecState.RECORDING && state != RecState.PAUSED) {
                return;
            }
            setState(RecState.STOPPED);
            running = worker;
        }
        if (running != null && running != Thread.currentThread()) {
            try {
                running.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void setState(RecState newState) {
        state = newState;
        StateListener listener = stateListener;
        if (listener != null) {
            listener.onStateChanged(newState);
        }
    }

    @SuppressLint("MissingPermission")
    private void record() {
        RecParam p = param;
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(p.sampleRateInHz, p.channelConfig, p.audioFormat), 2048);
        AudioRecord audioRecord = new AudioRecord(p.audioSource, p.sampleRateInHz, p.channelConfig, p.audioFormat, bufferSize);
        int bytesPerSample = p.audioFormat == AudioFormat.ENCODING_PCM_8BIT ? 1
                : (p.audioFormat == AudioFormat.ENCODING_PCM_FLOAT ? 4 : 2);
        int bytesPerSecond = p.sampleRateInHz * audioRecord.getChannelCount() * bytesPerSample;
        long bytesWritten = 0;
        byte[] buffer = new byte[bufferSize];
        try (FileOutputStream out = new FileOutputStream(p.recFilePath)) {
            audioRecord.startRecording();
            while (true) {
                RecState current = getState();
                if (current != RecState.RECORDING && current != RecState.PAUSED) {
                    break;
                }
                int read = audioRecord.read(buffer, 0, buffer.length);
                if (read <= 0 || current == RecState.PAUSED) {
                    continue;
                }
                out.write(buffer, 0, read);
                bytesWritten += read;
                recDuration = bytesWritten * 1000 / bytesPerSecond;
                if (p.recDuration > 0 && recDuration >= p.recDuration) {
                    synchronized (this) {
                        setState(RecState.STOPPED);
                    }
                    break;
                }
            }
        } catch (IOException | RuntimeException e) {
            synchronized (this) {
                setState(RecState.ERROR);
            }
        } finally {
            try {
                audioRecord.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            audioRecord.release();
        }
    }

    /** What to record: the source, the PCM format, the longest duration and the file. */
    public static class RecParam {
        public final int audioSource;
        public final int audioFormat;
        public final int channelConfig;
        public final int sampleRateInHz;
        public final long recDuration;
        public final String recFilePath;

        private RecParam(Builder b) {
            audioSource = b.audioSource;
            audioFormat = b.audioFormat;
            channelConfig = b.channelConfig;
            sampleRateInHz = b.sampleRateInHz;
            recDuration = b.recDuration;
            recFilePath = b.recFilePath;
        }

        public static class Builder {
            private int audioSource;
            private int audioFormat;
            private int channelConfig;
            private int sampleRateInHz;
            private long recDuration;
            private String recFilePath;

            public Builder audioSource(int value) {
                audioSource = value;
                return this;
            }

            public Builder audioFormat(int value) {
                audioFormat = value;
                return this;
            }

            public Builder channelConfig(int value) {
                channelConfig = value;
                return this;
            }

            public Builder sampleRateInHz(int value) {
                sampleRateInHz = value;
                return this;
            }

            public Builder recDuration(long value) {
                recDuration = value;
                return this;
            }

            public Builder recFilePath(String value) {
                recFilePath = value;
                return this;
            }

            public RecParam build() {
                return new RecParam(this);
            }
        }
    }
}
