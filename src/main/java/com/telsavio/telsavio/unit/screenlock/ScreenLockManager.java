package com.telsavio.telsavio.unit.screenlock;

import androidx.lifecycle.MutableLiveData;

public class ScreenLockManager {
    private MutableLiveData<Boolean> screenOff;

    private static class Holder {
        private static final ScreenLockManager INSTANCE = new ScreenLockManager();
    }

    public static ScreenLockManager getInstance() {
        return Holder.INSTANCE;
    }

    public MutableLiveData<Boolean> getScreenOff() {
        return screenOff;
    }

    /**
     * Replaces the LiveData object instead of updating its value, so anyone observing the instance
     * returned earlier by getScreenOff does not see this change.
     */
    public void setScreenOff(boolean off) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();
        liveData.setValue(off);
        this.screenOff = liveData;
    }

    private ScreenLockManager() {
        // Starts in the screen-on state, so getScreenOff never returns null.
        setScreenOff(false);
    }
}
