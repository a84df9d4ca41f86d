/*
 * Adds nothing to oo0o0Oo; only this package can create it.
 */
package kotlin;

/** The common part of the lazy facade; no members of its own. */
public class o0O0O00 extends oo0o0Oo {
    o0O0O00() {
    }
}
