package com.drarara.kit.bean;

/**
 * Paging of a list query.
 */
public class QueryPageBean {
}
