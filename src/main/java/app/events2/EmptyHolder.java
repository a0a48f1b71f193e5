/*
 * A final class with no members, so it carries no state or behavior.
 */
package app.events2;

public final class EmptyHolder {
}
