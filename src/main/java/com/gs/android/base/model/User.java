/*
 * Holds the logged-in user's account and token data and maps it to and from JSON with Gson.
 * SerializedName gives the snake_case JSON names. Fields without the annotation, such as uid,
 * face, mid and loginFrom, use their Java names. Fields absent from the JSON keep their
 * initializer defaults because the class has an implicit no-argument constructor.
 */
package com.gs.android.base.model;

import com.google.gson.annotations.SerializedName;

/**
 * 用户，包含新老用户 用户id:必须 token:必须
 */
public class User {

    @SerializedName("u_name")
    private String uName;
    private String uid;
    private String face;
    @SerializedName("s_face")
    private String sFace;
    /**
     * Defaults to 0 when the JSON has no expires value.
     */
    private long expires = 0;
    @SerializedName("access_key")
    private String accessKey;
    @SerializedName("login_type")
    private int loginType = -1;
    private String mid;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("id_token")
    private String idToken = "";

    @SerializedName("is_new_user")
    private int isNewUser = 0;// 0 为非新用户

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getsFace() {
        return sFace;
    }

    public void setsFace(String sFace) {
        this.sFace = sFace;
    }

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public int getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    /**
     * Same effect as setIsNewUser(0).
     */
    public void setNotNewUser() {
        this.isNewUser = 0;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }

    public String getLoginTime() {
        return loginTime;
    }

    /**
     * Declared after its accessors; Gson maps it from login_time like the fields above, and it
     * stays null when absent.
     */
    @SerializedName("login_time")
    private String loginTime;

    /**
     * Has no setter, so outside this class the value can only come from deserialized JSON or stay
     * false.
     */
    @SerializedName("is_tourist")
    private boolean isTourist = false;

    public boolean isTourist() {return isTourist;}

    /**
     * Has no SerializedName, so Gson reads and writes it under the JSON name "loginFrom".
     */
    private String loginFrom = "";

    public String getLoginFrom() {
        return loginFrom;
    }

    public void setLoginFrom(String loginFrom) {
        this.loginFrom = loginFrom;
    }
}
