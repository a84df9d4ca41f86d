/*
 * Keeps one signed-in User for the whole app and signs in by posting a login request through
 * ApiClient when none is held. On success the callback builds a User from the LoginResponse and
 * stores it through setUser, which persists it and pushes uid and token into CoreConfig. It then
 * asks VipManager to refresh VIP state and answers every caller that asked while the request was
 * in flight. setUser tells AuthStateListeners only on sign in, sign out or a uid change, and
 * clearing the user starts a fresh login. The loggingIn flag and the pending list together make
 * overlapping login calls share one request.
 */
package com.fast.vpn.common.auth;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.fast.vpn.base.data.PrefsStore;
import com.fast.vpn.base.app.AppExecutors;
import com.fast.vpn.base.app.MainThreadHandler;
import com.fast.vpn.base.task.TaskCompleteListener;
import com.fast.vpn.base.task.TaskResult;
import com.fast.vpn.common.analytics.AnalyticsHelper;
import com.fast.vpn.common.auth.callback.AuthCallback;
import com.fast.vpn.common.config.ApiUrls;
import com.fast.vpn.common.request.ApiClient;
import com.fast.vpn.common.request.ReportParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AuthManager {

    /**
     * PrefsStore key for the serialized User: read by loadUserFromStorage, written by setUser, and
     * removed when the user is cleared.
     */
    private static final String USER_SP_KEY = "sp_key_auth_user";

    private static AuthManager instance;

    /**
     * Null means signed out; only setUser and loadUserFromStorage assign it.
     */
    private User currentUser;

    /**
     * Set when a login request is posted and cleared first thing in its callback; while it is set,
     * further login calls queue their listener instead of posting again.
     */
    private boolean loggingIn;

    /** Listeners of login calls made while a login was under way; told when it ends. */
    private final List<TaskCompleteListener<LoginResponse>> pendingLoginListeners = new ArrayList<>();

    /**
     * Created on first add as a CopyOnWriteArrayList, so a listener can remove itself while
     * notifyListeners iterates.
     */
    @Nullable
    private List<AuthStateListener> authStateListeners;


    private AuthManager() {
        // Runs once through getInstance, so a persisted user is in memory before any caller reads
        // getCurrentUser.
        this.loadUserFromStorage();
    }

    /**
     * 获取一个全局唯一的 AuthManager 实例。
     * */
    public static synchronized AuthManager getInstance() {

        if (instance == null) {
            instance = new AuthManager();
        }

        return instance;
    }

    /**
     * 添加用户登录状态事件监听器。
     * */
    public void addAuthStateListener(@NonNull AuthStateListener authStateListener) {
        if (authStateListeners == null) {
            authStateListeners = new CopyOnWriteArrayList<>();
        }

        // After adding, the current user (possibly null) is posted to the main thread, so a new
        // listener learns the state even if no change ever follows.
        authStateListeners.add(authStateListener);

        // 立即回调一次当前用户状态
        dispatchUserToListener(authStateListener, this.getCurrentUser());
    }

    /**
     * 移除添加的用户登录状态回调。
     * */
    public void removeAuthStateListener(@NonNull AuthStateListener authStateListener) {
        if (authStateListeners == null) {
            return;
        }

        authStateListeners.remove(authStateListener);
    }

    /**
     * 获取当前的用户信息，若用户未登录则返回 null。
     *
     * 如果想要在用户登录时开启自己的功能，则可以使用 {@link #addAuthStateListener(AuthStateListener)}
     * */
    @Nullable
    public User getCurrentUser() {
        return currentUser;
    }

    public String getUid(){
        // Returns an empty string rather than null when signed out.
        if(currentUser == null){
            return "";
        }
        return currentUser.getUid();
    }

    /**
     * 从本地读取用户缓存，构造时会被调用。
     * */
    public void loadUserFromStorage() {
        if (currentUser != null) {
            // 若内存中已存在，则不需要重复从本地读取和缓存
            return;
        }

        try {
            // Any failure while reading or deserializing is caught below and leaves currentUser
            // null, so the app behaves as signed out.
            this.currentUser = PrefsStore.getObject(USER_SP_KEY, null);

            if (this.currentUser != null) {
                // The restored uid and token go to CoreConfig just as they do after a fresh login.
                com.github.shadowsocks.CoreConfig.INSTANCE.setUserId(currentUser.getUid());
                com.github.shadowsocks.CoreConfig.INSTANCE.setToken(currentUser.getToken());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }


    }

    @MainThread
    private void notifyListeners() {
        if (authStateListeners == null) {
            // 没有监听器，无事发生。
            return;
        }

        // Calls each listener on the current thread; setUser reaches here from the login callback,
        // so listeners run on whatever thread delivers that callback.
        for (AuthStateListener authStateListener : authStateListeners) {
            authStateListener.onUserChanged(this.getCurrentUser());
        }
    }

    private static void dispatchUserToListener(@NonNull final AuthStateListener listener, @Nullable final User user) {
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onUserChanged(user);
            }
        });
    }

    @WorkerThread
    private static void dispatchCallback(@NonNull final AuthCallback callback, @NonNull final AuthManager manager) {
        AppExecutors.execute(new Runnable() {
            @Override
            public void run() {
                callback.onAuthResult(manager);
            }
        });
    }

    /**
     * With a user in memory or storage this returns without calling listener, and first asks
     * VipManager to refresh if the last VIP check was within the past day; during an in-flight
     * request the listener is queued and later gets that request's result.
     */
    public void login(@NonNull final Context context, final TaskCompleteListener<LoginResponse> listener){

        if(currentUser == null) {
            //尝试先加载一次本地缓存
            loadUserFromStorage();
        }

        if (currentUser != null) {
            //本地已经有缓存，跳过登录
            if(VipManager.getInstance().isCheckedToday()){
                VipManager.getInstance().refreshVipState(context);
            }

            return;
        }

        if(loggingIn){
            if (listener != null) {
                pendingLoginListeners.add(listener);
            }
            return;
        }
        loggingIn = true;

        //请求服务器登录
        ReportParams reportParams = new ReportParams();
        ApiClient.getInstance(context).postReport(ApiUrls.LOGIN_URL, reportParams,
                new TaskCompleteListener<LoginResponse>() {
                    @Override
                    public void onComplete(@NonNull TaskResult<LoginResponse> task) {
                        // Cleared first, so a login started from inside this callback, such as the
                        // one setUser starts when clearing the user, posts a new request instead
                        // of queuing.
                        loggingIn = false;
                        // Copied and cleared before any listener runs, so a listener that calls
                        // login again lands in a fresh queue; the direct caller goes first, then
                        // queued callers in arrival order.
                        List<TaskCompleteListener<LoginResponse>> waiting = new ArrayList<>(pendingLoginListeners);
                        pendingLoginListeners.clear();
                        if (listener != null) {
                            waiting.add(0, listener);
                        }
                        if (!task.isSuccessful()) {
                            notifyLogin(waiting, task);
                            return;
                        }

                        // These codes are checked only after isSuccessful, so a successful task
                        // can still carry a revoked or expired status.
                        if(task.getErrorCode() == ResultCodes.STATUS_REVOKED || task.getErrorCode() == ResultCodes.STATUS_EXPIRED){
                            // If no user is held by now, setUser returns at its null check without
                            // clearing anything or starting another login.
                            AuthManager.getInstance().setUser(context, null);
                            notifyLogin(waiting, task);
                            return;
                        }

                        LoginResponse response = task.getResult();

                        User user = new User();
                        user.setProfile(response.profile);
                        user.setUid(response.uid);
                        user.setToken(response.token);

                        AuthManager.getInstance().setUser(context, user);
                        AnalyticsHelper.setUserProperties(context);

                        //登录成功后刷新用户状态
                        VipManager.getInstance().refreshVipState(context);

                        // All waiting listeners get the same task after the user is stored and the
                        // VIP refresh has been posted.
                        notifyLogin(waiting, task);
                    }
                });
    }

    private static void notifyLogin(List<TaskCompleteListener<LoginResponse>> listeners, TaskResult<LoginResponse> task) {
        for (TaskCompleteListener<LoginResponse> l : listeners) {
            l.onComplete(task);
        }
    }

    public void setUser(@NonNull final Context context, User user) {
        User oldUser = currentUser;

        // Null to null is a no-op: nothing is persisted, no login starts and no event fires.
        if (oldUser == null && user == null) {
            return;
        }

        currentUser = user;
        if (user == null) {
            PrefsStore.remove(USER_SP_KEY);
            // Clearing the user always starts a new login with no listener, so a dropped session
            // is replaced.
            login(context, null);
        } else {
            PrefsStore.putObject(USER_SP_KEY, user, true);
            com.github.shadowsocks.CoreConfig.INSTANCE.setUserId(currentUser.getUid());
            com.github.shadowsocks.CoreConfig.INSTANCE.setToken(currentUser.getToken());
        }

        if (oldUser == null) {
            if (currentUser == null) {
                // no user => no event
            } else {
                // sign in
                notifyListeners();
            }
        } else {
            if (currentUser == null) {
                // sign out
                notifyListeners();
            } else {
                // A user with the same uid but a new token or profile is stored without an event:
                // uid "a" to "a" fires nothing, while "a" to "b" fires.
                if (!TextUtils.equals(oldUser.getUid(), currentUser.getUid())) {
                    notifyListeners();
                }
            }
        }

        if (user != null) {
            com.github.shadowsocks.CoreConfig.INSTANCE.setUserId(user.getUid());
            com.github.shadowsocks.CoreConfig.INSTANCE.setToken(user.getToken());
        }
    }
}
