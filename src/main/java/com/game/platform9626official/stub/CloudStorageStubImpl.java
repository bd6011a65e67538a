/*
 * Implements IJalnoVelCloudStorageExt so that cloud save archives can be opened, uploaded,
 * downloaded, queried and deleted through GameSDK. Each method passes its arguments in order to
 * the GameSDK method of the same name. Each also attaches an anonymous GSGameSdkCallbackListener
 * that relays the outcome to the caller's JalnoVelListener. No state is kept between calls.
 */
package com.game.platform9626official.stub;

import android.app.Activity;
import android.os.Bundle;

import com.gs.android.GameSDK;
import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.gs.android.base.common.GSGameSdkError;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.cloudstorage.ext.base.IJalnoVelCloudStorageExt;

/**
 * Bridges the archive calls onto GameSDK. Every method adapts the GameSDK callback the same way:
 * success hands the Bundle on unchanged, and onFailed and onError each stay on their own path,
 * with the error's code and message copied into a new JalnoVelError.
 */
public class CloudStorageStubImpl implements IJalnoVelCloudStorageExt{

    /**
     * The local file path, description and time go to GameSDK unchanged. There is no check here
     * that the file exists or that the time is positive.
     */
    @Override
    public void openArchiveManager(Activity activity, String localFilePath, String localArchiveDesc, long localArchiveTime, final JalnoVelListener jalnoVelListener) {
        // jalnoVelListener is declared final so that the anonymous callback below can refer to it.
        GameSDK.getInstance().openArchiveManager(
                activity,
                localFilePath,
                localArchiveDesc,
                localArchiveTime, new GSGameSdkCallbackListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {

                        // A null listener is allowed, and the outcome is then dropped without
                        // error; every callback in this class repeats this check.
                        if (jalnoVelListener != null) {
                            jalnoVelListener.onSuccess(bundle);
                        }

                    }

                    @Override
                    public void onFailed(GSGameSdkError gsGameSdkError) {
                        if (jalnoVelListener != null) {
                            // Only the code and the message survive the conversion, and nothing
                            // else the GSGameSdkError holds is passed on.
                            jalnoVelListener.onFailed(new JalnoVelError(gsGameSdkError.getCode(),gsGameSdkError.getErrorMessage()));
                        }
                    }

                    @Override
                    public void onError(GSGameSdkError gsGameSdkError) {

                        if (jalnoVelListener != null) {
                            // Goes to onError rather than onFailed, so a caller that handles only
                            // one of the two will never see the other kind of outcome.
                            jalnoVelListener.onError(new JalnoVelError(gsGameSdkError.getCode(),gsGameSdkError.getErrorMessage()));
                        }

                    }
                });
    }

    /**
     * Same arguments as openArchiveManager, plus archiveSlot, which is forwarded right after the
     * time.
     */
    @Override
    public void uploadArchive(Activity activity, String localFilePath, String localArchiveDesc, long localArchiveTime, String archiveSlot, final JalnoVelListener jalnoVelListener) {
        GameSDK.getInstance().uploadArchive(
                activity,
                localFilePath,
                localArchiveDesc,
                localArchiveTime, archiveSlot, new GSGameSdkCallbackListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {

                        if (jalnoVelListener != null) {
                            // The listener receives the same Bundle object that GameSDK handed
                            // over, so it sees whatever keys GameSDK put in it.
                            jalnoVelListener.onSuccess(bundle);
                        }
                    }

                    @Override
                    public void onFailed(GSGameSdkError gsGameSdkError) {

                        if (jalnoVelListener != null) {
                            // Upload failures use the same two-field conversion as the other four
                            // methods, so one error handler on the caller's side can serve all
                            // five operations.
                            jalnoVelListener.onFailed(new JalnoVelError(gsGameSdkError.getCode(),gsGameSdkError.getErrorMessage()));
                        }

                    }

                    @Override
                    public void onError(GSGameSdkError gsGameSdkError) {

                        if (jalnoVelListener != null) {
                            jalnoVelListener.onError(new JalnoVelError(gsGameSdkError.getCode(),gsGameSdkError.getErrorMessage()));
                        }

                    }
                });
    }

    /**
     * Takes the remote archiveId first and the local destination path second, the opposite of the
     * path-first order used for upload.
     */
    @Override
    public void downloadArchive(Activity activity, String archiveId, String localFilePath, final JalnoVelListener jalnoVelListener) {

        GameSDK.getInstance().downloadArchive(
                activity,
                archiveId,
                localFilePath,
                new GSGameSdkCallbackListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {

                        if (jalnoVelListener != null) {
                            jalnoVelListener.onSuccess(bundle);
                        }
                    }

                    @Override
                    public void onFailed(GSGameSdkError gsGameSdkError) {

                        if (jalnoVelListener != null) {
                            jalnoVelListener.onFailed(new JalnoVelError(gsGameSdkError.getCode(),gsGameSdkError.getErrorMessage()));
                        }

                    }

                    @Override
                    public void onError(GSGameSdkError gsGameSdkError) {

                        if (jalnoVelListener != null) {
                            jalnoVelListener.onError(new JalnoVelError(gsGameSdkError.getCode(),gsGameSdkError.getErrorMessage()));
                        }

                    }
                });

    }

    /**
     * Takes no archive arguments, so whatever archive details GameSDK reports arrive only in the
     * success Bundle.
     */
    @Override
    public void fetchArchiveInfo(Activity activity,final JalnoVelListener jalnoVelListener) {

        GameSDK.getInstance().fetchArchiveInfo(
                activity,
                new GSGameSdkCallbackListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {

                        if (jalnoVelListener != null) {
                            jalnoVelListener.onSuccess(bundle);
                        }
                    }

                    @Override
                    public void onFailed(GSGameSdkError gsGameSdkError) {

                        if (jalnoVelListener != null) {
                            jalnoVelListener.onFailed(new JalnoVelError(gsGameSdkError.getCode(),gsGameSdkError.getErrorMessage()));
                        }

                    }

                    @Override
                    public void onError(GSGameSdkError gsGameSdkError) {

                        if (jalnoVelListener != null) {
                            jalnoVelListener.onError(new JalnoVelError(gsGameSdkError.getCode(),gsGameSdkError.getErrorMessage()));
                        }

                    }
                });

    }

    /**
     * Identifies the archive by archiveId alone, with no local path involved.
     */
    @Override
    public void deleteArchive(Activity activity, String archiveId, final JalnoVelListener jalnoVelListener) {
        GameSDK.getInstance().deleteArchive(
                activity,
                archiveId,
                new GSGameSdkCallbackListener() {
                    @Override
                    public void onSuccess(Bundle bundle) {

                        if (jalnoVelListener != null) {
                            jalnoVelListener.onSuccess(bundle);
                        }

                    }

                    @Override
                    public void onFailed(GSGameSdkError gsGameSdkError) {

                        if (jalnoVelListener != null) {
                            jalnoVelListener.onFailed(new JalnoVelError(gsGameSdkError.getCode(),gsGameSdkError.getErrorMessage()));
                        }

                    }

                    @Override
                    public void onError(GSGameSdkError gsGameSdkError) {

                        if (jalnoVelListener != null) {
                            // This is the last of five methods whose callback bodies are
                            // identical, so any change to the error conversion has to be made in
                            // each of them.
                            jalnoVelListener.onError(new JalnoVelError(gsGameSdkError.getCode(),gsGameSdkError.getErrorMessage()));
                        }

                    }
                });
    }
}
