/*
 * A fixed group of rows, read whole through getItems rather than page by page.
 */
package app.databinding.common.list;

import java.util.List;

/** A group of rows a list shows before its loaded pages. */
public interface ListSection<T> {
    List<T> getItems();
}
