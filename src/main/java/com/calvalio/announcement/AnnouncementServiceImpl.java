package com.calvalio.announcement;

import android.app.Activity;
import android.content.Context;

import com.base.router.launcher.Router;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.model.User;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetPath;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.service.IAnnouncementService;
import com.gs.android.base.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Announcements. The game-terms screens end here once the terms are settled (accepted, unchanged or
 * skipped with a stored record): the game is told the terms succeeded, then the notice list is
 * fetched. After a login the notice list is fetched for the logged-in user. A non-empty list opens
 * the announcement screen.
 */
public class AnnouncementServiceImpl implements IAnnouncementService {

    private static final String TAG = "AnnouncementService";

    private User user;

    @Override
    public void init(Context context) {
    }

    @Override
    public void getAnnouncementData() {
        fetchNotices();
    }

    /**
     * @param contractsType 1 the user accepted the terms just now, 2 the terms were unchanged or
     *                      skipped
     */
    @Override
    public void getAnnouncementData(Activity activity, int contractsType) {
        getAnnouncementData(activity, contractsType, false);
    }

    @Override
    public void getAnnouncementData(Activity activity, int contractsType, boolean nightPushType) {
        LogUtils.d(TAG, "game terms done, type " + contractsType + ", night push " + nightPushType);
        GSCallbackHelper.onGameTermsSuccess(nightPushType);
        fetchNotices();
    }

    @Override
    public void setUserInfo(User user) {
        this.user = user;
    }

    private void fetchNotices() {
        Map<String, String> params = new HashMap<>();
        User current = user;
        if (current != null) {
            params.put("uid", current.getUid());
            params.put("access_key", current.getAccessKey());
        }
        // No activity is given: the terms screen calls this just before it finishes.
        NetworkUtil.execute(Host.baseHost, NetPath.ANNOUNCEMENT_PATH, params, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                Object list = data == null ? null : data.get("list");
                if (list instanceof List && !((List<?>) list).isEmpty()) {
                    Router.getInstance().build("/announcement/AnnouncementActivity").navigation();
                } else {
                    LogUtils.d(TAG, "no announcements");
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                LogUtils.e(TAG, "announcements not loaded: " + code + " " + message);
            }
        });
    }
}
