package com.platform.appshell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.weblib.WebTestSupport;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import hoge.MainActivity;

/**
 * Plays Android's part under Robolectric: launches the launcher activity, starts the activities
 * that the app asks for, finishes them back to the one below, and shows what is in front.
 */
public class AppDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<String> serverLog = new ArrayList<>();
    private int shownLogLines;
    private int seenMessages;
    private CharSequence lastToast;

    /** Starts the SDK server stand-in (see SdkServerHelper), then launches the launcher activity. */
    public MainActivity boot() {
        SdkServerHelper.start(app());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        stack.add(main);
        settle();
        return main.get();
    }

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper and waits for background work (network) until nothing moves. */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        while (System.currentTimeMillis() < end) {
            boolean moved = step();
            if (moved) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private boolean step() {
        boolean moved = false;
        if (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).idle();
            moved = true;
        }
        // activities started by the app
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            launch(next);
            moved = true;
        }
        // finished activities give way to the one below
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing() || c.get().isDestroyed()) {
                Activity finished = c.get();
                stack.remove(i);
                if (i > 0 && i == stack.size()) {
                    ActivityController<? extends Activity> below = stack.get(i - 1);
                    int code = shadowOf(finished).getResultCode();
                    Intent data = shadowOf(finished).getResultIntent();
                    Intent forResult = finished.getIntent();
                    if (!below.get().isFinishing()) {
                        shadowOf(below.get()).receiveResult(forResult, code, data);
                        below.resume();
                    }
                }
                if (!finished.isDestroyed()) {
                    c.pause().stop().destroy();
                }
                moved = true;
            }
        }
        return moved;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        try {
            Class<? extends Activity> cls =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity top = front();
            if (top != null) {
                stack.get(stack.size() - 1).pause();
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
            stack.add(c);
        } catch (ClassNotFoundException | RuntimeException e) {
            System.out.println("cannot start " + intent + ": " + e);
        }
    }

    public void back() {
        Dialog dialog = shownDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else if (front() != null) {
            front().onBackPressed();
        }
        settle();
    }

    /** The latest dialog while it shows over the front screen (a screen's dialogs go with its window). */
    private Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        return overAnotherScreen(dialog.getContext()) ? null : dialog;
    }

    /** The latest popup window (a dropdown list) while it shows over the front screen, below no dialog. */
    private PopupWindow shownPopup() {
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing() || shownDialog() != null) {
            return null;
        }
        return overAnotherScreen(popup.getContentView().getContext()) ? null : popup;
    }

    private boolean overAnotherScreen(Context owner) {
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return owner instanceof Activity && owner != front();
    }

    /** The root view in front: a showing dialog's, else a showing popup's, else the front activity's. */
    public View frontView() {
        Dialog dialog = shownDialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        PopupWindow popup = shownPopup();
        if (popup != null) {
            return popup.getContentView().getRootView();
        }
        return front() == null ? null : front().getWindow().getDecorView();
    }

    /** A view in front by resource id name or by its visible text. */
    public View find(String name) {
        View root = frontView();
        if (root == null) {
            return null;
        }
        View found = find(root, name);
        PopupWindow popup = shownPopup();
        if (found == null && popup != null && !popup.isFocusable()) {
            // a popup that takes no focus leaves the screen below it to the user's finger
            found = find(front().getWindow().getDecorView(), name);
        }
        return found;
    }

    private View find(View root, String name) {
        int id = app().getResources().getIdentifier(name, "id", app().getPackageName());
        if (id != 0 && root.findViewById(id) != null) {
            return root.findViewById(id);
        }
        return findByText(root, name);
    }

    private View findByText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findByText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void click(String name) {
        View v = find(name);
        if (v == null) {
            throw new IllegalArgumentException("no view " + name + " in front");
        }
        PopupWindow popup = shownPopup();
        if (popup != null && popup.isOutsideTouchable() && v.getRootView() != frontView()) {
            popup.dismiss();    // the touch outside the popup closes it
        }
        // a tap lands on the nearest view that takes it: the view itself, a list's row, or a
        // clickable ancestor (a row with a click listener)
        View target = v;
        while (!target.isClickable() && target.getParent() instanceof View) {
            View parent = (View) target.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int at = list.getPositionForView(target);
                list.performItemClick(target, at, list.getItemIdAtPosition(at));
                settle();
                return;
            }
            target = parent;
        }
        (target.isClickable() ? target : v).performClick();
        settle();
    }

    public void type(String name, String text) {
        View v = find(name);
        if (!(v instanceof EditText)) {
            throw new IllegalArgumentException("no text field " + name + " in front");
        }
        ((EditText) v).setText(text);
        settle();
    }

    /** A finger down and up at (x, y), screen pixels. */
    public void tap(float x, float y) throws InterruptedException {
        touch(new float[][] {{x, y}, {x, y}});
    }

    /** A finger down at (x1, y1), moving in steps to (x2, y2), and up there. */
    public void swipe(float x1, float y1, float x2, float y2) throws InterruptedException {
        float[][] path = new float[6][];
        for (int i = 0; i < path.length; i++) {
            path[i] = new float[] {x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5};
        }
        touch(path);
    }

    /**
     * Sends the touch events of a finger through the front window: a dialog's, a popup's (a touch
     * outside a popup closes it there), or the front activity's window callback. A finger takes
     * real time between its events (the screen monitor times gestures by the wall clock), and the
     * app's clock moves on with it.
     */
    private void touch(float[][] path) throws InterruptedException {
        View root = frontView();
        int[] at = new int[2];
        root.getLocationOnScreen(at);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < path.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == path.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                    path[i][0] - at[0], path[i][1] - at[1], 0);
            Dialog dialog = shownDialog();
            if (dialog != null) {
                dialog.dispatchTouchEvent(event);
            } else if (shownPopup() != null) {
                root.dispatchTouchEvent(event);
            } else {
                front().getWindow().getCallback().dispatchTouchEvent(event);
            }
            event.recycle();
            Thread.sleep(100);      // the finger moves on
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        settle();
    }

    /**
     * What the security check page's script does when its user passes it: it asks for a picture,
     * the user types what it shows (the server logs it), the page trades that for a ticket and hands
     * the ticket to its bridge.
     */
    public void passRecaptcha() {
        String url = front() == null ? null : WebTestSupport.loadedUrl(front());
        if (url == null || !url.contains("/web/recaptcha")) {
            throw new IllegalStateException("no security check in front");
        }
        String token = (String) request("/gapi/client/img/captcha", new HashMap<>()).get("img_token");
        Map<String, String> answer = new HashMap<>();
        answer.put("img_token", token);
        answer.put("captcha", printed("image captcha " + token + ": (\\S+)"));
        String ticket = (String) request("/web/recaptcha/verify", answer).get("ticket");
        WebTestSupport.bridge(front()).recaptchaSuccess(ticket);
        settle();
    }

    private Map<String, Object> request(String path, Map<String, String> params) {
        Map<String, Object> answer = new HashMap<>();
        NetworkUtil.execute(Host.loginHost, path, params, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                answer.putAll(data);
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                throw new IllegalStateException(path + ": " + code + " " + message);
            }
        });
        settle();
        return answer;
    }

    public void shot(String file) throws IOException {
        View root = frontView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Messages that reached Unity since the last call. */
    public List<String> newMessages() {
        synchronized (UnityPlayer.sentMessages) {
            List<String> fresh = new ArrayList<>(
                    UnityPlayer.sentMessages.subList(seenMessages, UnityPlayer.sentMessages.size()));
            seenMessages = UnityPlayer.sentMessages.size();
            return fresh;
        }
    }

    /** The screen in front, its visible texts, any new toast and what reached Unity. */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        Dialog dialog = shownDialog();
        sb.append("front: ").append(front() == null ? "none" : front().getClass().getName());
        if (dialog != null) {
            sb.append(" + dialog ").append(dialog.getClass().getName());
        } else if (shownPopup() != null) {
            View popup = frontView();
            int[] at = new int[2];
            popup.getLocationOnScreen(at);
            sb.append(" + popup at ").append(at[0]).append(',').append(at[1]).append(' ')
                    .append(popup.getWidth()).append('x').append(popup.getHeight());
        }
        sb.append('\n');
        View root = frontView();
        if (root != null) {
            texts(root, sb);
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) {
            sb.append("  toast: ").append(toast).append('\n');
            lastToast = toast;
        }
        for (String m : newMessages()) {
            sb.append("  unity: ").append(m).append('\n');
        }
        for (String line : serverLog().subList(shownLogLines, serverLog.size())) {
            sb.append("  server: ").append(line).append('\n');
        }
        shownLogLines = serverLog.size();
        return sb.toString();
    }

    /** Group 1 of the last match of a pattern in what the server printed (mail links, SMS codes), or null. */
    public String printed(String regex) {
        Pattern p = Pattern.compile(regex);
        String last = null;
        for (String line : serverLog()) {
            Matcher m = p.matcher(line);
            while (m.find()) {
                last = m.group(1);
            }
        }
        return last;
    }

    /** What the server printed since the boot. */
    public List<String> serverLog() {
        serverLog.addAll(SdkServerHelper.newLogLines());
        return serverLog;
    }

    private void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof WebView) {
            sb.append("  web: ").append(shadowOf((WebView) v).getLastLoadedUrl()).append('\n');
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText();
            if (text.length() == 0 && t instanceof EditText && t.getHint() != null) {
                text = "(" + t.getHint() + ")";
            }
            if (text.length() > 0) {
                sb.append("  [").append(idName(v)).append("] ").append(text).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), sb);
            }
        }
    }

    private String idName(View v) {
        try {
            return v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
