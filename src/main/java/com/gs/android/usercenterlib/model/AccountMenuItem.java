package com.gs.android.usercenterlib.model;

/**
 * One entry of the user center menu; the id is a MenuType constant.
 */
public class AccountMenuItem {
    private final int id;
    private int iconRes;
    private String title;
    private boolean redDotVisible;

    public AccountMenuItem(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isRedDotVisible() {
        return redDotVisible;
    }

    public void setRedDotVisible(boolean redDotVisible) {
        this.redDotVisible = redDotVisible;
    }
}
