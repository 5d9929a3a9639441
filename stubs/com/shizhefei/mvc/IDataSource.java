// Working replacement: the data source contract of the list helper (MVCHelper), written from its callers.
package com.shizhefei.mvc;

/**
 * Loads data for an {@link MVCHelper}. Both loads are called on a worker thread; a null result or
 * an exception means the load failed.
 */
public interface IDataSource<DATA> {

    DATA refresh() throws Exception;

    DATA loadMore() throws Exception;

    /** Read after each successful load: whether loadMore may be called. */
    boolean hasMore();
}
