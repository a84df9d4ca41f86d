// Stands in for an SDK internal: the response cache of the request queue; nothing here reads a cached response, so it keeps none.
package com.mbridge.msdk.network.core.request.cache;

public class BasicCache implements Cache {
}
