package com.platform.appshell;

import android.content.Context;
import android.net.Uri;

import com.gs.sdkserver.SdkServer;
import com.jalnovel.android.main.shell.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the SDK server stand-in as the start and the tests use it: on the port of the app's
 * gs_sdk_host setting, with the game registered under the shell's appid and one_appkey. What the
 * server writes to System.out (mail and SMS codes, ...) is kept for the driver to print.
 */
final class SdkServerHelper {
    private static final String PREFIX = "[sdk-server] ";
    private static final List<String> logLines = new ArrayList<>();
    private static boolean teeInstalled;

    private SdkServerHelper() {
    }

    static void start(Context context) {
        installTee();
        int port = Uri.parse(context.getString(com.platform.appshell.R.string.gs_sdk_host)).getPort();
        try {
            SdkServer.start(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the SDK server on port " + port, e);
        }
        SdkServer.addApp(context.getString(R.string.appid), context.getString(R.string.one_appkey));
    }

    /** The server's log lines since the last call. */
    static List<String> newLogLines() {
        synchronized (logLines) {
            List<String> fresh = new ArrayList<>(logLines);
            logLines.clear();
            return fresh;
        }
    }

    private static synchronized void installTee() {
        if (teeInstalled) {
            return;
        }
        teeInstalled = true;
        final PrintStream original = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            private final ByteArrayOutputStream line = new ByteArrayOutputStream();

            @Override
            public synchronized void write(int b) {
                original.write(b);
                if (b == '\n') {
                    String s = new String(line.toByteArray(), StandardCharsets.UTF_8);
                    line.reset();
                    if (s.startsWith(PREFIX)) {
                        synchronized (logLines) {
                            logLines.add(s.substring(PREFIX.length()));
                        }
                    }
                } else {
                    line.write(b);
                }
            }

            @Override
            public void flush() {
                original.flush();
            }
        }, true));
    }
}
