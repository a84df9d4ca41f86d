/*
 * Relays status pairs from the shared VpnTimeManager into observable LiveData, registering a
 * listener on creation and removing it when the ViewModel is cleared.
 */
package com.fast.vpn.home.vm;

import android.app.Application;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.fast.vpn.connecttime.VpnTimeManager;

public class HomeViewModel extends AndroidViewModel {
    private MutableLiveData<Pair<Integer, Long>> mConnectLiveData;

    private VpnTimeManager.TimeStatusListener vpnStatusListener=new VpnTimeManager.TimeStatusListener() {
        @Override
        public void onStatusChanged(Pair<Integer, Long> status) {
            // postValue may be called from any thread; posts arriving before the main thread runs
            // collapse to the latest value.
            getConnectLiveData().postValue(status);
        }
    };

    public MutableLiveData<Pair<Integer, Long>> getConnectLiveData() {
        return mConnectLiveData;
    }

    public HomeViewModel(@NonNull Application application) {
        super(application);
        // The LiveData exists before registration, so a later callback never meets a null field.
        mConnectLiveData=new MutableLiveData<>();
        VpnTimeManager.getInstance().addListener(vpnStatusListener);
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // The anonymous listener captures this ViewModel, so removing it lets the cleared instance
        // go.
        VpnTimeManager.getInstance().removeListener(vpnStatusListener);
    }
}
