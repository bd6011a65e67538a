package com.base.router.launcher;

import android.app.Activity;
import android.os.Bundle;

/**
 * A route request: the path and the extras the opened screen receives.
 */
public final class Postcard {

    private final String path;
    private final Bundle extras = new Bundle();

    Postcard(String path) {
        this.path = path;
    }

    String getPath() {
        return path;
    }

    Bundle getExtras() {
        return extras;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withLong(String key, long value) {
        extras.putLong(key, value);
        return this;
    }

    public Postcard withBundle(String key, Bundle value) {
        extras.putBundle(key, value);
        return this;
    }

    /**
     * Opens the screen of the path, or returns the provider of the path.
     *
     * @return the provider, or null for a screen and for a path that cannot be resolved
     */
    public Object navigation() {
        return Router.getInstance().navigation(this, null, -1);
    }

    /**
     * Like {@link #navigation()}, but a screen is started from the activity for a result.
     */
    public Object navigation(Activity activity, int requestCode) {
        return Router.getInstance().navigation(this, activity, requestCode);
    }
}
