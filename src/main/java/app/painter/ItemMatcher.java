/*
 * Declares a hash key for an item and a match test between old and new items.
 */
package app.painter;

public interface ItemMatcher {
    int hashKey(Object item);

    boolean matches(Object oldItem, Object newItem);
}
