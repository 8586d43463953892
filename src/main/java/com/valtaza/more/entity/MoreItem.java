package com.valtaza.more.entity;

/** A row of a "more" list: icon, name and a right-hand icon (0 for none). */
public class MoreItem {
    private final int imgId;
    private final String name;
    private final int rightImgId;

    public MoreItem(int imgId, String name, int rightImgId) {
        this.imgId = imgId;
        this.name = name;
        this.rightImgId = rightImgId;
    }

    public int getImgId() {
        return imgId;
    }

    public String getName() {
        return name;
    }

    public int getRightImgId() {
        return rightImgId;
    }
}
