/*
 * Turns events from a countdown singleton into LiveData for the UI. The constructor registers a
 * tick listener that feeds the countdown LiveData and a finish listener that feeds the
 * credit-availability LiveData. onCleared removes both listeners.
 */
package com.fast.vpn.connecttime.vm;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.fast.vpn.base.task.SuccessListener;
import com.fast.vpn.connecttime.CountdownTicker;

/**
 * 监听倒计时与时长可用状态的ViewModel
 */
public class TimeStatusViewModel extends AndroidViewModel {
    private MutableLiveData<Boolean> mBoxStatusLiveData;
    private MutableLiveData<Integer> mBoxCountDownLiveData;
    private MutableLiveData<Boolean> mCreditAvailableLiveData;
    private SuccessListener<Integer> mOnBoxCountDownListener = new SuccessListener<Integer>() {
        @Override
        public void onSuccess(Integer millUntilFinished) {
            // setValue is only valid on the main thread, so this relies on tick callbacks arriving
            // there; the value is the remaining time handed over by the ticker.
            getBoxCountDownLiveData().setValue(millUntilFinished);
        }
    };

    private SuccessListener<Boolean> mCreditStatusListener = new SuccessListener<Boolean>() {
        @Override
        public void onSuccess(Boolean data) {
            try {
                // postValue may be called from any thread and hands the value on to the main
                // thread; if it throws, the stack trace is printed and true is posted instead.
                getCreditAvailableLiveData().postValue(data);
            } catch (Throwable e){
                e.printStackTrace();
                getCreditAvailableLiveData().postValue(true);
            }
        }
    };

    public TimeStatusViewModel(Application application) {
        super(application);
        mBoxStatusLiveData = new MutableLiveData<>();
        mBoxCountDownLiveData = new MutableLiveData<>();
        mCreditAvailableLiveData = new MutableLiveData<>();
        // Credit starts as available until a finish event posts otherwise.
        mCreditAvailableLiveData.postValue(true);
        CountdownTicker.getInstance().addTickListener(mOnBoxCountDownListener);
        CountdownTicker.getInstance().addFinishListener(mCreditStatusListener);
    }

    public MutableLiveData<Integer> getBoxCountDownLiveData() {
        return mBoxCountDownLiveData;
    }

    public MutableLiveData<Boolean> getBoxStatusLiveData() {
        return mBoxStatusLiveData;
    }

    public MutableLiveData<Boolean> getCreditAvailableLiveData() {
        return mCreditAvailableLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removal is needed because the singleton holds these anonymous listeners, and each keeps
        // a reference to this ViewModel.
        CountdownTicker.getInstance().removeTickListener(mOnBoxCountDownListener);
        CountdownTicker.getInstance().removeFinishListener(mCreditStatusListener);
    }
}
