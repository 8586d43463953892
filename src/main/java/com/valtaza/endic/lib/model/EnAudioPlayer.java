/*
 * Plays letter and phonetic sound clips that ship as app assets, through one shared
 * SimpleAudioPlayer subclass. playLetter and playPhonetic each pass play() a callback that
 * receives the MediaPlayer. The callback opens an asset file descriptor and sets it as the data
 * source. The asset path is built from a decoded prefix, then either the letter's content or the
 * given word, then a decoded suffix. Letters use the ENCODED slices [0,13) and [13,17); phonetics
 * use [17,32) and [32,36).
 */
package com.valtaza.endic.lib.model;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import androidx.annotation.Keep;

import com.blankj.utilcode.util.Utils;
import com.valtaza.endic.lib.model.bean.Letter;

import java.io.IOException;

import stark.common.basic.sound.SimpleAudioPlayer;

@Keep
public class EnAudioPlayer extends SimpleAudioPlayer {

    private static EnAudioPlayer sInstance;
    private static short[] ENCODED = {17982, 17975, 17958, 17958, 17975, 17952, 18045, 17971, 17959, 17974, 17979, 17981,
            18045, 17865, 17802, 17815, 17876, 32252, 32228, 32227, 32226, 32233, 32248, 32229, 32239, 32163, 32237,
            32249, 32232, 32229, 32227, 32163, 31782, 31845, 31864, 31803};

    // 将编码数组中 [start, end) 的字符与 key 异或还原为字符串
    private static String decodeString(int start, int end, int key) {
        char[] cs = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            cs[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(cs);
    }

    private EnAudioPlayer() {
    }

    /**
     * Synchronized, lazily created single instance, the same pattern as the other managers.
     */
    public static synchronized EnAudioPlayer getInstance() {
        if (sInstance == null) {
            sInstance = new EnAudioPlayer();
        }
        return sInstance;
    }

    public void playLetter(Letter letter) {
        // The lambda runs only when play() supplies a MediaPlayer, and it only sets the source.
        play(mediaPlayer -> setLetterSource(letter, mediaPlayer));
    }

    public void playPhonetic(String word) {
        play(mediaPlayer -> setPhoneticSource(word, mediaPlayer));
    }

    /**
     * If the asset cannot be opened, the IOException is printed and the MediaPlayer is left with
     * no data source.
     */
    private static void setPhoneticSource(String name, MediaPlayer mediaPlayer) {
        try {
            android.content.res.AssetManager am = Utils.getApp().getAssets();
            AssetFileDescriptor descriptor = am.openFd(decodeString(17, 32, 32140) + name + decodeString(32, 36, 31752));
            // The start offset and length are needed because an asset descriptor can point to one
            // region inside the packaged file rather than to a whole file.
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void setLetterSource(Letter letter, MediaPlayer mediaPlayer) {
        try {
            android.content.res.AssetManager am = Utils.getApp().getAssets();
            // letter.content is placed between the decoded prefix and suffix, so each Letter needs
            // a matching asset file.
            AssetFileDescriptor descriptor = am.openFd(decodeString(0, 13, 18002) + letter.content + decodeString(13, 17, 17895));
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
