/*
 * Reads a text asset through the AssetManager and returns its lines joined with the line breaks
 * removed. When the asset cannot be opened, the result is an empty string rather than an
 * exception.
 */
package com.unity3d.player;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class ComonTools {
    private static String getAssets(Context context, String fileName) {
        StringBuilder sBuilder = new StringBuilder();
        InputStreamReader inputReader = null;
        try {
            // Decodes with the platform default charset, so the asset must use that encoding.
            inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName), Charset.defaultCharset());
        } catch (Exception exception) {
            return "";
        }
        BufferedReader bufReader = null;
        try {
            bufReader = new BufferedReader(inputReader);

            String line;
            // readLine strips terminators, so lines "a" and "b" come back as "ab".
            while ((line = bufReader.readLine()) != null)
                sBuilder.append(line);
            inputReader.close();
        } catch (Exception e) {
            // A failure partway through still returns the lines appended so far.
            e.printStackTrace();
        } finally {
            try {
                if (bufReader != null)
                    bufReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sBuilder.toString();
    }

    public static String getAssetsExt(Context context) {
        try {
            // Fixed asset name; getAssets already catches its own failures.
            return getAssets(context, "ext.txt");
        } catch (Exception e) {
            return "";
        }
    }
}
