/*
 * Declares a final class with a private constructor and no members.
 */
package app.referrer.binder.constants;

public final class ReferrerConstants {

    private ReferrerConstants() {
    }

}
