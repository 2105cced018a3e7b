/*
 * Holds sign-in task state: a grant count, a list of TaskData.Task entries, a Week with its own
 * award list, a sign flag and a today value. Week reuses TaskData.Task for awardList, so both
 * lists share one element type.
 */
package com.lanbebex.tadpolelive.entity.server;

import java.util.List;

public class SignTaskData {

    private int grant;
    /**
     * Null until set; an absent list gives null, not an empty list.
     */
    private List<TaskData.Task> list;
    private Week week;
    /**
     * isSign is a String, not a boolean, so callers compare its text; Week.status is held the same
     * way.
     */
    private String isSign;
    private int today;


    public int getGrant() {
        return grant;
    }

    public void setGrant(int grant) {
        this.grant = grant;
    }

    public List<TaskData.Task> getList() {
        return list;
    }

    public void setList(List<TaskData.Task> list) {
        this.list = list;
    }

    public Week getWeek() {
        return week;
    }

    public void setWeek(Week week) {
        this.week = week;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public int getToday() {
        return today;
    }

    public void setToday(int today) {
        this.today = today;
    }

    public static class Week {
        private int awardId;
        private String status;
        private List<TaskData.Task> awardList;

        public int getAwardId() {
            return awardId;
        }

        public void setAwardId(int awardId) {
            this.awardId = awardId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<TaskData.Task> getAwardList() {
            return awardList;
        }

        public void setAwardList(List<TaskData.Task> awardList) {
            this.awardList = awardList;
        }
    }


}
