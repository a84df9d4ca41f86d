/*
 * Describes one file to download: the remote url, a local file name, the typed resource it belongs
 * to, its resource type and how far to download. The constructor also derives normalizedUrl, which
 * DownloadManager2.getRecordPath hashes to key a download. As a result, urls that differ only in
 * port, query or fragment share one key. The description, resumable flag, target percent, hash and
 * a small map of extras can be changed after construction.
 */
package com.mbridge.msdk.foundation.download;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载的文件信息，用于提供与下载相关的文件信息
 */
public class DownloadItem<T> {
    /**
     * 下载资源的url地址
     */
    private String url;
    /**
     * 下载到本地的文件名
     */
    private String fileName;
    /**
     * 该下载文件的描述信息
     */
    private String description = "";
    /**
     * 下载文件的资源类型
     */
    private DownloadResourceType resourceType;
    /**
     * 下载文件的资源
     */
    private T resource;

    /**
     * 只要支持一部分来判断这个文件是否可以恢复
     */
    private boolean resumable = false;
    /**
     * 下载停止的目标进度（百分比），100 表示下载整个文件
     */
    private int targetPercent = 100;
    /**
     * 附加信息
     */
    private Map<String, Object> extras;

    /**
     * url的一些规则地址
     */
    private String normalizedUrl;

    private String hash;

    /**
     * 100 selects the external directory (DownloadPathResolver).
     */
    private int directoryType;

    /**
     * The targetPercent field default of 100 is always replaced by the argument here. normalizedUrl
     * keeps only protocol, host and path. Port, query and fragment are dropped, so two urls that
     * differ only in their query give the same value.
     */
    public DownloadItem(T resource, String remoteUrl, String fileName, int targetPercent, DownloadResourceType resourceType) {
        this.resource = resource;
        this.url = remoteUrl;
        this.fileName = fileName;
        this.targetPercent = targetPercent;
        this.resourceType = resourceType;
        try {
            URL tempUrl = new URL(remoteUrl);
            normalizedUrl = tempUrl.getProtocol() + "://" + tempUrl.getHost() + tempUrl.getPath();
        } catch (MalformedURLException e) {
            // An unparsable url leaves normalizedUrl empty, so every such item normalizes to the
            // same empty value.
            normalizedUrl = "";
        }
    }

    public String getFileName() {
        return fileName;
    }

    public void putExtra(String key, Object value) {
        // The map is created on the first put only, with a small initial capacity, so items
        // without extras carry no map.
        if (extras == null) {
            extras = new HashMap<>(4);
        }
        extras.put(key, value);
    }

    public T getResource() {
        return resource;
    }

    public int getTargetPercent() {
        return targetPercent;
    }

    public DownloadResourceType getResourceType() {
        return resourceType;
    }

    public Object getExtra(String key) {
        // Returns null both for a key never put and for a key put with a null value, so callers
        // cannot tell the two apart.
        return extras != null && extras.containsKey(key) ? extras.get(key) : null;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getNormalizedUrl() {
        return normalizedUrl;
    }

    public String getHash() {
        return hash;
    }

    public boolean isResumable() {
        return resumable;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * No bound is checked; the value is stored as given.
     */
    public void setTargetPercent(int targetPercent) {
        this.targetPercent = targetPercent;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public int getDirectoryType() {
        return directoryType;
    }
}
