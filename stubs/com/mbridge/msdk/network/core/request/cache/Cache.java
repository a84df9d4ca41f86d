// Stands in for an SDK internal: the response cache of the request queue.
package com.mbridge.msdk.network.core.request.cache;

public interface Cache {
}
