/*
 * Keeps two in-memory queues of request items, reward and normal, backed by a type-keyed store,
 * and walks them one item at a time on a Handler. A repeating tick (message 1) starts a new pass
 * only when neither queue is mid-pass. Each step (message 2) takes the next reward item, or the
 * next normal item once rewards are used up, checks its stored state, and then either loads its
 * template or skips it. Every template callback, success or error, and every skipped item posts
 * the next step, which keeps the chain going. Items added before start stay in memory only,
 * because the store is created there.
 */
package com.mbridge.msdk.looptimer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.core.controller.TimeCreditManager;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.RequestStateDao;
import com.mbridge.msdk.foundation.db.TimeUtils;
import com.mbridge.msdk.foundation.entity.RequestItem;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.reward.resource.DownloadListener;
import com.mbridge.msdk.reward.resource.RewardTemplateHandler;
import com.mbridge.msdk.videocommon.reward2.RewardConfig;
import com.mbridge.msdk.videocommon.reward2.RewardConfigManager;

import java.util.LinkedList;
import java.util.List;

public final class LoopTimer {

    /**
     * Tick period, passed straight to sendMessageDelayed, so it is in milliseconds.
     */
    private long interval;
    /**
     * Each tick checks this before doing work or rescheduling; start clears it.
     */
    private boolean stopped = false;
    /**
     * Pending reward items in pass order; addToRewardQueue keeps request ids unique.
     */
    private LinkedList<RequestItem> rewardQueue = new LinkedList<>();
    private LinkedList<RequestItem> normalQueue = new LinkedList<>();
    /**
     * Position of the next item to take in the current pass; when it equals the queue size, that
     * queue's pass is done.
     */
    private int rewardIndex = 0;
    private int normalIndex = 0;
    private DatabaseHelper dbHelper;
    /**
     * Supplies each item's state in processItem; while it is null, every item is treated as
     * sendable.
     */
    private RequestStateDao cacheDao;
    private RewardConfig resourceCache;
    /**
     * Persistent store of queued items keyed by type, created in start.
     */
    private TimeUtils dao;
    // Message 1 is the periodic tick, message 2 processes the next queued item.
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            synchronized (LoopTimer.this) {
                switch (msg.what) {
                    case 1:
                        if (!stopped) {
                            // A reward pass counts as in progress when its index is past the first
                            // item but short of the end; the tick then leaves the running chain
                            // alone.
                            if (LoopTimer.this.rewardQueue != null
                                    && LoopTimer.this.rewardQueue.size() > 0
                                    && LoopTimer.this.rewardIndex != 0
                                    && LoopTimer.this.rewardQueue.size() > LoopTimer.this.rewardIndex) {
                                ;
                            } else {
                                if (LoopTimer.this.normalQueue != null
                                        && LoopTimer.this.normalQueue.size() > 0
                                        && LoopTimer.this.normalIndex != 0
                                        && LoopTimer.this.normalQueue.size() > LoopTimer.this.normalIndex) {
                                    ;
                                } else {
                                    // Both passes are idle or finished, so both indices rewind and
                                    // a new chain starts. Example: reward size 2 with index 2 and
                                    // normal size 1 with index 1 both count as finished, so the
                                    // tick resets both to 0 and posts a step.
                                    LoopTimer.this.normalIndex = 0;
                                    LoopTimer.this.rewardIndex = 0;
                                    handler.sendMessage(handler.obtainMessage(2));
                                }
                            }
                            // Rescheduled on every tick, whether or not a pass started.
                            sendMessageDelayed(obtainMessage(1), LoopTimer.this.interval);
                        }
                        break;
                    case 2:
                        try {
                            RequestItem model = null;
                            // Reward items always come first; the normal queue is read only once
                            // rewardIndex reaches the reward queue size.
                            if (LoopTimer.this.rewardQueue != null && LoopTimer.this.rewardQueue.size() > 0 && LoopTimer.this.rewardIndex < LoopTimer.this.rewardQueue.size()) {
                                model = LoopTimer.this.rewardQueue.get(LoopTimer.this.rewardIndex);
                                // The index advances before processing, so an item that fails is
                                // not retried in the same pass.
                                LoopTimer.this.rewardIndex++;
                                if (processItem(model)) {
                                    sendRequest(model.getUnitId(), model.getRequestId(), false);
                                }
                            } else if (LoopTimer.this.normalQueue != null && LoopTimer.this.normalQueue.size() > 0 && LoopTimer.this.normalIndex < LoopTimer.this.normalQueue.size()) {
                                model = LoopTimer.this.normalQueue.get(LoopTimer.this.normalIndex);
                                LoopTimer.this.normalIndex++;
                                if (processItem(model)) {
                                    sendRequest(model.getUnitId(), model.getRequestId(), true);
                                }
                            }
                        } catch (Throwable e) {
                            DebugLogger.error("LoopTimer", e.getMessage(), e);
                        }
                        break;
                }
            }
        }
    };

    static final class Holder {
        static LoopTimer instance = new LoopTimer();
    }

    private LoopTimer() {
    }

    /**
     * Loads the template for one item and posts the next step when that load reports success or
     * error. If there is no context, or building or starting the load throws, nothing is posted.
     */
    private void sendRequest(String unitId, String requestID, boolean isNormalItem) {
        try {
            Context context = TimeCreditManager.getInstance().getContext();
            if (context == null) {
                return;
            }
            final RewardTemplateHandler templateHandler = new RewardTemplateHandler(context, unitId, requestID);
            templateHandler.setNormalItem(isNormalItem);
            templateHandler.setListener(new DownloadListener() {
                @Override
                public final void onLoaded(String unitId) {
                    handler.sendMessage(handler.obtainMessage(2));
                    // Detached after the first callback, so a later callback from the same handler
                    // cannot post an extra step.
                    templateHandler.setListener(null);
                }

                @Override
                public final void onReady() {
                }

                @Override
                public final void onError(String msg) {
                    handler.sendMessage(handler.obtainMessage(2));
                    templateHandler.setListener(null);
                }
            });
            templateHandler.load(1, 8000, false);
        } catch (Exception e) {
            DebugLogger.error("LoopTimer", e.getMessage(), e);
        }
    }

    /**
     * Returns true when the caller should load the item's template, whose callback then posts the
     * next step. When it returns false after a state check, it has already posted the next step
     * itself. A null item or an empty request id returns false without posting.
     */
    private boolean processItem(RequestItem model) {
        boolean canSend = false;
        if (model == null) {
            return canSend;
        }
        if (TextUtils.isEmpty(model.getRequestId())) {
            return canSend;
        }

        String requestID = model.getRequestId();

        try {
            if (cacheDao == null) {
                return true;
            }
            // The lookup uses the reward config's play-cache time, or 0 when no config is loaded;
            // state 1 means send.
            int state = cacheDao.getState(requestID, resourceCache != null ? resourceCache.getPlayCacheTime() : 0);
            if (state == 1) {
                return true;
            }
            // -1 drops the item from the queues and the store
            if (state == -1 && !TextUtils.isEmpty(requestID)) {
                // The reward queue is checked first, then the normal queue.
                if (rewardQueue != null && rewardQueue.contains(model)) {
                    rewardQueue.remove(model);
                } else if (normalQueue != null && normalQueue.contains(model)) {
                    normalQueue.remove(model);
                }
                if (dao != null) {
                    dao.deleteByRequestId(requestID);
                }
            }
        } catch (Throwable e) {
            // A failed lookup still lets the item be sent.
            DebugLogger.error("LoopTimer", e.getMessage(), e);
            return true;
        }
        try {
            // Any state other than 1 skips the item and moves the chain on by posting the next
            // step directly.
            handler.sendMessage(handler.obtainMessage(2));
        } catch (Throwable e) {
            DebugLogger.error("LoopTimer", e.getMessage(), e);
        }
        return canSend;
    }

    /**
     * Opens the stores with the shared context, reloads persisted type 287 items into normalQueue
     * and type 94 items into rewardQueue, then schedules the first tick after the given
     * millisecond delay.
     */
    public final void start(long second) {
        if (dbHelper == null) {
            dbHelper = DatabaseHelper.getInstance(TimeCreditManager.getInstance().getContext());
        }
        if (dao == null) {
            dao = TimeUtils.getInstance(dbHelper);
        }
        List<RequestItem> fifteenList = dao.getByType(287);
        if (fifteenList != null) {
            normalQueue.addAll(fifteenList);
            for (RequestItem model : fifteenList) {
                addToNormalQueue(model.getUnitId(), model.getRequestId());
            }
        }
        List<RequestItem> rewardList = dao.getByType(94);
        if (rewardList != null) {
            rewardQueue.addAll(rewardList);
            for (RequestItem model : rewardList) {
                addToRewardQueue(model.getUnitId(), model.getRequestId());
            }
        }
        if (cacheDao == null) {
            cacheDao = RequestStateDao.getInstance(dbHelper);
        }
        if (resourceCache == null) {
            resourceCache = RewardConfigManager.getInstance().getRewardConfig();
        }
        interval = second;
        // Each call schedules its own first tick.
        stopped = false;
        handler.sendMessageDelayed(handler.obtainMessage(1), interval);
    }

    /**
     * Appends a reward item unless its request id is already queued. It is written to the store
     * only after start has created the store.
     */
    public final void addToRewardQueue(String unitId, String requestId) {
        if (!isQueued(rewardQueue, requestId)) {
            rewardQueue.add(new RequestItem(unitId, requestId, 94));
            if (dao != null) {
                dao.insert(unitId, requestId, 94);
            }
        }
    }

    /**
     * Same as addToRewardQueue, but for the normal queue with type 287.
     */
    public final void addToNormalQueue(String unitId, String requestId) {
        if (!isQueued(normalQueue, requestId)) {
            normalQueue.add(new RequestItem(unitId, requestId, 287));
            if (dao != null) {
                dao.insert(unitId, requestId, 287);
            }
        }
    }

    /**
     * Linear scan by request id; TextUtils.equals treats two nulls as equal, so a null id matches
     * an item whose id is null.
     */
    private static boolean isQueued(List<RequestItem> queue, String requestId) {
        for (RequestItem item : queue) {
            if (TextUtils.equals(item.getRequestId(), requestId)) {
                return true;
            }
        }
        return false;
    }
}
