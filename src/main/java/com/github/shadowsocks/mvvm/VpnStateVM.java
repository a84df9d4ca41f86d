/*
 * Bridges VpnStateManager callbacks into LiveData for UI observers. The constructor registers an
 * inner listener with the singleton, each callback posts its arguments to a matching LiveData, and
 * onCleared unregisters that listener. Callbacks with several arguments are packed into Kotlin
 * Pair or Triple values.
 */
package com.github.shadowsocks.mvvm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.github.shadowsocks.aidl.IShadowsocksService;
import com.github.shadowsocks.aidl.TrafficStats;
import com.github.shadowsocks.bg.BaseService;

import kotlin.Pair;
import kotlin.Triple;

public class VpnStateVM extends AndroidViewModel {

    /**
     * Holds (state, profileName, msg) from the latest state change, in callback argument order.
     */
    private MutableLiveData<Triple<BaseService.State, String, String>> mVpnStateLiveData = new MutableLiveData<>();

    private MutableLiveData<Pair<Long, TrafficStats>> mTrafficStatsLiveData = new MutableLiveData<>();

    private MutableLiveData<Long> mTrafficPersistedLiveData = new MutableLiveData<>();

    private MutableLiveData<IShadowsocksService> mOnServiceConnectedLiveData = new MutableLiveData<>();

    /**
     * Only ever set to true, so it acts as an event signal: observers react to each delivery, not
     * to the value.
     */
    private MutableLiveData<Boolean> mOnServiceDisconnectedLiveData = new MutableLiveData<>();

    private MutableLiveData<Boolean> monBinderDiedLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getMonBinderDiedLiveData() {
        return monBinderDiedLiveData;
    }

    public MutableLiveData<IShadowsocksService> getOnServiceConnectedLiveData() {
        return mOnServiceConnectedLiveData;
    }

    public MutableLiveData<Boolean> getOnServiceDisconnectedLiveData() {
        return mOnServiceDisconnectedLiveData;
    }

    public MutableLiveData<Long> getTrafficPersistedLiveData() {
        return mTrafficPersistedLiveData;
    }

    public MutableLiveData<Pair<Long, TrafficStats>> getTrafficStatsLiveData() {
        return mTrafficStatsLiveData;
    }

    public MutableLiveData<Triple<BaseService.State, String, String>> getVpnStateLiveData() {
        return mVpnStateLiveData;
    }

    /**
     * postValue lets callbacks arrive on any thread, and values are delivered on the main thread.
     * If several posts happen before delivery, only the last reaches observers.
     */
    private VpnStateListener mVpnStateListener = new VpnStateListener() {

        @Override
        public void onServiceDisconnected() {
            mOnServiceDisconnectedLiveData.postValue(true);
        }

        @Override
        public void onBinderDied() {
            monBinderDiedLiveData.postValue(true);
        }

        @Override
        public void onStateChanged(BaseService.State state, String profileName, String msg) {
            mVpnStateLiveData.postValue(new Triple<>(state, profileName, msg));
        }

        @Override
        public void onServiceConnected(IShadowsocksService binder) {
            mOnServiceConnectedLiveData.postValue(binder);
        }

        @Override
        public void onTrafficPersisted(Long l) {
            mTrafficPersistedLiveData.postValue(l);
        }

        @Override
        public void onTrafficUpdated(Long profileId, TrafficStats stats) {
            mTrafficStatsLiveData.postValue(new Pair<>(profileId, stats));
        }
    };

    private VpnStateManager mManager;

    /**
     * Registration happens here, so events fired before this view model exists are not replayed to
     * it.
     */
    public VpnStateVM(@NonNull Application application) {
        super(application);
        mManager = VpnStateManager.getInstance();

        mManager.register(mVpnStateListener);
    }

    /**
     * Without this, the singleton keeps the listener, and through it this view model, reachable
     * after clearing.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        mManager.unregister(mVpnStateListener);
    }
}
