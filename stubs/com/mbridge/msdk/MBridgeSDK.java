// Stands in for the SDK entry interface that MBridgeSdkImpl implements (its methods, as MBridgeSdkImpl overrides them).
package com.mbridge.msdk;

import android.app.Application;
import android.content.Context;

import com.mbridge.msdk.engine.core.control.InitCallback;
import com.mbridge.msdk.engine.core.control.SdkStatusInfo;
import com.mbridge.msdk.out.StateListener;

import java.util.Map;

public interface MBridgeSDK {
    enum PLUGIN_LOAD_STATUS {
        INITIAL, COMPLETED
    }

    Map<String, String> buildConfigMap(String appId, String appKey);

    void init(Map<String, String> config, Context context, StateListener listener);

    void initSdk(Map<String, String> config, Context context, StateListener listener);

    void initWithoutListener(Map<String, String> config, Context context);

    void initSdkWithoutListener(Map<String, String> config, Context context);

    void initWithApplication(Map<String, String> config, Application application, StateListener listener);

    void initSdkWithApplication(Map<String, String> config, Application application, StateListener listener);

    void initWithApplicationWithoutListener(Map<String, String> config, Application application);

    void initSdkWithApplicationWithoutListener(Map<String, String> config, Application application);

    void dispatchIfLoaded(Map<String, Object> params);

    void dispatchImmediately(Map<String, Object> params);

    void applyParams(Map<String, Object> params);

    PLUGIN_LOAD_STATUS getStatus();

    SdkStatusInfo getStatusInfo(Context context);

    boolean isReady(Context context);

    void release();

    void setFlag(Context context, boolean enabled);

    void setFlagWithoutContext(boolean enabled);

    void setInitCallback(Context context, InitCallback initCallback);

    void setLevel(Context context, int level);

    void setValue(Context context, String key, int value);
}
