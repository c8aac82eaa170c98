/*
 * Plain pair of a server's id and display name, set in the constructor and replaceable by setters,
 * used to pass a chosen server from a list.
 */
package com.galdenix.hospitality.bl.data;

/**
 * A server (waiter) chosen in a server list.
 */
public class ServerInfo {
    private String serverId;
    private String serverName;

    public ServerInfo(String serverId, String serverName) {
        this.serverId = serverId;
        this.serverName = serverName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
