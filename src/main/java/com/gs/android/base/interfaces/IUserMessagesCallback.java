package com.gs.android.base.interfaces;

public interface IUserMessagesCallback {

    void onSuccess(boolean hasUnreadMessages);

    void onFailure(int code, String errorMessage);
}
