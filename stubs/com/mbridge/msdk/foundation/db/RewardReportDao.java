// Stands in for the SDK's table of reward reports waiting to be sent to the SDK servers. Plain: the reports are
// only for those servers, so it keeps none; getInstance gives an instance for the callers.
package com.mbridge.msdk.foundation.db;

import com.mbridge.msdk.foundation.entity.RewardReportData;

public class RewardReportDao {
    public static RewardReportDao getInstance(DatabaseHelper helper) {
        return new RewardReportDao();
    }

    public void insert(RewardReportData report) {
    }
}
