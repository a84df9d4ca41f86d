/*
 * The state and the totals live in volatile fields of one instance, so any thread reads the latest
 * write; the setters are package-private, so only code in this package changes them.
 */
package com.github.shadowsocks.bg;

/**
 * The service's state, shared in this process: the VPN service writes it, Core and the reporters
 * read it. The totals are those of the current (or last) session.
 */
public final class BaseService {
    public static final BaseService INSTANCE = new BaseService();

    public enum State {
        Idle, Connecting, Connected, Stopping, Stopped;

        /**
         * True in Connecting and Connected, the only states that stopRunner in the service acts
         * on.
         */
        public boolean getCanStop() {
            return this == Connecting || this == Connected;
        }
    }

    private volatile State state = State.Idle;
    private volatile long txTotal;
    private volatile long rxTotal;

    private BaseService() {
    }

    public State getState() {
        return state;
    }

    void setState(State state) {
        this.state = state;
    }

    public long getTxTotal() {
        return txTotal;
    }

    public long getRxTotal() {
        return rxTotal;
    }

    void setTotals(long tx, long rx) {
        txTotal = tx;
        rxTotal = rx;
    }
}
