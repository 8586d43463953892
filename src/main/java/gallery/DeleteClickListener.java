package gallery;

import android.view.View;

import com.valtaza.picselect.entity.SelectMediaEntity;

import app.media.SelectionState;

/** The delete button of a selected item in the bottom strip: unselects it and takes it out of the strip. */
public class DeleteClickListener implements View.OnClickListener {
    public final PreviewAdapter adapter;
    public final SelectMediaEntity entity;
    public final int position;

    public DeleteClickListener(PreviewAdapter adapter, SelectMediaEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        entity.setChecked(false);
        SelectionState.selectedEntities.remove(entity);
        int index = adapter.entities.indexOf(entity);
        if (index >= 0) {
            adapter.entities.remove(index);
            adapter.notifyItemRemoved(index);
        }
        if (adapter.selectCallback != null) {
            adapter.selectCallback.onSelect(entity);
        }
    }
}
