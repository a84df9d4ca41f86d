/*
 * Holds no members; its package-private constructor limits creation to this package.
 */
package kotlin;

/** A file part of a stdlib facade; no members. */
public class o00000O {
    o00000O() {
    }
}
