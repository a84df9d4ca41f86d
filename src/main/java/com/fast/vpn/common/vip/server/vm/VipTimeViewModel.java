/*
 * Exposes remaining-time updates from RemainTimeTracker as LiveData of (status, value) pairs. The
 * listener is added in the constructor and removed in onCleared, so updates stop once the owner is
 * gone.
 */
package com.fast.vpn.common.vip.server.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.fast.vpn.base.task.SuccessListener;
import com.fast.vpn.common.tool.RemainTimeTracker;

public class VipTimeViewModel extends AndroidViewModel {

    /**
     * These are status codes for the first element of a posted pair; values 1 to 4 match the
     * like-named codes in VpnTimeManager.VpnTimeStatus.
     */
    public final static int VIP_STATUS_DEFAULT = 1;
    public final static int VIP_STATUS_COUNTING = 2;
    public final static int VIP_STATUS_END = 3;
    public final static int VIP_STATUS_ADD = 4;

    private MutableLiveData<Pair<Integer, Long>> mVipTimeCountLiveData;

    private SuccessListener<Pair<Integer, Long>> listener = new SuccessListener<Pair<Integer, Long>>() {
        @Override
        public void onSuccess(@NonNull Pair<Integer, Long> task) {
            // The update goes through the getter and postValue, so values delivered off the main
            // thread still reach observers.
            getVipTimeCountLiveData().postValue(task);
        }
    };

    public VipTimeViewModel(@NonNull Application application) {
        super(application);
        mVipTimeCountLiveData = new MutableLiveData<>();
        RemainTimeTracker.getInstance().addListener(listener);
    }

    public MutableLiveData<Pair<Integer, Long>> getVipTimeCountLiveData() {
        return mVipTimeCountLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        RemainTimeTracker.getInstance().removeListener(listener);
    }
}
