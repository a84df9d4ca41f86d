/*
 * Empty class; its constructor is visible only within this package.
 */
package kotlin;

/** A file part of a stdlib facade; no members. */
public class o000O00 {
    o000O00() {
    }
}
