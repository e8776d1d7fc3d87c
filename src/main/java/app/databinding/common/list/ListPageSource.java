/*
 * Pages are requested by number; loadPage answers through its callback, either with that page's
 * rows and whether more pages follow, or with an error message.
 */
package app.databinding.common.list;

import java.util.List;

/** Loads a list's rows page by page (page numbers from 0). */
public interface ListPageSource<T> {

    interface PageCallback<T> {
        void onPage(List<T> items, boolean hasMore);

        void onError(String message);
    }

    void loadPage(int page, PageCallback<T> callback);
}
