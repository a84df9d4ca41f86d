/*
 * Passes ServerResponseManager's process-wide broadcasts into LiveData for the UI. The constructor
 * registers both listeners, and onCleared removes them so the manager stops holding this ViewModel
 * once it is discarded. Server responses are published with setValue, so dispatchResponse must be
 * called on the main thread. VIP config uses postValue, so it may arrive from any thread.
 */
package com.fast.vpn.common.regions.server.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.fast.vpn.base.task.ResultsListener;
import com.fast.vpn.common.regions.server.bean.ServerResponse;
import com.fast.vpn.common.vip.VipConfigResponse;

public class RegionsViewModel extends AndroidViewModel {
    /**
     * The listener reads responseLiveData only when called. That happens after construction, so
     * the field is already set even though it is declared below.
     */
    private ServerResponseManager.ResponseListener mListener = new ServerResponseManager.ResponseListener() {
        @Override
        public void onResponse(ServerResponse rsp) {
            responseLiveData.setValue(rsp);
        }
    };

    private ResultsListener<VipConfigResponse> mVipConfigListener = new ResultsListener<VipConfigResponse>() {
        @Override
        public void onResults(VipConfigResponse... tasks) {
            // Only the first of the delivered results is published.
            getVipConfigLiveData().postValue(tasks[0]);
        }
    };
    private MutableLiveData<ServerResponse> responseLiveData = new MutableLiveData<>();
    private MutableLiveData<VipConfigResponse> mVipConfigLiveData = new MutableLiveData<>();

    public RegionsViewModel(@NonNull Application application) {
        super(application);
        ServerResponseManager.getInstance().addResponseListener(mListener);
        ServerResponseManager.getInstance().addVipConfigListener(mVipConfigListener);
    }

    public MutableLiveData<ServerResponse> getMutableLiveData() {
        return responseLiveData;
    }

    public MutableLiveData<VipConfigResponse> getVipConfigLiveData() {
        return mVipConfigLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Without these removals the manager's static listener lists would keep this ViewModel and
        // its LiveData reachable.
        ServerResponseManager.getInstance().removeResponseListener(mListener);
        ServerResponseManager.getInstance().removeVipConfigListener(mVipConfigListener);
    }
}
