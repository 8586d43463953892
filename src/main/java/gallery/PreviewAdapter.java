/*
 * Binds a list of chosen media entries into small preview rows, each with a thumbnail, a duration
 * label for videos and a delete button. On API 29 and up, video thumbnails come from the shared
 * ThumbnailCache. On a miss, a PreviewThumbnailTask loads a 200×200 thumbnail off the main thread,
 * stores it in the cache and rebinds that position, and the second bind then reads the cached
 * bitmap. Images, and every entry below API 29, go through ImageUtils instead. The entities list
 * is held by reference, so changes to it appear only after the adapter is notified.
 */
package gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.SelectCallback;
import app.image.ImageUtils;
import app.media.ThumbnailCache;
import com.odfyapp.xinyuerj.R;
import com.valtaza.picselect.constants.MediaType;
import com.valtaza.picselect.entity.SelectMediaEntity;

import java.io.IOException;
import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter {
  public Context context;
  public List<SelectMediaEntity> entities;
  public ContentResolver resolver;
  public SelectCallback<SelectMediaEntity> selectCallback;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder always returns a PreviewHolder.
    PreviewAdapter.PreviewHolder previewHolder = (PreviewAdapter.PreviewHolder) holder;
    SelectMediaEntity entry = entities.get(position);
    if (Build.VERSION.SDK_INT >= 29) {
      try {
        if (entry.getType() == MediaType.Type.VIDEO) {
          Bitmap thumbnail =
              ThumbnailCache.getInstance().cache.get(entry.getUri());
          if (thumbnail != null) {
            previewHolder.image.setImageBitmap(thumbnail);
          } else {
            // On a miss the image is cleared. The task rebinds this position once loading
            // ends.
            previewHolder.image.setImageBitmap(null);
            PreviewThumbnailTask thumbnailTask = new PreviewThumbnailTask(entry, position);
            thumbnailTask.execute(Uri.parse(entry.getUri()));
          }
        } else {
          ImageUtils.loadUriInto(context, Uri.parse(entry.getUri()), previewHolder.image);
        }
      } catch (Exception ex) {
        ImageUtils.loadUriInto(context, Uri.parse(entry.getUri()), previewHolder.image);
      }
    } else {
      // Below API 29 the entry's file path is loaded instead of its content URI.
      ImageUtils.loadUrlInto(context, entry.getPath(), previewHolder.image);
    }
    if (entry.getType() == MediaType.Type.VIDEO) {
      previewHolder.duration.setVisibility(View.VISIBLE);
      long duration = entry.getDuration();
      String durationText;
      // A duration of zero or less shows the fixed five-character placeholder from the table
      // instead of computed fields.
      if (duration <= 0) {
        durationText = decodeString(1, 6, -2264);
      } else {
        // The fields come from whole seconds, and leftover milliseconds are dropped. Example:
        // 3,725,000 ms gives hour 1, min 2, second 5, shown as 01, 02 and 05 joined by the
        // one-character separator at index 9.
        long hour = duration / 1000 / 3600;
        long min = duration / 1000 % 3600 / 60;
        long second = duration / 1000 % 3600 % 60;
        long mSecond = duration % 1000;

        StringBuilder sb = new StringBuilder();
        if (hour >= 1) { // 大于1小时
          sb.append(DurationSatisfy(hour)).append(decodeString(9, 10, -2975)).append(DurationSatisfy(min)).append(decodeString(9, 10, -2975)).append(DurationSatisfy(second));
        } else {
          if (min >= 1) { // 1小时内, 1分钟以上
            sb.append(DurationSatisfy(min)).append(decodeString(9, 10, -2975)).append(DurationSatisfy(second));
          } else { // 1分钟内
            // Under a minute, a three-character lead-in is followed by the padded seconds. For
            // example 42,000 ms gives the lead-in plus "42".
            sb.append(decodeString(6, 9, -3486)).append(DurationSatisfy(second));
          }
        }
        durationText = sb.toString();
      }
      previewHolder.duration.setText(durationText);
    } else {
      previewHolder.duration.setVisibility(View.GONE);
      previewHolder.duration.setText("");
    }
    // The listener captures this entry and position. Each bind installs a new one, so a recycled
    // holder never keeps a previous item's listener.
    previewHolder.delete.setOnClickListener(new DeleteClickListener(this, entry, position));
  }

  /**
   * Kept as an inner class so it can use the adapter's resolver and call notifyItemChanged. Of its
   * constructor arguments it stores only the position.
   */
  public class PreviewThumbnailTask extends AsyncTask<Uri, Void, Bitmap> {
    public int position;

    public PreviewThumbnailTask(SelectMediaEntity entry, int position) {
      this.position = position;
    }

    @Override
    public void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    public Bitmap doInBackground(Uri... voids) {
      final int THUMBNAIL_SIZE = 200;
      Bitmap thumbnail = null;
      try {
        thumbnail =
            resolver.loadThumbnail(
                voids[0], new Size(THUMBNAIL_SIZE, THUMBNAIL_SIZE), null);
        // The cache key is the URI's string form, the same kind of string that onBindViewHolder
        // looks up.
        ThumbnailCache.getInstance().cache.put(
            voids[0].toString(), thumbnail);
      } catch (IOException e) {
        // On IOException the task returns null and caches nothing, and the item is not rebound.
        e.printStackTrace();
        com.blankj.utilcode.util.LogUtils.e(e.toString());
      }
      return thumbnail;
    }

    @Override
    public void onProgressUpdate(Void... values) {
      super.onProgressUpdate(values);
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
      super.onPostExecute(bitmap);
      if (bitmap != null) {
        // Only a loaded bitmap triggers a rebind. A null result leaves the image cleared.
        notifyItemChanged(position);
      }
    }
  }

  public PreviewAdapter(
      Context context, List<SelectMediaEntity> entities) {
    this.context = context;
    this.entities = entities;
    resolver = context.getContentResolver();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView =
        LayoutInflater.from(context)
            .inflate(R.layout.picture_bottom_preview_item_layout, parent, false);
    return new PreviewHolder(itemView);
  }

  @Override
  public int getItemCount() {
    return entities.size();
  }

  /**
   * Zero-pads values from 0 to 9 with the one-character prefix at index 0. For example, 7 becomes
   * the prefix plus "7", while 12 and negative values are appended unchanged.
   */
  public static String DurationSatisfy(long num) {
    StringBuilder sb = new StringBuilder();
    // single-digit values get a prefix
    if (num >= 0 && num < 10) {
      sb.append(decodeString(0, 1, 6443));
    }
    sb.append(num);
    return sb.toString();
  }

  public static class PreviewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView duration;
    public ImageView delete;

    public PreviewHolder(View itemView) {
      super(itemView);
      image = itemView.findViewById(R.id.ivPreviewImg);
      duration = itemView.findViewById(R.id.tvDuration);
      delete = itemView.findViewById(R.id.ivDelete);
    }
  }
	
	private static short[] encodedStrings = { 6427, -2280, -2280, -2286, -2280, -2280, -3502, -3502, -3496, -2981 };
	/**
	 * XORs each short in the range start to end-1 with mask. Different ranges use different masks,
	 * so each range decodes only with the mask its caller passes.
	 */
	private static String decodeString(int start, int end, int mask) {
		char[] decodedChars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			decodedChars[i] = (char)(encodedStrings[start + i] ^ mask);
		}
		return new String(decodedChars);
	}
}
