package com.valtaza.endic.lib.model;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.net.ServerSettings;
import stark.common.basic.sound.SimpleAudioPlayer;

/**
 * The word pronouncer: fetches the recording of a word in the British (playByEn) or American
 * (playByAm) voice from the pronunciation server (the setting ServerSettings.PRONOUNCE_SERVER),
 * plays it with the platform's media player and tells the listener, on the main thread, that it
 * started and completed, or that it failed (no network, server error, unknown word).
 */
public class Pronouncer {
    private static final String TAG = "Pronouncer";
    private static final Pronouncer INSTANCE = new Pronouncer();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mFetcher = Executors.newSingleThreadExecutor();
    private final SimpleAudioPlayer mPlayer = new SimpleAudioPlayer();
    private PlayListener mListener;
    /** Counts requests: a recording that arrives after a newer request or stop() is not played. */
    private int mRequest;

    public interface PlayListener {
        void onPlayStart();

        void onPlayComplete();

        void onPlayErr();
    }

    private Pronouncer() {
        mPlayer.setListener(new SimpleAudioPlayer.IListener() {
            @Override
            public void onPlayStart() {
                if (mListener != null) {
                    mListener.onPlayStart();
                }
            }

            @Override
            public void onPlayEnd() {
                if (mListener != null) {
                    mListener.onPlayComplete();
                }
            }

            @Override
            public void onPlayErr() {
                if (mListener != null) {
                    mListener.onPlayErr();
                }
            }
        });
    }

    public static Pronouncer getInstance() {
        return INSTANCE;
    }

    public void setListener(PlayListener listener) {
        mListener = listener;
    }

    public void playByEn(String word) {
        play(word, "en-gb");
    }

    public void playByAm(String word) {
        play(word, "en-us");
    }

    public void stop() {
        mRequest++;
        mPlayer.stop();
    }

    private void play(String word, String voice) {
        stop();
        int request = mRequest;
        boolean online = NetworkUtils.isConnected();
        mFetcher.execute(() -> {
            File recording = null;
            try {
                if (!online) {
                    throw new IOException("no network");
                }
                recording = fetch(word == null ? "" : word, voice);
            } catch (IOException e) {
                Log.w(TAG, "no recording of \"" + word + "\": " + e.getMessage());
            }
            File played = recording;
            mHandler.post(() -> {
                if (request != mRequest) {
                    return;
                }
                if (played == null) {
                    if (mListener != null) {
                        mListener.onPlayErr();
                    }
                    return;
                }
                mPlayer.play(player -> {
                    try (FileInputStream in = new FileInputStream(played)) {
                        player.setDataSource(in.getFD());
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                });
            });
        });
    }

    /** Downloads the word's recording; the server answers 404 for a word it has no recording of. */
    private static File fetch(String word, String voice) throws IOException {
        URL url = new URL(ServerSettings.pronounceServer().replaceAll("/+$", "") + "/pronounce?voice=" + voice
                + "&word=" + URLEncoder.encode(word, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        try {
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new IOException("unknown word");
            } else if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("server error " + code);
            }
            File file = new File(Utils.getApp().getCacheDir(), "pronounce.wav");
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        } finally {
            connection.disconnect();
        }
    }
}
