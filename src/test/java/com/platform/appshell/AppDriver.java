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
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import hoge.MainActivity;

/**
 * Plays Android's part under Robolectric: launches the launcher activity, starts the activities
 * that the app asks for, finishes them back to the one below, and shows what is in front.
 */
public class AppDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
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
        Context owner = dialog.getContext();
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        return owner instanceof Activity && owner != front() ? null : dialog;
    }

    /** The root view in front: a showing dialog's, else the front activity's. */
    public View frontView() {
        Dialog dialog = shownDialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        return front() == null ? null : front().getWindow().getDecorView();
    }

    /** A view in front by resource id name or by its visible text. */
    public View find(String name) {
        View root = frontView();
        if (root == null) {
            return null;
        }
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
        for (String line : SdkServerHelper.newLogLines()) {
            sb.append("  server: ").append(line).append('\n');
        }
        return sb.toString();
    }

    private void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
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
