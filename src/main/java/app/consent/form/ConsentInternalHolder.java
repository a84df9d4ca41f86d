/*
 * Declares an empty package-private final class with no members.
 */
package app.consent.form;

final class ConsentInternalHolder {
}
