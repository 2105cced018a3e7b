/*
 * Wraps a list of ListBean records, each holding three string fields: awardName, awardTime and
 * content.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class ExploreRecordInfo {

    /**
     * Null until setList is called; the getter returns the same reference that was passed in, so
     * callers share the list and can change it.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String awardName;
        /**
         * Kept as text, so no date parsing or ordering happens here.
         */
        private String awardTime;
        private String content;

        public String getAwardName() {
            return awardName;
        }

        public void setAwardName(String awardName) {
            this.awardName = awardName;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAwardTime() {
            return awardTime;
        }

        public void setAwardTime(String awardTime) {
            this.awardTime = awardTime;
        }
    }
}
