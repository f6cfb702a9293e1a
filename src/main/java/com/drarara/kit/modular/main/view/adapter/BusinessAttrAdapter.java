/*
 * Binds a list of AttributeBean to reusable rows and reports typed edits back by position through
 * CallBack. Because rows are recycled, each bind resets every view of its row and then wires input
 * for the field's type. Picks, scans and OCR go to FormFieldListener with the row's position and
 * view, not through CallBack. A field's editability combines the attribute's own flag with any
 * BusinessMetaBean that has the same key.
 */
package com.drarara.kit.modular.main.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.drarara.kit.R;
import com.drarara.kit.bean.BusinessMetaBean;
import com.drarara.kit.bean.basicConfig.AttributeBean;
import com.drarara.kit.listener.FormFieldListener;
import com.drarara.kit.type.InputFieldType;

import java.util.List;

/**
 * The business form: one row per attribute, its label (with * when required) and its value. Text
 * fields are typed in, dates and options are picked through the form's listener, QR fields can
 * also be scanned and OCR fields show their read values. A field is read-only when it is not
 * editable or the host app handed its value in as not editable.
 */
public class BusinessAttrAdapter extends RecyclerView.Adapter<BusinessAttrAdapter.AttrViewHolder> {

    /**
     * Receives every user edit of a typed field as the row position and the full current text.
     */
    public interface CallBack {
        void onAttrSet(int index, String value);
    }

    private List<AttributeBean> attrList;
    private Context mContext;
    private FormFieldListener formFieldListener;
    /**
     * Values the host app supplied. Only their key and editable flag are read here, to lock
     * fields.
     */
    private List<BusinessMetaBean> businessMetaBeanList;
    private CallBack callBack;

    public BusinessAttrAdapter(List<AttributeBean> attrList, Context context, FormFieldListener formFieldListener,
                               List<BusinessMetaBean> businessMetaBeanList) {
        this.attrList = attrList;
        this.mContext = context;
        this.formFieldListener = formFieldListener;
        this.businessMetaBeanList = businessMetaBeanList;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Rebinds every row, for example after attribute values change outside the adapter.
     */
    public void updateUI() {
        notifyDataSetChanged();
    }

    @Override
    public AttrViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_business_attr, parent, false);
        return new AttrViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttrViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty form.
        return attrList == null ? 0 : attrList.size();
    }

    /**
     * One matching meta entry that is not editable is enough to lock the field, and entries with a
     * null key never match. For example, an editable attribute with key a and metas [a editable, a
     * not editable] is read-only.
     */
    private boolean isEditable(AttributeBean attribute) {
        if (!attribute.isEditable()) {
            return false;
        }
        if (businessMetaBeanList != null) {
            for (BusinessMetaBean meta : businessMetaBeanList) {
                if (meta.getKey() != null && meta.getKey().equals(attribute.getKey()) && !meta.isEditable()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A value chosen from options is kept as a JSON array (["a","b"]) and shown as "a,b".
     */
    private static String display(String value) {
        // Anything starting with [ that does not parse as a string array is shown as it is. null
        // stays null.
        if (value != null && value.startsWith("[")) {
            try {
                return TextUtils.join(",", JSON.parseArray(value, String.class));
            } catch (RuntimeException e) {
                return value;
            }
        }
        return value;
    }

    class AttrViewHolder extends RecyclerView.ViewHolder implements TextWatcher {
        TextView tvLabel;
        EditText etValue;
        TextView tvValue;
        ImageView btnScanCode;
        /**
         * The position of the current bind, read by afterTextChanged. It is reset on every bind
         * because holders are reused.
         */
        private int position;
        /**
         * True only while bind sets the text, so that setText's own change events are not reported
         * as user edits.
         */
        private boolean binding;

        AttrViewHolder(View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.tvAttrLabel);
            etValue = itemView.findViewById(R.id.etAttrValue);
            tvValue = itemView.findViewById(R.id.tvAttrValue);
            btnScanCode = itemView.findViewById(R.id.btnScanCode);
            // The watcher is added once per holder; adding it in bind would pile up watchers on
            // recycled rows.
            etValue.addTextChangedListener(this);
        }

        void bind(final int pos) {
            position = pos;
            final AttributeBean attribute = attrList.get(pos);
            // getRequired is a Boolean that may be null, and null counts as optional.
            boolean required = attribute.getRequired() != null && attribute.getRequired();
            tvLabel.setText(required ? "*" + attribute.getDesc() : attribute.getDesc());
            boolean editable = isEditable(attribute);
            InputFieldType type = attribute.getType();
            // STRING, DEFAULT and QR values are typed in the EditText; every other type shows the
            // TextView.
            boolean typed = type == InputFieldType.STRING || type == InputFieldType.DEFAULT || type == InputFieldType.QR;

            binding = true;
            // The EditText is filled for every type, hidden or not, with binding set so the
            // watcher stays quiet.
            etValue.setText(attribute.getValue());
            binding = false;
            etValue.setVisibility(typed ? View.VISIBLE : View.GONE);
            etValue.setEnabled(editable);
            tvValue.setVisibility(typed ? View.GONE : View.VISIBLE);
            tvValue.setText(display(attribute.getValue()));
            // Cleared so a recycled row does not keep an earlier row's DATE or ENUM click handler.
            tvValue.setOnClickListener(null);
            btnScanCode.setVisibility(type == InputFieldType.QR && editable ? View.VISIBLE : View.GONE);

            // Read-only rows stop here with no listeners attached, so they cannot be picked or
            // scanned.
            if (!editable) {
                return;
            }
            switch (type) {
                case DATE:
                    tvValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            formFieldListener.setDatePick(pos, tvValue);
                        }
                    });
                    break;
                case ENUM:
                    tvValue.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            formFieldListener.setDataPick(attribute.getOptions(), pos, tvValue);
                        }
                    });
                    break;
                case QR:
                    // The scan button's handler is set up by the listener, which gets the
                    // attribute and position.
                    formFieldListener.setScanCodeOnClickListener(btnScanCode, attribute, pos);
                    break;
                case OCR:
                    // OCR rows get no click handler here; the listener receives the row's position
                    // and view.
                    formFieldListener.setOcrInfo(pos, tvValue);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text set during bind is skipped. A read-only row cannot send edits, because its
            // EditText is disabled.
            if (!binding && callBack != null) {
                callBack.onAttrSet(position, s.toString());
            }
        }
    }
}
