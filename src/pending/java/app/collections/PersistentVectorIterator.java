/*
 * Iterates a persistent vector whose elements are split between a trie and a separate tail array.
 * A TrieIterator walks the trie part, and this class switches to the tail once the trie is
 * exhausted, advancing its own index alongside.
 */
package app.collections;

import java.util.NoSuchElementException;

import kotlin.ranges.RangesKt;

import org.jetbrains.annotations.NotNull;

public final class PersistentVectorIterator<T> extends AbstractListIterator<T> {

    @NotNull
    public final T[] tail;

    @NotNull
    public final TrieIterator<T> trieIterator;

    public PersistentVectorIterator(@NotNull Object[] rootBuffer, @NotNull T[] tail, int i, int i2, int i3) {
        super(i, i2);
        this.tail = tail;
        // Number of elements held in the trie: the size rounded down to a multiple of 32.
        int rootSize = (i2 - 1) & (-32);
        // The start index is capped at rootSize, so the trie cursor never begins past its own
        // range when iteration starts in the tail.
        this.trieIterator = new TrieIterator<>(rootBuffer, RangesKt.coerceAtMost(i, rootSize), rootSize, i3);
    }

    @Override // java.util.Iterator
    public final T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        TrieIterator<T> trieIterator = this.trieIterator;
        if (trieIterator.hasNext()) {
            this.index = this.index + 1;
            return trieIterator.next();
        }
        T[] tailItems = this.tail;
        // Once the trie is exhausted, the index minus the trie offset gives the position in the
        // tail.
        int tailIndex = this.index - trieIterator.offset;
        this.index = this.index + 1;
        return tailItems[tailIndex];
    }

    @Override // java.util.ListIterator
    public final T previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        // An index above the offset means the previous element is still in the tail; at or below
        // it, the trie iterator steps back.
        if (this.index > this.trieIterator.offset) {
            this.index = this.index - 1;
            return this.tail[this.index - this.trieIterator.offset];
        }
        this.index = this.index - 1;
        return this.trieIterator.previous();
    }
}
