package com.mbridge.msdk.foundation.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;

import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.download.database.DatabaseProvider;
import com.mbridge.msdk.foundation.download.database.DownloadRecord;
import com.mbridge.msdk.foundation.download.resource.ResourceQuota;
import com.mbridge.msdk.foundation.download.task.DownloadRequest;
import com.mbridge.msdk.foundation.download.task.DownloadSettings;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    // D3 a file downloaded through DownloadManager2 from a loopback server, with its record in the download table
    @Test
    public void downloadWithRecord() throws Exception {
        byte[] body = new byte[50000];
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v.mp4", x -> {
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        server.start();
        HandlerThread thread = new HandlerThread("db");
        thread.start();
        DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        DownloadManager2.getInstance().init(RuntimeEnvironment.getApplication(), DownloadConfig.newBuilder()
                .setHandler(new Handler(thread.getLooper())).setExecutorManager(new DatabaseProvider() {
                    public SQLiteDatabase getReadableDatabase() { return db.getReadableDatabase(); }
                    public SQLiteDatabase getWritableDatabase() { return db.getWritableDatabase(); }
                }).build(), new ResourceQuota(100L << 20, 0));
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4";
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        CountDownLatch done = new CountDownLatch(1);
        String[] result = new String[1];
        DownloadRequest<?> request = DownloadManager2.getInstance()
                .newRequestBuilder(new DownloadItem<>("video", url, "v.mp4", 100, DownloadResourceType.getDownloadResourceType(1)))
                .setFileName(dir.getPath() + File.separator).setNetworkPolicy(new DownloadListener() {
                    public void onStart(DownloadItem item) { }
                    public void onComplete(DownloadItem item) { result[0] = "complete"; done.countDown(); }
                    public void onError(DownloadItem item, DownloadException e) { result[0] = "error " + e; done.countDown(); }
                }).build();
        String path = request.resolveFilePath();
        assertTrue(done.await(20, TimeUnit.SECONDS));
        server.stop(0);
        assertEquals("complete", result[0]);
        File file = new File(dir, "v.mp4");
        assertTrue(file.getPath(), file.exists());
        assertEquals(body.length, Files.readAllBytes(file.toPath()).length);
        List<DownloadRecord> records = DownloadSettings.getInstance().getRecordStore().getAllRecords();
        for (int i = 0; i < 100 && (records.isEmpty() || records.get(0).getDownloadedBytes() == 0); i++) {
            Thread.sleep(50);
            records = DownloadSettings.getInstance().getRecordStore().getAllRecords();
        }
        assertEquals(1, records.size());
        assertEquals(path, records.get(0).getDownloadId());
        assertEquals(body.length, records.get(0).getDownloadedBytes());

        // the same file asked for again, with the server gone, completes from its record and the file on disk
        CountDownLatch again = new CountDownLatch(1);
        DownloadManager2.getInstance()
                .newRequestBuilder(new DownloadItem<>("video", url, "v.mp4", 100, DownloadResourceType.getDownloadResourceType(1)))
                .setFileName(dir.getPath() + File.separator).setNetworkPolicy(new DownloadListener() {
                    public void onStart(DownloadItem item) { }
                    public void onComplete(DownloadItem item) { result[0] = "complete again"; again.countDown(); }
                    public void onError(DownloadItem item, DownloadException e) { result[0] = "error " + e; again.countDown(); }
                }).build().resolveFilePath();
        assertTrue(again.await(20, TimeUnit.SECONDS));
        assertEquals("complete again", result[0]);
    }
}
