/*
 * Holds a token string and a list of room servers, each with a serverDomain and a
 * wssJsonSocketPort. The port is kept as a String rather than an int, so it can be joined into an
 * address as text but needs parsing for any numeric use.
 */
package com.lanbebex.tadpolelive.entity.server;

import java.util.List;

public class CheckTokenInfo {

    private String token;
    /**
     * A null or empty list leaves no server to choose from, and this class checks for neither
     * case.
     */
    private List<RoomServerListBean> roomServerList;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<RoomServerListBean> getRoomServerList() {
        return roomServerList;
    }

    public void setRoomServerList(List<RoomServerListBean> roomServerList) {
        this.roomServerList = roomServerList;
    }

    public static class RoomServerListBean {

        private String serverDomain;
        /**
         * Integer.parseInt on this value throws NumberFormatException if it is null or not
         * numeric.
         */
        private String wssJsonSocketPort;

        public String getServerDomain() {
            return serverDomain;
        }

        public void setServerDomain(String serverDomain) {
            this.serverDomain = serverDomain;
        }

        public String getWssJsonSocketPort() {
            return wssJsonSocketPort;
        }

        public void setWssJsonSocketPort(String wssJsonSocketPort) {
            this.wssJsonSocketPort = wssJsonSocketPort;
        }
    }
}
