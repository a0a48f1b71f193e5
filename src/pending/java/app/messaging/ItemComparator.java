/*
 * Orders items by delegating to dg0.a after casting both to k10; any other type throws
 * ClassCastException.
 */
package app.messaging;

import bo.app.dg0;
import bo.app.k10;

import java.util.Comparator;

public final class ItemComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return dg0.a((k10) obj, (k10) obj2);
    }
}
