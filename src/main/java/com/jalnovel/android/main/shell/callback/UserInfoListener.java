package com.jalnovel.android.main.shell.callback;

import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.model.User;

/**
 * The answer to a user-info request: the logged-in user, or why there is none.
 */
public interface UserInfoListener {
    void onSuccess(User user);

    void onFailed(JalnoVelError error);
}
