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
 * The network check the user center opens: runs a probe of the configured hosts and lists each
 * host's result. Extras: main_color ("#rrggbb"), uid.
 */
public class NetworkProbeActivity extends Activity {

    public static Intent getIntent(Context context, String mainColor, String uid) {
        return new Intent(context, NetworkProbeActivity.class)
                .putExtra("main_color", mainColor)
                .putExtra("uid", uid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView view = new TextView(this);
        try {
            view.setTextColor(Color.parseColor(getIntent().getStringExtra("main_color")));
        } catch (RuntimeException ignored) {
            // an unreadable colour keeps the default one
        }
        setContentView(view);
        GscNetworkProbeHelper.probeNetwork(this, new NetworkProbeListener() {
            @Override
            public void onComplete(final List<ProbeHostResult> results) {
                runOnUiThread(() -> {
                    StringBuilder sb = new StringBuilder();
                    for (ProbeHostResult r : results) {
                        sb.append(r.host).append(r.result ? ": ok" : ": failed ").append(r.result ? "" : r.msg).append('\n');
                    }
                    view.setText(sb);
                });
            }

            @Override
            public void onError(final String msg) {
                runOnUiThread(() -> view.setText(msg));
            }
        });
    }
}
