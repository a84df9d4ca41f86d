/*
 * Keeps, per ad unit, a list of download tasks for campaigns' video assets and decides which of
 * them are ready to play. Campaigns arrive through the constructors, addCampaign or addCampaigns.
 * They are buffered in pendingCampaigns and turned by loadCampaigns into CampaignTask entries,
 * each wrapped in its own single-entry map inside taskList, after the unit's timeout and rate
 * settings are read for the ad type. startDownloads then attaches listeners and readiness
 * thresholds to each task and starts downloads, while getReadyTask and getReadyTasks match tasks
 * against a campaign list, drop expired, failed or shown tasks and return what passes. Most reads
 * and writes of taskList hold its monitor, and the shared statusListener calls startDownloads
 * again when a task reports status 4 or 5.
 */
package com.mbridge.msdk.videocommon.download;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.SdkConfig;
import com.mbridge.msdk.core.controller.SdkController;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.DeviceInfoTool;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.foundation.tools.StringUtils3;
import com.mbridge.msdk.request.UnitCache;
import com.mbridge.msdk.request.UnitSettings;
import com.mbridge.msdk.videocommon.reward2.RewardConfig;
import com.mbridge.msdk.videocommon.reward2.RewardConfigManager;
import com.mbridge.msdk.videocommon.reward2.UnitSetting;
import com.mbridge.msdk.videocommon.RewardCampaignCache;
import com.mbridge.msdk.videocommon.listener.ResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

/**
 * 管理每个单元广告的下载
 */
public final class UnitCacheController {
    /**
     * Both constructors take this from SdkController rather than from their context argument; it
     * is handed to every new CampaignTask and to the network type check in startDownloads.
     */
    private Context                                    context;
    private ExecutorService                            executor;
    /**
     * Key for reading unit settings and for RewardCampaignCache lookups; an empty id skips the
     * settings lookups for types 94, 287, 1 and 95 in loadCampaigns.
     */
    private String                                     unitId;
    /**
     * Filled in loadCampaigns for types 94 and 287, where its offset becomes rate, and filled
     * lazily by getDefaultReadyRate and startDownloads while still null; supplies the ready rate
     * and cd rate.
     */
    private UnitSetting                                rewardUnit;                                      // rewardVideo type
    /**
     * Settings for types 1 and 298, filled in loadCampaigns and lazily by getDefaultReadyRate or
     * startDownloads; they supply the timeout, rate, ready rate and cd rate for those types.
     */
    UnitSettings                                       nativeUnit          = null, feedsUnit = null; // native and feeds type
    /**
     * Created lazily by addRequestListener and keyed by request id; the listener that
     * startDownloads attaches to a task forwards to the entry matching that task's campaign
     * request id.
     */
    private ConcurrentHashMap<String, ResponseListener> requestListeners;
    /**
     * Staging buffer: campaigns are appended here, loadCampaigns turns them into tasks and then
     * clears it, so it holds nothing between successful calls.
     */
    private List<CampaignEx>                            pendingCampaigns    = new ArrayList<>();
    /**
     * Maximum age in seconds of a task still at status 1 before it is released; it is compared
     * with millisecond differences as timeoutSeconds * 1000, so the default 3600 allows 3,600,000
     * ms.
     */
    private long                                        timeoutSeconds;
    /**
     * Rate handed to every task; when it is 2 and the network code is not 9, startDownloads stops
     * starting downloads. Replaced by the unit's offset or download-net setting in loadCampaigns.
     */
    private int                                         rate;
    /**
     * Chooses the settings source, the task key format and several readiness rules; the codes 94,
     * 287, 1, 298 and 95 each take their own branches below.
     */
    private int                                         adType;
    /**
     * Single listener set through setCallback; every task listener built in startDownloads
     * forwards completion and failure to it.
     */
    private ResponseListener                            callback;
    /**
     * Each element is a map holding one task under its key. The copy-on-write list lets index
     * loops call get and remove while other loops iterate a snapshot, and the list object is the
     * monitor the methods below synchronize on.
     */
    private CopyOnWriteArrayList<Map<String, CampaignTask>> taskList;
    /**
     * Gate for starting downloads in startDownloads: cleared after a start for types 1, 95 and
     * 298, and set again by status changes, when no task is at status 1, or for type 95 on every
     * unshown task.
     */
    private boolean                                         needsReload         = true;

    /**
     * One instance shared by every task that startDownloads starts, so any task's status change
     * can trigger a new pass over all tasks.
     */
    private StatusListener                              statusListener      = new StatusListener() {
                                                                                @Override
                                                                                public final void onStatusChanged(long totoalSize, int status) {
                                                                                    // Status 5 or 4 reopens the gate and runs
                                                                                    // startDownloads immediately, so for types that
                                                                                    // close the gate after each start, the next waiting
                                                                                    // task begins as soon as the previous one reports.
                                                                                    if (status == 5 || status == 4) {
                                                                                        needsReload = true;
                                                                                        startDownloads();
                                                                                    }
                                                                                    // Status 2 only reopens the gate; since status 2
                                                                                    // also passes the start condition, the task is
                                                                                    // restarted on the next startDownloads call.
                                                                                    if (status == 2) {
                                                                                        needsReload = true;
                                                                                    }
                                                                                }
                                                                            };

    /**
     * Copies the campaigns into the buffer and converts them at once, so tasks exist when
     * construction returns; downloads begin only when startDownloads runs. A null list leaves the
     * buffer empty and loadCampaigns returns early.
     */
    public UnitCacheController(Context context, List<CampaignEx> campaigns, ExecutorService executor, String unitId, int adType) {
        this.taskList = new CopyOnWriteArrayList<>();
        this.timeoutSeconds = 3600;
        this.rate = 2;
        this.adType = 1;
        this.context = SdkController.getInstance().getContext();
        if (pendingCampaigns != null && campaigns != null) {
            pendingCampaigns.addAll(campaigns);
        }
        this.executor = executor;
        this.unitId = unitId;
        this.adType = adType;
        // Runs after unitId and adType are assigned, because loadCampaigns uses both to pick the
        // settings source and the key format.
        loadCampaigns(pendingCampaigns);
    }

    /**
     * Single-campaign form of the constructor with the same flow; a null campaign yields no tasks.
     */
    public UnitCacheController(Context context, CampaignEx campaign, ExecutorService executor, String unitId, int adType) {
        this.taskList = new CopyOnWriteArrayList<>();
        this.timeoutSeconds = 3600;
        this.rate = 2;
        this.adType = 1;
        this.context = SdkController.getInstance().getContext();
        if (pendingCampaigns != null && campaign != null) {
            pendingCampaigns.add(campaign);
        }
        this.executor = executor;
        this.unitId = unitId;
        this.adType = adType;
        loadCampaigns(pendingCampaigns);
    }

    /**
     * 模板链接为空、加载超时状态不为0或模板资源已缓存时返回true
     */
    private boolean isResourceReady(int type, CampaignEx campaign, String templateUrl) {
        // With no template URL there is nothing to wait for, so the campaign passes; otherwise it
        // passes when its load-timeout state is nonzero or ResourceCache already maps the URL to a
        // path. The type argument is not read.
        if(!TextUtils.isEmpty(templateUrl)){
            return campaign.getLoadTimeoutState() != 0
                            || ResourceCache.getInstance().getResourcePath(templateUrl) != null;
        }else
            return true;
    }

    /**
     * 根据下载进度判断task是否满足readyRate
     */
    public static boolean isReadyByProgress(CampaignTask task, int readyRate) {
        // Both byte counts are read first; a totalBytes of zero or less can never meet a nonzero
        // readyRate, so such tasks return false unless their file path is empty.
        long progressBytes = task.getProgressBytes();
        long totalBytes = task.getTotalBytes();
        // 文件路径为空时直接视为可用
        if (TextUtils.isEmpty(task.getFilePath())) {
            return true;
        }
        if (readyRate == 0) {
            // readyRate为0时，只要广告有视频链接即可
            boolean hasVideoUrl = task.getCampaign() != null && !TextUtils.isEmpty(task.getCampaign().getVideoUrlEncode());
            if(hasVideoUrl) return true;
        } else if (totalBytes > 0 && progressBytes * 100 >= totalBytes * readyRate) {
            if (readyRate == 100) {
                // readyRate为100时需要下载完成，否则释放该task
                if (task.getStatus() == 5) {
                    return true;
                }
                // At readyRate 100 a task whose bytes all arrived but whose status is not 5 is
                // released here, so this otherwise read-only check can end a task's download.
                task.release();
                return false;
            } else {
                return true;
            }
        }
        // Also reached for readyRate 0 when the campaign has no video URL, and for any rate whose
        // threshold is not met.
        return false;
    }

    /**
     * 存在状态为下载中(1)的task时返回true
     */
    private boolean hasDownloadingTask(CopyOnWriteArrayList<Map<String, CampaignTask>> taskArray) {
        // Scans every map and returns on the first task at status 1; an exception, for example
        // from a null task value, ends the scan and yields false.
        try {
            for (Map<String, CampaignTask> taskMap : taskArray) {
                if (taskMap == null) {
                    continue;
                }
                for (Map.Entry<String, CampaignTask> entry : taskMap.entrySet()) {
                    if (entry.getValue().getStatus() == 1) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            if (SdkConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * endcard链接为空或isNotPlayable成立时返回true
     * 
     * @param endcardUrl   endcard链接
     * @param campaign     广告
     */
    private boolean isUnavailable(String endcardUrl,CampaignEx campaign){
        try {
            // True for an empty endcard URL or whenever isNotPlayable holds; an exception from
            // isNotPlayable, such as one caused by a null campaign, is logged and gives false.
            boolean isOk = false;
            if (StringUtils3.isEmpty(endcardUrl)) {
                isOk = true;
            } else if (isNotPlayable(endcardUrl, campaign)) {
                isOk = true;
            }
            return isOk;
        } catch (Throwable e) {
            DebugLogger.logError("UnitCacheCtroller", e.getMessage(), e);
        }
        return false;
    }

    /**
     * 是否已有readyRate值，没有则读取默认的readyRate值
     */
    private int getReadyRate(CampaignEx campaignEx){
        // A value of -1 on the campaign marks its ready rate as unset, so the unit default is
        // used. A null campaign also goes to the default, where its getAdType call throws and the
        // catch returns 100.
        if (campaignEx != null){
            if (campaignEx.getReady_rate() == -1) {
                return getDefaultReadyRate(campaignEx);
            }else
                return campaignEx.getReady_rate();
        }
        return getDefaultReadyRate(campaignEx);
    }

    /**
     * 获取native广告的readyRate
     */
    private int getNativeReadyRate(CampaignEx campaignEx) {
        // Falls back to 100 when no native settings are loaded or reading them throws; the
        // campaign argument is not read.
        int readyRate = 100;
        try {
            if (nativeUnit != null) {
                readyRate = nativeUnit.getReadyRate();
            }
        } catch (Exception e) {
        }
        return readyRate;
    }

    /**
     * @param render_url   endcard链接
     * @param campaign     广告
     * @return mraid广告、链接为空、加载超时且不可无视频播放、或该链接的资源已缓存时返回true
     */
    private boolean isNotPlayable(String render_url, CampaignEx campaign) {
        // Mraid campaigns and empty URLs return true at once. Otherwise it returns true when
        // loading timed out (state 1) for a campaign that cannot play without video, or when
        // ResourceCache or ResourceStore already holds the URL. It returns false only if none of
        // these hold.
        if (!campaign.isMraid() && !TextUtils.isEmpty(render_url)) {

            if (campaign.getLoadTimeoutState() == 1 && !isPlayableWithoutVideo(campaign)) {
                return true;
            }

            // ResourceCache中已有该链接的资源
            String localPath = ResourceCache.getInstance().getResourcePath(render_url);
            if (StringUtils3.isNotEmpty(localPath)) {
                return true;
            }

            // ResourceStore中已有该链接的资源
            String cacheVersion = ResourceStore.Holder.INSTANCE.getLocalFile(render_url);
            if (StringUtils3.isNotEmpty(cacheVersion)) {
                return true;
            }
        }else{
            return true;
        }
        return false;
    }

    private void loadCampaigns(List<CampaignEx> pendingCampaigns) {
        // An empty buffer skips everything, including the pruning of shown and expired tasks.
        if (pendingCampaigns == null || pendingCampaigns.size() == 0) {
            return;
        }
        // Pruning comes before insertion, so a campaign whose old task was shown or expired gets a
        // new task instead of refreshing the removed one.
        cleanDisplayTasks();
        cleanTimeoutTasks();

        switch (adType) {
            case 94:
            case 287:
                try {
                    // 未集成reward模块时此处会抛出异常
                    Class.forName("com.mbridge.msdk.videocommon.reward2.RewardConfig");
                    RewardConfig rewardConfig = RewardConfigManager.getInstance().getRewardConfig();
                    if (rewardConfig == null) {
                        // A default config is created when none exists, but the local variable
                        // stays null, so timeoutSeconds keeps its previous value for this pass.
                        RewardConfigManager.getInstance().createDefaultConfig();
                    }
                    if (rewardConfig != null) {
                        timeoutSeconds = rewardConfig.getDownloadCacheTime();
                    }

                    if (!TextUtils.isEmpty(unitId)) {
                        rewardUnit = RewardConfigManager.getInstance().getUnitSetting(SdkController.getInstance().getAppId(), unitId);
                    }
                    if (rewardUnit != null) {
                        // The unit's offset becomes the rate given to every task created or
                        // refreshed in the loop below.
                        rate = rewardUnit.getOffset();
                    }
                } catch (Exception e1) {
                    DebugLogger.logWarning("UnitCacheCtroller", "make sure your had put reward jar into your project");
                    return;
                }
                break;

            case 1:
                try {
                    if (!TextUtils.isEmpty(unitId)) {
                        // A cached setting is tried first, then a default built from the unit id;
                        // its download limit time and network setting replace the 3600-second and
                        // rate-2 defaults.
                        nativeUnit = UnitCache.getInstance().getSettingAndMarkUsed(SdkController.getInstance().getAppId(), unitId);
                        if (nativeUnit == null) {
                            nativeUnit = UnitSettings.createDefault(unitId);
                        }
                        if (nativeUnit != null) {
                            timeoutSeconds = nativeUnit.getDownloadLimitTime();
                            rate = nativeUnit.getDownloadNet();
                        }
                    }
                } catch (Exception e) {
                    DebugLogger.logWarning("UnitCacheCtroller", "make sure your had put native video jar into your project");
                    return;
                }
                break;
            case 298:
                // This branch runs even for an empty unit id, and an exception thrown here is not
                // caught inside this method.
                feedsUnit = UnitCache.getInstance().findSetting(SdkController.getInstance().getAppId(), unitId);
                if (feedsUnit == null) {
                    feedsUnit = UnitCache.getInstance().getCachedSettingOrDefault(SdkController.getInstance().getAppId(), unitId);
                }
                if (feedsUnit != null) {
                    timeoutSeconds = feedsUnit.getDownloadLimitTime();
                    rate = feedsUnit.getDownloadNet();
                }
                break;
            case 95:
                try {
                    if (!TextUtils.isEmpty(unitId)) {
                        UnitSettings unitSettings = UnitCache.getInstance().getSettingAndMarkUsed(SdkController.getInstance().getAppId(), unitId);
                        if (unitSettings == null) {
                            // Type 95 falls back to the video default rather than the plain
                            // default used for type 1.
                            unitSettings = UnitSettings.createVideoDefault(unitId);
                        }

                        if (unitSettings != null) {
                            timeoutSeconds = unitSettings.getDownloadLimitTime();
                            rate = unitSettings.getDownloadNet();
                        }
                    }
                } catch (Exception e) {
                    DebugLogger.logWarning("UnitCacheCtroller", "make sure your had put feeds jar into your project");
                    return;
                }
                break;

        }
        for (int i = 0; i < pendingCampaigns.size(); i++) {
            CampaignEx ad = pendingCampaigns.get(i);
            if (ad != null) {
                
                String tack_key;
                // For types 94 and 287 the key is request id + campaign id + video URL, so one
                // campaign from two requests yields two tasks; other types use campaign id + video
                // URL + bid token. Java concatenation writes a null part as the text null.
                if (adType == 94 || adType == 287) {
                    tack_key = ad.getRequestId() + ad.getId() + ad.getVideoUrlEncode(); // requestId + id + url
                } else {
                    tack_key = ad.getId() + ad.getVideoUrlEncode() + ad.getBidToken();
                }
                // Only campaigns with a video URL, or marked playable without video, get tasks;
                // the rest are discarded when the buffer is cleared.
                if (isPlayableWithoutVideo(ad) || !TextUtils.isEmpty(ad.getVideoUrlEncode())) {
                    if (taskList != null) {
                        Map<String, CampaignTask> taskMap = null;
                        CampaignTask task;
                        boolean hasRepeat = false;
                        synchronized (taskList) {
                            try {
                                for (int index = 0; index < taskList.size(); index++) {
                                    taskMap = taskList.get(index);
                                    // On a repeated key the existing task is kept with its
                                    // download state, but its campaign and rate are replaced and
                                    // its ready flag cleared; the remove, put and set calls leave
                                    // the same single-entry map in place.
                                    if (taskMap != null && taskMap.containsKey(tack_key)) {
                                        hasRepeat = true;
                                        task = taskMap.get(tack_key);
                                        task.setCampaign(ad);
                                        task.setRate(rate);
                                        task.setReady(false);
                                        taskMap.remove(tack_key);
                                        taskMap.put(tack_key, task);
                                        taskList.set(index, taskMap);
                                        break;
                                    }
                                }
                               
                                if (!hasRepeat) {
                                    // A new task goes into a fresh single-entry map so that its
                                    // list element can later be removed as a unit.
                                    task = new CampaignTask(context, ad, unitId, rate);
                                    task.setRate(rate);
                                    task.setAdType(adType);
                                    Map<String, CampaignTask> temp = new HashMap<>();
                                    temp.put(tack_key, task);
                                    taskList.add(temp);
                                }
                            } catch (Throwable e) {
                            }

                        }
                    }
                }
            }
        }
        // Clears the field, which is the same list the constructors and add methods pass in, so
        // each buffered campaign is converted only once.
        if (this.pendingCampaigns != null && this.pendingCampaigns.size() > 0) {
            this.pendingCampaigns.clear();
        }

    }

    private boolean isPlayableWithoutVideo(CampaignEx campaignEx) {
        try {
            if (campaignEx != null) {
                int CAMPAIGN_AD_PLAYABLE = 2;
                // Value 2 in the playable-without-video field marks the campaign as playable
                // without a video; null campaigns and exceptions give false.
                if (campaignEx.getPlayable_ads_without_video() == CAMPAIGN_AD_PLAYABLE) {
                    return true;
                }
            }
        } catch (Throwable e) {
            if (SdkConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取默认的readyRate
     */
    private int getDefaultReadyRate(CampaignEx campaignEx) {
        try {
            // Picks the settings by the campaign's own ad type, not the adType field: 298 uses
            // feeds settings, 42 native settings, and any other value the reward unit setting
            // loaded with the flag false. Any exception yields 100.
            if (campaignEx.getAdType() == 298) {
                if (feedsUnit == null) {
                    feedsUnit = UnitCache.getInstance().getSettingOrDefault(SdkController.getInstance().getAppId(), unitId);
                }
                return feedsUnit.getReadyRate();
            }

            if (campaignEx.getAdType() == 42) {
                int readyRate = getNativeReadyRate(null);
                return readyRate;
            }

            if (rewardUnit == null) {
                rewardUnit = RewardConfigManager.getInstance().getUnitSettingOrDefault(SdkController.getInstance().getAppId(), unitId, false);
            }
            return rewardUnit.getReadyRate();

        } catch (Throwable e) {
            DebugLogger.logError("UnitCacheCtroller", e.getMessage(), e);
            return 100;
        }
    }

    /**
     * 清理下载超时的task以及状态不为1、5、0的task和对应的HashMap
     */
    private void cleanTimeoutTasks() {
        // Releases and removes tasks still at status 1 past the timeout, and tasks at any status
        // other than 1, 5 or 0. get(index) reads the live list, and index-- keeps the loop on the
        // element that slides into the removed slot.
        if (taskList != null) {
            Map<String, CampaignTask> taskMap;
            CampaignTask task;
            try {
                synchronized (taskList) {
                    long now = System.currentTimeMillis();
                    for (int index = 0; index < taskList.size(); index++) {
                        taskMap = taskList.get(index);
                        for (Map.Entry<String, CampaignTask> entry : taskMap.entrySet()) {
                            if ((task = entry.getValue()) == null) {
                                continue;
                            }
                            // With timeoutSeconds 3600, a status-1 task started 3,600,001 ms ago
                            // exceeds 3,600,000 and is released with the reason download timeout.
                            if ((now - task.getStartTime()) > timeoutSeconds * 1000 && task.getStatus() == 1) {
                                task.setFailReason("download timeout");
                                task.setRate(rate);
                                task.release(); // 取消下载
                                taskList.remove(taskMap);
                                index--;
                            }
                            // Statuses 0 and 5 survive this check; a task at 2 or 4, for example,
                            // is released and its map removed.
                            if (task.getStatus() != 1) {
                                if (task.getStatus() != 5
                                        && task.getStatus() != 0) {
                                    task.release(); // 取消下载
                                    taskList.remove(taskMap);
                                    index--;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 回收已展示的task并将其移出列表
     */
    private void cleanDisplayTasks() {
        // Recycles every shown task that still has a campaign and removes its map, with index--
        // compensating for the shift that removal causes.
        if (taskList != null) {
            Map<String, CampaignTask> taskMap;
            CampaignTask task;
            try {
                synchronized (taskList) {
                    for (int index = 0; index < taskList.size(); index++) {
                        taskMap = taskList.get(index);
                        for (Map.Entry<String, CampaignTask> entry : taskMap.entrySet()) {
                            if ((task = entry.getValue()) == null) {
                                continue;
                            }
                            if (task.getCampaign() != null && task.isDisplayed()) { // 如果已经展示了
                                task.recycle();
                                taskList.remove(taskMap);
                                index--;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                DebugLogger.logWarning("UnitCacheCtroller", "cleanDisplayTask ERROR");
            }

        }
    }

    /**
     * 向正在下载的列表中添加新任务
     */
    public final void addCampaigns(List<CampaignEx> ads) {
        // Appends to the buffer and converts at once; downloads for the new tasks begin only when
        // startDownloads runs.
        if (pendingCampaigns != null && ads != null) {
            pendingCampaigns.addAll(ads);
        }
        loadCampaigns(pendingCampaigns);
    }

    /**
     * 找到满足条件的可播放task
     * @param checkRelation true时只取bid广告，false时只取非bid广告
     * @return 可播放且满足条件的task
     */
    public final CampaignTask getReadyTask(int type,boolean checkRelation) {
        // Returns the first task that is in the unit's cached campaign list, matches the bid
        // filter and passes the readiness rules for its type and status; during the scan it also
        // recycles shown tasks and releases expired or failed ones.
        if (taskList != null) {
            synchronized (taskList) {
                try { 
                    Map<String, CampaignTask> taskMap;
                    CampaignTask task;
                    List<CampaignEx> readyList;
                    // Types other than 94 and 287 take the unit's campaigns without bid filtering;
                    // 94 and 287 take valid campaigns and, if none exist and the requested type is
                    // 94 or 287, fall back to playable ones.
                    if(adType != 94 && adType != 287){
                        readyList = RewardCampaignCache.getInstance().getCampaigns(unitId, 1);
                        if(readyList == null){
                            return null;
                        }
                    }else{
                        readyList = RewardCampaignCache.getInstance().getValidCampaigns(unitId, 1, checkRelation);
                        if((readyList == null || readyList.size() == 0) && (type == 94 || type == 287)){
                            readyList = RewardCampaignCache.getInstance().getPlayableCampaigns(unitId, 1, checkRelation);
                        }
                        if(readyList == null){
                            DebugLogger.logDebug("UnitCacheCtroller", "UnitCache isReady campaignList = 0");
                            return null;
                        }else{
                            DebugLogger.logDebug("UnitCacheCtroller", "UnitCache isReady campaignList = "+readyList.size());
                        }
                    }
                    
                    long now = System.currentTimeMillis();
                    for (int index = 0; index < taskList.size(); index++) { // 遍历task找到可播放的广告
                        taskMap = taskList.get(index);
                        for (Map.Entry<String, CampaignTask> entry : taskMap.entrySet()) {
                            if ((task = entry.getValue()) == null || task.getCampaign() == null) {
                                continue;
                            }

                            boolean isCache = false;
                            CampaignEx cacheCampaign;
                            // 当前广告池里的所有广告进行遍历
                            Iterator<CampaignEx> iterator = readyList.iterator();
                            // 判断当前的广告是否在可播放列表中
                            CampaignEx campaign = task.getCampaign();
                            // Matching is by campaign id only, and the loop runs to the end of the
                            // list even after a match.
                            while(iterator.hasNext()){
                                cacheCampaign = iterator.next();
                                if(campaign.getId().equals(cacheCampaign.getId())){
                                    isCache = true;
                                }
                            }
                            // 判断bid类型
                            if(!isCache || (checkRelation && !campaign.isBidCampaign()) || (!checkRelation && campaign.isBidCampaign()))
                                continue;

                            String render_url = campaign.getendcard_url();
                            String videoUrlEncode = campaign.getVideoUrlEncode();
                            String templateUrl = "";
                            if (campaign.getRewardTemplateMode() != null) {
                                templateUrl = campaign.getRewardTemplateMode().getTemplateUrl();
                            }
                            campaign.getRewardTemplateMode();
                            // Checks the adType field for 94 but the type argument for 287. A task
                            // whose template is ready and that isNotPlayable passes is returned at
                            // once if it has no video URL or its progress meets its ready rate; a
                            // shown one is recycled and skipped.
                            if (adType == 94 || type == 287) {
                                // 不满足任何条件就 continue
                                if (!isResourceReady(adType, campaign, templateUrl)) {
                                    continue;
                                }
                                if(isNotPlayable(render_url, campaign)){
                                    if (task.isDisplayed()) {
                                        task.recycle();
                                        continue;
                                    } else {
                                        if (StringUtils3.isEmpty(videoUrlEncode)) {
                                            return task;
                                        } else {
                                            if (isReadyByProgress(task, getReadyRate(campaign))) {
                                                return task;
                                            }
                                        }
                                    }
                                }
                            }

                            boolean isUrlEmpty = TextUtils.isEmpty(task.getLocalUrl());
                            //判断状态码
                            int status = task.getStatus();
                            // For type 298 only the progress check matters: with readyRate 50 and
                            // 500 of 1000 bytes the task is returned here.
                            if (adType == 298 && isReadyByProgress(task, getReadyRate(campaign))) {
                                return task;
                            }
                            // Status 5: shown tasks are recycled and removed; an unshown task with
                            // no local URL ends the search, returned only if isUnavailable holds;
                            // with a local URL its progress is reset and only type 95 returns it.
                            if (status == 5) {
                                if (task.isDisplayed()) {
                                    task.recycle();
                                    taskList.remove(taskMap);
                                    index--;
                                } else if (isUrlEmpty) { // 未展示且本地链接为空时，由endcard检查决定结果
                                    boolean isReady = isUnavailable(render_url, campaign);
                                    if (isReady) {
                                        return task;
                                    }
                                    // A null here ends the search without looking at later tasks.
                                    return null;
                                } else {
                                    task.updateProgress(0, 0);
                                    if (adType == 95) {
                                        return task;
                                    }
                                }
                            } else {
                                // 检查task是否超时，若超时，则取消下载，释放该task
                                long startTime = task.getStartTime();
                                // A status-1 task older than timeoutSeconds * 1000 ms is released
                                // and removed; types 1 and 94 skip to the next entry, while other
                                // types still run the checks below using the status read before
                                // the release.
                                if (task.getStatus() == 1) {
                                    if ((now - startTime) > timeoutSeconds * 1000) {
                                        task.setFailReason("download timeout");
                                        task.release(); // 取消下载并释放该task
                                        taskList.remove(taskMap);
                                        index--;
                                        if (adType == 1 || adType == 94) {
                                            continue;
                                        }
                                    }
                                }
                                // Type 95 returns any unshown task outside status 5, whatever its
                                // progress.
                                if (adType == 95) {
                                    if (task.isDisplayed()) {
                                        task.recycle();
                                        taskList.remove(taskMap);
                                        index--;
                                    } else {
                                        return task;
                                    }
                                    continue;
                                }
                                if (status == 4 || status == 2) { // 状态为4或2时释放该task
                                    taskList.remove(taskMap);
                                    task.release();
                                    index--;
                                    continue;
                                }
                                
                                // A status-1 task can be returned while still downloading, unless
                                // SdkConfig.DISABLE_DOWNLOADING_READY is set, once its progress
                                // meets the ready rate and isUnavailable holds.
                                if (status == 1) {
                                    if (task.isDisplayed()) {
                                        continue;
                                    } else if (!SdkConfig.DISABLE_DOWNLOADING_READY) {
                                        if (isReadyByProgress(task, getReadyRate(campaign)) && isUnavailable(render_url, campaign)) {
                                            return task;
                                        }
                                    }
                                }
                                // Types 94 and 287 apply the same pair of checks to the remaining
                                // statuses, such as 0.
                                if(adType == 94 || adType == 287){
                                    if(isReadyByProgress(task, getReadyRate(campaign)) && isUnavailable(render_url, campaign)){
                                        return task;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are printed and the method falls through to null.
                    e.printStackTrace();
                }
                return null;
            }
        }

        return null;
    }

    /**
     * Looks a task up by the full key built in loadCampaigns and returns it from the first map
     * that contains it; null when nothing matches or on error.
     */
    public final CampaignTask getTaskByCid(String cid) {

        if (taskList != null) {
            synchronized (taskList) {
                try {
                    Map<String, CampaignTask> taskMap;
                    for (int index = 0; index < taskList.size(); index++) {
                        taskMap = taskList.get(index);
                        if (taskMap != null && taskMap.containsKey(cid)) {
                            return taskMap.get(cid);
                        }
                    }
                } catch (Throwable e) {
                    DebugLogger.logWarning("UnitCacheCtroller", "failed to get campaignTast by cid");
                }
            }
        }
        return null;
    }

    /**
     * 获取所有可播放的广告task，清理掉失败的task
     * @param list 本次请求的所有广告
     * @return 所有可播放的广告
     */
    public final List<CampaignTask> getReadyTasks(String requestId, int listSize, boolean defalutAdType, List<CampaignEx> list) {
        // Collects every task that passes checks mirroring getReadyTask, but against the given
        // campaign list and with listSize compared against the type codes. A status-5 task with no
        // local URL that fails isUnavailable makes the method return null instead of the partial
        // list.
        CampaignTask task;
        List<CampaignTask> readyList = new ArrayList<>();
        if (taskList != null) {
            synchronized (taskList) {
                try {
                    Map<String, CampaignTask> taskMap;
                    long now = System.currentTimeMillis();
                    for (int index = 0; index < taskList.size(); index++) {
                        taskMap = taskList.get(index);
                        for (Map.Entry<String, CampaignTask> entry : taskMap.entrySet()) {
                            if ((task = entry.getValue()) == null || task.getCampaign() == null) {
                                continue;
                            }

                            boolean isCache = false;
                            CampaignEx cacheCampaign;
                            // 当前广告池里的所有广告进行遍历
                            Iterator<CampaignEx> iterator = list.iterator();
                            // 判断当前的广告是否在可播放列表中
                            CampaignEx campaign = task.getCampaign();
                            while(iterator.hasNext()){
                                cacheCampaign = iterator.next();
                                if(campaign != null && cacheCampaign != null){
                                    // A match needs equal campaign ids and equal non-empty request
                                    // ids, so a task whose campaign has no request id is never
                                    // collected.
                                    if (!TextUtils.isEmpty(campaign.getRequestId()) && !TextUtils.isEmpty(cacheCampaign.getRequestId())) {
                                        if (campaign.getId().equals(cacheCampaign.getId())
                                                && campaign.getRequestId().equals(cacheCampaign.getRequestId())) {
                                            isCache = true;
                                        }
                                    }
                                }
                            }
                            // 判断bid类型
                            if(!isCache || (defalutAdType && !campaign.isBidCampaign()) || (!defalutAdType && campaign.isBidCampaign()))
                                continue;

                            String render_url = campaign.getendcard_url();
                            String videoUrlEncode = campaign.getVideoUrlEncode();
                            String templateUrl = "";
                            if (campaign.getRewardTemplateMode() != null) {
                                templateUrl = campaign.getRewardTemplateMode().getTemplateUrl();
                            }
                            campaign.getRewardTemplateMode();

                            // Same template and isNotPlayable checks as in getReadyTask, applied
                            // when listSize is 94 or 287; passing tasks are added and the scan
                            // moves on.
                            if (listSize == 94 || listSize == 287) {
                                // 不满足任何条件就 continue
                                if (!isResourceReady(listSize, campaign, templateUrl)) {
                                    continue;
                                }
                                if(isNotPlayable(render_url, campaign)){
                                    if (task.isDisplayed()) {
                                        task.recycle();
                                        continue;
                                    } else {
                                        if (StringUtils3.isEmpty(videoUrlEncode)) {
                                            readyList.add(task);
                                            continue;
                                        } else {
                                            if (isReadyByProgress(task, getReadyRate(campaign))) {
                                                readyList.add(task);
                                                continue;
                                            }
                                        }
                                    }
                                }
                            }

                            boolean isUrlEmpty = TextUtils.isEmpty(task.getLocalUrl());
                            int status = task.getStatus();
                            // Status 5: shown tasks are recycled and removed, and an unshown task
                            // with a local URL has its progress reset but is added only when
                            // listSize is 95.
                            if (status == 5) {
                                if (task.isDisplayed()) {
                                    task.recycle();
                                    taskList.remove(taskMap);
                                    index--;
                                } else if (!isUrlEmpty) {
                                    task.updateProgress(0, 0);
                                    if (listSize == 95) {
                                        readyList.add(task);
                                    }
                                } else {
                                    if (isUnavailable(render_url, campaign)) {
                                        readyList.add(task);
                                    } else {
                                        return null;
                                    }
                                }
                            } else {
                                // 检查task是否超时，若超时，则取消下载，释放该task
                                long startTime = task.getStartTime();
                                // Expired status-1 tasks are released and removed; for listSize 1
                                // or 94 the scan moves on, otherwise the checks below still run on
                                // the released task.
                                if (task.getStatus() == 1) {
                                    if ((now - startTime) > timeoutSeconds * 1000) {
                                        task.setFailReason("download timeout");
                                        task.release(); // 取消下载并释放该task
                                        taskList.remove(taskMap);
                                        index--;
                                        if (listSize == 1 || listSize == 94) {
                                            continue;
                                        }
                                    }
                                }
                                if (status == 4 || status == 2) {
                                    taskList.remove(taskMap);
                                    task.release();
                                    index--;
                                    continue;
                                }

                                if (status == 1) {
                                    if (task.isDisplayed()) {
                                        continue;
                                    }
                                    else if (!SdkConfig.DISABLE_DOWNLOADING_READY) {
                                        // Unless SdkConfig.DISABLE_DOWNLOADING_READY is set, a
                                        // downloading task is added once progress meets the ready
                                        // rate and isUnavailable holds.
                                        if (isReadyByProgress(task, getReadyRate(campaign)) && isUnavailable(render_url, campaign)) {
                                            readyList.add(task);
                                            continue;
                                        }
                                    }
                                }
                                if(listSize == 94 || listSize == 287){
                                    if(isReadyByProgress(task, getReadyRate(campaign)) && isUnavailable(render_url, campaign)){
                                        readyList.add(task);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // An empty list comes back when taskList is null or nothing qualifies; after an exception
        // it holds whatever was collected before it.
        return readyList;
    }

    /**
     * Single-campaign form of addCampaigns: buffers and converts at once without starting
     * downloads.
     */
    public final void addCampaign(CampaignEx campaign) {
        if (pendingCampaigns != null && campaign != null) {
            pendingCampaigns.add(campaign);
        }
        loadCampaigns(pendingCampaigns);
    }

    /**
     * 为未展示的task设置回调和比例，并按需开始下载
     */
    public final void startDownloads() {
        // Prunes expired and failed tasks, then for each unshown task installs a forwarding
        // listener and sets the ready and cd rates. A download starts when the task is not already
        // ready, not at status 1, 4 or 5, and either needsReload is set or the task is at status
        // 2.
        Map<String, CampaignTask> taskMap;
        cleanTimeoutTasks();
        if (taskList != null) {
            synchronized (taskList) {
                // With no task at status 1 the gate opens, so this pass can start at least one
                // download.
                boolean hasDownloadingTask = hasDownloadingTask(taskList);
                if (!hasDownloadingTask) { // 不存在下载中的task时允许重新下载
                    needsReload = true;
                }
                CampaignTask task;
                for (int index = 0; index < taskList.size(); index++) {
                    taskMap = taskList.get(index);
                    if (taskMap == null) {
                        continue;
                    }
                    for (Map.Entry<String, CampaignTask> entry : taskMap.entrySet()) {
                        if ((task = entry.getValue()) == null) {
                            continue;
                        }

                        if (task.isDisplayed()) {
                            continue;
                        }
                        if (adType == 95) {
                            needsReload = true;
                        }
                        int status = task.getStatus();

                        final CampaignEx campaign = task.getCampaign();
                        // A task still at status 0 takes its status from DownloadStatusStore by
                        // campaign id and video URL, so a stored status of 1, 4 or 5 skips the
                        // start below.
                        if (campaign != null && status == 0) {
                            status = DownloadStatusStore.getInstance().getStatus(campaign.getId(), campaign.getVideoUrlEncode());
                        }
                        // Replaced on every pass; it forwards to the shared callback and to the
                        // request listener matching the campaign's request id.
                        task.setResponseListener(new ResponseListener() {
                            @Override
                            public final void onComplete(String args1, String args2) {
                                if (callback != null) {
                                    callback.onComplete(args1, args2);
                                }
                                if (requestListeners != null && requestListeners.size() > 0 && campaign != null) {
                                    ResponseListener requestListener = requestListeners.get(campaign.getRequestId());
                                    if (requestListener != null) {
                                        requestListener.onComplete(args1, args2);
                                    }
                                }
                            }

                            @Override
                            public final void onFail(String message) {
                                if (callback != null) {
                                    callback.onFail(message);
                                }
                                if (requestListeners != null && requestListeners.size() > 0 && campaign != null) {
                                    ResponseListener requestListener = requestListeners.get(campaign.getRequestId());
                                    if (requestListener != null) {
                                        requestListener.onFail(message);
                                    }
                                }
                            }

                        });
                        // Type 1 overrides the campaign's ready rate with the native setting,
                        // first creating a default setting if none is loaded.
                        int readyRate = getReadyRate(campaign);
                        if (adType == 1) {
                            if (nativeUnit == null) {
                                nativeUnit = UnitSettings.createDefault(unitId);
                            }
                            readyRate = getNativeReadyRate(campaign);
                        }
                        task.setReadyRate(readyRate);

                        // 获取task的CdRate
                        int cd_rate  = 0;
                        // The cd rate comes from reward settings for 94, 287 and 95 (loaded with
                        // the flag true only for 287), from feeds settings for 298 and from native
                        // settings for 1; other types keep 0.
                        if(adType == 94 || adType == 287 || adType == 95){
                            if (rewardUnit == null) {
                                boolean isIv = adType == 287;
                                rewardUnit = RewardConfigManager.getInstance().getUnitSettingOrDefault(SdkController.getInstance().getAppId(), unitId, isIv);
                            }
                            if (rewardUnit != null) {
                                cd_rate = rewardUnit.getCdRate();
                            }
                        }else if(adType == 298){
                            if (feedsUnit == null) {
                                feedsUnit = UnitCache.getInstance().getSettingOrDefault(SdkController.getInstance().getAppId(), unitId);
                            }
                            if (feedsUnit != null) {
                                cd_rate = feedsUnit.getCdRate();
                            }
                        }else if(adType == 1){
                            if (nativeUnit == null) {
                                nativeUnit = UnitCache.getInstance().getSettingOrDefault(SdkController.getInstance().getAppId(), unitId);
                            }
                            if (nativeUnit != null) {
                                cd_rate = nativeUnit.getCdRate();
                            }
                        }
                        task.setCdRate(cd_rate);
                        DebugLogger.logWarning("UnitCacheCtroller", "ready_rate : "+readyRate+" cd_rate : "+cd_rate);
                        // 已满足readyRate的task不再下载，直接通知回调
                        if (isReadyByProgress(task, getReadyRate(campaign))) {
                            if (callback != null && (adType == 297 || adType == 298)) {
                                callback.onFail(campaign.getVideoUrlEncode());
                            }
                            if (requestListeners != null && requestListeners.size() > 0) {
                                ResponseListener requestListener = requestListeners.get(campaign.getRequestId());
                                if (requestListener != null) {
                                    requestListener.onFail(campaign.getVideoUrlEncode()); // get video url
                                }
                            }
                            continue;
                        }
                        // Status 1, 4 and 5 tasks are not started again in this pass.
                        if (status == 1 || status == 5 || status == 4) {
                            continue;
                        }
                        // 非wifi(9)且rate为2时停止下载
                        if (DeviceInfoTool.getNetworkTypeCode(context) != 9 && rate == 2) {
                            return;
                        }
                        // The shared status listener is attached before starting so that the
                        // task's completion triggers another pass; this second progress check uses
                        // the possibly native-adjusted readyRate.
                        if (status == 2 || needsReload) {
                            task.setStatusListener(statusListener);
                            if(isReadyByProgress(task,readyRate)){
                                continue;
                            }
                            // Closing the gate for types 1, 95 and 298 lets one download start per
                            // pass unless a later task is at status 2; for 95 the gate reopens on
                            // the next unshown task, so every such task starts.
                            if (adType == 1 || adType == 95 || adType == 298) {
                                needsReload = false;
                            }
                            task.startDownload();
                        }

                    }
                }
            }
        }

    }

    public final void setCallback(ResponseListener callback) {
        this.callback = callback;
    }

    /**
     * A later registration for the same request id replaces the earlier listener.
     */
    public final void addRequestListener(String requestId, ResponseListener requestListener) {
        if (requestListeners == null) {
            requestListeners = new ConcurrentHashMap<>();
        }
        requestListeners.put(requestId, requestListener);
    }

    /**
     * Catches any Throwable, errors included, logs it and returns null in its place.
     */
    public final CampaignTask getReadyTaskSafely(int type,boolean checkRealtion) {
        try {
            return getReadyTask(type,checkRealtion);
        } catch (Throwable e) {
            DebugLogger.logError("UnitCacheCtroller", e.getMessage(), e);
        }
        return null;
    }

    /**
     * Releases and removes only the first task found at status 1, then returns; any other
     * downloading tasks keep going.
     */
    public final void stopDownloadWhenPlaying() {
        if (taskList != null) {
            try {
                Map<String, CampaignTask> taskMap;
                CampaignTask task;
                synchronized (taskList) {
                    for (int index = 0; index < taskList.size(); index++) {// 遍历下载器
                        taskMap = taskList.get(index);
                        if (taskMap == null) {
                            continue;
                        }
                        for (Map.Entry<String, CampaignTask> entry : taskMap.entrySet()) {
                            if ((task = entry.getValue()) == null) {
                                continue;
                            }
                            if (task.getStatus() == 1) { // 如果广告正在下载
                                task.setFailReason("playing and stop download");
                                task.release(); // 取消下载
                                taskList.remove(taskMap);
                                return;
                            }
                        }
                    }
                }
            } catch (Throwable localThrowable) {
                return;
            }
        }
    }

    /**
     * 删除key对应的task
     * 
     * @param key task的key
     */
    public final void removeTask(String key) {
        // Removes every map holding the given key; empty keys do nothing and exceptions are
        // swallowed. The for-each loop walks a snapshot of the copy-on-write list, so the removals
        // do not disturb it.
        try {
            synchronized (taskList) {
                if (!TextUtils.isEmpty(key) && taskList != null && taskList.size() > 0) {
                    for (Map<String, CampaignTask> task : taskList) {
                        if (task != null) {
                            for (Map.Entry<String, CampaignTask> entry : task.entrySet()) {
                                if (entry == null) {
                                    continue;
                                }
                                if (TextUtils.equals(entry.getKey(), key)) {
                                    taskList.remove(task);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hands out the live list rather than a copy, so a caller's changes affect this controller
     * directly; to coordinate with its methods, the caller has to lock the same list object.
     */
    public final CopyOnWriteArrayList<Map<String, CampaignTask>> getTaskList() {
        return taskList;
    }
}
