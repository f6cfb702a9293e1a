// Stand-in for swipetoloadlayout's refresh listener (Aspsine's SwipeToLoadLayout, not served),
// under the shrunk name the code imports: told when a pull-down refresh starts.
package com.aspsine.swipetoloadlayout;

public interface a_2 {
    void onRefresh();
}
