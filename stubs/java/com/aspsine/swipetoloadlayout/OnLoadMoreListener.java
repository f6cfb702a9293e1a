// Stand-in for swipetoloadlayout's load-more listener (Aspsine's SwipeToLoadLayout, not served),
// under the library's name: told when a pull-up load-more starts.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
