/*
 * Exposes a Boolean LiveData that receives true whenever the cloud config manager reports results
 * to this view model's listener. The listener is registered in the constructor and removed in
 * onCleared, so the manager refers to it only while the view model is alive.
 */
package com.fast.vpn.common.cloud;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.fast.vpn.base.task.ResultsListener;
import com.fast.vpn.common.bean.CloudConfigResponse;

public class CloudViewModel extends AndroidViewModel {


	private ResultsListener<CloudConfigResponse> mCloudFinishListener = new ResultsListener<CloudConfigResponse>() {
		@Override
		public void onResults(CloudConfigResponse... task) {
			// postValue lets the callback arrive on any thread. The value posted here is only ever
			// true.
			getCloudStatusLiveData().postValue(true);
		}
	};
	private MutableLiveData<Boolean> mCloudStatusLiveData;

	public CloudViewModel(Application application) {
		super(application);
		mCloudStatusLiveData = new MutableLiveData<>();
		CloudConfigManager2.getInstance().addListener(mCloudFinishListener);
	}

	public MutableLiveData<Boolean> getCloudStatusLiveData() {
		return mCloudStatusLiveData;
	}

	@Override
	protected void onCleared() {
		super.onCleared();
		CloudConfigManager2.getInstance().removeListener(mCloudFinishListener);
	}
}
