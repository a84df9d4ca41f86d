/*
 * Holds one server group, read from JSON through the Gson field names and passed between
 * components as a Parcelable. Each profile getter sorts the servers list in place and stamps every
 * Profile with this group's isoCode and groupId before filtering it by VIP or auto flag. The
 * top-server getters then cap the normal or VIP list at normalShowCount or vipShowCount and prefer
 * servers with a positive PingCache value. mode decides how isVipGroup judges the group and which
 * name getModeName returns.
 */
package com.fast.vpn.common.regions.server.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.fast.vpn.common.auth.VipManager;
import com.github.shadowsocks.speedtest.PingCache;
import com.github.shadowsocks.database.Profile;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServerGroup implements Parcelable {
	@SerializedName("iso_code") public String isoCode;
	@SerializedName("group_id") public String groupId;
	@SerializedName("desc") public String desc;
	@SerializedName("normal_show_cnt") public int normalShowCount;
	@SerializedName("vip_show_cnt") public int vipShowCount;
	@SerializedName("servers") public ArrayList<Profile> servers;
	public int mode; // 0:单节点模式，1:分组智能模式， 2:全部智能模式（包括vip or 普通）

	/**
	 * Values for mode. isVipGroup treats TOP_GROUP, like any unlisted value, as not VIP.
	 */
	public class GroupMode {

		public static final int SINGLE_SERVER = 0;
		public static final int GROUP_SMART = 1;
		public static final int ALL_SMART = 2;
		public static final int TOP_GROUP = 3;

	}

	/**
	 * In both smart modes the group is VIP only if no server is non-VIP, so an empty server list
	 * counts as VIP. In single-server mode it is VIP only with exactly one server that is VIP.
	 */
	public boolean isVipGroup() {
		if (servers == null) {
			return false;
		}

		if (mode == GroupMode.GROUP_SMART || mode == GroupMode.ALL_SMART) {
			for (Profile profile : servers) {
				if (!profile.isVip()) {
					return false;
				}
			}

			return true;
		} else if (mode == GroupMode.SINGLE_SERVER && servers.size() == 1) {
			return servers.get(0).isVip();
		}

		return false;
	}

	@NonNull public List<Profile> getAutoProfiles() {
		List<Profile> serverList = new ArrayList<>();
		if (servers == null) {
			return serverList;
		}
		// Sorting changes the order of the servers field itself. Stamping iso code and group id
		// lets a profile taken out of the group still carry them.
		Collections.sort(servers);
		for (Profile profile : servers) {
			profile.setIsoCode(isoCode);
			profile.setGroupId(groupId);
			// Only profiles flagged auto are kept, though every server is still sorted and
			// stamped.
			if (profile.isAuto()) {
				serverList.add(profile);
			}
		}

		return serverList;
	}

	@NonNull public ArrayList<Profile> getNormalProfiles() {
		ArrayList<Profile> serverList = new ArrayList<>();
		if (servers == null) {
			return serverList;
		}
		Collections.sort(servers);
		for (Profile profile : servers) {
			profile.setIsoCode(isoCode);
			profile.setGroupId(groupId);
			// Non-VIP servers go here and VIP servers go to getVipProfiles, so the two lists
			// together cover every server.
			if (!profile.isVip()) {
				serverList.add(profile);
			}
		}

		return serverList;
	}

	/**
	 * Keeps up to normalShowCount sorted profiles for which PingCache.get gives a positive value.
	 * With five profiles, a count of 3, and only the 2nd and 4th passing, it returns those two. If
	 * none pass, it returns the first three. A lone profile is returned unchecked.
	 */
	@NonNull public List<Profile> getNormalTopServers() {
		List<Profile> profileList = getNormalProfiles();
		if (profileList.size() == 1) {
			return profileList;
		}

		List<Profile> list = new ArrayList<>();
		for (Profile profile : profileList) {
			if (list.size() >= normalShowCount) {
				break;
			}

			if (PingCache.get(profile.getFormattedAddress()) > 0) {
				list.add(profile);
			}
		}

		if (list.size() > 0) {
			return list;
		} else {
			if (profileList.size() > normalShowCount) {
				// The sublist is a view of the new list built by getNormalProfiles, not of the
				// servers field.
				return profileList.subList(0, normalShowCount);
			}
		}
		return profileList;
	}


	@NonNull public ArrayList<Profile> getVipProfiles() {
		ArrayList<Profile> serverList = new ArrayList<>();
		if (servers == null) {
			return serverList;
		}
		Collections.sort(servers);
		for (Profile profile : servers) {
			profile.setIsoCode(isoCode);
			profile.setGroupId(groupId);
			if (profile.isVip()) {
				serverList.add(profile);
			}
		}

		return serverList;
	}

	/**
	 * Same selection as getNormalTopServers but over VIP profiles and vipShowCount. For example,
	 * with vipShowCount 2 and four VIP profiles that have no positive ping, it returns the first
	 * two in sorted order.
	 */
	@NonNull public List<Profile> getVipTopServers() {
		List<Profile> profileList = getVipProfiles();
		if (profileList.size() == 1) {
			return profileList;
		}

		List<Profile> list = new ArrayList<>();
		for (Profile profile : profileList) {
			if (list.size() >= vipShowCount) {
				break;
			}

			// The ping is looked up by the profile's formatted address, so profiles that share an
			// address share one result.
			if (PingCache.get(profile.getFormattedAddress()) > 0) {
				list.add(profile);
			}
		}

		if (list.size() > 0) {
			return list;
		} else {
			if (profileList.size() > vipShowCount) {
				return profileList.subList(0, vipShowCount);
			}
		}
		return profileList;
	}


	/**
	 * Every server, sorted and stamped like the other profile getters.
	 */
	@NonNull public ArrayList<Profile> getAllProfiles() {
		ArrayList<Profile> serverList = new ArrayList<>();
		if (servers == null) {
			return serverList;
		}
		Collections.sort(servers);
		for (Profile profile : servers) {
			profile.setIsoCode(isoCode);
			profile.setGroupId(groupId);
			serverList.add(profile);
		}

		return serverList;
	}

	/**
	 * A VIP user's smart connect keeps to the group's VIP servers, when it has any.
	 */
	public boolean shouldFilterVip() {
		return VipManager.getInstance().isVip() && !getVipProfiles().isEmpty();
	}

	/**
	 * The default branch covers ALL_SMART and any mode value other than 0, 1 and 3.
	 */
	public String getModeName() {
		String name = "";
		switch (mode) {
			case GroupMode.SINGLE_SERVER:
				name = "single-server";
				break;
			case GroupMode.GROUP_SMART:
				name = "group-smart";
				break;
			case GroupMode.TOP_GROUP:
				name = "top-group";
				break;
			default:
				name = "all-smart";
		}
		return name;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.isoCode);
		dest.writeString(this.groupId);
		dest.writeString(this.desc);
		dest.writeInt(this.normalShowCount);
		dest.writeInt(this.vipShowCount);
		// The list is written through each Profile's own parceling and read back with
		// Profile.CREATOR.
		dest.writeTypedList(this.servers);
		dest.writeInt(this.mode);
	}

	public ServerGroup() {
	}

	protected ServerGroup(Parcel in) {
		this.isoCode = in.readString();
		this.groupId = in.readString();
		this.desc = in.readString();
		this.normalShowCount = in.readInt();
		this.vipShowCount = in.readInt();
		this.servers = in.createTypedArrayList(Profile.CREATOR);
		this.mode = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<ServerGroup> CREATOR = new Parcelable.Creator<ServerGroup>() {
		@Override
		public ServerGroup createFromParcel(Parcel source) {
			return new ServerGroup(source);
		}

		@Override
		public ServerGroup[] newArray(int size) {
			return new ServerGroup[size];
		}
	};
}
