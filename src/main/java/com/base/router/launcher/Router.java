package com.base.router.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProvider;
import com.base.router.facade.template.IProviderGroup;
import com.base.router.facade.template.IRouteGroup;
import com.base.router.facade.template.IRouteRoot;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Opens screens and hands out providers by path ("/group/Name"), from the generated route tables
 * in {@code com.base.router.routes}.
 */
public final class Router {

    private static final String TAG = "Router";
    private static final String ROUTES_PACKAGE = "com.base.router.routes";

    /** The modules whose Root and Providers tables are loaded at init (there is no class scan). */
    private static final String[] MODULES = {
            "announcement", "appleLoginLib", "appsflyerLib", "cloudStorage", "datacollect",
            "emailLoginLib", "emailRegistrationLib", "facebookLoginLib", "firebaseLib", "forgetPwdLib",
            "garriMexLib", "googleLoginLib", "loginMenuLib", "loginRecordLib", "pushAuthLib",
            "twitterLoginLib", "userCenterLib", "userInformationBindLib", "webLib", "webPayLib", "billingLib"
    };

    private static volatile Router instance;

    /** group name -> entry of its group class */
    private final Map<String, RouteMeta> groupIndex = new HashMap<>();
    /** service interface name -> entry of its provider */
    private final Map<String, RouteMeta> providerIndex = new HashMap<>();
    /** path -> entry, filled group by group on first use */
    private final Map<String, RouteMeta> routes = new HashMap<>();
    private final Set<String> loadedGroups = new HashSet<>();
    /** provider class -> its one instance */
    private final Map<Class<?>, IProvider> providers = new HashMap<>();

    private Application application;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    private final Application.ActivityLifecycleCallbacks activityTracker = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            topActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (topActivity.get() == activity) {
                topActivity = new WeakReference<>(null);
            }
        }
    };

    private Router() {
    }

    public static Router getInstance() {
        if (instance == null) {
            synchronized (Router.class) {
                if (instance == null) {
                    instance = new Router();
                }
            }
        }
        return instance;
    }

    /**
     * Loads the route tables and starts tracking the activity in front. A second call with the
     * same application does nothing; with another application it starts over.
     */
    public static void init(Application application) {
        getInstance().attach(application);
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /**
     * The provider registered for a service interface, created once; null when there is none.
     */
    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        RouteMeta meta;
        synchronized (this) {
            meta = providerIndex.get(service.getName());
        }
        if (meta == null) {
            Log.w(TAG, "no provider for " + service.getName());
            return null;
        }
        return (T) navigation(new Postcard(meta.getPath()), null, -1);
    }

    private synchronized void attach(Application application) {
        if (this.application == application) {
            return;
        }
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(activityTracker);
        }
        this.application = application;
        topActivity = new WeakReference<>(null);
        groupIndex.clear();
        providerIndex.clear();
        routes.clear();
        loadedGroups.clear();
        providers.clear();
        application.registerActivityLifecycleCallbacks(activityTracker);
        for (String module : MODULES) {
            loadModule(module);
        }
    }

    /**
     * Loads the Root and Providers tables of one module; a table that is absent is skipped.
     */
    synchronized void loadModule(String module) {
        IRouteRoot root = newTable(ROUTES_PACKAGE + ".Router$$Root$$" + module, IRouteRoot.class);
        if (root != null) {
            root.loadInto(groupIndex);
        }
        IProviderGroup providerGroup = newTable(ROUTES_PACKAGE + ".Router$$Providers$$" + module, IProviderGroup.class);
        if (providerGroup != null) {
            providerGroup.loadInto(providerIndex);
        }
    }

    Object navigation(Postcard postcard, Activity activity, int requestCode) {
        RouteMeta meta = findRoute(postcard.getPath());
        if (meta == null) {
            Log.w(TAG, "no route for " + postcard.getPath());
            return null;
        }
        Class<?> destination;
        try {
            destination = meta.getDestination();
        } catch (ClassNotFoundException | LinkageError e) {
            Log.w(TAG, "route " + postcard.getPath() + ": class " + meta.getClassName() + " is absent", e);
            return null;
        }
        if (meta.getType() == RouteType.PROVIDER) {
            return provider(destination);
        }
        if (meta.getType() == RouteType.ACTIVITY) {
            startActivity(destination, postcard.getExtras(), activity, requestCode);
        } else {
            Log.w(TAG, "route " + postcard.getPath() + " has type " + meta.getType());
        }
        return null;
    }

    private synchronized RouteMeta findRoute(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        RouteMeta meta = routes.get(path);
        if (meta != null) {
            return meta;
        }
        // The group is the first segment of "/group/Name".
        String[] segments = path.split("/");
        if (segments.length < 3 || !loadedGroups.add(segments[1])) {
            return null;
        }
        RouteMeta groupMeta = groupIndex.get(segments[1]);
        if (groupMeta == null) {
            return null;
        }
        IRouteGroup group = newTable(groupMeta.getClassName(), IRouteGroup.class);
        if (group == null) {
            return null;
        }
        group.loadInto(routes);
        return routes.get(path);
    }

    private synchronized IProvider provider(Class<?> destination) {
        IProvider provider = providers.get(destination);
        if (provider == null) {
            try {
                provider = (IProvider) destination.getDeclaredConstructor().newInstance();
            } catch (Exception | LinkageError e) {
                Log.w(TAG, "cannot create provider " + destination.getName(), e);
                return null;
            }
            provider.init(application);
            providers.put(destination, provider);
        }
        return provider;
    }

    private void startActivity(Class<?> destination, Bundle extras, Activity activity, int requestCode) {
        Context context = activity;
        if (context == null) {
            context = topActivity.get();
        }
        if (context == null) {
            context = application;
        }
        if (context == null) {
            Log.w(TAG, "cannot start " + destination.getName() + ": the router has no context");
            return;
        }
        Intent intent = new Intent(context, destination);
        intent.putExtras(extras);
        if (activity != null && requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static <T> T newTable(String className, Class<T> type) {
        try {
            return type.cast(Class.forName(className).getDeclaredConstructor().newInstance());
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "route table " + className + " is absent");
        } catch (Exception | LinkageError e) {
            Log.w(TAG, "cannot load route table " + className, e);
        }
        return null;
    }
}
