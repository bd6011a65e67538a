package com.gs.android.base.constant;

/**
 * Server field names for the bind state of each login channel. They are matched exactly, so the
 * spelling and casing of each value must stay as written.
 */
public interface IUserBindInforStatusKey {
    /** facebook 是否已有绑定 */
    String FACEBOOK_BIND_STATUS = "facebookEffectiveState";
    /** google 是否已有绑定 */
    String GOOGLE_BIND_STATUS = "googleEffectiveState";
    /** twitter 是否已有绑定 */
    String TWITTER_BIND_STATUS = "twitterEffectiveState";
    /** email 是否已有绑定 */
    String EMAIL_BIND_STATUS = "emailEffectiveState";
    /** 手机 是否已有绑定 */
    String TEL_BIND_STATUS = "telEffectiveState";
    /** 游客 是否已有绑定 */
    String TOURISTS_BIND_STATUS = "touristsEffectiveState";
    /** apple 是否已有绑定 */
    String APPLE_BIND_STATUS = "appleEffectiveState";
}
