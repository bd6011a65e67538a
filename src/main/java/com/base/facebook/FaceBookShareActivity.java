/*
 * Runs a Facebook share flow in an activity that opens and closes without transition animations. A
 * static startShare builds photo or link content, keeps it and the listener in static fields, and
 * launches the activity. onCreate shares at once when there is a current unexpired token and a
 * profile; otherwise it starts a login, and a successful login leads into share(). Login and the
 * share dialog both report through one CallbackManager, which is fed from onActivityResult. Each
 * outcome finishes the activity before it notifies the IShare listener.
 */
package com.base.facebook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;

public class FaceBookShareActivity extends Activity {
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;

    /**
     * These are static so that the values set by startShare carry into the new activity instance.
     * Each call overwrites them, so only the latest content and listener are used.
     */
    private static IShare mIShare;
    private static ShareContent shareContent;

    public static void startShare(Activity act, Uri imageURL, IShare iShare) {
        Intent intent = new Intent();
        intent.setClass(act, FaceBookShareActivity.class);
        act.startActivity(intent);
        // Zero resource ids suppress the enter and exit animations; the finish() override does the
        // same when the activity closes.
        act.overridePendingTransition(0, 0);
        SharePhoto shareObj =
                new SharePhoto.Builder().setImageUrl(imageURL).build();
        // This is assigned after startActivity. The activity reads it only in share(), which runs
        // from onCreate or from a later login callback.
        shareContent =
                new SharePhotoContent.Builder()
                        .addPhoto(shareObj)
                        .build();
        mIShare = iShare;
    }

    public static void startShare(Activity act, String linkURL, IShare iShare) {
        Intent intent = new Intent();
        intent.setClass(act, FaceBookShareActivity.class);
        act.startActivity(intent);
        act.overridePendingTransition(0, 0);
        shareContent =
                new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(linkURL))
                        .build();
        mIShare = iShare;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One manager serves both the login callback below and the share dialog callback
        // registered in share(). onActivityResult must forward to it, or neither callback fires.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(
                callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        share();
                    }

                    @Override
                    public void onCancel() {
                        finish();
                        if (mIShare != null) {
                            mIShare.onCancel();
                        }
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // A login error reaches the listener as onCancel, not as onError.
                        finish();
                        if (mIShare != null) {
                            mIShare.onCancel();
                        }
                    }
                });

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        Profile profile = Profile.getCurrentProfile();
        // Example: an unexpired token with no cached Profile still counts as logged out, so a
        // fresh login starts.
        boolean isLoggedIn =
                accessToken != null && !accessToken.isExpired() && profile != null;
        if (isLoggedIn) {
            share();
        } else {
            LoginManager.getInstance().logInWithReadPermissions(
                    this,
                    Arrays.asList("public_profile"));
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, login and share results never reach their FacebookCallbacks,
        // and the activity, which finishes only inside those callbacks, stays open.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    private void share() {
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                        finish();
                        if (mIShare != null) {
                            mIShare.onSuccess(result);
                        }
                    }

                    @Override
                    public void onCancel() {
                        finish();
                        if (mIShare != null) {
                            mIShare.onCancel();
                        }
                    }

                    @Override
                    public void onError(FacebookException error) {
                        finish();
                        if (mIShare != null) {
                            mIShare.onError(error);
                        }
                    }
                });

        // AUTOMATIC leaves the choice of dialog presentation to the SDK.
        shareDialog.show(shareContent, ShareDialog.Mode.AUTOMATIC);
    }
}
