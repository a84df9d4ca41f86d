/*
 * Gson-mapped holder for a single string stored under the JSON key cnl.
 */
package com.fast.vpn.common.installl.bean;

import com.google.gson.annotations.SerializedName;

public class InstallCnlBean {

	public String getCnl() {
		return cnl;
	}

	public void setCnl(String cnl) {
		this.cnl = cnl;
	}

	@SerializedName("cnl")
	private String cnl;
}
