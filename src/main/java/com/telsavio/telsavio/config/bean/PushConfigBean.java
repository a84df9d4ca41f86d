/*
 * Gson-mapped holder for two push-related lists, read from "telsavio_sense_config" and
 * "app_push_config". Each list stays null when its key is missing. The getters return the stored
 * list itself and the setters keep the reference they are given, so callers share one list.
 */
package com.telsavio.telsavio.config.bean;

import com.google.gson.annotations.SerializedName;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsavioSenseConfigBean;

import java.util.List;

public class PushConfigBean {
    @SerializedName("telsavio_sense_config")
    private List<TelsavioSenseConfigBean> mTelsavioSenseConfigBeans = null;
    @SerializedName("app_push_config")
    private List<TelsaVioPushBean> mTelsavioPushBeans = null;

    public List<TelsaVioPushBean> getTelsavioPushBeans() {
        return mTelsavioPushBeans;
    }

    public List<TelsavioSenseConfigBean> getTelsavioSenseConfigBeans() {
        return mTelsavioSenseConfigBeans;
    }

    public void setTelsavioPushBeans(List<TelsaVioPushBean> telsavioPushBeans) {
        mTelsavioPushBeans = telsavioPushBeans;
    }

    public void setTelsavioSenseConfigBeans(List<TelsavioSenseConfigBean> telsavioSenseConfigBeans) {
        mTelsavioSenseConfigBeans = telsavioSenseConfigBeans;
    }
}
