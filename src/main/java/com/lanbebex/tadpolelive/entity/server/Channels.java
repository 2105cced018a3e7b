/*
 * Holds a list of Channel entries, each with a tagGroupId and a name. Only Channel implements
 * Serializable, so a single channel can go into an Android Intent or Bundle extra, while the outer
 * Channels cannot.
 */
package com.lanbebex.tadpolelive.entity.server;

import java.io.Serializable;
import java.util.List;

public class Channels {

    private List<Channel> list;

    public List<Channel> getList() {
        return list;
    }

    public void setList(List<Channel> list) {
        this.list = list;
    }

    public static class Channel implements Serializable {

        private int tagGroupId;
        private String name;

        public int getTagGroupId() {
            return tagGroupId;
        }

        public void setTagGroupId(int tagGroupId) {
            this.tagGroupId = tagGroupId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
