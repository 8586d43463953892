package app.image;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads images into views through Glide. */
public final class ImageUtils {
    private ImageUtils() {
    }

    public static void loadUriInto(Context context, Uri uri, ImageView view) {
        Glide.with(context).load(uri).into(view);
    }

    public static void loadUrlInto(Context context, String url, ImageView view) {
        Glide.with(context).load(url).into(view);
    }
}
