/*
 * Describes one cancelable, clonable operation on a Request. It runs either synchronously through
 * execute or with a Callback through OooOOO0, and a nested factory builds one from a Request.
 */
package com.mbridge.msdk.thrid.okhttp;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okio.Timeout;

import java.io.IOException;

public interface OooO extends Cloneable {

    interface OooO00o_2 {
        OooO OooO0O0(Request request);
    }

    Timeout timeout();

    Request request();

    Response execute() throws IOException;

    void OooOOO0(Callback callback);

    void cancel();

    boolean isExecuted();

    boolean isCanceled();

    OooO clone_2();
}
