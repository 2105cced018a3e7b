/*
 * Pairs a banner list object with a list of program entries. Both are null until set, so readers
 * get null when either is missing.
 */
package com.lanbebex.tadpolelive.entity.server;

import java.util.List;

public class HotLiveInfo {

    private BannerList bannerList;
    private List<ProgramInfo> liveList;

    public BannerList getBannerList() {
        return bannerList;
    }

    public void setBannerList(BannerList bannerList) {
        this.bannerList = bannerList;
    }

    public List<ProgramInfo> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<ProgramInfo> liveList) {
        this.liveList = liveList;
    }
}
