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

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    public static class Answer {
        public int vip;
    }

    // C6: the encrypted, signed POST and the encrypted answer, with the key from the raw resource.
    @Test
    public void postIsEncryptedSignedAndTheAnswerDecrypted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Core.init(app);
        String iv = AesUtils.generateRandomString();
        String body = Base64.encodeToString(AesUtils.encrypt(app, iv, "{\"error\":0,\"data\":{\"vip\":7}}"), Base64.DEFAULT);
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setHeader(ApiConstants.keyHeader, iv).setBody(body));
            server.start();
            AtomicReference<Task<Answer>> result = new AtomicReference<>();
            ApiClient.getInstance(app).post(server.url("/api").toString(), new ClientInfo(), new OnCompleteListener<Answer>() {
                @Override
                public void onComplete(Task<Answer> task) {
                    result.set(task);
                }
            });
            RecordedRequest request = server.takeRequest();
            String sent = request.getBody().readUtf8();
            assertEquals(HmacUtils.hmacMd5String(sent, Timeouts.appVersion), request.getHeader(ApiConstants.authHeader));
            String json = AesUtils.decrypt(app, request.getHeader(ApiConstants.keyHeader), Base64.decode(sent, Base64.DEFAULT));
            assertTrue(json, json.contains("\"did\""));
            for (int i = 0; i < 250 && result.get() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(0, result.get().getStatusCode());
            assertEquals(7, result.get().getResult().vip);
        }
    }
}
