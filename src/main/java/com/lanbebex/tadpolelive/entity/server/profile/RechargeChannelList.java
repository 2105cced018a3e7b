/*
 * Wraps the list of recharge channels, each a numeric channelId plus a channelFlag string; the
 * list is null until set.
 */
package com.lanbebex.tadpolelive.entity.server.profile;

import java.util.List;

public class RechargeChannelList {

    private List<RechargeChannel> list;

    public List<RechargeChannel> getList() {
        return list;
    }

    public void setList(List<RechargeChannel> list) {
        this.list = list;
    }

    public static class RechargeChannel {

        private int channelId;
        /**
         * channelFlag is free-form text, and nothing here limits it to a set of known values.
         */
        private String channelFlag;

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public String getChannelFlag() {
            return channelFlag;
        }

        public void setChannelFlag(String channelFlag) {
            this.channelFlag = channelFlag;
        }
    }
}
