// Stand-in for com.xjf.repository.util.FileDeleter (the xjf repository toolkit, not served): the same
// class as com.xjf.repository.utils.FileDeleter, under the package name some of the code imports.
package com.xjf.repository.util;

public class FileDeleter extends com.xjf.repository.utils.FileDeleter {
}
