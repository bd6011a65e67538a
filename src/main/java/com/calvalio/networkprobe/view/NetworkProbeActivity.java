package com.calvalio.networkprobe.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.calvalio.networkprobe.GscNetworkProbeHelper;
import com.calvalio.networkprobe.bean.ProbeHostResult;
import com.calvalio.networkprobe.listener.NetworkProbeListener;

import java.util.List;

/**
 * Runs the network probe over the configured addresses and shows each host's result.
 */
public class NetworkProbeActivity extends Activity {

    private static final String EXTRA_MAIN_COLOR = "main_color";
    private static final String EXTRA_UID = "uid";

    private TextView mResult;

    public static Intent getIntent(Context context, String mainColor, String uid) {
        return new Intent(context, NetworkProbeActivity.class)
                .putExtra(EXTRA_MAIN_COLOR, mainColor)
                .putExtra(EXTRA_UID, uid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(res("layout", "gs_activity_network_probe"));
        TextView title = findViewById(res("id", "gs_id_probe_title"));
        try {
            title.setTextColor(Color.parseColor(getIntent().getStringExtra(EXTRA_MAIN_COLOR)));
        } catch (RuntimeException e) {
            // no usable colour given: the layout's stays
        }
        mResult = findViewById(res("id", "gs_id_probe_result"));
        findViewById(res("id", "gs_id_probe_close")).setOnClickListener(v -> finish());
        GscNetworkProbeHelper.probeNetwork(this, new NetworkProbeListener() {
            @Override
            public void onComplete(List<ProbeHostResult> results) {
                StringBuilder text = new StringBuilder();
                for (ProbeHostResult r : results) {
                    text.append(r.result ? getString(res("string", "gs_string_probe_host_ok"), r.host)
                            : getString(res("string", "gs_string_probe_host_failed"), r.host, r.msg)).append('\n');
                }
                show(text.toString());
            }

            @Override
            public void onError(String msg) {
                show(getString(res("string", "gs_string_probe_unavailable"), msg));
            }
        });
    }

    private void show(String text) {
        runOnUiThread(() -> mResult.setText(text));
    }

    private int res(String type, String name) {
        return getResources().getIdentifier(name, type, getPackageName());
    }
}
