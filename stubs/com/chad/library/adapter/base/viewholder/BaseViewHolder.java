// Stand-in for BRVAH's BaseViewHolder (com.chad.library, not served): the called members only.
package com.chad.library.adapter.base.viewholder;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return (T) view;
    }

    public <T extends View> T getView(int id) {
        T view = findView(id);
        if (view == null) {
            throw new IllegalStateException("No view found with id " + id);
        }
        return view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setImageResource(int id, int resId) {
        ImageView view = getView(id);
        view.setImageResource(resId);
        return this;
    }
}
