// Stands in for the Facebook Android SDK's com.facebook.share.widget.ShareDialog: shows what is
// shared with "Post" and "Cancel"; Post reports success, Cancel (or back) reports a cancel, and
// content with nothing to share reports an error.
package com.facebook.share.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public class ShareDialog {
    public enum Mode {
        AUTOMATIC
    }

    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public void show(ShareContent content, Mode mode) {
        Uri url = content == null ? null : content.getContentUrl();
        if (url == null) {
            if (callback != null) {
                callback.onError(new FacebookException("nothing to share"));
            }
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Share to Facebook")
                .setMessage(url.toString())
                .setPositiveButton("Post", (d, w) -> {
                    if (callback != null) {
                        callback.onSuccess(new Sharer.Result(null));
                    }
                })
                .setNegativeButton("Cancel", (d, w) -> {
                    if (callback != null) {
                        callback.onCancel();
                    }
                })
                .setOnCancelListener(d -> {
                    if (callback != null) {
                        callback.onCancel();
                    }
                })
                .show();
    }
}
