/*
 * Describes one live program entry in a list: program and anchor identity, display text and
 * images, heat and online counts, show times, and an optional nested stream description. The outer
 * class, StreamInfoBean and StreamAddressBean each implement Serializable, so a whole ProgramInfo
 * with its stream data can go through Java serialization. Adding a non-serializable field type to
 * any of them would make that throw NotSerializableException. As a MultiItemEntity it reports
 * layoutType through getItemType, which a multi-type adapter from the same library uses to choose
 * each row's layout.
 */
package com.lanbebex.tadpolelive.entity.server;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ProgramInfo implements MultiItemEntity, Serializable {

    private int programId;
    private int integratedHeat;
    private int anchorId;
    private String programTitle;
    private String nickname;
    private String cover;
    private String anchorAvatar;
    private int anchorLevelValue;
    private int status;
    private int onlineNum;
    private String anchorPlatformType;
    private boolean openLoveTeam;
    /**
     * Null until set, so callers of getStreamInfo must check for null before reaching into the
     * stream address.
     */
    private StreamInfoBean streamInfo;
    private String spreadTag;//推广语
    /**
     * Both show times are plain ints with no unit or conversion applied here; they are stored and
     * returned exactly as given.
     */
    private int lastShowBeginTime;
    private int lastShowEndTime;
    /**
     * Starts as an empty string, so getType returns "" rather than null until setType is called;
     * setType(null) can still make it null.
     */
    private String type = "";
    /**
     * Defaults to 1, so every item reports view type 1 unless setLayoutType changes it; the value
     * is read only through getItemType.
     */
    private int layoutType = 1;
    private boolean programRecommend = false;

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public int getIntegratedHeat() {
        return integratedHeat;
    }

    public void setIntegratedHeat(int integratedHeat) {
        this.integratedHeat = integratedHeat;
    }

    public int getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getAnchorAvatar() {
        return anchorAvatar;
    }

    public void setAnchorAvatar(String anchorAvatar) {
        this.anchorAvatar = anchorAvatar;
    }

    public int getAnchorLevelValue() {
        return anchorLevelValue;
    }

    public void setAnchorLevelValue(int anchorLevelValue) {
        this.anchorLevelValue = anchorLevelValue;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public String getAnchorPlatformType() {
        return anchorPlatformType;
    }

    public void setAnchorPlatformType(String anchorPlatformType) {
        this.anchorPlatformType = anchorPlatformType;
    }

    public boolean isOpenLoveTeam() {
        return openLoveTeam;
    }

    public void setOpenLoveTeam(boolean openLoveTeam) {
        this.openLoveTeam = openLoveTeam;
    }

    public String getSpreadTag() {
        return spreadTag;
    }

    public void setSpreadTag(String spreadTag) {
        this.spreadTag = spreadTag;
    }

    public StreamInfoBean getStreamInfo() {
        return streamInfo;
    }

    public void setStreamInfo(StreamInfoBean streamInfo) {
        this.streamInfo = streamInfo;
    }

    public int getLastShowBeginTime() {
        return lastShowBeginTime;
    }

    public void setLastShowBeginTime(int lastShowBeginTime) {
        this.lastShowBeginTime = lastShowBeginTime;
    }

    public int getLastShowEndTime() {
        return lastShowEndTime;
    }

    public void setLastShowEndTime(int lastShowEndTime) {
        this.lastShowEndTime = lastShowEndTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns layoutType, not type: an item with type "x" and layoutType 2 reports 2, so the
     * string field plays no part in choosing the view type.
     */
    @Override
    public int getItemType() {
        return layoutType;
    }

    /**
     * The only writer of layoutType; with no matching getter, getItemType is the way to read it
     * back.
     */
    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public boolean isProgramRecommend() {
        return programRecommend;
    }

    public void setProgramRecommend(boolean programRecommend) {
        this.programRecommend = programRecommend;
    }

    /**
     * Stream details: frame size, the live type given both as an id and as text, the platform, a
     * cut flag, and the address lists.
     */
    public static class StreamInfoBean implements Serializable{

        private int height;
        private int width;
        private int liveTypeId;
        private String liveType;
        private String platformType;
        /**
         * Held as a String, not a boolean, so checks on it compare text.
         */
        private String isCut;
        /**
         * Null until set, so a stream info without addresses yields null from getStreamAddress.
         */
        private StreamAddressBean streamAddress;

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getLiveTypeId() {
            return liveTypeId;
        }

        public void setLiveTypeId(int liveTypeId) {
            this.liveTypeId = liveTypeId;
        }

        public String getLiveType() {
            return liveType;
        }

        public void setLiveType(String liveType) {
            this.liveType = liveType;
        }

        public String getPlatformType() {
            return platformType;
        }

        public void setPlatformType(String platformType) {
            this.platformType = platformType;
        }

        public String getIsCut() {
            return isCut;
        }

        public void setIsCut(String isCut) {
            this.isCut = isCut;
        }

        public StreamAddressBean getStreamAddress() {
            return streamAddress;
        }

        public void setStreamAddress(StreamAddressBean streamAddress) {
            this.streamAddress = streamAddress;
        }

        /**
         * Holds one list of address strings per protocol: rtmp, flv and hls. Each list is null
         * until set and may be empty, so check both before taking an element; for example, get(0)
         * on an empty flv list throws IndexOutOfBoundsException.
         */
        public static class StreamAddressBean implements Serializable{
            /**
             * Serializing this bean also serializes the List objects themselves, so the list
             * implementations assigned here must be serializable too.
             */
            private List<String> rtmp;
            private List<String> flv;
            private List<String> hls;

            public List<String> getRtmp() {
                return rtmp;
            }

            public void setRtmp(List<String> rtmp) {
                this.rtmp = rtmp;
            }

            public List<String> getFlv() {
                return flv;
            }

            public void setFlv(List<String> flv) {
                this.flv = flv;
            }

            public List<String> getHls() {
                return hls;
            }

            public void setHls(List<String> hls) {
                this.hls = hls;
            }
        }
    }
}
