/*
 * Lets an object be dismissed and report whether that has happened.
 */
package app.contracts;

public interface Dismissable {
    void dismiss();
    boolean isDismissed();
}
