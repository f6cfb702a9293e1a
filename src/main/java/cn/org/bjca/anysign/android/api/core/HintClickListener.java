/*
 * Click handler that clears the doodle view and highlights, in the owner's hint text, the next
 * character to write. Once every character has been entered it shows a finished message instead.
 */
package cn.org.bjca.anysign.android.api.core;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

/**
 * 提示点击事件处理器
 */
final class HintClickListener implements View.OnClickListener {

    /**
     * 书写栏所有者
     */
    private CommentDialog owner;

    HintClickListener(CommentDialog owner){
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.doodleView.clear();
        int curCursor = owner.inputView.getCursorIndex();
        // Input entries are four characters wide, so a cursor at 12 gives hint position 3, the
        // fourth character of text.
        int hintpos = curCursor/4;
        if (hintpos >= owner.textLength) {
            owner. textView.setText("您已输入完毕！");
        } else {
            SpannableString string = new SpannableString(owner.text);
            // A size of -1.0f selects the default 1.8x enlargement and any other value is used as
            // the relative size; a color of -1 adds no color span.
            if (owner.commentObj.currentEditBarTextSize == -1.0f)
                string.setSpan(new RelativeSizeSpan(1.8f), hintpos,
                        hintpos+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            else
                string.setSpan(new RelativeSizeSpan(owner.commentObj.currentEditBarTextSize), hintpos,
                        hintpos+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(owner.commentObj.currentEditBarTextColor != -1)
                string.setSpan(new ForegroundColorSpan(owner.commentObj.currentEditBarTextColor), hintpos, hintpos+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            owner.textView.setText(string);
        }
    }
}
