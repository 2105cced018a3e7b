/*
 * Collects the session, user and room ids and a few strings into one holder, with a getter and
 * setter for each field. A bean-based serializer sees eight properties under these exact names, so
 * renaming a field or accessor renames the matching key.
 */
package com.lanbebex.tadpolelive.entity.local;

/**
 * The user data handed to the H5 pages as JSON.
 */
public class WebNeedInfo {

    /**
     * sessionId is handed over as set; nothing in this class shortens or hides it.
     */
    private String sessionId;
    private int userId;
    private String nickName;
    private String userType;
    private String version;
    private String appType;
    /**
     * anchorId and programId are primitive ints, so they can never be null. A holder built without
     * setting them reports 0 for both.
     */
    private int anchorId;
    private int programId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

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

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public int getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public int getProgramId() {
        return programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }
}
