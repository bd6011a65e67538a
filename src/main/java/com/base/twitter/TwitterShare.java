package com.base.twitter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.tweetcomposer.ComposerActivity;
import com.twitter.sdk.android.tweetcomposer.TweetUploadService;

/**
 * Twitter share: opens the Twitter kit's composer for the signed-in session with the text (and
 * image) and reports its upload result. Without a signed-in session it reports authFailure.
 */
public class TwitterShare {
    private static final TwitterShare INSTANCE = new TwitterShare();

    public static void initTwitter(Application application, String consumerKey, String consumerSecret) {
        Twitter.initialize(new TwitterConfig.Builder(application)
                .twitterAuthConfig(new TwitterAuthConfig(consumerKey, consumerSecret))
                .build());
    }

    public static TwitterShare getInstance() {
        return INSTANCE;
    }

    public void shareTwitterContent(Activity activity, String content, IShare iShare) {
        shareTwitterImage(activity, content, null, iShare);
    }

    public void shareTwitterImage(Activity activity, String content, Uri imageUri, IShare iShare) {
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        if (session == null) {
            iShare.authFailure();
            return;
        }
        final Context app = activity.getApplicationContext();
        IntentFilter filter = new IntentFilter();
        filter.addAction(TweetUploadService.UPLOAD_SUCCESS);
        filter.addAction(TweetUploadService.UPLOAD_FAILURE);
        filter.addAction(TweetUploadService.TWEET_COMPOSE_CANCEL);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                app.unregisterReceiver(this);
                String action = intent.getAction();
                if (TweetUploadService.UPLOAD_SUCCESS.equals(action)) {
                    iShare.success();
                } else if (TweetUploadService.TWEET_COMPOSE_CANCEL.equals(action)) {
                    iShare.cancle();
                } else {
                    iShare.failure();
                }
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
        ComposerActivity.Builder builder = new ComposerActivity.Builder(activity).session(session).text(content);
        if (imageUri != null) {
            builder.image(imageUri);
        }
        activity.startActivity(builder.createIntent());
    }
}
