/*
 * Holds the Context passed at construction and returns it unchanged, so that presenters built on
 * it can reach resources and services.
 */
package com.drarara.kit.modular.base.context;

import android.content.Context;

/**
 * Base of the kit's models: keeps the context they work in.
 */
public class ContextHolder {
    private Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
