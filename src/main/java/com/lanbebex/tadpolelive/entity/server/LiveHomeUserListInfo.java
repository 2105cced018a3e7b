/*
 * Holds three user lists (viewers, guards and managers) with total, guardCount and managerCount
 * kept alongside. Viewer and manager entries have the same fields, and ManagerBean's nested X
 * types extend the viewer's nested types without adding anything, so a manager's level, badge or
 * love team value can be passed where the viewer type is expected. GuardBean is much thinner,
 * holding only a userId and an int isOnline. The counts are stored apart from the lists, and
 * nothing here keeps them equal to list sizes.
 */
package com.lanbebex.tadpolelive.entity.server;

import java.util.List;

public class LiveHomeUserListInfo {

    /**
     * total and managerCount are ints and guardCount is a String, so each must be read as its own
     * type. None of them is derived from a list.
     */
    private int total;
    private List<ViewerBean> viewer;
    private List<GuardBean> guard;
    /**
     * Parse this before comparing or summing. Integer.parseInt("12") gives 12, while null or
     * non-numeric text throws NumberFormatException.
     */
    private String guardCount;
    private List<ManagerBean> manager;
    private int managerCount;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ViewerBean> getViewer() {
        return viewer;
    }

    public void setViewer(List<ViewerBean> viewer) {
        this.viewer = viewer;
    }

    public List<GuardBean> getGuard() {
        return guard;
    }

    public void setGuard(List<GuardBean> guard) {
        this.guard = guard;
    }

    public String getGuardCount() {
        return guardCount;
    }

    public void setGuardCount(String guardCount) {
        this.guardCount = guardCount;
    }

    public List<ManagerBean> getManager() {
        return manager;
    }

    public void setManager(List<ManagerBean> manager) {
        this.manager = manager;
    }

    public int getManagerCount() {
        return managerCount;
    }

    public void setManagerCount(int managerCount) {
        this.managerCount = managerCount;
    }

    /**
     * A viewer entry. ManagerBean repeats these fields, with subtype elements for its lists and
     * tag.
     */
    public static class ViewerBean {

        private int userId;
        private String nickName;
        private String avatar;
        /**
         * identity is an int code that this class does not interpret; an unset value reads as 0.
         */
        private int identity;
        private int prettyNum;
        private List<LevelListBean> levelList;
        private List<BadgeListBean> badgeList;
        /**
         * A single object rather than a list, and it may be null, so reading loveLevelValue or
         * teamName through it needs a null check first.
         */
        private LoveTeamTagInfoBean loveTeamTagInfo;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getIdentity() {
            return identity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public int getPrettyNum() {
            return prettyNum;
        }

        public void setPrettyNum(int prettyNum) {
            this.prettyNum = prettyNum;
        }

        public List<LevelListBean> getLevelList() {
            return levelList;
        }

        public void setLevelList(List<LevelListBean> levelList) {
            this.levelList = levelList;
        }

        public List<BadgeListBean> getBadgeList() {
            return badgeList;
        }

        public void setBadgeList(List<BadgeListBean> badgeList) {
            this.badgeList = badgeList;
        }

        public LoveTeamTagInfoBean getLoveTeamTagInfo() {
            return loveTeamTagInfo;
        }

        public void setLoveTeamTagInfo(LoveTeamTagInfoBean loveTeamTagInfo) {
            this.loveTeamTagInfo = loveTeamTagInfo;
        }

        /**
         * This is the base type for ManagerBean.LevelListBeanX, so a field added here also appears
         * on the manager's level entries.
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

        /**
         * This is the base type for ManagerBean.BadgeListBeanX, so a field added here also appears
         * on the manager's badges.
         */
        public static class BadgeListBean {

            private String goodsIcon;

            public String getGoodsIcon() {
                return goodsIcon;
            }

            public void setGoodsIcon(String goodsIcon) {
                this.goodsIcon = goodsIcon;
            }
        }

        /**
         * This is the base type for ManagerBean.LoveTeamTagInfoBeanX. loveLevelValue is an int and
         * reads 0 when unset.
         */
        public static class LoveTeamTagInfoBean {

            private int loveLevelValue;
            private String teamName;

            public int getLoveLevelValue() {
                return loveLevelValue;
            }

            public void setLoveLevelValue(int loveLevelValue) {
                this.loveLevelValue = loveLevelValue;
            }

            public String getTeamName() {
                return teamName;
            }

            public void setTeamName(String teamName) {
                this.teamName = teamName;
            }
        }
    }

    /**
     * Has the same fields as ViewerBean but is declared separately, not as a subclass. A
     * ManagerBean therefore cannot be passed where a ViewerBean is wanted, even though its nested
     * parts can.
     */
    public static class ManagerBean {

        private int userId;
        private String nickName;
        private String avatar;
        private int identity;
        private int prettyNum;
        /**
         * Declared with LevelListBeanX, so a List of ViewerBean.LevelListBean cannot be handed to
         * setLevelList even though every element would fit, because Java generics are invariant.
         */
        private List<LevelListBeanX> levelList;
        private List<BadgeListBeanX> badgeList;
        private LoveTeamTagInfoBeanX loveTeamTagInfo;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getIdentity() {
            return identity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public int getPrettyNum() {
            return prettyNum;
        }

        public void setPrettyNum(int prettyNum) {
            this.prettyNum = prettyNum;
        }

        public List<LevelListBeanX> getLevelList() {
            return levelList;
        }

        public void setLevelList(List<LevelListBeanX> levelList) {
            this.levelList = levelList;
        }

        public List<BadgeListBeanX> getBadgeList() {
            return badgeList;
        }

        public void setBadgeList(List<BadgeListBeanX> badgeList) {
            this.badgeList = badgeList;
        }

        public LoveTeamTagInfoBeanX getLoveTeamTagInfo() {
            return loveTeamTagInfo;
        }

        public void setLoveTeamTagInfo(LoveTeamTagInfoBeanX loveTeamTagInfo) {
            this.loveTeamTagInfo = loveTeamTagInfo;
        }

        // same JSON shapes as the viewer's
        public static class LevelListBeanX extends ViewerBean.LevelListBean {
        }

        /**
         * Adds nothing to the viewer's badge type. Its only effect is to give the manager's badge
         * list its own element type.
         */
        public static class BadgeListBeanX extends ViewerBean.BadgeListBean {
        }

        /**
         * An instance can be read through a ViewerBean.LoveTeamTagInfoBean reference, but not the
         * other way round.
         */
        public static class LoveTeamTagInfoBeanX extends ViewerBean.LoveTeamTagInfoBean {
        }
    }

    /**
     * A guard entry with only userId and isOnline. No name or avatar is carried, so nothing here
     * can show a guard's name or picture.
     */
    public static class GuardBean {

        private int userId;
        /**
         * isOnline is an int, not a boolean, and this class gives no meaning to its values. An
         * unset value reads as 0.
         */
        private int isOnline;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getIsOnline() {
            return isOnline;
        }

        public void setIsOnline(int isOnline) {
            this.isOnline = isOnline;
        }
    }
}
