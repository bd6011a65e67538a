/*
 * Declares the "login_from" key and three distinct int codes that can be stored under it.
 */
package com.gs.android.base.constant;

public interface ILoginMenuFrom {
    String LOGIN_FROM = "login_from";

    int USER_CENTER = 1;
    int LOG_IN = 2;
    int SWITCH_ACCOUNT = 3;
}
