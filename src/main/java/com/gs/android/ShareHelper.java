/*
 * Wires Facebook and Twitter sharing into the SDK. init reads the app credentials from string
 * resources into static fields and initializes each share library. Every share method checks those
 * fields first and returns silently when they are empty, so init must run before any share call.
 * Each share method logs a click event with its own type code, then starts the share. The share's
 * callback reports the outcome to GSCallbackHelper and to both tracking APIs, using matching
 * numeric codes.
 */
package com.gs.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.base.facebook.FaceBookShare;
import com.base.facebook.IShare;
import com.base.twitter.TwitterShare;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;

import java.util.HashMap;
import java.util.Map;

public class ShareHelper {
    private static String TAG = "ShareHelper";
    /**
     * Written only by init. While it is null or empty, both facebookShare overloads log and return
     * without tracking anything.
     */
    private static String facebookAppId;
    /**
     * The Twitter share methods proceed only when both this and twitterConsumerSecret are
     * non-empty.
     */
    private static String twitterAppKey;
    private static String twitterConsumerSecret;
    private static final int IMAGE_PERMISSION_CODE = 10086;
    private static final int SD_CARD_PERMISSION_CODE = 10087;
    /**
     * The Facebook and Twitter setups sit in separate try blocks, so a missing or failing Facebook
     * resource does not stop the Twitter setup. If a lookup throws, only the exception message is
     * logged, and the field keeps its earlier value. That value is null if init has never run.
     */
    public static void init(Context context, Application application) {
        try {
            facebookAppId = context.getString(ResourceUtil.getStringId(context, "facebook_app_id"));
            if (!TextUtils.isEmpty(facebookAppId)) {
                // The library is initialized only for a non-empty id. An empty resource leaves
                // facebookAppId empty, which also blocks the share methods later.
                FaceBookShare.init(application, facebookAppId);
                LogUtils.d(TAG, "fb_init_success");
            } else {
                LogUtils.d(TAG, "fb_init_fail facebook_app_id is null");
            }
        } catch (Exception e) {
            LogUtils.d(TAG, e.getMessage());
        }

        try {
            twitterAppKey = context.getString(ResourceUtil.getStringId(context, "consumer_key"));
            // If consumer_key resolves but this lookup throws, twitterAppKey is set while the
            // secret is not. The share methods check both fields for this reason.
            twitterConsumerSecret = context.getString(ResourceUtil.getStringId(context, "consumer_secret"));
            if (!TextUtils.isEmpty(twitterAppKey) && !TextUtils.isEmpty(twitterConsumerSecret)) {
                TwitterShare.initTwitter(application, twitterAppKey, twitterConsumerSecret);
                LogUtils.d(TAG, "twitter_init_success");
            } else {
                LogUtils.d(TAG, "twitter_init_failed_params_null");
            }
        } catch (Exception e) {
            LogUtils.d(TAG, e.getMessage());
        }
    }

    /**
     * Shares text to Facebook. The click event uses type "7", and the result events use
     * shareResult code "7" and result type "1".
     */
    public static void facebookShare(final Activity activity, String content) {
        if (TextUtils.isEmpty(facebookAppId)) {
            LogUtils.d(TAG, "facebook share can not start,because facebook app id is null");
            return;
        }
        LogUtils.d(TAG, "fb_share_start");
        // The click event is recorded before the share starts, so it is counted even when the
        // share later fails or is cancelled.
        Map<String, String> extendsMapFb4Click = new HashMap<>();
        extendsMapFb4Click.put("type", "7");
        TrackDataApi.clickEvent("share", "share", extendsMapFb4Click);
        FaceBookShare.getInstance().shareToFaceBook(activity, content,new IShare(){
            @Override
            public void onSuccess(Sharer.Result result) {
                // The same localized message goes to the app callback and to shareResult, so both
                // report identical text.
                String msg = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_success"));
                // The first argument is 0 in every Facebook callback and 1 in every Twitter
                // callback.
                GSCallbackHelper.onShareSuccess(0, msg);
                LogUtils.d(TAG, "fb_share_success");
                // shareResult status codes are 1 for success, 3 for cancel and 2 for error. These
                // differ from onShareFailed, where cancel is 1 and error is 2.
                TrackDataApi.shareResult("7", 1, msg);
                // The result event's "result" value matches the shareResult status code. Its
                // "type" runs from 1 to 4 across the four share methods, separate from the click
                // codes 7 to 10.
                Map<String, String> extendsMapFb = OperationsTrackDataApi.createStringHashMap("result", "1", "type", "1");
                OperationsTrackDataApi.pageViewEvent("share_event", "result", extendsMapFb);
            }

            @Override
            public void onCancel() {
                String msg = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_cancel"));
                // Cancellation goes through the failure callback with reason 1, not through a
                // separate cancel callback.
                GSCallbackHelper.onShareFailed(0, 1, msg);
                LogUtils.d(TAG, "fb_share_cancel");
                TrackDataApi.shareResult("7", 3, msg);
                Map<String, String> extendsMapFb = OperationsTrackDataApi.createStringHashMap("result", "3", "type", "1");
                OperationsTrackDataApi.pageViewEvent("share_event", "result", extendsMapFb);
            }

            @Override
            public void onError(FacebookException e) {
                // The stack trace is printed before the generic failure message is built. The
                // exception's details go nowhere else.
                e.printStackTrace();
                String msg = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_failed"));
                GSCallbackHelper.onShareFailed(0, 2, msg);
                LogUtils.d(TAG, "fb_share_onError");
                TrackDataApi.shareResult("7", 2, msg);
                Map<String, String> extendsMapFb = OperationsTrackDataApi.createStringHashMap("result", "2", "type", "1");
                OperationsTrackDataApi.pageViewEvent("share_event", "result", extendsMapFb);
            }
        });
    }

    /**
     * Shares an image by Uri to Facebook. It follows the text overload, but the uri goes to
     * shareImageToFaceBook, and the codes are "8" for click and shareResult and "2" for the result
     * type.
     */
    public static void facebookShare(final Activity activity, Uri uri) {
        if (TextUtils.isEmpty(facebookAppId)) {
            LogUtils.d(TAG, "facebook share can not start,because facebook app id is null");
            return;
        }
        LogUtils.d(TAG, "fb_share_start");
        Map<String, String> extendsMapFb4Click = new HashMap<>();
        extendsMapFb4Click.put("type", "8");
        TrackDataApi.clickEvent("share", "share", extendsMapFb4Click);
        FaceBookShare.getInstance().shareImageToFaceBook(activity, uri,new IShare(){
            @Override
            public void onSuccess(Sharer.Result result) {
                // The resource keys are the same ones the text overload uses, so users see
                // identical wording for text and image shares.
                String msg = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_success"));
                GSCallbackHelper.onShareSuccess(0, msg);
                LogUtils.d(TAG, "fb_share_success");
                TrackDataApi.shareResult("8", 1, msg);
                Map<String, String> extendsMapFb = OperationsTrackDataApi.createStringHashMap("result", "1", "type", "2");
                OperationsTrackDataApi.pageViewEvent("share_event", "result", extendsMapFb);
            }

            @Override
            public void onCancel() {
                String msg = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_cancel"));
                GSCallbackHelper.onShareFailed(0, 1, msg);
                LogUtils.d(TAG, "fb_share_cancel");
                TrackDataApi.shareResult("8", 3, msg);
                Map<String, String> extendsMapFb = OperationsTrackDataApi.createStringHashMap("result", "3", "type", "2");
                OperationsTrackDataApi.pageViewEvent("share_event", "result", extendsMapFb);
            }

            @Override
            public void onError(FacebookException e) {
                e.printStackTrace();
                String msg = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_failed"));
                GSCallbackHelper.onShareFailed(0, 2, msg);
                LogUtils.d(TAG, "fb_share_onError");
                TrackDataApi.shareResult("8", 2, msg);
                Map<String, String> extendsMapFb = OperationsTrackDataApi.createStringHashMap("result", "2", "type", "2");
                OperationsTrackDataApi.pageViewEvent("share_event", "result", extendsMapFb);
            }
        });
    }

    /**
     * Shares text to Twitter. It requires both stored credentials, uses click and shareResult code
     * "9" and result type "3", and passes 1 as the platform argument.
     */
    public static void twitterShare(final Activity activity, String content) {
        if (TextUtils.isEmpty(twitterAppKey) || TextUtils.isEmpty(twitterConsumerSecret)) {
            LogUtils.d(TAG, "twitter share can not start,because twitter app id is null");
            return;
        }
        LogUtils.d(TAG, "tw_share_start");
        Map<String, String> extendsMapTw4Click = new HashMap<>();
        extendsMapTw4Click.put("type", "9");
        TrackDataApi.clickEvent("share", "share", extendsMapTw4Click);
        // Twitter results come through com.base.twitter.IShare, a different interface from the
        // Facebook IShare imported above. It has four outcomes rather than three.
        TwitterShare.getInstance().shareTwitterContent(activity, content, new com.base.twitter.IShare() {

            @Override
            public void success() {
                String msg = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_success"));
                GSCallbackHelper.onShareSuccess(1, msg);
                LogUtils.d(TAG, "tw_share_success");
                TrackDataApi.shareResult("9", 1, msg);
                Map<String, String> extendsMapTw = OperationsTrackDataApi.createStringHashMap("result", "1", "type", "3");
                OperationsTrackDataApi.pageViewEvent("share_event", "result", extendsMapTw);
            }

            @Override
            public void cancle() {
                String msg = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_cancel"));
                GSCallbackHelper.onShareFailed(1, 1, msg);
                LogUtils.d(TAG, "tw_share_cancel");
                TrackDataApi.shareResult("9", 3, msg);
                Map<String, String> extendsMapTw = OperationsTrackDataApi.createStringHashMap("result", "3", "type", "3");
                OperationsTrackDataApi.pageViewEvent("share_event", "result", extendsMapTw);
            }

            @Override
            public void failure() {
                String msg = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_failed"));
                GSCallbackHelper.onShareFailed(1, 2, msg);
                LogUtils.d(TAG, "tw_share_failed");
                TrackDataApi.shareResult("9", 2, msg);
                Map<String, String> extendsMapTw = OperationsTrackDataApi.createStringHashMap("result", "2", "type", "3");
                OperationsTrackDataApi.pageViewEvent("share_event", "result", extendsMapTw);
            }

            @Override
            public void authFailure() {
                String msg = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_failed"));
                GSCallbackHelper.onShareFailed(1, 2, msg);
                LogUtils.d(TAG, "tw_share_auth_failed");
                TrackDataApi.shareResult("9", 2, msg);
                Map<String, String> extendsMapTw = OperationsTrackDataApi.createStringHashMap("result", "2", "type", "3");
                OperationsTrackDataApi.pageViewEvent("share_event", "result", extendsMapTw);
            }
        });
    }

    /**
     * Shares text together with an image Uri to Twitter, passing both to shareTwitterImage. It
     * uses click and shareResult code "10" and result type "4".
     */
    public static void twitterShareImage(final Activity activity, String content, Uri uri) {
        if (TextUtils.isEmpty(twitterAppKey) || TextUtils.isEmpty(twitterConsumerSecret)) {
            LogUtils.d(TAG, "twitter share can not start,because twitter app id is null");
            return;
        }
        LogUtils.d(TAG, "tw_share_start");
        Map<String, String> extendsMapTw4Click = new HashMap<>();
        extendsMapTw4Click.put("type", "10");
        TrackDataApi.clickEvent("share", "share", extendsMapTw4Click);
        TwitterShare.getInstance().shareTwitterImage(activity, content, uri, new com.base.twitter.IShare() {

            @Override
            public void success() {
                // Like the text version, success is reported with platform argument 1 and status
                // 1.
                String msg = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_success"));
                GSCallbackHelper.onShareSuccess(1, msg);
                LogUtils.d(TAG, "tw_share_success");
                TrackDataApi.shareResult("10", 1, msg);
                Map<String, String> extendsMapTw = OperationsTrackDataApi.createStringHashMap("result", "1", "type", "4");
                OperationsTrackDataApi.pageViewEvent("share_event", "result", extendsMapTw);
            }

            @Override
            public void cancle() {
                // Cancel uses reason 1 for the app callback but status 3 for shareResult, matching
                // the other share methods.
                String msg = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_cancel"));
                GSCallbackHelper.onShareFailed(1, 1, msg);
                LogUtils.d(TAG, "tw_share_cancel");
                TrackDataApi.shareResult("10", 3, msg);
                Map<String, String> extendsMapTw = OperationsTrackDataApi.createStringHashMap("result", "3", "type", "4");
                OperationsTrackDataApi.pageViewEvent("share_event", "result", extendsMapTw);
            }

            @Override
            public void failure() {
                String msg = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_failed"));
                GSCallbackHelper.onShareFailed(1, 2, msg);
                LogUtils.d(TAG, "tw_share_failed");
                TrackDataApi.shareResult("10", 2, msg);
                Map<String, String> extendsMapTw = OperationsTrackDataApi.createStringHashMap("result", "2", "type", "4");
                OperationsTrackDataApi.pageViewEvent("share_event", "result", extendsMapTw);
            }

            @Override
            public void authFailure() {
                // As in twitterShare, auth failure reuses the generic failed message and codes, so
                // tracking for "10" counts it as an ordinary error.
                String msg = activity.getString(ResourceUtil.getStringId(activity, "gs_string_share_failed"));
                GSCallbackHelper.onShareFailed(1, 2, msg);
                LogUtils.d(TAG, "tw_share_auth_failed");
                TrackDataApi.shareResult("10", 2, msg);
                Map<String, String> extendsMapTw = OperationsTrackDataApi.createStringHashMap("result", "2", "type", "4");
                OperationsTrackDataApi.pageViewEvent("share_event", "result", extendsMapTw);
            }
        });
    }

}
