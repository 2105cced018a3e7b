/*
 * Holds a room's activity data in two parts: one grand item with url, name and jumpUrl, and a list
 * of activities that each have a name and an image. Both types only store and return values, with
 * no checks, so any field or list may be null.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class RoomActivityInfo {

    /**
     * A single object, unlike activity, which is a list. It stays null until setGrand is called.
     */
    private GrandBean grand;
    /**
     * setActivity stores the caller's list by reference, so later changes to that list show
     * through getActivity.
     */
    private List<ActivityBean> activity;

    public GrandBean getGrand() {
        return grand;
    }

    public void setGrand(GrandBean grand) {
        this.grand = grand;
    }

    public List<ActivityBean> getActivity() {
        return activity;
    }

    public void setActivity(List<ActivityBean> activity) {
        this.activity = activity;
    }

    public static class GrandBean {

        private String url;
        private String name;
        private String jumpUrl;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }

    public static class ActivityBean {

        private String name;
        private String image;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
