/*
 * FilterableAdapter.sortData takes one and asks it for a fresh comparator on every sort.
 */
package app.common.sort;

import java.util.Comparator;

/** Makes the comparator a list is sorted with. */
public abstract class ComparatorProvider<T> {
    public abstract Comparator<T> createComparator();
}
