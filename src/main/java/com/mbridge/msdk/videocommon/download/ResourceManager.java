/*
 * Installs and locates HTML resources that arrive as zip bytes for a URL, and clears them.
 * installResource writes the bytes as "<key>.zip" under resourceDir and, if the URL's "nc" or
 * checksum rules pass, extracts it into "<resourceDir>/<key>". The key comes from the URL in every
 * method, so getLocalHtmlUrl later finds the same directory. A single instance is shared through
 * getInstance.
 */
package com.mbridge.msdk.videocommon.download;

import android.net.Uri;
import android.text.TextUtils;

import com.mbridge.msdk.SdkConfig;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.same.directory.DirectoryType;
import com.mbridge.msdk.foundation.same.task.Task;
import com.mbridge.msdk.foundation.same.task.TaskExecutor;
import com.mbridge.msdk.foundation.tools.Md5Tools;
import com.mbridge.msdk.foundation.tools.StringTools;
import com.mbridge.msdk.foundation.tools.UrlKeyTools;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class ResourceManager {
    private static String TAG = "ResourceManager";
    /**
     * Read once when the singleton is built; the zip files and extracted folders all live under
     * this directory.
     */
    private String resourceDir = DirectoryManager.getDirPath(DirectoryType.MBRIDGE_700_RES);

    private ResourceManager() {
    }

    private String resolveNcContent(String url, String zipFileName, File zipFile) {
        // Uses the same key derivation as getLocalHtmlUrl, so an extracted folder is found again
        // from the same address.
        String contentKey = com.mbridge.msdk.foundation.tools.FileNameTools.toFileName(UrlKeyTools.toKey(url));
        String unzippedContent = StringTools.unzip(zipFileName, resourceDir + "/" + contentKey);
        // When extraction yields an empty result, the zip is removed and the result of that
        // deletion is returned instead.
        if (TextUtils.isEmpty(unzippedContent)) {
            unzippedContent = StringTools.deleteFile(zipFile);
        }
        return unzippedContent;
    }

    /**
     * Compares canonical paths so "." and ".." are resolved first; appending the separator keeps
     * "/r/abcd/x" from matching base "/r/abc".
     */
    private static boolean isInsideDir(String dir, String path) throws IOException {
        String base = new File(dir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        return target.startsWith(base + File.separator);
    }

    public final String getLocalHtmlUrl(String address) {
        try {
            String fileName = com.mbridge.msdk.foundation.tools.FileNameTools.toFileName(UrlKeyTools.toKey(address));
            String unZipDirName = resourceDir + "/" + fileName;

            Uri uri = Uri.parse(address);
            List<String> foldername = uri.getQueryParameters("foldername");
            if (foldername != null && foldername.size() > 0) {
                String foldernameString = foldername.get(0);
                if (!TextUtils.isEmpty(foldernameString)) {
                    String fileAbsName = unZipDirName + "/" + foldernameString + "/" + foldernameString + ".html";
                    // A foldername such as "../x" resolves outside the unzip directory and falls
                    // through to return null.
                    if (isInsideDir(unZipDirName, fileAbsName) && StringTools.fileExists(fileAbsName)) {
                        String params = "";
                        try {
                            params = address.substring(address.indexOf("?") + 1);
                        } catch (Exception e) {
                            params = "";
                        }
                        return "file://" + fileAbsName + (TextUtils.isEmpty(params) ? "" : ("?" + params));
                    }
                }
            }
        } catch (Exception e) {
            if (SdkConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 删除资源目录
     */
    public final void cleanResourceDir() {
        try {
            if (!TextUtils.isEmpty(resourceDir)) {

                // The cancel hook does nothing, so a cancelled task leaves the directory as it is.
                Task cleanDirTask = new Task() {
                    @Override
                    public final void doWork() {
                        StringTools.deleteDirectory(resourceDir);
                    }

                    @Override
                    public final void onCancel() {

                    }
                };
                TaskExecutor.Holder.INSTANCE.execute(cleanDirTask);
            }
        } catch (Exception e) {
            if (SdkConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * install resource
     *
     * @return empty on success, otherwise an error message
     */
    public final synchronized String installResource(String address, byte[] contentBytes) {
        // A non-empty default makes null or empty bytes, a failed write, or a missing or
        // mismatched checksum report failure. The method is synchronized so concurrent installs
        // cannot write the same zip path at once.
        String exception = "unknow exception ";
        if (contentBytes != null && contentBytes.length > 0) {
            try {
                String fileBak = resourceDir + "/" + com.mbridge.msdk.foundation.tools.FileNameTools.toFileName(UrlKeyTools.toKey(address)) + ".zip";
                File bakfile = new File(fileBak);

                boolean success = StringTools.writeFile(contentBytes, bakfile);
                if (success) {
                    Uri uri = Uri.parse(address);
                    List<String> md5filenames = uri.getQueryParameters("nc");
                    // An "nc" parameter skips verification. Otherwise extraction needs
                    // "md5filename" equal to the written file's MD5.
                    if (md5filenames == null || md5filenames.size() == 0) {
                        List<String> md5filename = uri.getQueryParameters("md5filename");
                        if (md5filename != null && md5filename.size() > 0) {
                            String md5filenameString = md5filename.get(0);
                            if (!TextUtils.isEmpty(md5filenameString)) {
                                String tempMd5 = Md5Tools.fileMd5(bakfile);
                                if (md5filenameString.equals(tempMd5)) {
                                    exception = resolveNcContent(address, fileBak, bakfile);
                                }
                            }
                        }
                    } else {
                        exception = resolveNcContent(address, fileBak, bakfile);
                    }
                }

                // Any non-empty result, including the untouched default, discards the zip.
                if (!TextUtils.isEmpty(exception)) {
                    StringTools.deleteFile(bakfile);
                }
            } catch (Exception e) {
                if (SdkConfig.DEBUG) {
                    e.printStackTrace();
                }
                // The message may be null, which callers would see as success by the empty test.
                exception = e.getMessage();
            }
        }

        return exception;
    }

    /**
     * The holder class is only initialised on first call, so the instance is created lazily and
     * once.
     */
    public static ResourceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        public static ResourceManager INSTANCE = new ResourceManager();
    }
}
