package gallery;

import android.view.View;

import com.valtaza.picselect.entity.SelectMediaEntity;

/** The preview button of a grid item: hands the click, tagged with the item's position, to the adapter's click listener. */
public class PreviewButtonListener implements View.OnClickListener {
    public final SelectAdapter adapter;
    public final int position;
    public final SelectMediaEntity entity;

    public PreviewButtonListener(SelectAdapter adapter, int position, SelectMediaEntity entity) {
        this.adapter = adapter;
        this.position = position;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        if (adapter.clickListener != null) {
            view.setTag(position);
            adapter.clickListener.onClick(view);
        }
    }
}
