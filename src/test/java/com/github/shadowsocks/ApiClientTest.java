/*
 * Tests the API client against a local mock server. One test checks that a POST body is encrypted
 * with its key in a header and signed in another header, and that an encrypted answer is decrypted
 * and parsed into the listener's type, both an object and a list. Another checks that a key that
 * can't be read still completes the request with a status code. Results arrive on the main looper,
 * which the tests drive by hand.
 */
package com.github.shadowsocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.github.shadowsocks.config.ApiConstants;
import com.github.shadowsocks.config.Timeouts;
import com.github.shadowsocks.http.ApiClient;
import com.github.shadowsocks.http.ClientInfo;
import com.github.shadowsocks.tasks.OnCompleteListener;
import com.github.shadowsocks.tasks.Task;
import com.github.shadowsocks.util.crypto.AesUtils;
import com.github.shadowsocks.util.security.HmacUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    /**
     * Shape of the answer's data field.
     */
    public static class Answer {
        public int vip;
    }

    /**
     * Set by the listener with the completed task; an AtomicReference because the listener and the
     * waiting test may run on different threads.
     */
    private final AtomicReference<Task<Answer>> result = new AtomicReference<>();
    private final OnCompleteListener<Answer> listener = new OnCompleteListener<Answer>() {
        @Override
        public void onComplete(Task<Answer> task) {
            result.set(task);
        }
    };

    /**
     * Waits up to 250 rounds of 20 ms (about 5 s), idling the main looper each round so posted
     * completions run. It returns null on timeout.
     */
    private Task<Answer> awaitResult() throws InterruptedException {
        for (int i = 0; i < 250 && result.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    // C6: the encrypted, signed POST and the encrypted answer, with the key from the raw resource; an answer whose
    // data is a list reaches a listener of that list type.
    @Test
    public void postIsEncryptedSignedAndTheAnswerDecrypted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Core.init(app);
        String iv = AesUtils.generateRandomString();
        // The answer is encrypted with the same iv the mock server sends back in the key header,
        // then Base64-encoded as the client expects.
        String body = Base64.encodeToString(AesUtils.encrypt(app, iv, "{\"error\":0,\"data\":{\"vip\":7}}"), Base64.DEFAULT);
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setHeader(ApiConstants.keyHeader, iv).setBody(body));
            server.start();
            ApiClient.getInstance(app).post(server.url("/api").toString(), new ClientInfo(), listener);
            // Blocks until the client's request reaches the server.
            RecordedRequest request = server.takeRequest();
            String sent = request.getBody().readUtf8();
            // The signature header must equal the HMAC-MD5 of the exact body text, keyed with the
            // app version.
            assertEquals(HmacUtils.hmacMd5String(sent, Timeouts.appVersion), request.getHeader(ApiConstants.authHeader));
            // The body decrypts with the iv from the request's own key header, and the client info
            // puts a "did" field in it.
            String json = AesUtils.decrypt(app, request.getHeader(ApiConstants.keyHeader), Base64.decode(sent, Base64.DEFAULT));
            assertTrue(json, json.contains("\"did\""));
            assertEquals(0, awaitResult().getStatusCode());
            assertEquals(7, result.get().getResult().vip);

            // A second listener typed as List<Answer>; the 8 at index 1 shows both elements parsed
            // in order.
            AtomicReference<Task<List<Answer>>> list = new AtomicReference<>();
            server.enqueue(new MockResponse().setHeader(ApiConstants.keyHeader, iv).setBody(Base64.encodeToString(
                    AesUtils.encrypt(app, iv, "{\"error\":0,\"data\":[{\"vip\":7},{\"vip\":8}]}"), Base64.DEFAULT)));
            ApiClient.getInstance(app).post(server.url("/api").toString(), new ClientInfo(), new OnCompleteListener<List<Answer>>() {
                @Override
                public void onComplete(Task<List<Answer>> task) {
                    list.set(task);
                }
            });
            // The same wait as awaitResult, for the list-typed result.
            for (int i = 0; i < 250 && list.get() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(0, list.get().getStatusCode());
            assertEquals(8, list.get().getResult().get(1).vip);
        }
    }

    // C6: a key resource that can't be read ends the request with the IO code instead of losing it.
    @Test
    public void unreadableKeyFailsTheRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A bare Application has no resources, so reading the key fails inside the client.
        Core.app = new Application(); // no resources behind it
        ApiClient.getInstance(app).post("http://localhost:1/api", new ClientInfo(), listener);
        Task<Answer> task = awaitResult();
        // Core is restored before asserting, so a failing assertion does not leave later tests
        // with the bare application.
        Core.init(app);
        assertEquals(-11, task.getStatusCode());
    }
}
