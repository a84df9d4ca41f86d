/*
 * Turns purchase results from the VipPurchaseManager singleton into LiveData that a screen can
 * observe. The ViewModel registers its listener on construction and unregisters it in onCleared,
 * so the singleton does not keep a cleared ViewModel alive.
 */
package com.fast.vpn.common.vip.server.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.fast.vpn.common.pricing.PurchaseResponse;

public class VipPurchaseViewModel extends AndroidViewModel {

    private VipPurchaseManager manager = VipPurchaseManager.getInstance();

    /**
     * postValue is used because dispatchResponse may run on any thread. The lambda reads liveData
     * only when it is invoked, which is after the constructor has assigned the field and
     * registered the listener.
     */
    private VipPurchaseManager.PurchaseListener listener = response -> {
        this.liveData.postValue(response);
    };

    private MutableLiveData<PurchaseResponse> liveData;

    public VipPurchaseViewModel(@NonNull Application application) {
        super(application);
        liveData = new MutableLiveData<>();
        manager.addListener(listener);
    }

    public MutableLiveData<PurchaseResponse> getLiveData() {
        return liveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        manager.removeListener(listener);
    }
}
