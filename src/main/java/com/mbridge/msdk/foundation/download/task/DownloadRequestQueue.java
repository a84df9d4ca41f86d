/*
 * Runs at most one request per file path: activeRequests maps each path to the request submitted
 * to the task pool, and pendingRequests keeps later requests for that path in arrival order.
 * enqueue either submits a DownloadTask or parks the request. onRequestFinished, reached from
 * DownloadRequest.finish, frees the path and submits the first pending request. enqueue and
 * onRequestFinished are synchronized on the singleton, while cancel and cancelAll rely only on the
 * concurrent collections.
 */
package com.mbridge.msdk.foundation.download.task;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.download.DownloadStatus;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 下载请求队列
 * 管理下载请求的入队、执行和取消操作
 *
 * @param <T> 下载对象类型
 */
public class DownloadRequestQueue<T> {
    
    private static final String TAG = "DownloadRequestQueue";
    
    /**
     * Key is DownloadRequest.getFilePath. An entry is added when a task is submitted and removed
     * in onRequestFinished.
     */
    private final Map<String, DownloadRequest<T>> activeRequests = new ConcurrentHashMap<>();

    /**
     * Starts at 0, so the first request gets sequence 1.
     */
    private final AtomicInteger sequence = new AtomicInteger();
    
    /**
     * Each list holds the requests that arrived while the path was active, oldest first.
     */
    private final Map<String, CopyOnWriteArrayList<DownloadRequest<T>>> pendingRequests = new ConcurrentHashMap<>();
    
    private DownloadRequestQueue() {
    }
    
    private static final class InstanceHolder {
        private static final DownloadRequestQueue INSTANCE = new DownloadRequestQueue();
    }
    
    /**
     * 获取单例实例
     *
     * @return 下载请求队列实例
     */
    public static DownloadRequestQueue getInstance() {
        return InstanceHolder.INSTANCE;
    }

    
    /**
     * incrementAndGet gives 1, 2, 3 and so on. After Integer.MAX_VALUE it wraps to a negative
     * value.
     */
    private int nextSequence() {
        return sequence.incrementAndGet();
    }
    
    /**
     * 入队下载请求
     *
     * @param request 下载请求
     */
    public synchronized void enqueue(DownloadRequest<T> request) {
        // filePath must already be set. ConcurrentHashMap rejects null keys, so a null path throws
        // NullPointerException at containsKey.
        String filePath = request.getFilePath();
        int seq = nextSequence();
        request.setQueueSequence(seq);
        
        if (activeRequests.containsKey(filePath)) {
            DownloadStatus status = request.getStatus();
            // RETRY is kept so that DownloadTask still skips onStart for a retried request. Any
            // other status becomes DELAY while the request waits.
            request.setStatus(status != DownloadStatus.RETRY ? DownloadStatus.DELAY : DownloadStatus.RETRY);
            
            if (pendingRequests.containsKey(filePath)) {
                CopyOnWriteArrayList<DownloadRequest<T>> pendingList = pendingRequests.get(filePath);
                // The request is appended to the existing list, and the same list object is then
                // stored again under the path.
                pendingList.add(request);
                pendingRequests.remove(filePath);
                pendingRequests.put(filePath, pendingList);
            } else {
                CopyOnWriteArrayList<DownloadRequest<T>> newList = new CopyOnWriteArrayList<>();
                newList.add(request);
                pendingRequests.put(filePath, newList);
            }
        } else {
            DownloadStatus status = request.getStatus();
            // Same rule as the waiting branch: RETRY stays RETRY, anything else becomes QUEUED.
            request.setStatus(status != DownloadStatus.RETRY ? DownloadStatus.QUEUED : DownloadStatus.RETRY);
            
            // The path is registered before submission, so a later enqueue for the same path parks
            // its request even while this task is starting.
            activeRequests.put(filePath, request);

            ExecutorProvider provider = DownloadManager.getInstance().getExecutorProvider();
            Future future = provider.getTaskPool().submit(new DownloadTask(request));
            // Stored so that DownloadRequest.cancel can cancel the running task.
            request.setFuture(future);
        }
    }
    
    /**
     * 取消下载请求
     *
     * @param filePath 文件路径
     */
    public void cancel(String filePath) {
        // Waiting requests for the path are removed and each one gets onCancelled. That posts an
        // error callback and a finish for it on the callback executor.
        if (!TextUtils.isEmpty(filePath) && pendingRequests.containsKey(filePath)) {
            CopyOnWriteArrayList<DownloadRequest<T>> pendingList = pendingRequests.get(filePath);
            
            if (pendingList != null && pendingList.size() > 0) {
                // CopyOnWriteArrayList iterates over a snapshot, so removing elements inside the
                // loop does not throw and every element present at the start is visited.
                for (DownloadRequest<T> pendingRequest : pendingList) {
                    pendingList.remove(pendingRequest);
                    pendingRequest.onCancelled(pendingRequest.getCallback());
                }

                // The list is stored again only if requests were added while the loop ran;
                // otherwise the path is dropped from pendingRequests.
                if (pendingList.size() > 0) {
                    pendingRequests.remove(filePath);
                    pendingRequests.put(filePath, pendingList);
                } else {
                    pendingRequests.remove(filePath);
                }
            }
        }
        
        // The active request is only marked CANCELLED and its Future cancelled. It stays in
        // activeRequests until its own completion path calls finish.
        if (!TextUtils.isEmpty(filePath)) {
            DownloadRequest<T> activeRequest = activeRequests.get(filePath);
            cancelRequest(activeRequest, filePath);
        }
    }
    
    /**
     * 取消所有下载请求
     */
    public void cancelAll() {
        // Waiting requests are cancelled and the pending map is cleared before any active request
        // is touched. Once an active request finishes, there is then nothing left to promote,
        // except requests enqueued after the clear.
        Set<Map.Entry<String, CopyOnWriteArrayList<DownloadRequest<T>>>> pendingSet = pendingRequests.entrySet();
        Iterator<Map.Entry<String, CopyOnWriteArrayList<DownloadRequest<T>>>> pendingIterator = pendingSet.iterator();
        
        while (pendingIterator.hasNext()) {
            Map.Entry<String, CopyOnWriteArrayList<DownloadRequest<T>>> entry = pendingIterator.next();
            CopyOnWriteArrayList<DownloadRequest<T>> pendingList = entry.getValue();
            
            if (pendingList != null && pendingList.size() > 0) {
                for (DownloadRequest<T> pendingRequest : pendingList) {
                    pendingRequest.onCancelled(pendingRequest.getCallback());
                }
            }
        }
        
        pendingRequests.clear();
        Set<Map.Entry<String, DownloadRequest<T>>> activeSet = activeRequests.entrySet();
        Iterator<Map.Entry<String, DownloadRequest<T>>> activeIterator = activeSet.iterator();
        
        while (activeIterator.hasNext()) {
            Map.Entry<String, DownloadRequest<T>> entry = activeIterator.next();
            DownloadRequest<T> activeRequest = entry.getValue();
            // ConcurrentHashMap iterators are weakly consistent, so entries removed by
            // onRequestFinished during this loop do not cause a ConcurrentModificationException.
            cancelRequest(activeRequest, activeRequest.getFilePath());
        }
    }
    
    /**
     * 取消单个请求
     *
     * @param request  下载请求
     * @param filePath 文件路径
     */
    private void cancelRequest(DownloadRequest<T> request, String filePath) {
        // A null request, meaning the path has no active entry, is ignored.
        if (request != null) {
            request.cancel(request.getCallback());
        }
    }

    /**
     * 请求完成回调
     *
     * @param request 已完成的下载请求
     */
    public synchronized void onRequestFinished(DownloadRequest request) {
        // Uses a raw parameter type. It is called through DownloadRequest.finish after completion,
        // failure or cancellation.
        String filePath = request.getFilePath();
        activeRequests.remove(filePath);

        if (pendingRequests.containsKey(filePath)) {
            // The list is taken out of the map first and put back only if requests remain after
            // the promotion.
            CopyOnWriteArrayList<DownloadRequest<T>> pendingList = pendingRequests.remove(filePath);

            if (pendingList != null && pendingList.size() > 0) {
                // First in, first out: the oldest waiting request for this path is the next one to
                // run.
                DownloadRequest<T> pendingRequest = pendingList.remove(0);
                // The status is set to QUEUED without checking it, so a waiting RETRY request
                // becomes QUEUED here. Its DownloadTask will then call onStart.
                pendingRequest.setStatus(DownloadStatus.QUEUED);
                activeRequests.put(filePath, pendingRequest);

                ExecutorProvider provider = DownloadManager.getInstance().getExecutorProvider();
                Future future = provider.getTaskPool().submit(new DownloadTask(pendingRequest));
                pendingRequest.setFuture(future);

                if (pendingList.size() > 0) {
                    // Only a non-empty remainder is stored again; an emptied list leaves no entry
                    // for the path.
                    pendingRequests.put(filePath, pendingList);
                }
            }
        }
    }

    /**
     * 获取请求状态
     *
     * @param filePath 文件路径
     * @return 下载状态
     */
    public DownloadStatus getStatus(String filePath) {
        DownloadRequest<T> request = activeRequests.get(filePath);
        // Paths with no active entry give UNKNOWN, including paths whose requests are only waiting
        // in pendingRequests.
        return request != null ? request.getStatus() : DownloadStatus.UNKNOWN;
    }

    /**
     * 空实现
     */
    public void reset() {
    }
}
