/*
 * Implements the Twitter service: logout clears the Twitter SDK's active session, and init does
 * nothing.
 */
package com.gs.android.twitterloginlib;

import android.content.Context;

import com.gs.android.base.service.ITwitterLoginService;
import com.twitter.sdk.android.core.TwitterCore;

public class TwitterLoginImpl implements ITwitterLoginService {

    @Override
    public void twitterLoginOut() {
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
    }

    @Override
    public void init(Context mContext) {

    }
}
