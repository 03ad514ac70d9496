/*
 * Set using open addressing with linear probing in a power-of-two table indexed through mask. add
 * probes from the item's spread hash until it finds the item or an empty slot. It doubles the
 * table once size reaches threshold, 75% of capacity, so a free slot always remains to end a
 * probe. removeAndShift closes the gap a removal leaves so later probes stay unbroken.
 */
package com.alrino.blinklibrary.api;

public final class ObjectHashSet<T> {
    public int mask;
    public int size;
    public int threshold;
    public T[] table;

    @SuppressWarnings("unchecked")
    public ObjectHashSet() {
        int capacity = ErrorPlugins.nextPowerOfTwo(16);
        this.mask = capacity - 1;
        // Starts at 16 slots with threshold 12, so the 12th add doubles the table to 32.
        this.threshold = (int) (capacity * 0.75f);
        this.table = (T[]) new Object[capacity];
    }

    public boolean add(T item) {
        T[] items = this.table;
        int mask = this.mask;
        // A null item throws NullPointerException here.
        int pos = mask & spreadHash(item.hashCode());
        T curr = items[pos];
        if (curr != null) {
            if (curr.equals(item)) {
                return false;
            }
            while (true) {
                pos = mask & (pos + 1);
                curr = items[pos];
                if (curr == null) {
                    break;
                } else if (curr.equals(item)) {
                    return false;
                }
            }
        }
        items[pos] = item;
        int size = this.size + 1;
        this.size = size;
        if (size < this.threshold) {
            return true;
        }
        T[] items2 = this.table;
        int length = items2.length;
        int capacity = length << 1;
        int newMask = capacity - 1;
        Object[] newTable = new Object[capacity];
        // Walks the old table backward, skipping empty slots, until all size items are placed
        // again.
        for (int j = this.size; j != 0; j--) {
            do {
                length--;
            } while (items2[length] == null);
            int newPos = newMask & spreadHash(items2[length].hashCode());
            if (newTable[newPos] != null) {
                do {
                    newPos = newMask & (newPos + 1);
                } while (newTable[newPos] != null);
            }
            newTable[newPos] = items2[length];
        }
        this.mask = newMask;
        this.threshold = (int) (capacity * 0.75f);
        this.table = (T[]) ((Object[]) newTable);
        return true;
    }

    // Clears the slot at pos and moves later entries of the probe chain back into it
    public boolean removeAndShift(int pos, T[] set, int mask) {
        this.size--;
        while (true) {
            int next = pos + 1;
            while (true) {
                next &= mask;
                T curr = set[next];
                if (curr == null) {
                    set[pos] = null;
                    return true;
                }
                int slot = mask & spreadHash(curr.hashCode());
                // Moves curr back only if its home slot lies outside the cyclic range (pos, next];
                // otherwise it would sit before its home and a probe from there would miss it. The
                // second branch covers next having wrapped past the end.
                if (pos <= next ? pos >= slot || slot > next : pos >= slot && slot > next) {
                    set[pos] = curr;
                    pos = next;
                    break;
                }
                next++;
            }
        }
    }

    public static int spreadHash(int code) {
        // Multiplying and then folding the high half into the low bits lets the mask take in the
        // whole hash.
        int code2 = code * -1640531527;
        return code2 ^ (code2 >>> 16);
    }
}
