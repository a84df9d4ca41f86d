package com.telsavio.telsavio.unit.screenlock;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public class ScreenLockVM extends AndroidViewModel {

    private ScreenLockManager mScreenLockManager = ScreenLockManager.getInstance();

    public ScreenLockVM(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns the manager's LiveData; a later setScreenOff on the manager updates its value.
     */
    public MutableLiveData<Boolean> getIsScreenOff() {
        return mScreenLockManager.getScreenOff();
    }
}
