package com.http.lib.download;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditorDownloaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void downloadLandsInItsFile() throws Exception {
        final byte[] content = new byte[100_000];
        new Random(1).nextBytes(content);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file.bin", exchange -> {
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(content);
            }
        });
        server.start();
        try {
            DownloadRequest request = new DownloadRequest();
            request.taskId = 7;
            request.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/file.bin";
            request.filePath = tmp.getRoot().getAbsolutePath();
            request.fileName = "file.bin";
            final AtomicBoolean finished = new AtomicBoolean();
            EditorDownloader.addTask(request, new DownloadObserverAdapter() {
                @Override
                public void onFinish(long taskId, String dir, String fileName) {
                    finished.set(true);
                }
            });
            EditorDownloader.startTask(7);

            long end = System.currentTimeMillis() + 10000;
            while (!finished.get() && System.currentTimeMillis() < end) {
                shadowOf(getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("onFinish", finished.get());
            assertArrayEquals(content, Files.readAllBytes(new File(tmp.getRoot(), "file.bin").toPath()));
        } finally {
            server.stop(0);
        }
    }

    private static class DownloadObserverAdapter implements DownloadObserver {
        public void onCreate(long taskId) { }
        public void onReady(long taskId) { }
        public void onLoading(long taskId, float speed, long total, long loaded, int percent) { }
        public void onPause(long taskId, long total, long loaded) { }
        public void onFinish(long taskId, String dir, String fileName) { }
        public void onCancel(long taskId) { }
        public void onError(long taskId, String msg, long total, long loaded) { }
    }
}
