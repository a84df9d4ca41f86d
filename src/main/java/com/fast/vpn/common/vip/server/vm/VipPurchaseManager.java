/*
 * Process-wide fan-out for purchase results. Any code holding a PurchaseResponse calls
 * dispatchResponse, and each registered PurchaseListener receives it in registration order, on the
 * caller's thread. Owners must remove their listener, because the singleton keeps every registered
 * listener reachable.
 */
package com.fast.vpn.common.vip.server.vm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.fast.vpn.common.pricing.PurchaseResponse;

public class VipPurchaseManager {

    public interface PurchaseListener {
        void onPurchaseResult(PurchaseResponse response);
    }

    private static class SingletonHolder {
        private static final VipPurchaseManager INSTANCE = new VipPurchaseManager();
    }

    /**
     * A copy-on-write list lets a listener add or remove itself during dispatch without a
     * ConcurrentModificationException; the loop walks the snapshot taken when it began.
     */
    private List<PurchaseListener> listeners = new CopyOnWriteArrayList<>();

    private VipPurchaseManager() {

    }

    public static VipPurchaseManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void addListener(PurchaseListener listener) {
        listeners.add(listener);
    }

    public void dispatchResponse(PurchaseResponse response) {
        for (PurchaseListener listener : listeners) {
            listener.onPurchaseResult(response);
        }
    }

    public void removeListener(PurchaseListener listener) {
        listeners.remove(listener);
    }
}
