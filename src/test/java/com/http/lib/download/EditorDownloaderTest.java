package com.http.lib.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A download from a loopback server reaches its file, reporting progress on the way, and so does a resumed one. */
@RunWith(RobolectricTestRunner.class)
public class EditorDownloaderTest {
    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void aDownloadReachesItsFileWithProgress() throws Exception {
        byte[] content = new byte[300_000];
        new Random(7).nextBytes(content);
        CountDownLatch seen = new CountDownLatch(1);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pack.bin", ex -> {
            ex.sendResponseHeaders(200, content.length);
            try (OutputStream out = ex.getResponseBody()) {
                // the rest waits until a progress report has come, however fast the machine
                out.write(content, 0, 100_000);
                out.flush();
                seen.await(10, TimeUnit.SECONDS);
                out.write(content, 100_000, content.length - 100_000);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        });
        server.start();

        DownloadRequest request = new DownloadRequest();
        request.taskId = 42;
        request.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pack.bin";
        request.filePath = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        request.fileName = "pack.bin";
        List<Integer> progress = new ArrayList<>();
        List<String> finished = new ArrayList<>();
        DownloadObserver observer = new DownloadObserver() {
            public void onCreate(long taskId) { }
            public void onReady(long taskId) { }
            public void onLoading(long taskId, float speed, long total, long loaded, int percent) {
                progress.add(percent);
                if (percent > 0) {
                    seen.countDown();
                }
            }
            public void onPause(long taskId, long total, long loaded) { }
            public void onFinish(long taskId, String dir, String fileName) {
                finished.add(dir + "/" + fileName);
            }
            public void onCancel(long taskId) { }
            public void onError(long taskId, String msg, long total, long loaded) {
                finished.add("error " + msg);
            }
        };
        File file = new File(request.filePath, "pack.bin");
        download(request, observer, finished);
        assertEquals(List.of(file.getPath()), finished);
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        assertTrue(progress.toString(), !progress.isEmpty() && progress.get(progress.size() - 1) > 0);

        // a resume from a kept part, answered by a server that ignores the range with the whole file
        assertTrue(file.delete());
        Files.write(new File(request.filePath, "pack.bin.temp").toPath(), Arrays.copyOf(content, 1000));
        request.taskId = 43;
        finished.clear();
        download(request, observer, finished);
        assertEquals(List.of(file.getPath()), finished);
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
    }

    private static void download(DownloadRequest request, DownloadObserver observer, List<String> finished) throws InterruptedException {
        EditorDownloader.addTask(request, observer);
        EditorDownloader.startTask(request.taskId);
        long end = System.currentTimeMillis() + 10000;
        while (finished.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
