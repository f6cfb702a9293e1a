/*
 * Receives either the parsed product list, possibly empty, or a failure message from
 * ProductManager.getProduct.
 */
package com.drarara.kit.listener;

import com.drarara.kit.bean.Product;

import java.util.List;

/**
 * Result of the product list request.
 */
public interface OnProductListener {
    void onSucceed(List<Product> products);

    void onFailed(String msg);
}
