/*
 * Holds one program's home data: programId, programTitle, an int programStatus, the openLoveTeam
 * flag, the owning anchor and the stream info. The stream info reuses ProgramInfo.StreamInfoBean,
 * so its fields follow that class. The anchor's LevelListBean is declared again here with the same
 * two fields as the level types in LiveHomeProtectInfo and LiveHomeUserListInfo, but the classes
 * are unrelated, so a value of one cannot be assigned to another without copying.
 */
package com.lanbebex.tadpolelive.entity.server;

import java.util.List;

public class LiveHomeInfo {

    private int programId;
    private String programTitle;
    /**
     * An int code with no meaning assigned in this class. An unset value reads as 0.
     */
    private int programStatus;
    private boolean openLoveTeam;
    private OwnerAnchorBean ownerAnchor;
    /**
     * This refers to ProgramInfo's nested type, so a change to that class reshapes this field too.
     */
    private ProgramInfo.StreamInfoBean streamInfo;

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public int getProgramStatus() {
        return programStatus;
    }

    public void setProgramStatus(int programStatus) {
        this.programStatus = programStatus;
    }

    public boolean isOpenLoveTeam() {
        return openLoveTeam;
    }

    public void setOpenLoveTeam(boolean openLoveTeam) {
        this.openLoveTeam = openLoveTeam;
    }

    public OwnerAnchorBean getOwnerAnchor() {
        return ownerAnchor;
    }

    public void setOwnerAnchor(OwnerAnchorBean ownerAnchor) {
        this.ownerAnchor = ownerAnchor;
    }

    public ProgramInfo.StreamInfoBean getStreamInfo() {
        return streamInfo;
    }

    public void setStreamInfo(ProgramInfo.StreamInfoBean streamInfo) {
        this.streamInfo = streamInfo;
    }

    public static class OwnerAnchorBean {

        private int anchorId;
        private String nickname;
        private String avatar;
        private String anchorPlatformType;
        /**
         * A list rather than a map: each entry names its own levelType, so finding a given type
         * means scanning the list, and nothing prevents duplicates.
         */
        private List<LevelListBean> levelList;

        public int getAnchorId() {
            return anchorId;
        }

        public void setAnchorId(int anchorId) {
            this.anchorId = anchorId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAnchorPlatformType() {
            return anchorPlatformType;
        }

        public void setAnchorPlatformType(String anchorPlatformType) {
            this.anchorPlatformType = anchorPlatformType;
        }

        public List<LevelListBean> getLevelList() {
            return levelList;
        }

        public void setLevelList(List<LevelListBean> levelList) {
            this.levelList = levelList;
        }

        /**
         * Only levelType and levelValue are held here, with no exp data, unlike
         * RoomSingleUserInfo's level entry.
         */
        public static class LevelListBean {

            private String levelType;
            private int levelValue;

            public String getLevelType() {
                return levelType;
            }

            public void setLevelType(String levelType) {
                this.levelType = levelType;
            }

            public int getLevelValue() {
                return levelValue;
            }

            public void setLevelValue(int levelValue) {
                this.levelValue = levelValue;
            }
        }
    }
}
