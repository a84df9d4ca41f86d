/*
 * Scores a server profile by opening a plain TCP connection, sending a 16-byte block derived from
 * the profile password, and measuring reply bytes per second. testMultipleConnections submits
 * three testConnection runs to BackgroundExecutor, waits on a latch for all of them, and returns
 * the mean score. Each run builds its payload with buildAuthBytes and turns its ProbeResult into a
 * number through computeScore. Every failure, from no active network to a socket error, yields a
 * score of 0 rather than an exception.
 */
package com.github.shadowsocks.speedtest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.github.shadowsocks.DebugLog;
import com.github.shadowsocks.BackgroundExecutor;
import com.github.shadowsocks.database.Profile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

public class ConnectionTester  {
    private static final String TAG = "ConnectionTester";

    /**
     * Number of probes per profile and also the latch count, so each submitted task must count
     * down exactly once.
     */
    private static final int ROUND_COUNT = 3;

    /**
     * Equals 16, split into four 4-byte quarters by buildAuthBytes; this is why the password must
     * supply at least KEY_LENGTH / 4 ASCII bytes.
     */
    private static final int KEY_LENGTH = 1 << 4;

    private static final int CONNECT_TIMEOUT_MS = 5 * 1000;

    private static final int READ_TIMEOUT_MS = 5 * 1000;

    /**
     * A single SecureRandom supplies the random quarters of every payload and is shared by all
     * probe threads.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    // score is the number of reply bytes per second
    private static long computeScore(final ProbeResult result) {
        // Example: 200 reply bytes over a cost of 50 ms gives 200 * 1000 / 50 = 4000. A cost of 0
        // is raised to 1 so the division cannot fail, and a replyLength of 0 scores 0 whatever the
        // cost.
        try {
            final BigDecimal score = new BigDecimal(result.replyLength)
                    .multiply(new BigDecimal(1000))
                    .divide(new BigDecimal(Math.max(result.cost, 1)), RoundingMode.HALF_UP);

            DebugLog.debug("connection test", "server = " + result.profile.getFormattedAddress() + " cost = " + result.cost + " replyLength = " + result.replyLength + " score = " + score.longValue());

            return score.longValue();
        }
        catch (Throwable t) {
            t.printStackTrace();
            return 0;
        }
    }

    // layout: random1, random1 ^ pwd[0..4), random2, random2 ^ pwd[0..4)
    private static byte[] buildAuthBytes(final String password) throws Throwable {
        if (password == null) {
            throw new Throwable("convertPwdToBytesToQuery error");
        }

        byte[] rawByte = new byte[KEY_LENGTH];

        byte randomBytes1[] = new byte[KEY_LENGTH / 4];
        fillRandom(randomBytes1);

        byte randomBytes2[] = new byte[KEY_LENGTH / 4];
        fillRandom(randomBytes2);

        try {
            byte pwdBytes[] = password.getBytes("US-ASCII");
            // Only the first four password bytes are used; a shorter password is rejected, and a
            // longer one contributes just that prefix.
            if (pwdBytes.length < KEY_LENGTH / 4) {
                throw new Throwable("convertPwdToBytesToQuery error");
            }

            // Byte i+4 XOR byte i recovers pwd[i] for i from 0 to 3, and bytes 12-15 against 8-11
            // do the same. For example, random1[0] = 0x5A and pwd[0] = 'a' (0x61) give byte 4 =
            // 0x3B, and 0x3B ^ 0x5A = 0x61 again.
            for (int i = 0; i < KEY_LENGTH; i ++) {
                if (i >= 0 && i < KEY_LENGTH / 4) {
                    rawByte[i] = randomBytes1[i];
                }

                if (i >= KEY_LENGTH / 4 && i < KEY_LENGTH / 2) {
                    rawByte[i] = (byte)(randomBytes1[i - KEY_LENGTH / 4] ^ pwdBytes[i - KEY_LENGTH / 4]);
                }

                if (i >= KEY_LENGTH / 2 && i < 3 * KEY_LENGTH / 4) {
                    rawByte[i] = randomBytes2[i - KEY_LENGTH / 2];
                }

                if (i >= 3 * KEY_LENGTH / 4 && i < KEY_LENGTH) {
                    rawByte[i] = (byte)(randomBytes2[i - 3 * KEY_LENGTH / 4] ^ pwdBytes[i - 3 * KEY_LENGTH / 4]);
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

            throw new Throwable("convertPwdToBytesToQuery error");
        }

        return rawByte;
    }

    private static void fillRandom(final byte bytes[]) {
        RANDOM.nextBytes(bytes);
    }

    /**
     * Runs one probe synchronously and returns through computeScore on every path, early or
     * exceptional, so it yields a score instead of throwing.
     */
    @WorkerThread
    private static long testConnection(final Context context, final Profile profile) {
        //to reset to default
        final ProbeResult result = new ProbeResult();
        result.profile = profile;
        result.cost = 0;
        result.replyLength = 0;

        // This checks only that some active network reports connected, not that the profile's host
        // is reachable.
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        final boolean connected = (activeNetworkInfo != null && activeNetworkInfo.isConnected());
        if (!connected) {
            //fail it directly
            result.replyLength = 0;
            result.cost = 0;

            return computeScore(result);
        }

        if(profile == null) {
            result.replyLength = 0;
            result.cost = 0;

            return computeScore(result);
        }

        final String ipAddr = profile.getHost();
        final int port = profile.getRemotePort();
        final String pwd = profile.getPassword();

        // An empty or null host or password skips the socket entirely and scores 0.
        if (TextUtils.isEmpty(ipAddr) || TextUtils.isEmpty(pwd)) {
            result.replyLength = 0;
            result.cost = 0;
            return computeScore(result);
        }

        final InetSocketAddress socketAddress = new InetSocketAddress(ipAddr, port);
        final Socket socket = new Socket();
        // start is set here first so that failures before the connect still have a cost to record.
        long start = System.currentTimeMillis();

        BufferedOutputStream out = null;
        BufferedInputStream in = null;

        try {
            //bind local port
            socket.bind(new InetSocketAddress(0));

            // keep the probe socket outside the VPN (best effort: the hidden API may be missing)
            try {
                Class<?> VpnServiceCompat = Class.forName("android.net.NetworkUtils");
                Method protect = VpnServiceCompat.getDeclaredMethod("protectFromVpn", FileDescriptor.class);
                // The call receives a dup of the socket's descriptor and runs after bind but
                // before connect.
                protect.invoke(null, ParcelFileDescriptor.fromSocket(socket).dup().getFileDescriptor());
            } catch (Throwable t) {
                DebugLog.debug(TAG, "protectFromVpn unavailable: " + t);
            }

            byte[] buffer = new byte[4096];

            // buildAuthBytes throws for a short password, which lands in the outer catch and
            // scores 0.
            byte[] authBuffer = buildAuthBytes(pwd);
            if (authBuffer == null || authBuffer.length < KEY_LENGTH) {
                result.replyLength = 0;
                result.cost = System.currentTimeMillis() - start;

                return computeScore(result);
            }

            // start is reset after the payload is built, so cost covers only the connect, the send
            // and the first read.
            start = System.currentTimeMillis();

            socket.connect(socketAddress, CONNECT_TIMEOUT_MS);

            socket.setSoTimeout(READ_TIMEOUT_MS);

            out = new BufferedOutputStream(socket.getOutputStream());
            in = new BufferedInputStream(socket.getInputStream(), 1024);

            // Bytes are written one at a time into the buffer and then flushed, so the whole
            // 16-byte block is handed to the socket at once.
            for (int i = 0 ; i < authBuffer.length; i ++) {
                out.write(authBuffer[i]);
            }

            out.flush();

            // Only one read is made, so replyLength counts just the first chunk, at most the
            // 4096-byte buffer size. A read that waits past READ_TIMEOUT_MS throws and scores 0.
            int bytesRead = in.read(buffer);
            if (bytesRead == -1){
                //no reply, the test fails
                result.replyLength = 0;
                result.cost = System.currentTimeMillis() - start;

                return computeScore(result);
            }

            result.replyLength += bytesRead;
            result.cost = System.currentTimeMillis() - start;

            return computeScore(result);
        } catch (Throwable t) {
            t.printStackTrace();

            result.replyLength = 0;
            result.cost = System.currentTimeMillis() - start;

            return computeScore(result);
        } finally {
            // Each close sits in its own try, so a failure closing one stream does not skip the
            // others or the socket.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @WorkerThread
    public static long testMultipleConnections(final Context context, final Profile profile) {
        final long start = System.currentTimeMillis();

        // CopyOnWriteArrayList is used because callbacks add to it from executor threads while
        // this thread later iterates it.
        final List<Long> results = new CopyOnWriteArrayList<>();
        final CountDownLatch latch = new CountDownLatch(ROUND_COUNT);

        for (int i = 0 ; i < ROUND_COUNT; i ++) {
            // All rounds are submitted before any result is awaited, so they can run at the same
            // time against the same server.
            BackgroundExecutor.getInstance().submit(new Callable<Long>() {
                @Override
                public Long call() throws Exception {
                    return testConnection(context, profile);
                }
            }, new task.executor.callback.TaskCallback<Long>() {
                @Override
                public void onSuccess(Long aLong) {
                    results.add(aLong);
                    latch.countDown();
                }

                @Override
                public void onError(Throwable t) {
                    // A task that throws still counts as a zero-score round, which keeps the list
                    // size equal to ROUND_COUNT once the latch opens.
                    results.add(Long.valueOf(0));
                    t.printStackTrace();
                    latch.countDown();
                }
            });
        }

        try {
            // Blocks until every callback has counted down; an interrupt ends the wait early, and
            // the average then uses only the results that have arrived.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        long total = 0;
        for (long time : results) {
            total += time;
        }

        // The mean is truncated: scores of 4000, 0 and 3001 give 7001 / 3 = 2333.
        long averageTime = total / results.size();

        DebugLog.logParts(new String[]{ConnectionTester.TAG, "multiple connection test success, ip = " + profile.getHost()
                            + ", port = " + profile.getRemotePort(), ", score = " + averageTime
                            + ", times =" + results});

        DebugLog.info(ConnectionTester.TAG, "multiple connection test cost time is " + (System.currentTimeMillis() - start));

        return averageTime;
    }
}
