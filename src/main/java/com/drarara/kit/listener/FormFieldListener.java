/*
 * Callbacks from the form's fields to their host page. Each receives the field's position and the
 * view tied to it, so the picked, scanned or recognised value can be shown on that field.
 */
package com.drarara.kit.listener;

import android.widget.ImageView;
import android.widget.TextView;

import com.drarara.kit.bean.basicConfig.AttributeBean;

import java.util.List;

/**
 * Actions of the business form's fields that need the host page: choosing from options, picking a
 * date, scanning a code and reading OCR values.
 */
public interface FormFieldListener {
    void setDataPick(List<String> dataList, int position, TextView tvCapture);

    void setDatePick(int position, TextView tvCapture);

    void setScanCodeOnClickListener(ImageView btnScanCode, AttributeBean attribute, int position);

    void setOcrInfo(int position, TextView btnScanCode);
}
