// Stands in for the Twitter kit's com.twitter.sdk.android.tweetcomposer.TweetUploadService: the
// broadcasts that tell how a composed tweet ended.
package com.twitter.sdk.android.tweetcomposer;

public class TweetUploadService {
    public static final String UPLOAD_SUCCESS = "com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS";
    public static final String UPLOAD_FAILURE = "com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE";
    public static final String TWEET_COMPOSE_CANCEL = "com.twitter.sdk.android.tweetcomposer.TWEET_COMPOSE_CANCEL";
    public static final String EXTRA_TWEET_ID = "EXTRA_TWEET_ID";
}
