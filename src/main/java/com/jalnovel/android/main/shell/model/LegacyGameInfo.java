package com.jalnovel.android.main.shell.model;

/**
 * The game server configured in the shell's strings.
 */
public class LegacyGameInfo {

    private final String serverId;

    private final String serverName;

    public LegacyGameInfo(String serverId, String serverName) {
        this.serverId = serverId;
        this.serverName = serverName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }
}
