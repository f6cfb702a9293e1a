// Stand-in for com.xjf.repository.c.FileDeleter (the xjf repository toolkit, not served; "c" is its
// shrunk package name): the same class as com.xjf.repository.utils.FileDeleter.
package com.xjf.repository.c;

public class FileDeleter extends com.xjf.repository.utils.FileDeleter {
}
