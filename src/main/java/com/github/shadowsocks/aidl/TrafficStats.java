/*
 * A parcelable value of four longs sent in trafficUpdated events; the service fills it from the
 * tunnel totals and from the per-second rates it computes on each poll.
 */
package com.github.shadowsocks.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Traffic of a session: rates in bytes per second, totals in bytes.
 */
public class TrafficStats implements Parcelable {
    public long txRate;
    public long rxRate;
    public long txTotal;
    public long rxTotal;

    public TrafficStats(long txRate, long rxRate, long txTotal, long rxTotal) {
        this.txRate = txRate;
        this.rxRate = rxRate;
        this.txTotal = txTotal;
        this.rxTotal = rxTotal;
    }

    /** Download rate. */
    public long getRxRate() {
        return rxRate;
    }

    /** Upload rate. */
    public long getTxRate() {
        return txRate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here (tx rate, rx rate, tx total, rx total) must match the constructor
        // argument order used in createFromParcel.
        dest.writeLong(txRate);
        dest.writeLong(rxRate);
        dest.writeLong(txTotal);
        dest.writeLong(rxTotal);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrafficStats> CREATOR = new Creator<TrafficStats>() {
        @Override
        public TrafficStats createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the four reads come back in write order.
            return new TrafficStats(in.readLong(), in.readLong(), in.readLong(), in.readLong());
        }

        @Override
        public TrafficStats[] newArray(int size) {
            return new TrafficStats[size];
        }
    };
}
