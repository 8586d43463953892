package stark.common.basic.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.blankj.utilcode.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads the app's assets. */
public class AssetUtil {
    /** The asset's text (UTF-8), or null when it cannot be read. */
    public static String readFile2Str(String path) {
        try (InputStream in = Utils.getApp().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The asset's image, or null when it cannot be read. */
    public static Bitmap getBitmap(String path) {
        try (InputStream in = Utils.getApp().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
