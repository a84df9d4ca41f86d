// Stands in for the SDK's state of a preloaded template resource, which TemplateManager passes to its preload
// listeners with the result; no member of it is read here.
package com.mbridge.msdk.videocommon.template;

public class ResourceStatus {
}
