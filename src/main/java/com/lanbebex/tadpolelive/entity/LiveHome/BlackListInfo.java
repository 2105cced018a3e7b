/*
 * Wraps a list of entries that each hold only a user id. The list stays null until it is set, so
 * code that loops over it must check for null first.
 */
package com.lanbebex.tadpolelive.entity.LiveHome;

import java.util.List;

public class BlackListInfo {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int userId;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
