package com.jalnovel.android.main.shell.callback;

import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.model.User;

/**
 * Hears the account events of the SDK: login, logout and a switch of account.
 */
public interface UserListener {
    void onLoginSuccess(User user);

    void onLoginFailed(JalnoVelError error);

    void onLogout();

    void onSwitchAccount();
}
