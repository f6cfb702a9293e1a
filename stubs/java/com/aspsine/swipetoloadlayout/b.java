// Stand-in for swipetoloadlayout's load-more listener (Aspsine's SwipeToLoadLayout, not served),
// under the shrunk name the code imports: told when a pull-up load-more starts.
package com.aspsine.swipetoloadlayout;

public interface b {
    void onLoadMore();
}
