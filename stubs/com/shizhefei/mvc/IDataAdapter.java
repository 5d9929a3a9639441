// Working replacement: the adapter contract of the list helper (MVCHelper), written from its callers.
package com.shizhefei.mvc;

/**
 * Receives loaded data on the main thread. BaseAdapter and RecyclerView.Adapter subclasses are
 * also attached to the helper's list view.
 */
public interface IDataAdapter<DATA> {

    void notifyDataChanged(DATA data, boolean isRefresh);

    DATA getData();

    boolean isEmpty();
}
