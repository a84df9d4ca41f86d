/*
 * Carries one server's settings between the database, parcels and the app's lists. Fields travel
 * through a Parcel in one fixed order: writeToParcel writes them, and the Parcel constructor reads
 * them back through CREATOR. equals and hashCode both compare the array built by values(), so they
 * always agree, while compareTo looks at weight alone. The nested ProfileDao declares the table
 * operations that PrivateDatabase hands out. getFormattedAddress gives the key that PingCache
 * stores scores under.
 */
package com.github.shadowsocks.database;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

/**
 * One server: where it is and how to connect, its group and score, and per-app settings. Equal
 * values make equal profiles, so copies read from JSON or a parcel match; the group (isoCode,
 * groupId) and the per-app settings, which the app stamps on the copies it uses, don't count.
 * Profiles sort by weight, highest first.
 */
public class Profile implements Parcelable, Comparable<Profile> {
    private long id;
    private String name;
    private String host;
    private int remotePort;
    private String password;
    private String method;
    private String route;
    private String remoteDns;
    private boolean proxyApps;
    private boolean bypass;
    private boolean udpdns;
    private boolean ipv6;
    private boolean metered;
    private String individual;
    private long tx;
    private long rx;
    private long userOrder;
    private String plugin;
    /**
     * Unlike the other numbers, this one can be null, meaning no value. It is stored as NULL in
     * the table and as a 0 flag in a parcel.
     */
    private Long udpFallback;
    private String mode;
    private String isoCode;
    private int limitRate;
    private long disconnectTime;
    private String groupId;
    private boolean isAuto;
    private boolean isVip;
    private int weight;
    private String ssUrl;
    private long score;
    private String gip;

    /**
     * Every field keeps its Java default: null strings, 0 numbers, false flags and a null
     * udpFallback.
     */
    public Profile() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or moving a
     * field on one side but not the other shifts every later read. Any non-zero int comes back as
     * true.
     */
    protected Profile(Parcel in) {
        id = in.readLong();
        name = in.readString();
        host = in.readString();
        remotePort = in.readInt();
        password = in.readString();
        method = in.readString();
        route = in.readString();
        remoteDns = in.readString();
        proxyApps = in.readInt() != 0;
        bypass = in.readInt() != 0;
        udpdns = in.readInt() != 0;
        ipv6 = in.readInt() != 0;
        metered = in.readInt() != 0;
        individual = in.readString();
        tx = in.readLong();
        rx = in.readLong();
        userOrder = in.readLong();
        plugin = in.readString();
        // A flag int comes first, and the long follows only when the flag is 1. A null fallback
        // therefore takes one int rather than an int plus a long.
        udpFallback = in.readInt() != 0 ? in.readLong() : null;
        mode = in.readString();
        isoCode = in.readString();
        limitRate = in.readInt();
        disconnectTime = in.readLong();
        groupId = in.readString();
        isAuto = in.readInt() != 0;
        isVip = in.readInt() != 0;
        weight = in.readInt();
        ssUrl = in.readString();
        score = in.readLong();
        gip = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(host);
        dest.writeInt(remotePort);
        dest.writeString(password);
        dest.writeString(method);
        dest.writeString(route);
        dest.writeString(remoteDns);
        dest.writeInt(proxyApps ? 1 : 0);
        dest.writeInt(bypass ? 1 : 0);
        dest.writeInt(udpdns ? 1 : 0);
        dest.writeInt(ipv6 ? 1 : 0);
        dest.writeInt(metered ? 1 : 0);
        dest.writeString(individual);
        dest.writeLong(tx);
        dest.writeLong(rx);
        dest.writeLong(userOrder);
        dest.writeString(plugin);
        // The presence flag is written before the optional value, matching the conditional read in
        // the constructor.
        dest.writeInt(udpFallback != null ? 1 : 0);
        if (udpFallback != null) {
            dest.writeLong(udpFallback);
        }
        dest.writeString(mode);
        dest.writeString(isoCode);
        dest.writeInt(limitRate);
        dest.writeLong(disconnectTime);
        dest.writeString(groupId);
        dest.writeInt(isAuto ? 1 : 0);
        dest.writeInt(isVip ? 1 : 0);
        dest.writeInt(weight);
        dest.writeString(ssUrl);
        dest.writeLong(score);
        dest.writeString(gip);
    }

    @Override
    public int describeContents() {
        // Returns 0 because a profile carries no file descriptors.
        return 0;
    }

    /**
     * Required by Parcelable; the system uses it to rebuild profiles and arrays of profiles from
     * parcels.
     */
    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel in) {
            return new Profile(in);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    /** "host:port", the key of the score cache. */
    public String getFormattedAddress() {
        // Joins host and port as they are. Host h with port 8388 gives "h:8388", a null host gives
        // "null:8388", and an IPv6 host is not put in brackets.
        return host + ":" + remotePort;
    }

    @Override
    public int compareTo(@NonNull Profile other) {
        // The arguments are swapped so the highest weight sorts first. For weights 5 and 2 this
        // returns Integer.compare(2, 5) = -1, so the weight-5 profile comes first. Different
        // profiles with the same weight compare as 0, and a stable sort keeps their input order.
        return Integer.compare(other.weight, weight);
    }

    /**
     * Boxes the fields that take part in equality into one array. Arrays.equals compares them
     * element by element with equals, and nulls match nulls. id, tx, rx and score are included, so
     * a copy whose traffic or score later changes is no longer equal.
     */
    private Object[] values() {
        return new Object[]{id, name, host, remotePort, password, method, route, remoteDns,
                udpdns, ipv6, metered, tx, rx, userOrder, plugin, udpFallback, mode, limitRate,
                disconnectTime, isAuto, isVip, weight, ssUrl, score, gip};
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns at once, without building either array.
        return this == o || (o instanceof Profile && Arrays.equals(values(), ((Profile) o).values()));
    }

    @Override
    public int hashCode() {
        // Built from the same array as equals, so equal profiles always hash alike. Changing a
        // field listed in values() changes the hash, so a profile held in a hash set must not have
        // those fields modified.
        return Arrays.hashCode(values());
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only id, name and address, so the password and the other settings do not appear.
        return "Profile(" + id + ", " + name + ", " + getFormattedAddress() + ")";
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }
    public int getRemotePort() { return remotePort; }
    public void setRemotePort(int remotePort) { this.remotePort = remotePort; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }
    public String getRoute() { return route; }
    public void setRoute(String route) { this.route = route; }
    public String getRemoteDns() { return remoteDns; }
    public void setRemoteDns(String remoteDns) { this.remoteDns = remoteDns; }
    public boolean getProxyApps() { return proxyApps; }
    public void setProxyApps(boolean proxyApps) { this.proxyApps = proxyApps; }
    public boolean getBypass() { return bypass; }
    public void setBypass(boolean bypass) { this.bypass = bypass; }
    public boolean getUdpdns() { return udpdns; }
    public void setUdpdns(boolean udpdns) { this.udpdns = udpdns; }
    public boolean getIpv6() { return ipv6; }
    public void setIpv6(boolean ipv6) { this.ipv6 = ipv6; }
    public boolean getMetered() { return metered; }
    public void setMetered(boolean metered) { this.metered = metered; }
    public String getIndividual() { return individual; }
    public void setIndividual(String individual) { this.individual = individual; }
    public long getTx() { return tx; }
    public void setTx(long tx) { this.tx = tx; }
    public long getRx() { return rx; }
    public void setRx(long rx) { this.rx = rx; }
    public long getUserOrder() { return userOrder; }
    public void setUserOrder(long userOrder) { this.userOrder = userOrder; }
    public String getPlugin() { return plugin; }
    public void setPlugin(String plugin) { this.plugin = plugin; }
    public Long getUdpFallback() { return udpFallback; }
    public void setUdpFallback(Long udpFallback) { this.udpFallback = udpFallback; }
    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }
    public String getIsoCode() { return isoCode; }
    public void setIsoCode(String isoCode) { this.isoCode = isoCode; }
    public int getLimitRate() { return limitRate; }
    public void setLimitRate(int limitRate) { this.limitRate = limitRate; }
    public long getDisconnectTime() { return disconnectTime; }
    public void setDisconnectTime(long disconnectTime) { this.disconnectTime = disconnectTime; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public boolean isAuto() { return isAuto; }
    public void setAuto(boolean auto) { isAuto = auto; }
    public boolean isVip() { return isVip; }
    public void setVip(boolean vip) { isVip = vip; }
    public int getWeight() { return weight; }
    public void setWeight(int weight) { this.weight = weight; }
    public String getSsUrl() { return ssUrl; }
    public void setSsUrl(String ssUrl) { this.ssUrl = ssUrl; }
    public long getScore() { return score; }
    public void setScore(long score) { this.score = score; }
    public String getGip() { return gip; }
    public void setGip(String gip) { this.gip = gip; }

    /** The profile table. */
    public interface ProfileDao {
        /**
         * These are implemented by the object that PrivateDatabase_Impl.profileDao returns.
         */
        void insertAll(Profile... profiles);

        int deleteById(long id);

        long insertAndReturnId(Profile profile);

        List<Profile> getAll();

        Long getNextUserOrder();

        boolean hasAny();

        int update(Profile profile);

        Profile getById(long id);

        int deleteAll();
    }
}
