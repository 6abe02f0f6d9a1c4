package com.bralevo.broker.widget.pickerview.adapter;

/**
 * Adapter interface
 *
 */
public interface WheelAdapter<T> {
    /**
     * @return the number of items
     */
    int getItemsCount();

    /**
     * Returns a data item by its index
     *
     * @param index the item's index
     * @return the data item corresponding to the specified index
     */
    T getItem(int index);

    /**
     * Returns the index of the given item
     */
    int indexOf(T o);
}
