// Stand-in for swipetoloadlayout's refresh listener (Aspsine's SwipeToLoadLayout, not served),
// under the library's name: told when a pull-down refresh starts.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
