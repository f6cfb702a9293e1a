/*
 * A single-shot scanner page. onCreate binds a QRScanManager to the layout's surface view with
 * looping off, the page forwards its resume, pause and destroy to the manager, and the first
 * result ends the page. The back button finishes without setting a result, so the caller receives
 * RESULT_CANCELED.
 */
package com.drarara.kit.modular.main.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drarara.kit.R;
import com.selletix.qrscan.QRScanListener;
import com.selletix.qrscan.QRScanManager;

/**
 * Scans a bar or QR code for a form field. The field's index comes in as ATTR_INDEX and goes back
 * with the scanned text (QR_STRING) as RESULT_OK.
 */
public class ScanBarcodeActivity extends Activity implements QRScanListener, View.OnClickListener {
    public static final String EXTRA_ATTR_INDEX = "ATTR_INDEX";
    public static final String EXTRA_QR_STRING = "QR_STRING";

    private QRScanManager qrScanManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_barcode);
        findViewById(R.id.btnBack).setOnClickListener(this);
        qrScanManager = new QRScanManager(this);
        qrScanManager.initWithSurfaceView(this, R.id.scanSurfaceView);
        qrScanManager.setLoopScan(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        qrScanManager.onResume();
    }

    @Override
    protected void onPause() {
        // The scanner is paused before the activity itself, the reverse of the order in onResume.
        qrScanManager.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        qrScanManager.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) {
            finish();
        }
    }

    @Override
    public void onScanResult(String text) {
        Intent data = new Intent();
        data.putExtra(EXTRA_QR_STRING, text);
        // The index goes back unchanged so the caller knows which field to fill. It is -1 when the
        // launching intent had none.
        data.putExtra(EXTRA_ATTR_INDEX, getIntent().getIntExtra(EXTRA_ATTR_INDEX, -1));
        setResult(RESULT_OK, data);
        finish();
    }
}
