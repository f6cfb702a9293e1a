/*
 * A Signature subtype carrying comment input settings, handwritten comments entered word by word.
 * The defaults here apply until a caller overrides them.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Color;

import cn.org.bjca.anysign.android.api.core.domain.CommentInputType;

public class CommentObj extends Signature {
    /**
     * Default size of one word cell.
     */
    protected static final int DEFAULT_MASS_WORD_HEIGHT = 75;
    protected static final int DEFAULT_MASS_WORD_WIDTH = 50;
    public int mass_word_width = DEFAULT_MASS_WORD_WIDTH;
    public int mass_word_height = DEFAULT_MASS_WORD_HEIGHT;
    public CommentInputType mass_dlg_type = CommentInputType.Scrollable;
    public boolean isShowBgText = true;
    protected int editBarTextSize = -1;
    public int editBarTextColor = -7829368;
    protected float currentEditBarTextSize = -1.0F;
    public int currentEditBarTextColor = Color.parseColor("#008CE6");
    public String distinguishErrorText = "错误";
    /**
     * How many words fit on one line of the comment.
     */
    public int mass_words_in_single_line = 25;
    public boolean isShowDeleteBtn = false;
    public String commitment;

    /**
     * Sets the inherited Cid, SignRule and Signer. Every other setting keeps its default.
     */
    public CommentObj(int cid, SignRule rule, Signer signer) {
        this.Cid = cid;
        this.SignRule = rule;
        this.Signer = signer;
    }
}
