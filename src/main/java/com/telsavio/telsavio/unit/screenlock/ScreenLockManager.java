package com.telsavio.telsavio.unit.screenlock;

import androidx.lifecycle.MutableLiveData;

public class ScreenLockManager {
    private MutableLiveData<Boolean> screenOff = new MutableLiveData<>();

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
     * Updates the value of the LiveData object, so anyone observing the instance
     * returned by getScreenOff sees this change.
     */
    public void setScreenOff(boolean off) {
        screenOff.setValue(off);
    }

    private ScreenLockManager() {
        // Starts in the screen-on state, so getScreenOff never returns null.
        setScreenOff(false);
    }
}
