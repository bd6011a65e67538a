package com.base.apm;

import android.app.Application;
import android.util.Log;

import com.base.apm.plugin.Plugin;
import com.base.apm.plugin.PluginListener;

import java.util.HashSet;

/**
 * The in-process APM: holds the plugins (crash, network, ...) and starts and stops them together.
 * Built once with {@link Builder}, installed with {@link #init(Skynet)}, reached with
 * {@link #with()}.
 */
public class Skynet {

    private static final String TAG = "Skynet";
    private static volatile Skynet sInstance;

    private final boolean debug;
    private final HashSet<Plugin> plugins;

    private Skynet(boolean debug, HashSet<Plugin> plugins, PluginListener listener) {
        this.debug = debug;
        this.plugins = plugins;
        for (Plugin plugin : plugins) {
            plugin.init(listener);
        }
    }

    /**
     * Installs skynet; a second call keeps the first instance.
     */
    public static synchronized void init(Skynet skynet) {
        if (sInstance == null) {
            sInstance = skynet;
        }
    }

    public static boolean isInstalled() {
        return sInstance != null;
    }

    /**
     * The installed instance; throws when none is.
     */
    public static Skynet with() {
        if (sInstance == null) {
            throw new IllegalStateException("Skynet is not installed, call Skynet.init first");
        }
        return sInstance;
    }

    public HashSet<Plugin> getPlugins() {
        return plugins;
    }

    /**
     * The plugin of that class, or null.
     */
    public <T extends Plugin> T getPluginByClass(Class<T> clazz) {
        for (Plugin plugin : plugins) {
            if (clazz.isInstance(plugin)) {
                return clazz.cast(plugin);
            }
        }
        return null;
    }

    public void startAllPlugins() {
        for (Plugin plugin : plugins) {
            if (!plugin.isPluginStarted()) {
                plugin.start();
                if (debug) {
                    Log.d(TAG, "started " + plugin.getTag());
                }
            }
        }
    }

    public void stopAllPlugins() {
        for (Plugin plugin : plugins) {
            if (plugin.isPluginStarted()) {
                plugin.stop();
                if (debug) {
                    Log.d(TAG, "stopped " + plugin.getTag());
                }
            }
        }
    }

    public static class Builder {
        private boolean debug;
        private final HashSet<Plugin> plugins = new HashSet<>();
        private PluginListener listener;

        /**
         * The plugins here need nothing from the application.
         */
        public Builder(Application application) {
        }

        public Builder isDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder plugin(Plugin plugin) {
            plugins.add(plugin);
            return this;
        }

        public Builder patchListener(PluginListener listener) {
            this.listener = listener;
            return this;
        }

        public Skynet build() {
            return new Skynet(debug, plugins, listener);
        }
    }
}
