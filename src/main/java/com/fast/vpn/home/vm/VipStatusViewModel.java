/*
 * Forwards VIP status updates from the shared VipManager to LiveData for observers, with the
 * listener added in the constructor and removed in onCleared.
 */
package com.fast.vpn.home.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.fast.vpn.common.vip.VipStatusResponse;
import com.fast.vpn.common.auth.VipManager;

public class VipStatusViewModel extends AndroidViewModel {
    /**
     * Initialized with the field, before the constructor body runs, so it exists when registered.
     * It uses postValue, which accepts calls from a background thread.
     */
    private VipManager.VipListener mListener=new VipManager.VipListener() {
        @Override
        public void onVipUpdated(VipStatusResponse vipStatusList) {
            getStatusLiveData().postValue(vipStatusList);
        }
    };

    public MutableLiveData<VipStatusResponse> getStatusLiveData() {
        return liveData;
    }

    private MutableLiveData<VipStatusResponse> liveData;
    public VipStatusViewModel(@NonNull Application application) {
        super(application);
        liveData=new MutableLiveData<>();
        VipManager.getInstance().addListener(mListener);
    }




    @Override
    protected void onCleared() {
        super.onCleared();
       // The anonymous listener captures this ViewModel, so removing it from the long-lived
       // manager lets the cleared instance go.
       VipManager.getInstance().removeListener(mListener);
    }
}
