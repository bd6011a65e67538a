/*
 * Wraps a window's existing Window.Callback and forwards every callback to it, adding one side
 * effect. Each touch event is handed to MotionEventHelper before being passed on. Construction
 * also initialises GscDeviceEventManager with the activity's application. Methods that return a
 * value guard against a null delegate by returning false or null. The void methods instead swallow
 * any exception thrown while forwarding.
 */
package com.calvalio.base.sm;

import android.app.Activity;
import android.os.Build;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

/**
 * 拦截Windows点击事件
 *
 */
public class TrackWindowCallback implements Window.Callback {
    /**
     * The delegate that receives every forwarded call. It may be null, which the guards and try
     * blocks below absorb.
     */
    private Window.Callback mCallback;

    /**
     * Every construction passes the activity's application to GscDeviceEventManager.init, before
     * any event can arrive.
     */
    public TrackWindowCallback(Activity activity, Window.Callback callback) {
        mCallback = callback;
        GscDeviceEventManager.init(activity.getApplication());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returning false tells the window the key event was not consumed, so it continues its
        // normal handling.
        if (mCallback == null) {
            return false;
        }
        return mCallback.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        if (mCallback == null) {
            return false;
        }
        return mCallback.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Recorded before the null check and before forwarding, so each touch is captured even
        // when there is no delegate or the delegate consumes it.
        MotionEventHelper.addEvent(event);
        if (mCallback == null) {
            return false;
        }
        return mCallback.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        if (mCallback == null) {
            return false;
        }
        return mCallback.dispatchTrackballEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (mCallback == null) {
            return false;
        }
        return mCallback.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        if (mCallback == null) {
            return false;
        }
        return mCallback.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        if (mCallback == null) {
            // Returning null means no custom panel view, so the window falls back to its default
            // panel.
            return null;
        }
        return mCallback.onCreatePanelView(featureId);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        if (mCallback == null) {
            return false;
        }
        return mCallback.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        if (mCallback == null) {
            return false;
        }
        return mCallback.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (mCallback == null) {
            return false;
        }
        return mCallback.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (mCallback == null) {
            return false;
        }
        return mCallback.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        // A null delegate raises NullPointerException, which this catch absorbs. Any exception
        // from the wrapped handler is swallowed the same way, so lifecycle notifications never
        // propagate failures to the window.
        try {
            mCallback.onWindowAttributesChanged(attrs);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onContentChanged() {
        try {
            mCallback.onContentChanged();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            mCallback.onWindowFocusChanged(hasFocus);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onAttachedToWindow() {
        try {
            mCallback.onAttachedToWindow();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onDetachedFromWindow() {
        try {
            mCallback.onDetachedFromWindow();
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        try {
            mCallback.onPanelClosed(featureId, menu);
        } catch (Exception ignored) {

        }
    }

    @Override
    public boolean onSearchRequested() {
        if (mCallback == null) {
            return false;
        }
        return mCallback.onSearchRequested();
    }

    @Override
    public boolean onSearchRequested(SearchEvent searchEvent) {
        if (mCallback == null) {
            return false;
        }
        // The SearchEvent overload exists only from API 23. Older devices are routed to the
        // no-argument variant and the event is dropped.
        if (Build.VERSION.SDK_INT >= 23) {
            return mCallback.onSearchRequested(searchEvent);
        }
        return mCallback.onSearchRequested();
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        if (mCallback == null) {
            return null;
        }
        return mCallback.onWindowStartingActionMode(callback);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        if (mCallback == null) {
            return null;
        }
        // The typed overload also exists only from API 23. Below that, the type is discarded and
        // the single-argument variant is used.
        if (Build.VERSION.SDK_INT >= 23) {
            return mCallback.onWindowStartingActionMode(callback, type);
        }
        return mCallback.onWindowStartingActionMode(callback);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        try {
            // Same swallowing pattern as the other void callbacks.
            mCallback.onActionModeStarted(mode);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        try {
            mCallback.onActionModeFinished(mode);
        } catch (Exception ignored) {

        }
    }

    private String getActionName(int action) {
        switch (action) {
            case 0:
                return "ACTION_DOWN";
            case 1:
                return "ACTION_UP";
            case 2:
                return "ACTION_MOVE";
            case 3:
                return "ACTION_CANCEL";
            case 4:
                return "ACTION_OUTSIDE";
            case 5:
                return "ACTION_POINTER_1_DOWN";
            case 6:
                return "ACTION_POINTER_1_UP";
            case 7:
                return "ACTION_HOVER_MOVE";
            case 8:
                return "ACTION_SCROLL";
            case 9:
                return "ACTION_HOVER_ENTER";
            case 10:
                return "ACTION_HOVER_EXIT";
            case 11:
                return "ACTION_BUTTON_PRESS";
            case 12:
                return "ACTION_BUTTON_RELEASE";
            case 517:
                return "ACTION_POINTER_3_DOWN";
            case 518:
                return "ACTION_POINTER_3_UP";
            case 261:
                return "ACTION_POINTER_2_DOWN";
            case 262:
                return "ACTION_POINTER_2_UP";
        }
        return "" + action;
    }
}
