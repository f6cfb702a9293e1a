// Stand-in for com.xjf.repository.c.DateUtils (the xjf repository toolkit, not served; "c" is its
// shrunk package name): the same class as com.xjf.repository.utils.DateUtils.
package com.xjf.repository.c;

public class DateUtils extends com.xjf.repository.utils.DateUtils {
}
