/*
 * Wraps a list of entries that each carry only an int programId. getList returns the stored list,
 * which is null until setList runs.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class RoomListInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * An entry that was never given a programId reads as 0.
     */
    public static class ListBean {

        private int programId;

        public int getProgramId() {
            return programId;
        }

        public void setProgramId(int programId) {
            this.programId = programId;
        }
    }
}
