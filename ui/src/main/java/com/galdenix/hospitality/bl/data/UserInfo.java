/*
 * Mutable record of a logged-in user: the constructor sets id and name, while serverId and the
 * server flag are filled in separately afterwards.
 */
package com.galdenix.hospitality.bl.data;

/**
 * A POS user chosen at login; waiters also carry their server id.
 */
public class UserInfo {
    private String userId;
    private String userName;
    /**
     * Stays null unless setServerId is called; nothing here ties it to the server flag.
     */
    private String serverId;
    /**
     * False by default and set apart from serverId, so callers keep the two in step.
     */
    private boolean server;

    public UserInfo(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public boolean isServer() {
        return server;
    }

    public void setServer(boolean server) {
        this.server = server;
    }
}
