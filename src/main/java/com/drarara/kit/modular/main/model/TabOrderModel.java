/*
 * Holds only the context given to its constructor and defines no data operations of its own.
 */
package com.drarara.kit.modular.main.model;

import android.content.Context;

import com.drarara.kit.modular.base.context.ContextHolder;

public class TabOrderModel extends ContextHolder {

    public TabOrderModel(Context context) {
        super(context);
    }
}
