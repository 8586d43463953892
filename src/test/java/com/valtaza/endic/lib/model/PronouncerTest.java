package com.valtaza.endic.lib.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import app.net.ServerSettings;
import host.AppDriver;
import standin.StandIns;

/** The pronouncer's error paths: each ends in onPlayErr, with nothing played. */
@RunWith(RobolectricTestRunner.class)
public class PronouncerTest {
    private final List<String> heard = new ArrayList<>();
    private final AppDriver driver = new AppDriver(RuntimeEnvironment.getApplication());

    /** A listener that writes down what it hears: start, complete, error. */
    public static Pronouncer.PlayListener recorder(List<String> heard) {
        return new Pronouncer.PlayListener() {
            @Override
            public void onPlayStart() {
                heard.add("start");
            }

            @Override
            public void onPlayComplete() {
                heard.add("complete");
            }

            @Override
            public void onPlayErr() {
                heard.add("error");
            }
        };
    }

    private List<String> say(String word) {
        heard.clear();
        Pronouncer.getInstance().playByEn(word);
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            driver.waitMillis(100);
        }
        return heard;
    }

    @Test
    public void unknownWordNoServerAndNoNetworkAreErrors() throws Exception {
        String server = StandIns.pronounce().baseUrl();
        Pronouncer.getInstance().setListener(recorder(heard));
        // the server has no recording of an empty word
        assertEquals(List.of("error"), say(" "));
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        try {
            System.setProperty(ServerSettings.PRONOUNCE_SERVER, "http://127.0.0.1:" + port);
            assertEquals(List.of("error"), say("apple"));
        } finally {
            System.setProperty(ServerSettings.PRONOUNCE_SERVER, server);
        }
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(List.of("error"), say("apple"));
    }
}
