/*
 * Shares content to Facebook or Twitter through GameSDK. It picks a text-only or an image form
 * depending on whether the ShareParam holds a target Uri.
 */
package com.game.platform9626official.stub;

import android.app.Activity;
import android.net.Uri;

import com.gs.android.GameSDK;
import com.jalnovel.android.misc.ext.callback.ShareResultListener;
import com.jalnovel.android.misc.ext.model.ShareParam;
import com.jalnovel.android.misc.ext.model.SharePlatform;

public class ShareManagerImpl {

    /**
     * Package-private. callbackListener is never called, so the caller gets no result from this
     * method.
     */
    void commonShare(Activity activity, SharePlatform sharePlatform, ShareParam param, ShareResultListener callbackListener) {

        // A null param returns at once, with no share and no listener call.
        if (param == null) {
            return;
        }
        try {
            Uri imageUrl = param.getTargetUri();
            String content = param.getContent();
            // A null sharePlatform throws here, and the catch below swallows it.
            switch (sharePlatform) {
                case FB:
                    if(imageUrl == null){
                        // Facebook gets either the text or the Uri, never both, so when a Uri is
                        // present the content is dropped.
                        GameSDK.getInstance().facebookShare(activity, content);

                    }else {
                        GameSDK.getInstance().facebookShare(activity, imageUrl);
                    }

                    break;
                case TW:

                    if (imageUrl == null) {
                        GameSDK.getInstance().twitterShare(activity, content);
                    } else {
                        // Unlike Facebook, Twitter keeps the text when an image Uri is present.
                        GameSDK.getInstance().twitterShare(activity, content, imageUrl);
                    }

                    break;
                // Any other platform is ignored without notice.
                default:

                    break;
            }
        } catch (Exception e) {
            // Exceptions are printed and not rethrown, so a failed share never reaches the caller.
            e.printStackTrace();
        }

    }
}
