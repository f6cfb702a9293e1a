// Stand-in for com.xjf.repository.base.BaseBean (the xjf repository toolkit, not served): the
// common base of the double-record kit's beans, which travel in events and bundles.
package com.xjf.repository.base;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
}
