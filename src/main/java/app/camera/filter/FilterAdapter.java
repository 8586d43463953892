/*
 * Recycler-view adapter that shows each camera filter item's image and name through a data-bound
 * item layout, and flags one row as selected. The selection lives in the public selectedPosition
 * field. Setting it triggers no refresh, so callers have to rebind the affected rows themselves.
 */
package app.camera.filter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.odfyapp.xinyuerj.R;

import stark.common.basic.adapter.BaseDBRVAdapter;

import app.databinding.ItemCkCameraFilterBinding;

public class FilterAdapter extends BaseDBRVAdapter<CameraFilterItem, ItemCkCameraFilterBinding> {
    public FilterAdapter() {
        super(R.layout.item_ck_camera_filter, 0);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemCkCameraFilterBinding> holder, CameraFilterItem itemData) {
        ItemCkCameraFilterBinding dataBinding = holder.getDataBinding();
        dataBinding.ivImage.setImageResource(itemData.imageRes);
        dataBinding.tvName.setText(itemData.name);
    }

    /**
     * -1 selects no row, since no adapter position is negative.
     */
    public int selectedPosition = -1;

    @Override
    public void onBindViewHolder(@NonNull BaseDataBindingHolder<ItemCkCameraFilterBinding> holder, int position) {
        super.onBindViewHolder(holder, position);
        ItemCkCameraFilterBinding binding = holder.getDataBinding();
        // Applied on every bind, after the base class fills the row, so a recycled view never
        // keeps a selected flag left over from its previous position.
        binding.getRoot().setSelected(selectedPosition == position);
    }
}
