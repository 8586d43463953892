/*
 * Binds the selectable media grid. Each cell shows an image loaded from the entry's URI, a
 * formatted duration for videos and, for checked entries, an overlay with the entry's 1-based
 * position in the shared SelectionState.selectedEntities list. Each bind attaches a
 * SelectItemClickListener to the image and a PreviewButtonListener to the preview button.
 * Selection order therefore lives in SelectionState, not in this adapter, and cells show a changed
 * order only when they are rebound.
 */
package gallery;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.SelectCallback;
import app.image.ImageUtils;
import app.media.SelectionState;
import com.odfyapp.xinyuerj.R;
import com.valtaza.picselect.constants.MediaType;
import com.valtaza.picselect.entity.SelectMediaEntity;

import java.util.List;

public class SelectAdapter extends RecyclerView.Adapter {
  public Context context;
  public List<SelectMediaEntity> entities;
  public View.OnClickListener clickListener;
  public SelectCallback<SelectMediaEntity> selectCallback;

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    SelectHolder curHolder = (SelectHolder) holder;
    SelectMediaEntity entry = entities.get(position);
    // Unlike the preview adapters, every entry loads from its content URI regardless of API level
    // or media type.
    ImageUtils.loadUriInto(context, Uri.parse(entry.getUri()), curHolder.image);
    if (entry.getType() == MediaType.Type.VIDEO) {
      curHolder.duration.setVisibility(View.VISIBLE);
      long duration = entry.getDuration();
      String durationText;
      // A duration of zero or less shows the fixed five-character placeholder instead of computed
      // fields.
      if (duration <= 0) {
        durationText = decodeString(1, 6, -5405);
      } else {
        // Example: 125,400 ms gives hour 0, min 2, second 5, so the middle branch emits 02, the
        // separator and 05. The 400 ms remainder is dropped.
        long hour = duration / 1000 / 3600;
        long min = duration / 1000 % 3600 / 60;
        long second = duration / 1000 % 3600 % 60;
        long mSecond = duration % 1000;

        StringBuilder sb = new StringBuilder();
        if (hour >= 1) { // 大于1小时
          sb.append(DurationSatisfy(hour)).append(decodeString(9, 10, -3182)).append(DurationSatisfy(min)).append(decodeString(9, 10, -3182)).append(DurationSatisfy(second));
        } else {
          if (min >= 1) { // 1小时内, 1分钟以上
            sb.append(DurationSatisfy(min)).append(decodeString(9, 10, -3182)).append(DurationSatisfy(second));
          } else { // 1分钟内
            // Under a minute, the three-character lead-in precedes the padded seconds, so 9,000 ms
            // gives the lead-in plus "09".
            sb.append(decodeString(6, 9, -1532)).append(DurationSatisfy(second));
          }
        }
        durationText = sb.toString();
      }
      curHolder.duration.setText(durationText);
    } else {
      curHolder.duration.setVisibility(View.GONE);
      curHolder.duration.setText("");
    }

    if (entry.isChecked()) {
      curHolder.selectBackground.setVisibility(View.VISIBLE);
      curHolder.selectNumber.setVisibility(View.VISIBLE);
      // indexOf is zero-based, so the first selected entry shows 1. A checked entry that is absent
      // from the list would show 0.
      int numSelected = SelectionState.selectedEntities.indexOf(entry)+1;
      curHolder.selectNumber.setText(numSelected+"");
    } else {
      curHolder.selectBackground.setVisibility(View.GONE);
      curHolder.selectNumber.setVisibility(View.GONE);
      // Unchecked cells clear the number so a recycled holder does not keep an earlier count.
      curHolder.selectNumber.setText("");
    }

    // Listeners are rebuilt on every bind so each one refers to the entry now in this holder.
    curHolder.image.setOnClickListener(new SelectItemClickListener(this, entry));
    curHolder.previewButton.setOnClickListener(new PreviewButtonListener(this, position, entry));
  }

  public SelectAdapter(Context context, List<SelectMediaEntity> entities) {
    this.context = context;
    this.entities = entities;
    context.getContentResolver();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView =
        LayoutInflater.from(context)
            .inflate(R.layout.picture_select_item_layout, parent, false);
    return new SelectHolder(itemView);
  }

  @Override
  public int getItemCount() {
    return entities.size();
  }

  /**
   * Pads 0 to 9 with the one-character prefix at table index 0. For example, 3 becomes the prefix
   * plus "3", while values of 10 or more and negatives are appended unchanged.
   */
  public static String DurationSatisfy(long num) {
    StringBuilder sb = new StringBuilder();
    // single-digit values get a prefix
    if (num >= 0 && num < 10) {
      sb.append(decodeString(0, 1, 43));
    }
    sb.append(num);
    return sb.toString();
  }

  public static class SelectHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView duration;
    public View selectBackground;
    public TextView selectNumber;
    public ImageView previewButton;

    public SelectHolder(View itemView) {
      super(itemView);
      CardView cv = itemView.findViewById(R.id.itemContainer);
      image = itemView.findViewById(R.id.ivPreviewImg);
      duration = itemView.findViewById(R.id.tvVideoDuration);
      selectBackground = itemView.findViewById(R.id.selectBgView);
      selectNumber = itemView.findViewById(R.id.tvSelectNum);
      previewButton = itemView.findViewById(R.id.ivPreviewBtn);
    }
  }
	
	private static short[] encodedStrings = { 27, -5421, -5421, -5415, -5421, -5421, -1484, -1484, -1474, -3160 };
	/**
	 * XORs each short in the range start to end-1 with mask. Callers pair each range with its own
	 * mask.
	 */
	private static String decodeString(int start, int end, int mask) {
		char[] decodedChars = new char[end - start];
		for (int i = 0; i < end - start; i++) {
			decodedChars[i] = (char)(encodedStrings[start + i] ^ mask);
		}
		return new String(decodedChars);
	}
}
