// Stands in for an SDK internal: the file side of the download manager: keys, sizes, deletion and the quota of downloaded files.
package com.mbridge.msdk.foundation.download.resource;

import com.mbridge.msdk.foundation.download.database.DownloadRecord;
import com.mbridge.msdk.foundation.download.database.DownloadRecordDao;
import com.mbridge.msdk.foundation.download.resource.writer.ResourceWriter;
import com.mbridge.msdk.foundation.download.task.DownloadSettings;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;

public class ResourceFileManager {
    private static final ResourceFileManager INSTANCE = new ResourceFileManager();

    public static ResourceFileManager getInstance() {
        return INSTANCE;
    }

    public String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text).hashCode() + "";
        }
    }

    public long getFileSize(File file) {
        return file == null || !file.exists() ? 0 : file.length();
    }

    public void deleteFile(File file) {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    public ResourceWriter openWriter(File file) throws IOException {
        return new ResourceWriter(file);
    }

    /** Keeps at most quota.maxSize download records; older ones past quota.minSize ms are dropped with their files. */
    public void executeStrategies(ResourceQuota quota) {
        if (quota == null) {
            return;
        }
        DownloadRecordDao store = DownloadSettings.getInstance().getRecordStore();
        List<DownloadRecord> records = store == null ? null : store.getRecordsOlderThan(quota.minSize);
        if (records == null) {
            return;
        }
        for (int i = 0; i < records.size() - quota.maxSize; i++) {
            DownloadRecord record = records.get(i);
            deleteFile(new File(record.getDirectoryPath(), record.getFileName()));
            store.deleteRecord(record.getDownloadId(), record.getDirectoryPath());
        }
    }
}
