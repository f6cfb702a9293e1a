// Stand-in for com.xjf.repository.dialog.MessageDialog (the xjf repository toolkit, not served): a
// dialog listing messages under a title by its type, closed by its button.
package com.xjf.repository.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class MessageDialog extends Dialog {

    public enum DialogType {
        INFO("提示"), ERROR("错误");

        final String title;

        DialogType(String title) {
            this.title = title;
        }
    }

    private final DialogType dialogType;
    private final List<String> messages;

    public MessageDialog(Context context, int theme, DialogType dialogType, List<String> messages) {
        super(context, theme);
        this.dialogType = dialogType;
        this.messages = messages;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(dialogType == null ? DialogType.INFO.title : dialogType.title);
        title.setTextSize(18);
        title.setTextColor(0xff333333);
        root.addView(title);
        StringBuilder text = new StringBuilder();
        if (messages != null) {
            for (String message : messages) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(message);
            }
        }
        TextView body = new TextView(context);
        body.setText(text);
        body.setTextColor(0xff666666);
        body.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(body);
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(ok);
        setContentView(root);
    }
}
