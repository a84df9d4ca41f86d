/*
 * Fans out server responses and VIP config results to registered listeners through one
 * process-wide instance, created lazily by the holder-class idiom. The lists are
 * CopyOnWriteArrayList, so a listener can be added or removed, even from inside a callback, while
 * a dispatch loops over a snapshot. Each listener is called on whatever thread calls dispatch.
 */
package com.fast.vpn.common.regions.server.vm;

import com.fast.vpn.base.task.ResultsListener;
import com.fast.vpn.base.task.TaskResult;
import com.fast.vpn.common.regions.server.bean.ServerResponse;
import com.fast.vpn.common.vip.VipConfigResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServerResponseManager{

    public static interface ResponseListener {
        void onResponse(ServerResponse rsp);
    }

    private static class InstanceHolder {
        private static final ServerResponseManager INSTANCE = new ServerResponseManager();
    }

    public static ServerResponseManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private List<ResponseListener> responseListeners = new CopyOnWriteArrayList<>();
    private List<ResultsListener<VipConfigResponse>> vipConfigListeners = new CopyOnWriteArrayList<>();

    public void addResponseListener(ResponseListener listener) {
        // Duplicates are not checked here, unlike in addVipConfigListener. A listener added twice
        // gets each response twice, and one remove drops only one copy.
        responseListeners.add(listener);
    }

    public void addVipConfigListener(ResultsListener<VipConfigResponse> listener){
        // contains compares with equals, so an equal listener is registered only once.
        if(vipConfigListeners.contains(listener))
            return;
        vipConfigListeners.add(listener);
    }

    public void dispatchResponse(ServerResponse response) {
        for (ResponseListener listener : responseListeners) {
            listener.onResponse(response);
        }
    }

    public void removeResponseListener (ResponseListener listener) {
        responseListeners.remove(listener);
    }

    public void dispatchVipConfig(TaskResult<VipConfigResponse> task) {
        for (ResultsListener<VipConfigResponse> listener : vipConfigListeners) {
            // Every VIP config listener receives the same task result.
            listener.onResults(task.getResult());
        }
    }

    public void removeVipConfigListener(ResultsListener<VipConfigResponse> listener) {
        vipConfigListeners.remove(listener);
    }

    /**
     * The private constructor keeps the holder's INSTANCE the only instance.
     */
    private ServerResponseManager() {
    }

}
