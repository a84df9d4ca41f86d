/*
 * Builds one ConfigInfo report record and stores it in the local database through ReportDao. The
 * constructor stamps the current network type onto the record. Each setter then copies one value
 * onto a differently named record field, and save inserts the record as it stands. Every step does
 * nothing when the record passed in was null.
 */
package com.mbridge.msdk.foundation.same.report;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.core.controller.SdkController;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.ReportDao;
import com.mbridge.msdk.foundation.entity.ConfigInfo;
import com.mbridge.msdk.foundation.tools.DeviceInfoTool;

public final class ReportRecorder {
    private DatabaseHelper database = null;
    private Context context;
    private ConfigInfo report;

    public ReportRecorder(ConfigInfo report) {
        this.report = report;
        this.context = SdkController.getInstance().getContext();
        this.database = DatabaseHelper.getInstance(this.context);
        // The network code goes into the priority field and its readable name into the label. This
        // is skipped when the record is null or the SDK has no context yet.
        if (this.report != null && this.context != null) {
            int networkType = DeviceInfoTool.getNetworkTypeCode(this.context);
            this.report.setPriority(networkType);
            this.report.setLabel(DeviceInfoTool.getNetworkTypeName(this.context, networkType));
        }
    }

    public final void setErrorCode(int errorCode) {
        if (this.report != null) {
            this.report.setTypeCode(errorCode);
        }
    }

    public final void setUrl(String deviceInfos) {
        // A null or empty URL leaves the title field as it was.
        if (this.report != null && !TextUtils.isEmpty(deviceInfos)) {
            this.report.setTitle(deviceInfos);
        }
    }

    public final void setDuration(int code) {
        if (this.report != null) {
            this.report.setWidth(code);
        }
    }

    public final void setStatus(int code) {
        if (this.report != null) {
            this.report.setCode(code);
        }
    }

    public final void setMessage(String msg) {
        if (this.report != null) {
            this.report.setDescription(msg);
        }
    }

    public final void save() {
        // The record is inserted with whatever the setters have written so far, so all setters
        // must run before this call.
        if (this.report != null) {
            ReportDao.getInstance(this.database).insert(this.report);
        }
    }
}
