// Stand-in for com.xjf.repository.util.NetworkUtils (the xjf repository toolkit, not served): the same
// class as com.xjf.repository.utils.NetworkUtils, under the package name some of the code imports.
package com.xjf.repository.util;

public class NetworkUtils extends com.xjf.repository.utils.NetworkUtils {
}
