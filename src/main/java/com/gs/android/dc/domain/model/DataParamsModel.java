package com.gs.android.dc.domain.model;

import com.gs.android.dc.domain.interfaces.NeedField;
import com.gs.android.dc.domain.interfaces.RequestParamsField;

/**
 * The player's ids that every heartbeat carries. All fields are required and all are sent;
 * CommonTools reads them through the getters.
 */
public class DataParamsModel {

    @NeedField(isNeed = 2)
    @RequestParamsField(isParams = true)
    private String merchant_id;

    @NeedField(isNeed = 2)
    @RequestParamsField(isParams = true)
    private String app_id;

    @NeedField(isNeed = 2)
    @RequestParamsField(isParams = true)
    private String server_id;

    @NeedField(isNeed = 2)
    @RequestParamsField(isParams = true)
    private String uid;

    @NeedField(isNeed = 1)
    @RequestParamsField(isParams = true)
    private String mid;

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
