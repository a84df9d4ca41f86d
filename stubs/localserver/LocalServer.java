// Stand-in for the app's backend API (the URLs of ApiUrls and the VPN core's ApiConstants), on a
// loopback port. It speaks the clients' protocol: a POST body is base64 of AES/CBC under the shared
// key (AesUtils, the raw resource of CoreConfig.getKeyResourceId()) with the IV in the key header
// and the body's HMAC-MD5 in the sign header (key ApiUrls.SIGN_KEY, or Timeouts.appVersion for the
// core's usage report); a GET carries query fields. Answers are the envelope
// {"error":0,"msg":"","data":...}, encrypted under a fresh IV sent in the key header. A bad path is
// 404, a wrong method 405, a bad signature 401 and an undecryptable body or bad JSON 400; refused
// input answers an envelope error (1; 5 for an unknown user, 7 for an install already reported).
// State per device id: user (uid, token), reward time, install reported; plus the recorded feedback,
// wanted regions, connect and usage reports. The server list comes from servers.json, whose servers
// become VpnServerStandIn instances (their live ports replace the file's), the ad config from
// ad_config.json (both in this folder, or the folder of the "localserver.dir" property), whose house
// ads' image paths are served here as a small solid-colour PNG.
// The app's built-in list, CloudConfigStore.encodedPayload, is made from servers.json by
// make_builtin_servers.py (run it again when servers.json changes).
package localserver;

import android.content.Context;
import android.util.Base64;

import com.fast.vpn.common.auth.LoginResponse;
import com.fast.vpn.common.config.ApiUrls;
import com.fast.vpn.common.installl.bean.InstallCnlBean;
import com.fast.vpn.common.vip.GetTimeResult;
import com.fast.vpn.common.vip.VipConfigResponse;
import com.fast.vpn.common.vip.VipStatusResponse;
import com.github.shadowsocks.config.ApiConstants;
import com.github.shadowsocks.config.Timeouts;
import com.github.shadowsocks.util.crypto.AesUtils;
import com.github.shadowsocks.util.security.HmacUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class LocalServer {
    /** Reward time of one rewarded ad and the most reward time a device can hold (s). */
    public static final int REWARD_ONCE_S = 3600;
    public static final int REWARD_MAX_S = 21600;

    private static final String KEY_HEADER = ApiUrls.SECRET_KEY_HEADER;
    private static final String SIGN_HEADER = ApiUrls.AUTH_HEADER_NAME;

    private final Context context;
    private final HttpServer http;
    private final ExecutorService executor;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final List<VpnServerStandIn> vpnServers = new ArrayList<>();
    private final JsonObject serverList;
    private final JsonElement adConfig;
    private final byte[] houseAdImage;

    private final Map<String, Device> devices = new HashMap<>();
    private final Set<String> installs = new HashSet<>();
    private final List<JsonObject> feedback = Collections.synchronizedList(new ArrayList<>());
    private final List<String> wants = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> connectReports = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> usageReports = Collections.synchronizedList(new ArrayList<>());

    private static class Device {
        String uid;
        String token;
        long rewardUntilMs;
    }

    private interface Handler {
        Object handle(JsonObject request) throws Refused;
    }

    private static class Refused extends Exception {
        final int code;

        Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static class HttpError extends Exception {
        final int status;

        HttpError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** Starts on a free loopback port and points the app's and the core's URLs at it. */
    public static LocalServer start(Context context) throws IOException {
        return start(context, 0);
    }

    /** Starts on the given loopback port (0: a free one) and points the URLs at it. */
    public static LocalServer start(Context context, int port) throws IOException {
        LocalServer server = new LocalServer(context, port);
        ApiUrls.setBaseUrl(server.getBaseUrl());
        return server;
    }

    private LocalServer(Context context, int port) throws IOException {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File dir = new File(System.getProperty("localserver.dir", "stubs/localserver"));
        serverList = JsonParser.parseString(read(new File(dir, "servers.json"))).getAsJsonObject();
        adConfig = JsonParser.parseString(read(new File(dir, "ad_config.json")));
        for (JsonElement group : serverList.getAsJsonArray("server_list")) {
            for (JsonElement s : group.getAsJsonObject().getAsJsonArray("servers")) {
                JsonObject profile = s.getAsJsonObject();
                VpnServerStandIn vpn = new VpnServerStandIn(profile.get("password").getAsString());
                vpnServers.add(vpn);
                profile.addProperty("host", vpn.getHost());
                profile.addProperty("remotePort", vpn.getPort());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", png); // all black
        houseAdImage = png.toByteArray();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (JsonElement push : adConfig.getAsJsonObject().getAsJsonArray("app_push_config")) {
            JsonObject ad = push.getAsJsonObject();
            ad.addProperty("pushImageUrl", getBaseUrl() + ad.get("pushImageUrl").getAsString());
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    public String getBaseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        for (VpnServerStandIn vpn : vpnServers) {
            try {
                vpn.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** Feedback received: objects with "content" and "email". */
    public List<JsonObject> getFeedback() {
        return new ArrayList<>(feedback);
    }

    /** Regions asked for through WANT. */
    public List<String> getWants() {
        return new ArrayList<>(wants);
    }

    /** CONNECT_USER reports as sent. */
    public List<JsonObject> getConnectReports() {
        return new ArrayList<>(connectReports);
    }

    /** The VPN core's usage reports as sent. */
    public List<JsonObject> getUsageReports() {
        return new ArrayList<>(usageReports);
    }

    /** Reward time a device holds now (s). */
    public synchronized long getRemainingSeconds(String deviceId) {
        Device device = devices.get(deviceId);
        return device == null ? 0 : remainingSeconds(device);
    }

    private static String path(String url) {
        return URI.create(url).getPath();
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals(path(ApiConstants.httpsTestUrl))) {
                exchange.sendResponseHeaders(204, -1);
                return;
            }
            if (path.endsWith(".png")) {
                exchange.sendResponseHeaders(200, houseAdImage.length);
                exchange.getResponseBody().write(houseAdImage);
                return;
            }
            Map<String, Handler> posts = new HashMap<>();
            posts.put(path(ApiUrls.LOGIN_URL), this::login);
            posts.put(path(ApiUrls.VIP_INFO_URL), this::vipInfo);
            posts.put(path(ApiUrls.REWARD_BY_AD_URL), this::reward);
            posts.put(path(ApiUrls.FEEDBACK_URL), this::feedback);
            posts.put(path(ApiUrls.INSTALL_CALL_URL), this::install);
            posts.put(path(ApiUrls.CONNECT_USER_URL), r -> record(connectReports, r));
            posts.put(path(ApiUrls.WANT_URL), this::want);
            posts.put(path(ApiConstants.usageUrl), r -> record(usageReports, r));
            Map<String, Handler> gets = new HashMap<>();
            gets.put(path(ApiUrls.VIP_CONFIG_URL), r -> vipConfig());
            gets.put(path(ApiUrls.SERVER_CONFIG_URL), r -> serverList);
            gets.put(path(ApiUrls.AD_CONFIG_URL), r -> adConfig);

            boolean post = "POST".equals(exchange.getRequestMethod());
            Handler handler = (post ? posts : gets).get(path);
            if (handler == null) {
                throw (post ? gets : posts).containsKey(path) ? new HttpError(405, "Method Not Allowed")
                        : new HttpError(404, "Not Found");
            }
            JsonObject request = post ? readPost(exchange, path.equals(path(ApiConstants.usageUrl))) : query(exchange);
            JsonObject envelope = new JsonObject();
            try {
                Object data = handler.handle(request);
                envelope.addProperty("error", 0);
                envelope.addProperty("msg", "");
                envelope.add("data", gson.toJsonTree(data));
            } catch (Refused refused) {
                envelope.addProperty("error", refused.code);
                envelope.addProperty("msg", refused.getMessage());
            }
            String iv = AesUtils.generateRandomString();
            byte[] body = Base64.encode(AesUtils.encrypt(context, iv, envelope.toString()), Base64.NO_WRAP);
            exchange.getResponseHeaders().set(KEY_HEADER, iv);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (HttpError e) {
            exchange.sendResponseHeaders(e.status, -1);
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private JsonObject readPost(HttpExchange exchange, boolean core) throws IOException, HttpError {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String iv = exchange.getRequestHeaders().getFirst(KEY_HEADER);
        String sign = HmacUtils.hmacMd5String(body, core ? Timeouts.appVersion : ApiUrls.SIGN_KEY);
        if (sign == null || !sign.equals(exchange.getRequestHeaders().getFirst(SIGN_HEADER))) {
            throw new HttpError(401, "Bad signature");
        }
        String json = null;
        try {
            if (iv != null && iv.length() == 16) {
                json = AesUtils.decrypt(context, iv, Base64.decode(body, Base64.DEFAULT));
            }
            if (json == null) {
                throw new HttpError(400, "Undecryptable body");
            }
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (IllegalArgumentException | IllegalStateException e) {
            // bad base64, bad JSON or not an object
            throw new HttpError(400, "Bad body");
        }
    }

    private static JsonObject query(HttpExchange exchange) {
        JsonObject fields = new JsonObject();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                fields.addProperty(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static String text(JsonObject request, String name) {
        JsonElement value = request.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static long remainingSeconds(Device device) {
        return Math.max(0, device.rewardUntilMs - System.currentTimeMillis()) / 1000;
    }

    /** The device of a signed-in request: its did, uid and token must match a login. */
    private Device user(JsonObject request) throws Refused {
        Device device = devices.get(text(request, "did"));
        if (device == null || !device.uid.equals(text(request, "uid")) || !device.token.equals(text(request, "token"))) {
            throw new Refused(5, "Unknown user");
        }
        return device;
    }

    private synchronized Object login(JsonObject request) throws Refused {
        String did = text(request, "did");
        if (did.isEmpty()) {
            throw new Refused(1, "No device id");
        }
        Device device = devices.get(did);
        if (device == null) {
            device = new Device();
            device.uid = "u" + (devices.size() + 1);
            device.token = newToken();
            devices.put(did, device);
        }
        LoginResponse answer = new LoginResponse();
        answer.uid = device.uid;
        answer.token = device.token;
        answer.channel = text(request, "cnl").isEmpty() ? "organic" : text(request, "cnl");
        return answer;
    }

    /** Nobody has paid: not VIP; the reward time is the only time, as until_ts. */
    private synchronized Object vipInfo(JsonObject request) throws Refused {
        Device device = user(request);
        VipStatusResponse answer = new VipStatusResponse();
        answer.untilTs = remainingSeconds(device) > 0 ? device.rewardUntilMs / 1000 : 0;
        return answer;
    }

    private synchronized Object reward(JsonObject request) throws Refused {
        Device device = user(request);
        long remaining = remainingSeconds(device);
        int granted = (int) Math.max(0, Math.min(REWARD_ONCE_S, REWARD_MAX_S - remaining));
        long now = System.currentTimeMillis();
        device.rewardUntilMs = now + (remaining + granted) * 1000L;
        GetTimeResult answer = new GetTimeResult();
        answer.rewardTime = granted;
        answer.remaining = (int) (remaining + granted);
        answer.untilTs = (int) (device.rewardUntilMs / 1000);
        answer.dailyQuota = REWARD_MAX_S;
        answer.onceDuration = REWARD_ONCE_S;
        answer.maxDuration = REWARD_MAX_S;
        answer.enabled = true;
        answer.valid = granted > 0;
        answer.active = answer.remaining > 0;
        return answer;
    }

    private Object vipConfig() {
        VipConfigResponse answer = new VipConfigResponse();
        answer.setOnceDuration(REWARD_ONCE_S);
        answer.setMaxDuration(REWARD_MAX_S);
        return answer;
    }

    private Object feedback(JsonObject request) throws Refused {
        String content = text(request, "content");
        if (content.isEmpty()) {
            throw new Refused(1, "Empty feedback");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("content", content);
        entry.addProperty("email", text(request, "email"));
        entry.addProperty("did", text(request, "did"));
        feedback.add(entry);
        return true;
    }

    private synchronized Object install(JsonObject request) throws Refused {
        String did = text(request, "did");
        if (did.isEmpty()) {
            throw new Refused(1, "No device id");
        }
        if (!installs.add(did)) {
            throw new Refused(7, "Install already reported");
        }
        InstallCnlBean answer = new InstallCnlBean();
        answer.setCnl(text(request, "utm_source").isEmpty() ? "organic" : text(request, "utm_source"));
        return answer;
    }

    private Object want(JsonObject request) throws Refused {
        String region = text(request, "want");
        if (region.isEmpty()) {
            throw new Refused(1, "No region");
        }
        wants.add(region);
        return null;
    }

    private static Object record(List<JsonObject> list, JsonObject request) {
        list.add(request);
        return null;
    }
}
