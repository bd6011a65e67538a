// Stands in for the Facebook Android SDK's com.facebook.share.model.ShareContent.
package com.facebook.share.model;

import android.net.Uri;

public abstract class ShareContent {
    /** What the share shows: the link or the first photo. */
    public abstract Uri getContentUrl();
}
