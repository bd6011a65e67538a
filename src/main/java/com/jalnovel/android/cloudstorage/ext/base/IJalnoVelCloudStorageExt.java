package com.jalnovel.android.cloudstorage.ext.base;

import android.app.Activity;

import com.jalnovel.android.baselib.callback.JalnoVelListener;

/**
 * Cloud archive operations of the cloud-storage extension; results arrive through the listener.
 */
public interface IJalnoVelCloudStorageExt {
    void openArchiveManager(Activity activity, String localFilePath, String localArchiveDesc, long localArchiveTime,
                            JalnoVelListener jalnoVelListener);

    void uploadArchive(Activity activity, String localFilePath, String localArchiveDesc, long localArchiveTime,
                       String archiveSlot, JalnoVelListener jalnoVelListener);

    void downloadArchive(Activity activity, String archiveId, String localFilePath, JalnoVelListener jalnoVelListener);

    void fetchArchiveInfo(Activity activity, JalnoVelListener jalnoVelListener);

    void deleteArchive(Activity activity, String archiveId, JalnoVelListener jalnoVelListener);
}
