/*
 * Given a possibly null route and a response, returns a follow-up Request or null. The shared
 * default instance returns null in every case.
 */
package com.mbridge.msdk.thrid.okhttp;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import javax.annotation.Nullable;

public interface OooO0O0_2 {
    // Default instance that never supplies a follow-up request
    OooO0O0_2 OooO00o = new OooO0O0_2() {
        @Override
        public Request OooO00o(@Nullable Route route, Response response) {
            return null;
        }
    };

    @Nullable
    Request OooO00o(@Nullable Route route, Response response) throws IOException;
}
