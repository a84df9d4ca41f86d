/*
 * Report parameters extended with four install fields, which Gson serializes under the snake_case
 * keys given in each SerializedName annotation.
 */
package com.fast.vpn.common.installl.bean;

import com.fast.vpn.common.request.ReportParams;
import com.google.gson.annotations.SerializedName;

public class InstallInfoPayload extends ReportParams {
	@SerializedName("referrer")
	public String referrer;
	@SerializedName("is_first_install")
	public boolean firstInstall;
	@SerializedName("info_source")
	public String infoSource;
	@SerializedName("cpi_cost")
	public String cpiCost;

}
