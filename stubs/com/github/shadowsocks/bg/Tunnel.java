// Stand-in for the device-level tunnel of the VPN service: the tun interface
// (VpnService.Builder.establish(), which gives no interface under Robolectric) and the native
// proxy with its byte counters. It opens a TCP connection to the server's host:port, introduces
// itself with the server's password (4 random bytes, then those bytes XOR the password's first 4,
// twice, as the probe does), then keeps the link busy with small keep-alive packets that the server
// echoes. It counts the bytes sent and received; stop() closes everything.
package com.github.shadowsocks.bg;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.github.shadowsocks.database.Profile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicLong;

public class Tunnel {
    private static final int KEEP_ALIVE_MS = 200;
    private static final int PACKET = 64;

    private final VpnService service;
    private final AtomicLong tx = new AtomicLong();
    private final AtomicLong rx = new AtomicLong();
    private ParcelFileDescriptor tun;
    private Socket socket;
    private Thread pump;
    private volatile boolean running;

    public Tunnel(VpnService service) {
        this.service = service;
    }

    /** Establishes the interface and connects to the server; throws when the server can't be reached. */
    public void start(VpnService.Builder builder, Profile profile) throws IOException {
        try {
            tun = builder.establish();
        } catch (RuntimeException e) {
            tun = null;
        }
        socket = new Socket();
        try {
            service.protect(socket);
        } catch (Throwable ignored) {
            // no VPN routing to escape from here
        }
        socket.connect(new InetSocketAddress(profile.getHost(), profile.getRemotePort()), 5000);
        socket.setSoTimeout(5000);
        byte[] pwd = (profile.getPassword() == null ? "" : profile.getPassword()).getBytes(StandardCharsets.US_ASCII);
        if (pwd.length < 4) {
            stop();
            throw new IOException("password too short");
        }
        byte[] hello = new byte[16];
        new SecureRandom().nextBytes(hello);
        for (int i = 0; i < 4; i++) {
            hello[4 + i] = (byte) (hello[i] ^ pwd[i]);
            hello[12 + i] = (byte) (hello[8 + i] ^ pwd[i]);
        }
        OutputStream out = socket.getOutputStream();
        InputStream in = socket.getInputStream();
        out.write(hello);
        out.flush();
        tx.addAndGet(hello.length);
        int n = in.read(new byte[4096]);
        if (n <= 0) {
            stop();
            throw new IOException("server refused the tunnel");
        }
        rx.addAndGet(n);
        running = true;
        pump = new Thread(() -> {
            byte[] packet = new byte[PACKET];
            byte[] buffer = new byte[4096];
            try {
                while (running) {
                    out.write(packet);
                    out.flush();
                    tx.addAndGet(packet.length);
                    int got = 0;
                    while (got < packet.length) {
                        int r = in.read(buffer);
                        if (r < 0) throw new IOException("closed");
                        got += r;
                        rx.addAndGet(r);
                    }
                    Thread.sleep(KEEP_ALIVE_MS);
                }
            } catch (IOException | InterruptedException e) {
                running = false;
            }
        }, "tunnel");
        pump.setDaemon(true);
        pump.start();
    }

    public boolean isRunning() {
        return running;
    }

    public long getTxTotal() {
        return tx.get();
    }

    public long getRxTotal() {
        return rx.get();
    }

    public void stop() {
        running = false;
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        try {
            if (tun != null) tun.close();
        } catch (IOException ignored) {
        }
        if (pump != null) pump.interrupt();
    }
}
