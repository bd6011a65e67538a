package com.base.facebook;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

/**
 * Facebook share entry: a link or an image, shared through FaceBookShareActivity.
 */
public class FaceBookShare {
    private static final FaceBookShare INSTANCE = new FaceBookShare();
    private static String appId;

    public static void init(Application application, String facebookAppId) {
        appId = facebookAppId;
    }

    public static FaceBookShare getInstance() {
        return INSTANCE;
    }

    public void shareToFaceBook(Activity activity, String linkUrl, IShare iShare) {
        FaceBookShareActivity.startShare(activity, linkUrl, iShare);
    }

    public void shareImageToFaceBook(Activity activity, Uri imageUrl, IShare iShare) {
        FaceBookShareActivity.startShare(activity, imageUrl, iShare);
    }
}
