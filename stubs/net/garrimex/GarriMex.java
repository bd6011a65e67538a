// Stand-in for the outside customer-service SDK behind the GarriMex provider: user info, FAQ screen, unread count.
package net.garrimex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the user the game last gave and, per user id, the support desk's replies to that user. A
 * reply is unread until the FAQ screen has been shown to its user.
 */
public final class GarriMex {

    public interface UnreadCountListener {
        void onUnreadCount(int count);
    }

    static final class UserInfo {
        String userId = "";
        String userName = "";
        String serverId = "";
        String customData = "";
        String tags = "";
        String language = "";
    }

    private static String appId;
    private static UserInfo user = new UserInfo();
    private static final Map<String, List<String>> replies = new HashMap<>();
    private static final Map<String, Integer> seen = new HashMap<>();

    private GarriMex() {
    }

    public static synchronized void init(Context context, String gameAppId) {
        appId = gameAppId;
    }

    public static synchronized void updateUserInfo(String userId, String userName, String serverId,
                                                   String customData, String tags, String language) {
        UserInfo info = new UserInfo();
        info.userId = userId == null ? "" : userId;
        info.userName = userName == null ? "" : userName;
        info.serverId = serverId == null ? "" : serverId;
        info.customData = customData == null ? "" : customData;
        info.tags = tags == null ? "" : tags;
        info.language = language == null ? "" : language;
        user = info;
    }

    public static synchronized void resetUserInfo() {
        user = new UserInfo();
    }

    /** What the support desk's agents send to a user. */
    public static synchronized void supportReply(String userId, String message) {
        List<String> list = replies.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            replies.put(userId, list);
        }
        list.add(message);
    }

    public static void getUnreadMessageCount(final UnreadCountListener listener) {
        final int count;
        synchronized (GarriMex.class) {
            List<String> list = replies.get(user.userId);
            Integer read = seen.get(user.userId);
            count = (list == null ? 0 : list.size()) - (read == null ? 0 : read);
        }
        listener.onUnreadCount(count);
    }

    public static void showAllFAQSections(Activity activity) {
        activity.startActivity(new Intent(activity, FaqActivity.class));
    }

    static synchronized UserInfo user() {
        return user;
    }

    static synchronized String appId() {
        return appId;
    }

    /** The current user's replies; from now on they count as read. */
    static synchronized List<String> readReplies() {
        List<String> list = replies.get(user.userId);
        List<String> copy = list == null ? new ArrayList<String>() : new ArrayList<>(list);
        seen.put(user.userId, copy.size());
        return copy;
    }
}
