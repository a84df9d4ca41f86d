// Stand-in for one VPN server of the app's server list, on a free loopback port. It answers the
// probe of speedtest.ConnectionTester and carries the tunnel stand-in: a client first sends 16
// bytes, 4 random bytes followed by those bytes XOR the first 4 bytes of the server's password,
// twice. A wrong password closes the connection without an answer. A right one gets REPLY_BYTES
// bytes back; after that every byte the client sends is echoed (the tunnel's traffic).
package localserver;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class VpnServerStandIn implements Closeable {
    public static final int REPLY_BYTES = 1024;

    private final byte[] password;
    private final ServerSocket server;

    public VpnServerStandIn(String password) throws IOException {
        this.password = password.getBytes(StandardCharsets.US_ASCII);
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "vpn-server-" + server.getLocalPort());
        accept.setDaemon(true);
        accept.start();
    }

    public String getHost() {
        return server.getInetAddress().getHostAddress();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                Thread t = new Thread(() -> serve(client), "vpn-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            s.setSoTimeout(10000);
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            byte[] hello = new byte[16];
            for (int got = 0; got < hello.length; ) {
                int r = in.read(hello, got, hello.length - got);
                if (r < 0) return;
                got += r;
            }
            if (!authorized(hello)) {
                return;
            }
            out.write(new byte[REPLY_BYTES]);
            out.flush();
            byte[] buffer = new byte[4096];
            for (int r; (r = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, r);
                out.flush();
            }
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private boolean authorized(byte[] hello) {
        if (password.length < 4) return false;
        for (int i = 0; i < 4; i++) {
            if ((byte) (hello[i] ^ password[i]) != hello[4 + i] || (byte) (hello[8 + i] ^ password[i]) != hello[12 + i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
