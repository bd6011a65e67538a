package com.base.trackingdata.common;

/**
 * What Track asks the host for. Each getter is read when an event is reported, so a value that
 * changes after init (user, server) goes out with later events.
 */
public interface TrackBaseInfoDelegate {

    String getConfigUrl();

    /** Where batches of events are posted; empty means nothing is sent. */
    String getReportUrl();

    String getProductId();

    String getGameId();

    String getServerId();

    String getChannelId();

    String getMerchantId();

    String getLogAppId();

    String getLogTopicId();

    String getUdid();

    String getBuvid();

    String getBdid();

    String getModel();

    String getBrand();

    String getOperator();

    String getNetworkType();

    String getOSVersion();

    String getUid();

    String getGameOpenId();

    String getSdkType();

    String getSdkVer();

    String getAdid();

    String getJalnoVelVersion();

    /** False: events are dropped when reported. */
    boolean enableReport();

    String getBIConfigUrl();

    /** A second place batches go to while the BI switch is on; empty means none. */
    String getBIReportUrl();
}
