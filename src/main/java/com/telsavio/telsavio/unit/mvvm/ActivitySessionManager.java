/*
 * Keeps one app-wide record of the activity being watched and relays that activity's lifecycle
 * events to registered HomeActivityLifecycleObserver listeners. A caller passes an activity to
 * observeActivity, which stores it in a LiveData. A forever-observer on that LiveData attaches a
 * LifecycleObserver to each non-null activity it receives, and every event that listener sees goes
 * through dispatchEvent to the listeners in the order they were added. The listener list is shared
 * by addObserver2, removeObserver and dispatchEvent, which guard it by synchronizing on the list.
 */
package com.telsavio.telsavio.unit.mvvm;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;

import com.telsavio.telsavio.ad.AdManager;

import java.util.ArrayList;
import java.util.List;

public class ActivitySessionManager {
    private final static String TAG = "ActivitySessionManager";

    /**
     * Created on the first getInstance call; the synchronized method stops two threads from each
     * building one.
     */
    private static ActivitySessionManager instance;
    /**
     * Starts null and is created on the first addObserver2 or removeObserver call; dispatchEvent
     * treats null like empty and sends nothing.
     */
    private List<HomeActivityLifecycleObserver> observers;
    private MutableLiveData<AppCompatActivity> currentActivity;
    /**
     * Stays null until observeActivity gets its first non-null activity, so at most one
     * forever-observer is registered.
     */
    private Observer<AppCompatActivity> activityObserver;

    public static synchronized ActivitySessionManager getInstance() {
        if (instance == null) {
            instance = new ActivitySessionManager();
        }
        return instance;
    }

    private ActivitySessionManager() {
        initCurrentActivity();
    }

    private void dispatchEvent(AppCompatActivity activity, Lifecycle.Event event) {
        if (observers == null || observers.size() == 0) {
            return;
        }
        // The lock is held for the whole loop, so add and remove calls from other threads wait
        // until every listener has run; a listener must not add or remove from inside a callback,
        // because the same thread re-enters the lock and the ArrayList iterator would throw
        // ConcurrentModificationException.
        synchronized (observers) {
            for (HomeActivityLifecycleObserver e : observers) {
                switch (event) {
                    case ON_CREATE:
                        e.onCreate(activity);
                        break;
                    case ON_START:
                        e.onStart(activity);
                        break;
                    case ON_RESUME:
                        e.onResume(activity);
                        break;
                    case ON_PAUSE:
                        e.onPause(activity);
                        break;
                    case ON_STOP:
                        e.onStop(activity);
                        break;
                    case ON_DESTROY:
                        e.onDestroy(activity);
                        break;
                    // Events such as ON_ANY reach no listener method.
                    default:
                        break;
                }
            }
        }
    }

    private void initCurrentActivity() {
        currentActivity = new MediatorLiveData<>();
    }

    /**
     * There is no duplicate check: an observer added twice gets every event twice, and one
     * removeObserver call takes out only one copy.
     */
    public void addObserver2(final HomeActivityLifecycleObserver observer) {
        if (observers == null) {
            observers = new ArrayList<>();
        }
        synchronized (observers) {
            observers.add(observer);
        }
    }

    /**
     * Returns the LiveData itself, so a setValue by any caller also reaches the forever-observer
     * once it is registered.
     */
    public MutableLiveData<AppCompatActivity> getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Creating the list when it is null gives the lock an object; removing an observer that was
     * never added changes nothing.
     */
    public void removeObserver(final HomeActivityLifecycleObserver observer) {
        if (observers == null) {
            observers = new ArrayList<>();
        }
        synchronized (observers) {
            if (observers.contains(observer)) {
                observers.remove(observer);
            }
        }
    }

    /**
     * 切换要观察的Activity
     */
    public ActivitySessionManager observeActivity(AppCompatActivity newActivity) {
        if (currentActivity == null) {
            currentActivity = new MediatorLiveData<>();
            currentActivity.setValue(newActivity);
        } else {
            // LiveData requires setValue on the main thread; a null activity is stored too, but
            // the return below skips creating the observer.
            currentActivity.setValue(newActivity);
        }

        if (newActivity == null) {
            return this;
        }
        // A single forever-observer is registered on the first non-null call and reacts to every
        // later value change, attaching one lifecycle listener per switch.
        if (activityObserver == null) {
        activityObserver = new Observer<AppCompatActivity>() {

            @Override
            public void onChanged(@Nullable final AppCompatActivity current) {
                if (current == null) {
                    return;
                }
                // Adding to a lifecycle that is already past CREATED makes it replay the missed
                // events, so an activity observed while resumed still sends ON_CREATE, ON_START
                // and ON_RESUME in that order.
                current.getLifecycle().addObserver(new LifecycleObserver() {
                    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
                    public void onCreate() {
                        dispatchEvent(current, Lifecycle.Event.ON_CREATE);
                        // Runs only after every listener's onCreate has returned.
                        AdManager.initSdkOnce(current);
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_START)
                    public void onStart() {
                        dispatchEvent(current, Lifecycle.Event.ON_START);
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                    public void onResume() {
                        dispatchEvent(current, Lifecycle.Event.ON_RESUME);
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                    public void onPause() {
                        dispatchEvent(current, Lifecycle.Event.ON_PAUSE);
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                    public void onStop() {
                        dispatchEvent(current, Lifecycle.Event.ON_STOP);
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                    public void onDestroy() {
                        dispatchEvent(current, Lifecycle.Event.ON_DESTROY);
                    }

                });
            }
        };
        // observeForever delivers the value set just above right away, so the activity from this
        // first call gets its listener at once.
        currentActivity.observeForever(activityObserver);
        }
        return this;
    }

    /**
     * dispatchEvent calls these methods directly, passing the activity whose lifecycle produced
     * the event.
     */
    public interface HomeActivityLifecycleObserver extends LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        void onCreate(AppCompatActivity activity);

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        void onStart(AppCompatActivity activity);

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        void onResume(AppCompatActivity activity);

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        void onPause(AppCompatActivity activity);

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        void onStop(AppCompatActivity activity);

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy(AppCompatActivity activity);
    }
}
