// Stands in for the Twitter kit's com.twitter.sdk.android.tweetcomposer.ComposerActivity: shows the
// tweet it is given with "Tweet" and "Cancel". Tweet sends it (a text over 280 characters is
// refused, as Twitter refuses it) and broadcasts the upload result; Cancel or back broadcasts a cancel.
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.twitter.sdk.android.core.TwitterSession;

public class ComposerActivity extends Activity {
    private static final String EXTRA_TEXT = "EXTRA_TEXT";
    private static final String EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI";
    private static final int MAX_LENGTH = 280;

    private boolean reported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String text = getIntent().getStringExtra(EXTRA_TEXT);
        Uri image = getIntent().getParcelableExtra(EXTRA_IMAGE_URI);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView body = new TextView(this);
        body.setText(text == null ? "" : text);
        root.addView(body);
        if (image != null) {
            TextView img = new TextView(this);
            img.setText(image.toString());
            root.addView(img);
        }
        Button tweet = new Button(this);
        tweet.setText("Tweet");
        tweet.setOnClickListener(v -> {
            boolean ok = text != null && text.length() <= MAX_LENGTH;
            Intent result = new Intent(ok ? TweetUploadService.UPLOAD_SUCCESS : TweetUploadService.UPLOAD_FAILURE);
            if (ok) {
                result.putExtra(TweetUploadService.EXTRA_TWEET_ID, System.currentTimeMillis());
            }
            report(result);
        });
        root.addView(tweet);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> report(new Intent(TweetUploadService.TWEET_COMPOSE_CANCEL)));
        root.addView(cancel);
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        report(new Intent(TweetUploadService.TWEET_COMPOSE_CANCEL));
    }

    private void report(Intent result) {
        if (!reported) {
            reported = true;
            sendBroadcast(result.setPackage(getPackageName()));
        }
        finish();
    }

    public static class Builder {
        private final Context context;
        private TwitterSession session;
        private String text;
        private Uri imageUri;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder session(TwitterSession session) {
            if (session == null) {
                throw new IllegalArgumentException("TwitterSession must not be null");
            }
            this.session = session;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder image(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public Intent createIntent() {
            if (session == null) {
                throw new IllegalStateException("Must set a TwitterSession");
            }
            return new Intent(context, ComposerActivity.class)
                    .putExtra(EXTRA_TEXT, text)
                    .putExtra(EXTRA_IMAGE_URI, imageUri);
        }
    }
}
