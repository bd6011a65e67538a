package com.platform.appshell;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.fensafen.ghostsdk.GhostSdkApi;
import com.game.platform9626official.stub.ExtendImpl;
import com.gs.android.base.config.GameModel;
import com.gs.sdkserver.SdkServer;

import net.garrimex.GarriMex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.co.pelberix.nativetools.plugins.unity.SZNativeToolsInterface;

/**
 * The start (run.sh): boots the program as Android does and plays the game's, the user's and the
 * server operator's part, one step a line of target/start-steps.txt (README lists the steps). After
 * each step it prints the screen in front to target/start-output.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Start {
    /** The game's build sets gs_switch_login_model to "1". */
    private boolean silentLogin;
    private PrintStream out;

    @Test
    public void run() throws Exception {
        List<String> steps = Files.readAllLines(Paths.get("target/start-steps.txt"), StandardCharsets.UTF_8);
        ShadowLog.stream = new PrintStream(new FileOutputStream("target/start-log.txt"), true);
        try (PrintStream out = new PrintStream(new FileOutputStream("target/start-output.txt"), true,
                "UTF-8")) {
            this.out = out;
            AppDriver driver = new AppDriver();
            driver.boot();
            deviceMemory(driver);
            out.print("> boot\n" + driver.describe());
            for (String step : steps) {
                if (step.isBlank()) {
                    continue;
                }
                out.println("> " + step);
                try {
                    run(driver, step.trim());
                } catch (Exception e) {
                    out.println("  error: " + e);
                }
                out.print(driver.describe());
            }
        }
    }

    private void run(AppDriver driver, String step) throws Exception {
        String[] words = step.split(" ", 3);
        switch (words[0]) {
            case "unity":
                String api = words[1];
                String json = words.length > 2 ? step.substring(step.indexOf(api) + api.length()).trim() : "{}";
                if ("MemInfoStr".equals(api)) {    // the game's direct call, with a returned value
                    out.println("  returns: " + GhostSdkApi.MemInfoStr());
                } else {
                    GameHost.call(driver, api, json);
                }
                break;
            case "type":
                String text = words.length > 2 ? words[2] : "";
                // "@code": the last SMS code or picture code, as its user reads it
                driver.type(words[1], "@code".equals(text)
                        ? printed(driver, "(?:: code |image captcha \\w+: )(\\w+)$", "no code sent") : text);
                break;
            case "click":
                driver.click(step.substring("click ".length()));
                break;
            case "back":
                driver.back();
                break;
            case "wait":
                ShadowLooper.idleMainLooper(Long.parseLong(words[1]), TimeUnit.SECONDS);
                break;
            case "shot":
                driver.shot(words[1]);
                break;
            case "mail":    // the address's owner opens the link of the last mail
                fetch(printed(driver, "confirm by opening (\\S+)", "no mail sent"));
                break;
            case "config":  // the server's operator
                SdkServer.putConfig(words[1], "true".equals(words[2]) || "false".equals(words[2])
                        ? (Object) Boolean.valueOf(words[2]) : words[2]);
                break;
            case "flag":
                SdkServer.putFeatureFlag(words[1], words[2]);
                break;
            case "notice":
                SdkServer.addNotice(words[1], words.length > 2 ? words[2] : "");
                break;
            case "support":  // the customer service's agent answers a role
                GarriMex.supportReply(words[1], words[2]);
                break;
            case "silent-login":
                silentLogin = true;
                break;
            case "select": {  // the game's call into the native tools plug-in
                String[] call = step.split(" ", 5);
                new SZNativeToolsInterface().openSelectMenu(driver.front(), call[4], call[1], call[2], call[3]);
                break;
            }
            case "terms":   // the game's call for its terms and age gate
                new ExtendImpl().showGameTerms(driver.front());
                break;
            case "tap":
                driver.tap(Float.parseFloat(words[1]), Float.parseFloat(words[2].split(" ")[0]));
                break;
            case "swipe": {
                String[] at = step.split(" ");
                driver.swipe(Float.parseFloat(at[1]), Float.parseFloat(at[2]), Float.parseFloat(at[3]),
                        Float.parseFloat(at[4]));
                break;
            }
            case "battery":  // the device's standing battery broadcast, as Android keeps it for whoever registers
                driver.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                        .putExtra("level", Integer.parseInt(words[1])).putExtra("scale", 100));
                break;
            case "recaptcha":
                driver.passRecaptcha();
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        driver.settle();
        if (silentLogin) {
            GameModel.isSilentLogin = true;     // what init reads from the build's resource
        }
    }

    /** The device's memory, which Robolectric plays as 0, from this machine's own figures. */
    private static void deviceMemory(AppDriver driver) {
        com.sun.management.OperatingSystemMXBean machine =
                (com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = machine.getTotalMemorySize();
        info.availMem = machine.getFreeMemorySize();
        shadowOf((ActivityManager) driver.app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    private static String printed(AppDriver driver, String regex, String none) {
        String found = driver.printed(regex);
        if (found == null) {
            throw new IllegalStateException(none);
        }
        return found;
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
