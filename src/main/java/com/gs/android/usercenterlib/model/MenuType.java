/*
 * Integer ids for the account menu entries. They are stored as AccountMenuItem ids and matched in
 * AccountMenuAdapter's switch and red-dot lookup, and each value from 0 to 9 is distinct.
 */
package com.gs.android.usercenterlib.model;

public class MenuType {
    public static final int MENU_TYPE_UPGRADE = 0;
    public static final int MENU_TYPE_RESET_PWD = 1;
    public static final int MENU_TYPE_CUSTOMER_SERVICE = 2;
    public static final int MENU_TYPE_DELETE_ROLE = 3;
    public static final int MENU_TYPE_LOGOUT = 4;
    public static final int MENU_TYPE_USER_INFOR_BIND = 5;

    public static final int MENU_TYPE_SET_PWD = 6;
    public static final int MENU_TYPE_MESSAGE = 7;
    public static final int MENU_TYPE_AGREEMENT = 8;
    public static final int MENU_TYPE_CHANGE_ACCOUNT = 9;
}
