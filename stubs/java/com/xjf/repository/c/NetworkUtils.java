// Stand-in for com.xjf.repository.c.NetworkUtils (the xjf repository toolkit, not served; "c" is its
// shrunk package name): the same class as com.xjf.repository.utils.NetworkUtils.
package com.xjf.repository.c;

public class NetworkUtils extends com.xjf.repository.utils.NetworkUtils {
}
