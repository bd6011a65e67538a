package com.base.facebook;

import com.facebook.FacebookException;
import com.facebook.share.Sharer;

/** The outcome of a Facebook share. */
public interface IShare {
    void onSuccess(Sharer.Result result);

    void onCancel();

    void onError(FacebookException error);
}
