/*
 * Relays results from the connect-time manager singleton into two LiveData fields. One listener is
 * registered as a countdown listener and feeds the box credit LiveData. The other is registered as
 * a complete listener and feeds the video reward LiveData. Both are added in the constructor and
 * removed in onCleared.
 */
package com.fast.vpn.connecttime.vm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.fast.vpn.base.task.TaskCompleteListener;
import com.fast.vpn.base.task.TaskResult;
import com.fast.vpn.common.request.ApiResult;
import com.fast.vpn.connecttime.ConnectTimeManager;

/**
 * 获取奖励时长时使用的ViewModel
 */

public class TimeViewModel extends AndroidViewModel {
    private TaskCompleteListener<Long> mPlayServerResponseListener = new TaskCompleteListener<Long>() {

        @Override
        public void onComplete(TaskResult<Long> task) {
            // The TaskResult is cast to ApiResult and posted, so any thread may deliver it;
            // observers receive that same object.
            getBoxCreditLiveData().postValue((ApiResult) task);
        }
    };
    private TaskCompleteListener<Long> mVideoServerResponseListener = new TaskCompleteListener<Long>() {

        @Override
        public void onComplete(TaskResult<Long> task) {
            getVideoRewardTimeLiveData().postValue((ApiResult) task);
        }
    };
    private MutableLiveData<ApiResult<Long>> mBoxCreditLiveData = new MutableLiveData<>();
    private MutableLiveData<ApiResult<Long>> mVideoRewardTimeLiveData = new MutableLiveData<>();

    public TimeViewModel(@NonNull Application application) {
        super(application);
        ConnectTimeManager.getInstance().addCountdownListener(mPlayServerResponseListener);
        ConnectTimeManager.getInstance().addCompleteListener(mVideoServerResponseListener);
    }

    public MutableLiveData<ApiResult<Long>> getBoxCreditLiveData() {
        return mBoxCreditLiveData;
    }

    public MutableLiveData<ApiResult<Long>> getVideoRewardTimeLiveData() {
        return mVideoRewardTimeLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removal mirrors the constructor, so the singleton stops holding listeners that reference
        // this cleared ViewModel.
        ConnectTimeManager.getInstance().removeCountdownListener(mPlayServerResponseListener);
        ConnectTimeManager.getInstance().removeCompleteListener(mVideoServerResponseListener);
    }
}
