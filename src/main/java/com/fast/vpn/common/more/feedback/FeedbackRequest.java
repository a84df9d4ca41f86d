/*
 * Gson body for a feedback report: the fields inherited from ReportParams plus email and content,
 * serialized under those exact keys.
 */
package com.fast.vpn.common.more.feedback;

import com.fast.vpn.common.request.ReportParams;
import com.google.gson.annotations.SerializedName;

public class FeedbackRequest extends ReportParams {

    @SerializedName("email")
    private String email;

    @SerializedName("content")
    private String content;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
