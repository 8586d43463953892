package com.valtaza.speechrec.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valtaza.media.recorder.RawAudioRecorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import standin.speech.SpeechServer;
import stark.common.apis.SpeechApi;
import stark.common.apis.base.ShortSpeechRecRet;

@RunWith(RobolectricTestRunner.class)
public class ShortSpeechRecognizerTest {
    private SpeechServer server;

    @Before
    public void startServer() throws Exception {
        server = new SpeechServer(0);
        server.start();
        System.setProperty(SpeechApi.SPEECH_SERVER, server.address());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(SpeechApi.SPEECH_SERVER);
        ShadowAudioRecord.clearSource();
    }

    /** Feeds the spoken word to the microphone once, then silence. */
    private static void microphoneSays(byte[] pcm) {
        int[] offset = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int off, int size, boolean blocking) {
                int n = Math.min(size, pcm.length - offset[0]);
                if (n <= 0) {
                    return 0;
                }
                System.arraycopy(pcm, offset[0], data, off, n);
                offset[0] += n;
                return n;
            }
        });
    }

    private static AtomicReference<Object[]> recognise(String path) throws InterruptedException {
        AtomicReference<Object[]> result = new AtomicReference<>();
        ShortSpeechRecognizer.getInstance().startRecognize(null, path,
                (success, msg, data) -> result.set(new Object[]{success, msg, data}));
        for (int i = 0; i < 600 && result.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Test
    public void recordsTheMicrophoneAndRecognisesIt() throws Exception {
        byte[] pcm;
        try (InputStream in = getClass().getResourceAsStream("/speech/hello.pcm")) {
            pcm = in.readAllBytes();
        }
        microphoneSays(pcm);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rec.pcm");
        ShortSpeechRecognizer recognizer = ShortSpeechRecognizer.getInstance();
        recognizer.startRecAudio(file.getPath());
        long expected = pcm.length * 1000L / 32000;
        for (int i = 0; i < 200 && recognizer.getRecDuration() < expected; i++) {
            Thread.sleep(10);
        }
        recognizer.stopRecAudio();
        assertEquals(RawAudioRecorder.RecState.STOPPED, recognizer.getState());
        assertEquals(pcm.length, Files.size(file.toPath()));

        Object[] result = recognise(recognizer.getRecFilePath()).get();
        assertNotNull("no answer from the speech server", result);
        assertTrue((String) result[1], (Boolean) result[0]);
        assertFalse(((ShortSpeechRecRet) result[2]).getText().isEmpty());
    }

    @Test
    public void tooShortARecordingIsRefused() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "short.pcm");
        Files.write(file.toPath(), new byte[100]);
        Object[] result = recognise(file.getPath()).get();
        assertFalse((Boolean) result[0]);
        assertEquals(null, result[2]);
    }

    @Test
    public void anUnsetServerFailsWithItsMessage() throws Exception {
        System.clearProperty(SpeechApi.SPEECH_SERVER);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "unsent.pcm");
        Files.write(file.toPath(), new byte[32000]);
        Object[] result = recognise(file.getPath()).get();
        assertFalse((Boolean) result[0]);
        assertEquals("no server set in speech.server", result[1]);
    }
}
