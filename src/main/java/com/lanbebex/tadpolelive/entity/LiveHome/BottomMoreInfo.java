/*
 * An item that cannot change after construction: the constructor sets all three fields and only
 * getters follow.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

/**
 * One entry of the room's "more" grid: a local drawable (imgRes > 0) or an image URL.
 */
public class BottomMoreInfo {

    private int imgRes;
    private String name;
    private String imgUrl;

    /**
     * Nothing here checks whether imgRes or imgUrl is the one in use; callers decide by testing
     * imgRes.
     */
    public BottomMoreInfo(int imgRes, String name, String imgUrl) {
        this.imgRes = imgRes;
        this.name = name;
        this.imgUrl = imgUrl;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
