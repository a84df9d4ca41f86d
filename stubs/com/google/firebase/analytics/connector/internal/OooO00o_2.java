// Plain stand-in for a Firebase analytics connector interface (Firebase is not served): the
// members the tree's connector OooO implements.
package com.google.firebase.analytics.connector.internal;

import java.util.Set;

interface OooO00o_2 {
    void OooO00o(Set<String> eventNames);

    void zzc();

    com.google.firebase.analytics.OooO00o.OooO00o_2.OooO0O0_2 zza();
}
