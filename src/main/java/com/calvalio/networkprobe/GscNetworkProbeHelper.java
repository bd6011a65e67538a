/*
 * Public entry points for network probing and its remote configuration. requestConfig posts to the
 * config endpoint, then saveResponseV2 decrypts the reply and caches its configs through
 * CacheManager. A local feature flag can then start a mode-1 probe. Probes are built by
 * ActionManager and run by the ProbeActionDispatcher singleton, which also serves cancel and
 * cancelAll.
 */
package com.calvalio.networkprobe;

import android.content.Context;
import android.text.TextUtils;

import com.base.featureflag.FeatureFlagsAPI;
import com.calvalio.networkprobe.action.ActionManager;
import com.calvalio.networkprobe.action.IAction;
import com.calvalio.networkprobe.bean.AddressBean;
import com.calvalio.networkprobe.bean.ProbeHostResult;
import com.calvalio.networkprobe.bean.ProbeRecordBean;
import com.calvalio.networkprobe.dispatch.ProbeActionDispatcher;
import com.calvalio.networkprobe.listener.NetworkProbeListener;
import com.calvalio.networkprobe.listener.OnProbeListener;
import com.calvalio.networkprobe.persistence.CacheManager;
import com.calvalio.networkprobe.utils.AESUtils;
import com.calvalio.networkprobe.utils.LogUtil;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONObject;

public class GscNetworkProbeHelper {

    /**
     * @param isDebuggable 是否打印log
     */
    public static void setDebuggable(boolean isDebuggable) {
        // Besides LogUtil, this flag gates the stack-trace printing in requestConfig's callbacks.
        LogUtil.isDebuggable = isDebuggable;
    }

    /**
     * @param mode 拨测类型，取值 0~3
     */
    public static IAction probeNetwork(Context context, int mode, OnProbeListener listener) {
        // Accepts modes 0 to 3 inclusive. A null context, or a mode such as 4 or -1, throws before
        // anything is queued.
        if (context == null || mode < 0 || mode > 3) {
            throw new IllegalArgumentException("context is null or unsupported type");
        }
        // A null listener is replaced by a no-op one, so ActionManager always receives a non-null
        // listener. The returned action is the handle that cancel expects.
        final IAction action = ActionManager.createAction(context, mode, listener == null ? new EmptyOnProbeListener() : listener);
        ProbeActionDispatcher.getInstance().execute(action);
        return action;
    }

    private static class EmptyOnProbeListener implements OnProbeListener {

        @Override
        public void onProbeOneHostFinish(ProbeRecordBean currentProbeRecord) {

        }

        @Override
        public void onComplete(List<ProbeRecordBean> probeRecords) {

        }

        @Override
        public void onError(String msg) {

        }
    }


    /**
     * 进行拨测，并返回结果。
     */
    public static void probeNetwork(Context context, final NetworkProbeListener listener) {
        //本地配置没拉取到直接返回异常
        if (!isAvailable(context)) {
            // Fails fast when CacheManager holds no probe addresses; the listener may be null
            // here.
            if (listener != null) {
                listener.onError("can not get config");
            }
            return;
        }

        // Runs mode 3 and reports only the final result. Per-host progress goes to the inherited
        // empty onProbeOneHostFinish.
        probeNetwork(context, 3, new EmptyOnProbeListener() {
            @Override
            public void onComplete(List<ProbeRecordBean> probeRecords) {
                if (listener != null) {
                    // Converts each record to a host, result and message triple, skipping null
                    // records. The result list can therefore be shorter: three records with one
                    // null give two results.
                    List<ProbeHostResult> results = new ArrayList<ProbeHostResult>(probeRecords.size());
                    for (ProbeRecordBean probeRecordBean : probeRecords) {
                        if (probeRecordBean != null) {
                            results.add(new ProbeHostResult(probeRecordBean.host, probeRecordBean.result, probeRecordBean.msg));
                        }
                    }
                    listener.onComplete(results);
                }
            }

            @Override
            public void onError(String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        });

    }

    /**
     * 判断拨测功能是否可用
     */
    public static boolean isAvailable(Context context) {
        List<AddressBean> list = CacheManager.getProbeAddresses(context);
        // A null list and an empty list both count as unavailable.
        return list != null && list.size() > 0;

    }


    /**
     * 停止所有拨测
     */
    public static void cancelAll() {
        ProbeActionDispatcher.getInstance().cancelAll();
    }

    /**
     * 停止指定的拨测
     */
    public static void cancel(IAction action) {
        ProbeActionDispatcher.getInstance().cancel(action);
    }

    /**
     * 获取域名配置
     */
    public static void requestConfig(final Context context, List<String> customizeHttpDns, String gameId, String userId, String deviceId) {
        // Sends gameId, userId and deviceId as POST parameters. The reply is handled
        // asynchronously, and a failure is only logged.
        HttpClientUtils.doPost(customizeHttpDns).setRequestPath("/netcheck/config/safe")
                .setParams("gameId", gameId)
                .setParams("userId", userId)
                .setParams("deviceId", deviceId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Request request, String s) {
                        LogUtil.d("NetstatCheck", "[requestConfig][onSuccess]-->" + s);
                        try {
                            // Parse, decryption and probe-start failures are all caught here and
                            // printed only when debuggable.
                            saveResponseV2(context, s);
                        } catch (Exception e) {
                            if (LogUtil.isDebuggable) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Request request, HttpException e) {
                        LogUtil.e("NetstatCheck", "[requestConfig][onError]");
                        if (e != null && LogUtil.isDebuggable) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * This plain-JSON variant requires code to be the integer 0 and data to be a JSON object. A
     * missing code or data throws JSONException to the caller.
     */
    protected static void saveResponse(Context context, String response) throws Exception {
        JSONObject root = new JSONObject(response);
        if (root.getInt("code") == 0) {
            JSONObject data = root.getJSONObject("data");
            if (data.opt("configs") != null) {
                CacheManager.updateConfig(context, data.getJSONArray("configs").toString());
                if (data.opt("checkInfo") != null) {
                    JSONObject checkInfo = data.getJSONObject("checkInfo");
                    int switchStatus = checkInfo.getInt("switchStatus");
                    // A checkInfo.switchStatus of 1 starts a mode-1 probe with no listener, right
                    // after the configs are cached.
                    if (switchStatus == 1) {
                        probeNetwork(context, 1, null);
                    }
                }
            }
        }
    }

    protected static void saveResponseV2(Context context, String response) throws Exception {
        JSONObject root = new JSONObject(response);
        // code is read as a string, so both "0" and "0000" count as success. A missing code yields
        // an empty string, and the reply is ignored.
        String code = root.optString("code");
        if ("0".equals(code) || "0000".equals(code)) {
            String content = root.getString("data");

            // data holds an encrypted string, not an object. It is decrypted before parsing, and
            // an empty result returns without touching the cache.
            content = AESUtils.getInstance().decrypt(content);
            LogUtil.d("NetstatCheck", content);

            if (TextUtils.isEmpty(content)) {
                return;
            }

            JSONObject data = new JSONObject(content);

            // Only a reply carrying configs updates the cache, and the array is stored as its JSON
            // text.
            if (data.opt("configs") != null) {
                CacheManager.updateConfig(context, data.getJSONArray("configs").toString());

                // Probing on receipt is governed by the local network_probe_enable flag, which
                // defaults to "0" (off), not by any field of the reply.
                if ("1".equals(FeatureFlagsAPI.getInstance().getFeatureFlagByKey(
                        "network_probe_enable", "0"))) {
                    probeNetwork(context, 1, null);
                }
            }

        }
    }
}
