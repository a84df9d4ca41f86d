/*
 * No members; only code in this package can create it.
 */
package kotlin;

/** A file part of a stdlib facade; no members. */
public class o0000O0O {
    o0000O0O() {
    }
}
