/*
 * Bidirectional list iterator over a plain array, where the inherited index is the cursor between
 * elements.
 */
package app.collections;

import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

public final class ArrayIterator<T> extends AbstractListIterator<T> {

    @NotNull
    public final T[] items;

    public ArrayIterator(@NotNull T[] items, int i, int i2) {
        super(i, i2);
        this.items = items;
    }

    @Override // java.util.Iterator
    public final T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Reads at the cursor and then advances, while previous steps back first and then reads,
        // so next() followed by previous() returns the same element.
        int i = this.index;
        this.index = i + 1;
        return this.items[i];
    }

    @Override // java.util.ListIterator
    public final T previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        this.index = this.index - 1;
        return this.items[this.index];
    }
}
