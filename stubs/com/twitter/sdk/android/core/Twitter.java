// Stands in for the Twitter kit's com.twitter.sdk.android.core.Twitter: holds the configuration given at start.
package com.twitter.sdk.android.core;

public class Twitter {
    private static TwitterConfig config;

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }
}
