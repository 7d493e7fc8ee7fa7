package com.belvonia.core.util;

/**
 * Walks a string array in order.
 */
public class StringArrayIterator {

    private String[] _array;
    private int _index = 0;

    public boolean hasNext() {
        return _index < _array.length;
    }

    /**
     * Throws ArrayIndexOutOfBoundsException past the last string.
     */
    public String nextString() {
        return _array[_index++];
    }

    public StringArrayIterator(String[] array) {
        // The array is held, not copied; later writes to it show in the iteration.
        _array = array;
    }
}
