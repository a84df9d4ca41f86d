/*
 * Keeps one probe score per server address in a process-wide concurrent map, and fills it by
 * probing a list of profiles in parallel. testAll blocks its caller until every probe has stored
 * its score. get then reads scores by Profile.getFormattedAddress.
 */
package com.github.shadowsocks.speedtest;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.github.shadowsocks.BackgroundExecutor;
import com.github.shadowsocks.database.Profile;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Probe scores by server address ("host:port"), kept in memory.
 */
public final class PingCache {
    /**
     * A ConcurrentHashMap is used because testAll's workers write while other threads call get.
     */
    private static final Map<String, Long> SCORES = new ConcurrentHashMap<>();

    private PingCache() {
    }

    /** Forgets every score. */
    public static void clear() {
        SCORES.clear();
    }

    /** Stores the score of one address. */
    public static void put(String address, long score) {
        SCORES.put(address, score);
    }

    /** The stored score of the address, 0 when unknown. */
    public static long get(String address) {
        Long score = SCORES.get(address);
        // An address that was never probed and one that scored 0 both return 0.
        return score == null ? 0 : score;
    }

    /** Probes every profile in parallel and stores the scores; returns when all are done. */
    @WorkerThread
    public static void testAll(Context context, List<Profile> profiles) {
        // One count per profile. An empty list gives a latch at zero, so await returns at once.
        CountDownLatch latch = new CountDownLatch(profiles.size());
        for (Profile profile : profiles) {
            BackgroundExecutor.getInstance().execute(() -> {
                try {
                    put(profile.getFormattedAddress(), ConnectionTester.testMultipleConnections(context, profile));
                } finally {
                    // Counting down in finally means a probe that throws still releases the latch,
                    // so await cannot hang on it.
                    latch.countDown();
                }
            });
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns without waiting. Probes that are still
            // running keep storing scores afterwards.
            Thread.currentThread().interrupt();
        }
    }
}
