/*
 * Package-private holder with a single TextView field, name, for view reuse.
 */
package com.talrolix.misp.asp.ui.adapter;

import android.widget.TextView;

class ParentHolder {
    TextView name;
}
