package com.platform.appshell;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start (run.sh): boots the program as Android does and plays the game's part, one step a line
 * of target/start-steps.txt: "unity API [JSON]", "type VIEW TEXT", "click VIEW", "back",
 * "wait SECONDS" (the app's clock moves on), "shot FILE.png". After each step it prints the screen in front to target/start-output.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Start {

    @Test
    public void run() throws Exception {
        List<String> steps = Files.readAllLines(Paths.get("target/start-steps.txt"), StandardCharsets.UTF_8);
        ShadowLog.stream = new PrintStream(new FileOutputStream("target/start-log.txt"), true);
        try (PrintStream out = new PrintStream(new FileOutputStream("target/start-output.txt"), true,
                "UTF-8")) {
            AppDriver driver = new AppDriver();
            driver.boot();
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
                GameHost.call(driver, api, json);
                break;
            case "type":
                driver.type(words[1], words.length > 2 ? words[2] : "");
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
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        driver.settle();
    }
}
