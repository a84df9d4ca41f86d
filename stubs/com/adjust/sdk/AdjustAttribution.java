// Plain stand-in for the Adjust SDK's AdjustAttribution (Adjust is not served): the attribution
// fields the app's parsers read.
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String adid;
    public String clickLabel;
    public String trackerName;
    public String trackerToken;
}
