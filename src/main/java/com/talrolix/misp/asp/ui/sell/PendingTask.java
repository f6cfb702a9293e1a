package com.talrolix.misp.asp.ui.sell;

/**
 * 首页上等待完成的任务。
 */
public class PendingTask {
}
