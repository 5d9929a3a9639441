// Working replacement of the list helper: loads through an IDataSource on a worker thread and hands
// the result to an IDataAdapter on the main thread (refresh, load more at the end of the list).
package com.shizhefei.mvc;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.Toast;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Drives an {@link IDataSource} and an {@link IDataAdapter}.
 * <ul>
 * <li>All data source calls run one after another on this helper's worker thread, so a source
 * keeping its page number in fields sees no concurrent calls.</li>
 * <li>Results reach {@link IDataAdapter#notifyDataChanged} on the main thread; a null result or an
 * exception is a failed load and is not handed on.</li>
 * <li>Every refresh() supersedes the loads started before it: their results are dropped.</li>
 * <li>{@link IDataSource#hasMore()} is read after each load; reaching the end of the attached list
 * while it is true loads more.</li>
 * <li>After {@link #destory()} nothing is delivered any more.</li>
 * </ul>
 */
public class MVCHelper<DATA> {

    private static final String TAG = "MVCHelper";

    private final View contentView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "MVCHelper-loader");
            t.setDaemon(true);
            return t;
        }
    });

    private IDataSource<DATA> dataSource;
    private IDataAdapter<DATA> dataAdapter;

    /** Bumped by each refresh and by destory; a load whose number is no longer current is dropped. */
    private volatile int generation;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean hasMoreData;
    /** Set when a load more failed: no automatic retry until the user scrolls or a refresh succeeds. */
    private boolean loadMoreFailed;
    private boolean destroyed;

    protected MVCHelper(View contentView) {
        this.contentView = contentView;
    }

    public void setDataSource(IDataSource<DATA> dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Keeps the adapter; a ListAdapter is also set on the first AbsListView found in the content
     * view, a RecyclerView.Adapter on the first RecyclerView. Other adapters (non-list content)
     * only receive the data.
     */
    public void setAdapter(IDataAdapter<DATA> adapter) {
        this.dataAdapter = adapter;
        if (adapter instanceof ListAdapter) {
            AbsListView listView = (AbsListView) findView(contentView, AbsListView.class);
            if (listView != null) {
                listView.setAdapter((ListAdapter) adapter);
                listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (scrollState != SCROLL_STATE_IDLE) {
                            loadMoreFailed = false;
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                            loadMoreAtEnd();
                        }
                    }
                });
            }
        } else if (adapter instanceof RecyclerView.Adapter) {
            RecyclerView recyclerView = (RecyclerView) findView(contentView, RecyclerView.class);
            if (recyclerView != null) {
                recyclerView.setAdapter((RecyclerView.Adapter) adapter);
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView view, int newState) {
                        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                            loadMoreFailed = false;
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView view, int dx, int dy) {
                        if (isAtEnd(view)) {
                            loadMoreAtEnd();
                        }
                    }
                });
            }
        }
    }

    /** Loads the first page again; results of loads started earlier are dropped. */
    public void refresh() {
        startRefresh();
    }

    /** Stops all delivery; later refreshes do nothing. */
    public void destory() {
        destroyed = true;
        generation++;
        handler.removeCallbacksAndMessages(null);
        executor.shutdown();
    }

    /** Returns false when no load was started (no data source, or destroyed). */
    protected boolean startRefresh() {
        if (destroyed || dataSource == null) {
            return false;
        }
        final int gen = ++generation;
        refreshing = true;
        loadingMore = false;
        submit(gen, true);
        return true;
    }

    /** Called on the main thread when the current refresh has ended, delivered or failed. */
    protected void onRefreshEnd() {
    }

    private void loadMoreAtEnd() {
        if (destroyed || dataSource == null || refreshing || loadingMore || !hasMoreData || loadMoreFailed) {
            return;
        }
        loadingMore = true;
        submit(generation, false);
    }

    private void submit(final int gen, final boolean isRefresh) {
        final IDataSource<DATA> source = dataSource;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (gen != generation) {
                    return; // superseded before it started
                }
                DATA data = null;
                Exception error = null;
                try {
                    data = isRefresh ? source.refresh() : source.loadMore();
                } catch (Exception e) {
                    error = e;
                    Log.w(TAG, "load failed", e);
                }
                final DATA result = data;
                final Exception failure = error;
                final boolean hasMore = source.hasMore();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(gen, isRefresh, result, hasMore, failure);
                    }
                });
            }
        });
    }

    private void deliver(int gen, boolean isRefresh, DATA data, boolean more, Exception error) {
        if (destroyed || gen != generation) {
            return;
        }
        hasMoreData = more;
        if (isRefresh) {
            refreshing = false;
        } else {
            loadingMore = false;
        }
        if (data != null) {
            if (isRefresh) {
                loadMoreFailed = false;
            }
            if (dataAdapter != null) {
                dataAdapter.notifyDataChanged(data, isRefresh);
            }
        } else {
            if (!isRefresh) {
                loadMoreFailed = true;
            }
            if (error != null && contentView != null) {
                Toast.makeText(contentView.getContext(), "加载失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }
        if (isRefresh) {
            onRefreshEnd();
        }
    }

    private static boolean isAtEnd(RecyclerView view) {
        LinearLayoutManager lm = (LinearLayoutManager) view.getLayoutManager();
        return lm.getItemCount() > 0 && lm.findLastVisibleItemPosition() >= lm.getItemCount() - 1;
    }

    /** Breadth first: the view itself, then its children, then theirs. */
    private static View findView(View root, Class<?> type) {
        ArrayDeque<View> queue = new ArrayDeque<View>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (type.isInstance(v)) {
                return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) v;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return null;
    }
}
