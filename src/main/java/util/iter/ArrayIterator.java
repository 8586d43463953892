/*
 * Walks an array front to back as an Iterator, with index holding the position of the next element
 * to return. The array is kept by reference, so later writes to it show up during iteration.
 * Removal is not supported.
 */
package util.iter;

import markers.IteratorMarker;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayIterator<T> implements Iterator<T>, IteratorMarker {
    private static short[] encodedStrings = {-29, -36, -55, -34, -51, -40, -59, -61, -62, -116, -59, -33, -116, -62, -61, -40, -116,
            -33, -39, -36, -36, -61, -34, -40, -55, -56, -116, -54, -61, -34, -116, -34, -55, -51, -56, -127, -61, -62,
            -64, -43, -116, -49, -61, -64, -64, -55, -49, -40, -59, -61, -62};
    public int index;
    public final T[] items;

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int k = 0; k < end - start; k++) {
            chars[k] = (char) (encodedStrings[start + k] ^ key);
        }
        return new String(chars);
    }

    /**
     * Construct an iterator from a given array.
     *
     * @param items the array.
     */
    public ArrayIterator(T[] items) {
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        // A null array throws a NullPointerException here.
        return index < items.length;
    }

    @Override
    public T next() {
        try {
            return items[index++];
        } catch (ArrayIndexOutOfBoundsException x) {
            // Undoes the increment, so index stays at items.length and each later call fails the
            // same way.
            index--;
            throw new NoSuchElementException(x.getMessage());
        }
    }

    @Override
    public void remove() {
        // All 51 stored values are decoded into the exception message.
        throw new UnsupportedOperationException(decode(0, 51, -84));
    }
}
