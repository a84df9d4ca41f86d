// Plain stand-in for Firebase analytics connector name rules (Firebase is not served), written
// from the connector's use: OooOO0 checks the form of an event name, OooO rejects reserved
// prefixes, OooOO0o gives the name to register.
package com.google.firebase.analytics.connector.internal;

final class OooO0OO {
    private static final int MAX_NAME_LENGTH = 40;
    private static final String[] RESERVED_PREFIXES = {"firebase_", "google_", "ga_"};

    private OooO0OO() {
    }

    /** A name is 1 to 40 letters, digits or underscores and starts with a letter. */
    static boolean OooOO0(String name) {
        if (name == null || name.isEmpty() || name.length() > MAX_NAME_LENGTH) {
            return false;
        }
        if (!Character.isLetter(name.charAt(0))) {
            return false;
        }
        for (int i = 1; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_') {
                return false;
            }
        }
        return true;
    }

    /** A name may not start with a reserved prefix. */
    static boolean OooO(String name) {
        if (name == null) {
            return false;
        }
        for (String prefix : RESERVED_PREFIXES) {
            if (name.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }

    /** Accepted names are registered as they are. */
    static String OooOO0o(String name) {
        return name;
    }
}
