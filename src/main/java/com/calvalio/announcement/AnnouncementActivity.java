package com.calvalio.announcement;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gs.android.base.BaseActivity;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetPath;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows the current announcements: the notice list of the logged-in user (or of the device before
 * login), each with its title and content. Closes at once when there is none.
 */
public class AnnouncementActivity extends BaseActivity {

    private static final String TAG = "AnnouncementActivity";

    private LinearLayout mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_announcement"));
        mList = findViewById(ResourceUtil.getId(this, "gs_id_announcement_list"));

        Map<String, String> params = new HashMap<>();
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            params.put("uid", user.getUid());
            params.put("access_key", user.getAccessKey());
        }
        NetworkUtil.execute(Host.baseHost, NetPath.ANNOUNCEMENT_PATH, params, new BasicHttpCallback(this) {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                Object list = data == null ? null : data.get("list");
                if (!(list instanceof List) || ((List<?>) list).isEmpty()) {
                    finish();
                    return;
                }
                for (Object item : (List<?>) list) {
                    if (item instanceof Map) {
                        show((Map<?, ?>) item);
                    }
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                LogUtils.e(TAG, "announcements not loaded: " + code + " " + message);
                finish();
            }
        });
    }

    private void show(Map<?, ?> notice) {
        View item = getLayoutInflater().inflate(ResourceUtil.getLayoutId(this, "gs_announcement_item"), mList, false);
        ((TextView) item.findViewById(ResourceUtil.getId(this, "gs_id_announcement_title"))).setText(text(notice.get("title")));
        String content = text(notice.get("content"));
        ((TextView) item.findViewById(ResourceUtil.getId(this, "gs_id_announcement_content")))
                .setText(Html.fromHtml(content));
        mList.addView(item);
    }

    private static String text(Object value) {
        return value == null || TextUtils.isEmpty(String.valueOf(value)) ? "" : String.valueOf(value);
    }

    public void close(View view) {
        finish();
    }
}
