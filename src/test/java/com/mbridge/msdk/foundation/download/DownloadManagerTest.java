/*
 * Downloads one 50,000-byte file several times through DownloadManager2 from a loopback HTTP
 * server, checking the file on disk and the single download record after each round. The handler
 * serves from the offset in a Range header, or the whole body when ignoreRange is set. It also
 * waits on hold, so the first request stays open until download has read its status. The manager's
 * store handler parks 300 ms after every message, so record writes lag behind completion and
 * record polls for them.
 */
package com.mbridge.msdk.foundation.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.download.database.DatabaseProvider;
import com.mbridge.msdk.foundation.download.database.DownloadRecord;
import com.mbridge.msdk.foundation.download.resource.ResourceQuota;
import com.mbridge.msdk.foundation.download.task.DownloadSettings;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /**
     * The test fills it with the low byte of each index, so a wrong offset shows up in the byte
     * comparison.
     */
    private final byte[] body = new byte[50000];
    /**
     * Counted down once, by the first download call. Every later request passes the server's await
     * at once.
     */
    private final CountDownLatch hold = new CountDownLatch(1);
    private DownloadStatus running;
    /**
     * Volatile because the server thread reads it while the test thread sets it.
     */
    private volatile boolean ignoreRange;

    /** Asks for the file up to the given percent; the outcome once it ends. The first request is held at the server until its status is read. */
    private String download(String url, int percent) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        String[] result = new String[1];
        DownloadManager2.getInstance()
                .newRequestBuilder(new DownloadItem<>("video", url, "v.mp4", percent, DownloadResourceType.getDownloadResourceType(1)))
                .setInternalDirectory(RuntimeEnvironment.getApplication().getCacheDir().getPath() + File.separator).setNetworkPolicy(new DownloadListener() {
                    public void onStart(DownloadItem item) { }
                    public void onComplete(DownloadItem item) { result[0] = "complete"; done.countDown(); }
                    public void onError(DownloadItem item, DownloadException e) { result[0] = "error " + e; done.countDown(); }
                }).build().resolveFilePath();
        // Waits at most 2 s (100 x 20 ms) for RUNNING, and only while hold is still up, so later
        // calls skip the wait.
        for (int i = 0; i < 100 && hold.getCount() > 0 && DownloadManager2.getInstance().getStatus(url) != DownloadStatus.RUNNING; i++) {
            Thread.sleep(20);
        }
        // Only the first call records the status and releases the server. If RUNNING never showed,
        // running keeps whatever status was read.
        if (hold.getCount() > 0) {
            running = DownloadManager2.getInstance().getStatus(url);
            hold.countDown();
        }
        // result holds "complete" or "error" followed by the exception, set just before the latch
        // opens.
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return result[0];
    }

    /** The one download record, once it holds the given downloaded bytes. */
    private static DownloadRecord record(long downloaded) throws InterruptedException {
        List<DownloadRecord> records = DownloadSettings.getInstance().getRecordStore().getAllRecords();
        // Polls at most 5 s (100 x 50 ms) until the first record holds the given byte count,
        // because the lagging store thread writes it after completion. Exactly one record must
        // then exist.
        for (int i = 0; i < 100 && (records.isEmpty() || records.get(0).getDownloadedBytes() != downloaded); i++) {
            Thread.sleep(50);
            records = DownloadSettings.getInstance().getRecordStore().getAllRecords();
        }
        assertEquals(1, records.size());
        return records.get(0);
    }

    // D3 a file downloaded through DownloadManager2 from a loopback server that answers a Range, with its record in the download table:
    // first up to 40 % (running meanwhile), then resumed from the bytes on disk to the whole file; once the file is gone, fetched again
    // with a new record, also from a server that answers a resume with the whole file; with the server gone, the same file asked for again completes from its record and the file on disk
    @Test
    public void downloadWithRecord() throws Exception {
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v.mp4", x -> {
            try {
                hold.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            String range = x.getRequestHeaders().getFirst("Range");
            // Every non-digit is stripped, so "bytes=20000-" gives 20000. A missing header or
            // ignoreRange means 0.
            int from = range == null || ignoreRange ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // An offset at or past the end, such as 50000, is answered with 416 and no body.
            if (from >= body.length) {
                x.sendResponseHeaders(416, -1);
            } else {
                // 200 for the whole body and 206 for a resumed one. The length is what remains,
                // for example 30000 from offset 20000.
                x.sendResponseHeaders(from == 0 ? 200 : 206, body.length - from);
                x.getResponseBody().write(body, from, body.length - from);
            }
            x.close();
        });
        server.start();
        HandlerThread thread = new HandlerThread("db");
        thread.start();
        DatabaseHelper db = DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        DownloadManager2.getInstance().init(RuntimeEnvironment.getApplication(), DownloadConfig.newBuilder()
                .setHandler(new Handler(thread.getLooper()) { // a store thread that lags behind, as on a busy machine
                    public void dispatchMessage(Message m) { super.dispatchMessage(m); LockSupport.parkNanos(300_000_000L); }
                }).setExecutorManager(new DatabaseProvider() {
                    public SQLiteDatabase getReadableDatabase() { return db.getReadableDatabase(); }
                    public SQLiteDatabase getWritableDatabase() { return db.getWritableDatabase(); }
                }).build(), new ResourceQuota(100L << 20, 0));
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4";
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "v.mp4");
        assertEquals("complete", download(url, 40));
        assertEquals(DownloadStatus.RUNNING, running);
        // The record must hold exactly the bytes now on disk, strictly between 0 and the full size
        // after the 40 % run.
        long part = record(file.length()).getDownloadedBytes();
        assertTrue(part > 0 && part < body.length);

        // This second run resumes from the bytes on disk with a Range request, and the joined file
        // must equal body.
        assertEquals("complete", download(url, 100));
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        // The one record's id must be the manager's record path for this URL.
        assertEquals(DownloadManager2.getInstance().getRecordPath(url), record(body.length).getDownloadId());

        assertTrue(file.delete());
        // With the file deleted, the whole download runs again and a record again reaches the full
        // size.
        assertEquals("complete", download(url, 100));
        record(body.length);

        ignoreRange = true; // a server that answers a resume with the whole file
        assertTrue(file.delete());
        // The 40 % run leaves a partial file. The next full run asks for a resume, receives the
        // whole body with 200, and the file must still equal body.
        assertEquals("complete", download(url, 40));
        record(file.length());
        assertEquals("complete", download(url, 100));
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        record(body.length);

        server.stop(0);
        // With the server stopped, completion can only come from the existing record and the full
        // file on disk.
        assertEquals("complete", download(url, 100));
    }
}
