// Stands in for the SDK's campaign template, a list of which the native ad listener gets in onTemplatesLoaded; no
// member of it is read here.
package com.mbridge.msdk.out;

public class CampaignTemplate {
}
