package com.gs.android.cloudstorage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.game.sdk.builder.Adapter;
import com.gs.android.base.config.GameModel;
import com.gs.sdkserver.SdkServer;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.cloudstorage.ext.base.IJalnoVelCloudStorageExt;
import com.platform.appshell.AccountFixture;
import com.platform.appshell.AppDriver;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The game keeps a save on the server: upload, list, download and delete, through the shell's cloud storage. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CloudStorageTest {
    private AppDriver driver;

    @After
    public void stop() {
        GameModel.isSilentLogin = false;
        SdkServer.stop();
    }

    /** Runs one call and gives back its success Bundle. */
    private Bundle answer(java.util.function.Consumer<JalnoVelListener> call) {
        Bundle[] got = new Bundle[1];
        call.accept(new JalnoVelListener() {
            public void onSuccess(Bundle bundle) {
                got[0] = bundle;
            }

            public void onFailed(JalnoVelError e) {
                throw new AssertionError("failed " + e.getErrorCode() + " " + e.getErrorMessage());
            }

            public void onError(JalnoVelError e) {
                throw new AssertionError("error " + e.getErrorCode() + " " + e.getErrorMessage());
            }
        });
        driver.settle();
        return got[0];
    }

    @Test
    public void aSaveIsUploadedListedDownloadedAndDeleted() throws Exception {
        driver = new AppDriver();
        driver.boot();
        AccountFixture game = new AccountFixture(driver);
        game.init();
        GameModel.isSilentLogin = true;
        game.login();
        game.loginReply();
        IJalnoVelCloudStorageExt cloud = (IJalnoVelCloudStorageExt) Class.forName(Adapter.adapterCloudStorage())
                .getDeclaredConstructor().newInstance();
        File save = new File(driver.app().getFilesDir(), "slot1.sav");
        Files.write(save.toPath(), "level=7;gold=120".getBytes(StandardCharsets.UTF_8));

        String id = answer(l -> cloud.uploadArchive(driver.front(), save.getPath(), "Chapter 2", 1700000000000L, "1", l))
                .getString("archive_id");
        JSONArray list = new JSONArray(answer(l -> cloud.fetchArchiveInfo(driver.front(), l)).getString("archives"));
        assertEquals(1, list.length());
        assertEquals(id, list.getJSONObject(0).getString("archive_id"));
        assertEquals("Chapter 2", list.getJSONObject(0).getString("archive_desc"));

        File back = new File(driver.app().getFilesDir(), "restored.sav");
        answer(l -> cloud.downloadArchive(driver.front(), id, back.getPath(), l));
        assertArrayEquals(Files.readAllBytes(save.toPath()), Files.readAllBytes(back.toPath()));

        answer(l -> cloud.deleteArchive(driver.front(), id, l));
        assertEquals("[]", answer(l -> cloud.fetchArchiveInfo(driver.front(), l)).getString("archives"));
    }
}
