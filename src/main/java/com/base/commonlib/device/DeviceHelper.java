/*
 * Static helpers that gather device and environment facts. They cover permission status checked by
 * reflection, camera sizes as text, carrier codes looked up from operator codes, IP address text,
 * executable-bit and duplicate-package checks, a scan of the process memory map, and the public IP
 * reported by a remote service. The helpers are independent, and only operatorToCarrier keeps
 * state, caching lookups in sCarrierMap. Most of them swallow exceptions and return a fixed
 * fallback.
 */
package com.base.commonlib.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.hardware.Camera;
import android.os.Build;
import android.text.TextUtils;
import android.util.Size;

import com.http.lib.utils.IoUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class DeviceHelper {


    /**
     * Seeded with fixed operator codes mapped to short carrier codes. operatorToCarrier adds asset
     * lookups and some misses at run time, so the map grows as a cache.
     */
    private static final Map<String, String> sCarrierMap = new HashMap<String, String>() {
        {
            put("46000", "1");
            put("46002", "1");
            put("46007", "1");
            put("46008", "1");
            put("46001", "2");
            put("46006", "2");
            put("46009", "2");
            put("46003", "3");
            put("46005", "3");
            put("46011", "3");
            put("46004", "4");
            put("46020", "5");
        }
    };

    /**
     * Looks up ContextCompat from the support library, then from AndroidX, and calls its
     * checkSelfPermission reflectively. When neither class exists or reflection fails, it returns
     * true, so the permission is treated as granted.
     */
    public static boolean checkHasPermission(Context context, String permission) {
        boolean hasPermission = false;

        Class<?> contextCompat = null;
        try {
            contextCompat = Class.forName("android.support.v4.content.ContextCompat");
        } catch (Exception ignored) {

        }

        if (contextCompat == null) {
            try {
                contextCompat = Class.forName("androidx.core.content.ContextCompat");
            } catch (Exception ignored) {

            }
        }

        if (contextCompat == null) {
            return true;
        }

        try {
            Method checkSelfPermissionMethod = contextCompat.getMethod("checkSelfPermission", Context.class, String.class);
            hasPermission = (Integer) checkSelfPermissionMethod.invoke(null, context, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }

        return hasPermission;
    }

    /**
     * Sorts the sizes by width, widest first, and returns the index of the first
     * size narrower than the given width, or 0 if there is none.
     */
    static int restSize(List<Camera.Size> list, int p) {
        // Sorting reorders the caller's list in place.
        Collections.sort(list, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size o1, Camera.Size o2) {
                if (o1.width > o2.width)
                    return -1;
                else if (o1.width == o2.width)
                    return 0;
                else
                    return 1;
            }
        });
        // For widths 640, 1920 and 1280 with p 1500, the list becomes 1920, 1280, 640 and the
        // result is 1. If every width is at least p, 0 is returned, which is also the widest
        // entry's index.
        for (int i = 0; i < list.size(); i++) {
            Camera.Size size = list.get(i);
            if (size.width < p) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Produces comma-separated WIDTHxHEIGHT pairs such as "1920x1080,1280x720"; an empty iterable
     * gives "".
     */
    public static String cameraSizeToSting(Iterable<Camera.Size> supportedPictureSizes) {
        StringBuilder sb = new StringBuilder();
        for (Camera.Size size : supportedPictureSizes) {
            if (sb.length() != 0) {
                sb.append(",");
            }
            sb.append(size.width);
            sb.append('x');
            sb.append(size.height);
        }
        return sb.toString();
    }

    static String camera2SizeToString(Size[] supportedPictureSizes) {
        StringBuilder sb = new StringBuilder();
        // android.util.Size exists only from API 21, so older devices get an empty string.
        if (Build.VERSION.SDK_INT >= 21) {
            for (Size size : supportedPictureSizes) {
                if (sb.length() != 0) {
                    sb.append(",");
                }
                sb.append(size.getWidth());
                sb.append('x');
                sb.append(size.getHeight());
            }
        }
        return sb.toString();
    }


    /**
     * Returns defValue for an empty code; otherwise it checks the cache, then the
     * "sa_mcc_mnc_mini.json" asset. A missing or empty asset caches defValue for that code, so the
     * asset is not read again for it. A code absent from a readable asset is not cached and
     * triggers a fresh read next time.
     */
    static String operatorToCarrier(Context context, String nmc, String defValue) {
        try {
            if (TextUtils.isEmpty(nmc)) {
                return defValue;
            }

            if (sCarrierMap.containsKey(nmc)) {
                return sCarrierMap.get(nmc);
            }

            String json = getJsonFromAssets("sa_mcc_mnc_mini.json", context);
            if (TextUtils.isEmpty(json)) {
                sCarrierMap.put(nmc, defValue);
                return defValue;
            }

            JSONObject operatorMap = new JSONObject(json);
            String carrier = getCarrierFromJsonObject(operatorMap, nmc);
            // optString gives "" for a missing key, which falls through to defValue.
            if (!TextUtils.isEmpty(carrier)) {
                sCarrierMap.put(nmc, carrier);
                return carrier;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return defValue;
    }

    /**
     * Lines are joined without separators, which JSON tolerates. On an IO error, whatever was read
     * so far is returned, possibly "".
     */
    private static String getJsonFromAssets(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            //获得assets资源管理器
            AssetManager assetManager = context.getAssets();
            //使用IO流读取json文件内容
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }

        return stringBuilder.toString();
    }

    private static String getCarrierFromJsonObject(JSONObject jsonObject, String nmc) {
        if (jsonObject == null || TextUtils.isEmpty(nmc)) {
            return null;
        }
        return jsonObject.optString(nmc);
    }

    public static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }


    /**
     * Runs "ls -l" on the path and reads character 3 of the first output line, the owner-execute
     * position in a mode string such as "-rwsr-xr-x". An 's' or 'x' there counts as executable.
     * Missing output, a short line or an IO error gives false, and the process is destroyed either
     * way.
     */
    public static boolean isCanExecute(String path) {
        Process process = null;
        try {
            String stmt = "ls -l " + path;
            process = Runtime.getRuntime().exec(stmt);
            BufferedReader br = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            if ((line = br.readLine()) != null && line.length() >= 4) {
                char flag = line.charAt(3);
                if (flag == 's' || flag == 'x')
                    return true;
            }
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            if (process != null)
                process.destroy();
        }
    }

    /**
     * Scans all installed packages and returns true only when this app's package name appears more
     * than once. A null context or any exception gives false.
     */
    public static boolean checkPkg(Context context) {
        if (context == null) {
            return false;
        }
        try {
            final String packageName = context.getPackageName();
            final List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
            int count = 0;
            for (PackageInfo packageInfo : packageInfoList) {
                if (packageName.equals(packageInfo.packageName))
                    count++;
            }
            if (count > 1)
                return true;
        } catch (Exception ignored) {

        }

        return false;
    }

    /**
     * Reads /proc/self/maps, the current process's memory mappings, line by line, and returns true
     * as soon as a line contains any entry of the libraries set. Any exception gives false.
     */
    public static boolean check() {
        BufferedReader br = null;
        try {
            Set<String> libraries = null;

            br = new BufferedReader(new FileReader("/proc/self/maps"));
            String line;
            while ((line = br.readLine()) != null) {
                for (String library : libraries) {
                    if (line.contains(library)) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {

        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
        return false;
    }

    /**
     * Checks via "ls -l" whether the file is executable or setuid for its owner.
     */
    public static boolean isExecutable(String path) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("ls -l " + path);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), Charset.defaultCharset()));
            String str;
            if ((str = reader.readLine()) != null && str.length() >= 4) {
                char flag = str.charAt(3);
                if (flag == 's' || flag == 'x')
                    return true;
            }
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            if (process != null)
                process.destroy();
        }
    }

    /**
     * Makes a blocking HTTP GET to a public service that echoes the caller's address as JSON, and
     * returns its "ip" field. A non-200 reply, a timeout, a parse failure, or a call from
     * Android's main thread (which throws) all return "".
     */
    public static String getNetIp() {
        String result = "";
        HttpURLConnection httpConnection = null;
        InputStream in = null;
        try {
            URL infoUrl = new URL("https://ifconfig.co/json");

            URLConnection connection = infoUrl.openConnection();
            httpConnection = (HttpURLConnection) connection;
            // Two-second limits on connecting and on reading keep a slow network from stalling the
            // caller for long.
            httpConnection.setConnectTimeout(2000);
            httpConnection.setReadTimeout(2000);

            int responseCode = httpConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = httpConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "utf-8"));
                StringBuilder strber = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null)
                    strber.append(line + "\n");
                in.close();

                final String resultHtml = strber.toString();
                JSONObject jsonObject = new JSONObject(resultHtml);
                result = jsonObject.getString("ip");
            }
        } catch (Exception ignored) {
        } finally {
            IoUtils.close(in);
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
        }
        return result;
    }
}
