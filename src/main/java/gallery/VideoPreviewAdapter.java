/*
 * Binds full-size preview pages for chosen media. A video page shows a cover image and a play
 * button that opens the video through PreviewClickListener, and an image page shows the picture in
 * a zoomable PhotoView. On API 29 and up, video covers use the same ThumbnailCache path as
 * PreviewAdapter: a miss starts a VideoThumbnailTask, which caches a 200×200 thumbnail and rebinds
 * the position. clearVideos stops any VideoView in videoViews that is still playing, then empties
 * the list.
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
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageUtils;
import app.media.ThumbnailCache;
import com.github.chrisbanes.photoview.PhotoView;
import com.odfyapp.xinyuerj.R;
import com.valtaza.picselect.constants.MediaType;
import com.valtaza.picselect.entity.SelectMediaEntity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoPreviewAdapter extends RecyclerView.Adapter {
  public Context context;
  public List<SelectMediaEntity> entities;
  public List<VideoView> videoViews;
  public ContentResolver resolver;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only creates VideoHolder instances.
    VideoPreviewAdapter.VideoHolder videoHolder = (VideoPreviewAdapter.VideoHolder) holder;
    SelectMediaEntity entry = entities.get(position);
    // From API 29 on, video covers go through ThumbnailCache and loadThumbnail. Older versions
    // load the path into coverView for videos and photoView for images.
    if (Build.VERSION.SDK_INT >= 29) {
      try {
        if (entry.getType() == MediaType.Type.VIDEO) {
          Bitmap thumbnail =
              ThumbnailCache.getInstance().cache.get(entry.getUri());
          if (thumbnail != null) {
            videoHolder.coverView.setImageBitmap(thumbnail);
          } else {
            // The cover is cleared first so a recycled holder does not show another item's frame
            // while the task runs.
            videoHolder.coverView.setImageBitmap(null);
            VideoThumbnailTask thumbnailTask = new VideoThumbnailTask(entry, position);
            thumbnailTask.execute(Uri.parse(entry.getUri()));
          }
        } else {
          ImageUtils.loadUriInto(context, Uri.parse(entry.getUri()), videoHolder.photoView);
        }
      } catch (Exception ex) {
        // Any exception on this path falls back to a direct URI load into whichever view matches
        // the entry's type.
        if (entry.getType() == MediaType.Type.VIDEO) {
          ImageUtils.loadUriInto(
              context, Uri.parse(entry.getUri()), videoHolder.coverView);
        } else {
          ImageUtils.loadUriInto(context, Uri.parse(entry.getUri()), videoHolder.photoView);
        }
      }
    } else {
      // Below API 29 the path goes straight to ImageUtils, with the target view chosen by media
      // type.
      ImageUtils.loadUrlInto(
          context,
          entry.getPath(),
          entry.getType() == MediaType.Type.VIDEO ? videoHolder.coverView : videoHolder.photoView);
    }

    // Visibility is set for both branches on every bind, because holders are recycled between
    // videos and images. The pause button is always hidden when an item is bound.
    if (entry.getType() == MediaType.Type.VIDEO) {
      videoHolder.pauseButton.setVisibility(View.GONE);
      videoHolder.playButton.setVisibility(View.VISIBLE);
      videoHolder.coverView.setVisibility(View.VISIBLE);
      videoHolder.photoView.setVisibility(View.GONE);
      videoHolder.playButton.setOnClickListener(new PreviewClickListener(this, entry));
    } else {
      videoHolder.pauseButton.setVisibility(View.GONE);
      videoHolder.playButton.setVisibility(View.GONE);
      videoHolder.coverView.setVisibility(View.GONE);
      videoHolder.photoView.setVisibility(View.VISIBLE);
      // Image pages drop both button listeners so a recycled holder cannot reopen a video from its
      // previous bind.
      videoHolder.playButton.setOnClickListener(null);
      videoHolder.pauseButton.setOnClickListener(null);
    }
  }

  /**
   * An inner class, so it can reach the adapter's resolver and notifyItemChanged. It keeps only
   * the position it was given.
   */
  public class VideoThumbnailTask extends AsyncTask<Uri, Void, Bitmap> {
    public int position;

    public VideoThumbnailTask(SelectMediaEntity entry, int position) {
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
        // Entries are keyed by the URI's string form, the kind of key onBindViewHolder reads.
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
        // Only a non-null bitmap rebinds the item. After an IOException the cover stays blank.
        notifyItemChanged(position);
      }
    }
  }

  public VideoPreviewAdapter(
      Context context, List<SelectMediaEntity> entities) {
    this.context = context;
    this.entities = entities;
    this.videoViews = new ArrayList<>();
    resolver = context.getContentResolver();
  }

  /**
   * Stops only the views that are playing, then empties the list whatever each view's state was.
   */
  public void clearVideos() {
    for (VideoView video : videoViews) {
      if (video.isPlaying()) {
        video.stopPlayback();
      }
    }
    videoViews.clear();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView =
        LayoutInflater.from(context)
            .inflate(R.layout.preview_material_item_layout, parent, false);
    return new VideoHolder(itemView);
  }

  @Override
  public int getItemCount() {
    return entities.size();
  }

  /**
   * Holds all four views of one page. onBindViewHolder chooses which of them are visible for each
   * entry type.
   */
  public static class VideoHolder extends RecyclerView.ViewHolder {
    public PhotoView photoView;
    public ImageView playButton;
    public ImageView pauseButton;
    public ImageView coverView;

    public VideoHolder(View itemView) {
      super(itemView);
      photoView = itemView.findViewById(R.id.photoView);
      playButton = itemView.findViewById(R.id.ivPlay);
      pauseButton = itemView.findViewById(R.id.ivPause);
      coverView = itemView.findViewById(R.id.videoCoverView);
    }
  }
}
