// Stands in for the SDK's public campaign (one ad offer) that the native controllers and their listeners pass around
// (clicks, shows, registered views); no member of it is read here.
package com.mbridge.msdk.out;

public class Campaign {
}
