/*
 * Holds a list under the name shuffling, where each BannerInfo gives banner_type, jump_url, title,
 * programId and img_url. The snake_case names are used in both the fields and the accessors, so a
 * bean mapper finds properties named banner_type and so on, and renaming them breaks that match.
 */
package com.lanbebex.tadpolelive.entity.server;

import java.util.List;

public class BannerList {

    private List<BannerInfo> shuffling;

    public List<BannerInfo> getShuffling() {
        return shuffling;
    }

    public void setShuffling(List<BannerInfo> shuffling) {
        this.shuffling = shuffling;
    }

    public static class BannerInfo {

        private String banner_type;
        private String jump_url;
        private String title;
        /**
         * programId is the only int field and reads 0 when unset. banner_type, a String, is left
         * for the caller to interpret.
         */
        private int programId;
        private String img_url;

        public String getBanner_type() {
            return banner_type;
        }

        public void setBanner_type(String banner_type) {
            this.banner_type = banner_type;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getProgramId() {
            return programId;
        }

        public void setProgramId(int programId) {
            this.programId = programId;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }
    }
}
