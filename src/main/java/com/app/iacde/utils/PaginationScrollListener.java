/*
 * Asks subclasses to load the next page when a RecyclerView with a LinearLayoutManager is scrolled
 * to its last item. Subclasses supply the load action and the loading and last-page flags.
 */
package com.app.iacde.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

 public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {
    LinearLayoutManager layoutManager;
    private int lastVisibleItem;

    public PaginationScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        try {
            if (layoutManager != null) {
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                if (!isLoading() && !isLastPage()) {
                    // With 10 children shown from position 40 of 50 items, 10 + 40 = 50 reaches
                    // the total, so a load is requested. The check runs on every scroll event, so
                    // isLoading must turn true inside loadMoreItems, or the load repeats.
                    // firstVisibleItem >= 0 excludes the -1 reported when nothing is visible.
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount
                            && firstVisibleItem >= 0) {
                        loadMoreItems();
                    }
                }
            }
        } catch (Exception ex) { ex.printStackTrace(); }
        super.onScrolled(recyclerView, dx, dy);

    }

    protected abstract void loadMoreItems();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    public abstract int getTotalPageCount();
}
