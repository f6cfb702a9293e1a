/*
 * An EditText whose cursor and delete operations move in four-character steps, one step per
 * handwritten character. It calls a RedrawCallback after every cursor or text change so the owner
 * can repaint.
 */
package cn.org.bjca.anysign.android.api.core.UI;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

/**
 * Input line of handwritten characters: each character is the four-letter text "face" covered by
 * a {@link SignImageSpan}, so text positions divided by 4 give character slots.
 */
public class FaceEditText extends EditText {

	/** the length of one character's placeholder text */
	private static final int FACE_LENGTH = 4;

	/**
	 * Told whenever the cursor or the content changes.
	 */
	public interface RedrawCallback {
		void onRedraw();
	}

	private RedrawCallback redrawCallback;
	private int wordsPerLine;

	public FaceEditText(Context context) {
		super(context);
	}

	public void setRedrawCallback(RedrawCallback callback) {
		this.redrawCallback = callback;
	}

	/** how many characters fit in one line of the input */
	public void setWordsPerLine(int wordsPerLine) {
		this.wordsPerLine = wordsPerLine;
	}

	/** the cursor position in the text */
	public int getCursorIndex() {
		// getSelectionStart is -1 when there is no selection; that case is taken as the end of the
		// text.
		int index = getSelectionStart();
		return index < 0 ? length() : index;
	}

	/** the text, one placeholder per character */
	public String getContent() {
		return getText().toString();
	}

	/** adds a character at the end and puts the cursor after it */
	public void appendSpan(CharSequence face) {
		append(face);
		setSelection(length());
	}

	/** inserts a character at index and puts the cursor after it */
	public void insertSpan(int index, CharSequence face) {
		getText().insert(index, face);
		// Math.min keeps the cursor inside the text.
		setSelection(Math.min(index + face.length(), length()));
	}

	/**
	 * Deletes the character before the cursor (the last one when the cursor is at the start);
	 * returns whether one was deleted.
	 */
	public boolean deleteFace() {
		Editable text = getText();
		// Fewer than four characters of text hold no whole character, so nothing is deleted.
		if (text.length() < FACE_LENGTH) {
			return false;
		}
		// The cursor is rounded down to a character boundary. With length 12 and cursor 12, it
		// deletes 8 to 12 and leaves the cursor at 8. Cursor 6 rounds to 4 and deletes 0 to 4.
		// Cursor 0 becomes 4 and deletes the first character.
		int end = getCursorIndex() - getCursorIndex() % FACE_LENGTH;
		if (end == 0) {
			end = FACE_LENGTH;
		}
		text.delete(end - FACE_LENGTH, end);
		setSelection(end - FACE_LENGTH);
		return true;
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		// The null check lets changes made before a callback is registered pass without effect.
		if (redrawCallback != null) {
			redrawCallback.onRedraw();
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (redrawCallback != null) {
			redrawCallback.onRedraw();
		}
	}
}
