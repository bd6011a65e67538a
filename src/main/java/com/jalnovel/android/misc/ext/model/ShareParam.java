package com.jalnovel.android.misc.ext.model;

import android.net.Uri;

/**
 * What to share: a text, and an image when its uri is set. Built with {@link Builder}.
 */
public class ShareParam {

    private final String content;

    private final Uri targetUri;

    private ShareParam(Builder builder) {
        content = builder.content;
        targetUri = builder.targetUri;
    }

    public String getContent() {
        return content;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public static class Builder {
        private String content;
        private Uri targetUri;

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setTargetUri(Uri targetUri) {
            this.targetUri = targetUri;
            return this;
        }

        public ShareParam build() {
            return new ShareParam(this);
        }
    }
}
