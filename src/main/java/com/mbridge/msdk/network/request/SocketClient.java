/*
 * Sends short messages over a raw TCP socket and reports only whether the server accepted each
 * one. The shared client runs each send as its own task on a cached thread pool. Each task
 * connects, writes an 8-byte header and the payload, reads the reply header and first body byte,
 * then calls the listener.
 */
package com.mbridge.msdk.network.request;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.same.net.error.RequestException;
import com.mbridge.msdk.foundation.tools.TextCodec;
import com.mbridge.msdk.network.core.request.http.HttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class SocketClient {
    private static final String TAG = "Oooo0";
    private static int port = 9377;
    /**
     * Host and port are static and read only when a task connects, so a setter call affects every
     * later connection, including queued tasks.
     */
    private static String host = TextCodec.decode("DkPtYdQTLkfAW+xUhoPwLkPTHkJBDkM/Yr5T");
    private ExecutorService executor;
    /**
     * Shared by all tasks so each message gets the next sequence number, starting at 1.
     */
    private static volatile AtomicInteger counter = new AtomicInteger(1);

    private static final class SingletonHolder {
        private static SocketClient instance = new SocketClient();
    }

    public static SocketClient getInstance() {
        return SocketClient.SingletonHolder.instance;
    }

    private SocketClient() {
        executor = Executors.newCachedThreadPool();
    }

    public final void setPort(int port) {
        this.port = port;
    }

    public final void setHost(String host) {
        this.host = host;
    }


    public final synchronized void sendRequest(String requestString, RequestListener listener) {
        executor.execute(new SocketTask(requestString, listener));
    }


    private final class SocketTask implements Runnable {
        private String payload;
        private boolean encrypted = false;
        private RequestListener listener;
        private Socket socket;
        private OutputStream outputStream;
        private ByteBuffer buffer;

        SocketTask(String payload, RequestListener listener) {
            this.payload = payload;
            this.encrypted = false;
            this.listener = listener;
        }


        @Override
        public final void run() {
            try {


                socket = new Socket(host, port);
                // Reads block for at most 15 seconds; a timeout lands in the catch and is reported
                // as an error.
                socket.setSoTimeout(15000);
                outputStream = socket.getOutputStream();
                // 8-byte big-endian header: marker, type, sequence number, body length
                buffer = ByteBuffer.wrap(new byte[8]);
                buffer.order(ByteOrder.BIG_ENDIAN);

                // Example: payload "ab" with the counter at 1 gives the header 01 02 00 01 00 00
                // 00 02, followed by the two payload bytes.
                buffer.put((byte) 1);

                // The type byte is 1 for an empty or null payload, otherwise 2, or 3 when
                // encrypted is set.
                if (TextUtils.isEmpty(payload)) {
                    buffer.put((byte) 1);
                } else {
                    buffer.put(encrypted ? (byte) 3 : (byte) 2);
                }


                // The cast keeps only the low 16 bits, so after 32767 the number wraps to negative
                // values.
                buffer.putShort((short) counter.getAndIncrement());
                if (TextUtils.isEmpty(payload)) {
                    buffer.putInt(0);

                    outputStream.write(buffer.array());
                } else {
                    // The length is the byte count in the platform default charset, which matches
                    // the bytes written below, not the character count.
                    int bufferSize = payload.getBytes().length;
                    buffer.putInt(bufferSize);

                    outputStream.write(buffer.array());
                    outputStream.write(payload.getBytes());
                }
                outputStream.flush();


                InputStream ins = socket.getInputStream();
                byte[] resultHead = new byte[8];
                ins.read(resultHead, 0, resultHead.length);
                buffer = ByteBuffer.wrap(resultHead);
                buffer.order(ByteOrder.BIG_ENDIAN);
                int nextLen = buffer.getInt(4);

                // Only the leading status byte of the body is examined.
                byte[] resultBody = new byte[nextLen > 0 ? 1 : 0];
                ins.read(resultBody, 0, resultBody.length);
                // A missing body, or a first byte other than 1, counts as a rejection and is
                // reported as code 2 with a 404 response.
                if (resultBody == null || resultBody.length < 1 || resultBody[0] != 1) {
                    if (listener != null) {
                        listener.onError(new RequestException(2, new HttpResponse(404, null, null)));
                    }
                } else {
                    if (listener != null) {
                        listener.onResponse(NetworkResponse.ofSuccess(null, new HttpResponse(200, null, null)));
                    }
                }
                socket.close();
                buffer = null;
                ins.close();
                outputStream.close();
            } catch (Throwable e) {
                // Any failure, including connect errors and timeouts, reaches the listener the
                // same way as a rejection.
                if (listener != null) {
                    listener.onError(new RequestException(2, new HttpResponse(404, null, null)));
                }
            } finally {
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException t) {
                        t.printStackTrace();
                    }
                }
                listener = null;
            }
        }
    }
}
