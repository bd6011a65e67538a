package com.jalnovel.android.main.shell.model;

/**
 * The channel this package was built for, as configured in the shell's strings.
 */
public class ChannelInfo {

    private final String areaId;

    private final String brandId;

    private final String globalGameId;

    private final String globalChannelId;

    public ChannelInfo(String areaId, String brandId, String globalGameId, String globalChannelId) {
        this.areaId = areaId;
        this.brandId = brandId;
        this.globalGameId = globalGameId;
        this.globalChannelId = globalChannelId;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getGlobalGameId() {
        return globalGameId;
    }

    public String getGlobalChannelId() {
        return globalChannelId;
    }
}
