package com.valtaza.more.entity;

import android.widget.ImageView;

/** A "more" row with an on/off switch shown in its right-hand icon. */
public class SwitchItem extends MoreItem {
    private boolean on;

    public SwitchItem(int imgId, String name, int rightImgId, boolean on) {
        super(imgId, name, rightImgId);
        this.on = on;
    }

    public boolean isOn() {
        return on;
    }

    public void setOn(boolean on) {
        this.on = on;
    }

    /** Shows the state in the view: selected when on. The view may be null. */
    public void setViewSwitch(ImageView view) {
        if (view != null) {
            view.setSelected(on);
        }
    }
}
