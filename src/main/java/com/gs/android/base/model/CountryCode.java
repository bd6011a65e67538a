package com.gs.android.base.model;

/**
 * The server config's default country (SDKConfig.config_default_country); nothing reads its
 * fields yet.
 */
public class CountryCode {
}
