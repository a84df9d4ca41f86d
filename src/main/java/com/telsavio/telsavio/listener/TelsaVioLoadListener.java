/*
 * Callback pair for a house-ad load: the bean on success, nothing on failure.
 */
package com.telsavio.telsavio.listener;

import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;

public interface TelsaVioLoadListener {

    void onLoad(TelsaVioPushBean bean);

    void onLoadFailed();
}
