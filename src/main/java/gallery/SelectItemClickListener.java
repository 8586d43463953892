package gallery;

import android.view.View;

import com.valtaza.picselect.entity.SelectMediaEntity;

import app.media.SelectionState;

/** A tap on a grid item checks or unchecks it; the selection order and the numbers follow. */
public class SelectItemClickListener implements View.OnClickListener {
    public final SelectAdapter adapter;
    public final SelectMediaEntity entity;

    public SelectItemClickListener(SelectAdapter adapter, SelectMediaEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View view) {
        entity.setChecked(!entity.isChecked());
        if (entity.isChecked()) {
            SelectionState.selectedEntities.add(entity);
        } else {
            SelectionState.selectedEntities.remove(entity);
        }
        adapter.notifyDataSetChanged();
        if (adapter.selectCallback != null) {
            adapter.selectCallback.onSelect(entity);
        }
    }
}
