/*
 * Runs the sign panel's UI actions by message code. Code 1 inserts a stroke bitmap as an image
 * span over a four-character placeholder, and code 2 finds the spans on either side of a position
 * and passes them to setSpanImages. Codes 3 to 5 show prompts, and code 6 starts recognition of
 * the pen's point log. Each span's spanIndex records its slot, and inserts renumber the spans so
 * that order holds.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.Toast;

import cn.org.bjca.anysign.android.api.core.UI.SignImageSpan;

final class SignMessageHandler extends Handler {
	SignPanel owner;

	SignMessageHandler(SignPanel paramSignPanel) {
		this.owner = paramSignPanel;
	}

	public final void handleMessage(Message paramMessage) {
		if (paramMessage != null) {
			switch (paramMessage.what) {
			default:
				break;
			case 1: {
				SignImageSpan localSignImageSpan = new SignImageSpan(
						this.owner.context, (Bitmap) paramMessage.obj);
				SpannableString localSpannableString4 = new SpannableString(
						"face");
				// j is the cursor's character offset, and j / 4 is the slot it points at; k is the
				// selection start, used to tell an insert in the middle from an append at the end.
				int j = this.owner.inputEdit.getCursorIndex();
				int k = this.owner.inputEdit.getSelectionStart();
				Editable localEditable = this.owner.inputEdit.getEditableText();
				// Filling the last slot updates the status text; for example, with textSize 5 and
				// j 16, slot 4 is the last one.
				if (j / 4 == this.owner.textSize - 1)
					this.owner.commitmentView.setText("输入完成！");
				// For an insert inside the text, every span at or after the new slot moves up one;
				// for example, with spans 0, 1, 2 and an insert at 1, the old 1 and 2 become 2 and
				// 3.
				if ((k >= 0) && (k < this.owner.inputEdit.length())) {
					localSignImageSpan.spanIndex = (j / 4);
					SignImageSpan[] arrayOfSignImageSpan = localEditable
							.getSpans(0, localEditable.length(),
									SignImageSpan.class);
					for (int i = 0; i < arrayOfSignImageSpan.length; i++)
						if (arrayOfSignImageSpan[i].spanIndex >= localSignImageSpan.spanIndex)
							arrayOfSignImageSpan[i].spanIndex++;
					// The span covers all four characters of "face".
					localSpannableString4.setSpan(localSignImageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					this.owner.inputEdit
							.insertSpan(j, localSpannableString4);
					this.owner.updateTextHighlight();
				} else {
					localSignImageSpan.spanIndex = (j / 4);
					localSpannableString4.setSpan(localSignImageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					this.owner.inputEdit.appendSpan(localSpannableString4);
				}
				// Clears the pen so the next character starts on an empty canvas.
				this.owner.penView.clear();
				break;
			}
			case 2: {
				int msg = ((Integer) paramMessage.obj).intValue();
				Editable e = this.owner.inputEdit.getEditableText();
				SignImageSpan[] arrayOfSignImageSpan = e
						.getSpans(0, e.length(), SignImageSpan.class);
				// Sorts the spans in place by ascending spanIndex, so array position matches slot
				// order.
				for (int i = 0; i < arrayOfSignImageSpan.length; i++) {
					for (int j = i; j < arrayOfSignImageSpan.length; j++) {
						if (arrayOfSignImageSpan[j].spanIndex < arrayOfSignImageSpan[i].spanIndex) {
							SignImageSpan temp = arrayOfSignImageSpan[i];
							arrayOfSignImageSpan[i] = arrayOfSignImageSpan[j];
							arrayOfSignImageSpan[j] = temp;
						}
					}
				}

				// The offset becomes a slot, and the spans before and after it are picked: at slot
				// 0 only the next one, at the end only the previous one. For example, offset 8
				// with three spans gives slot 2, so spans[1] and spans[2]. With no spans nothing
				// is done.
				int insertPosition = msg / 4;
				if (arrayOfSignImageSpan.length != 0) {
					if (insertPosition == 0) {
						this.owner.setSpanImages(null,
								arrayOfSignImageSpan[0]);
					} else if (insertPosition == arrayOfSignImageSpan.length) {
						this.owner.setSpanImages(arrayOfSignImageSpan[(insertPosition - 1)],
								null);
					} else {
						this.owner.setSpanImages(arrayOfSignImageSpan[(insertPosition - 1)],
								arrayOfSignImageSpan[insertPosition]);
					}
				}

				break;
			}
			case 3:
				this.owner.penView.clear();
				Toast.makeText(this.owner.context, "请在输入框内输入", Toast.LENGTH_LONG).show();
				break;
			case 4:
				Toast.makeText(this.owner.context, "您已输入完毕", Toast.LENGTH_LONG).show();
				this.owner.penView.clear();
				this.owner.backgroundTextView.setText("");
				break;
			case 5:
				Toast.makeText(this.owner.context, "请您将确认信息输入完毕", Toast.LENGTH_LONG).show();
				break;
			case 6: {
				// inputCount is the number of characters already entered, so it also indexes the
				// character of owner.text to write next.
				int inputCount = this.owner.inputEdit.getCursorIndex() / 4;

				StringBuilder localBuffer = owner.penView.getPointLog();
				// Appends the closing record "-1,0,-1,-1" to the point log before it is sent.
				localBuffer.append("-1,").append("0,");
				localBuffer.append("-1,").append("-1");

				if (localBuffer.length() < 10) {
					this.owner.handler.sendEmptyMessage(3);
				} else if (DistinguishManager.isNetworkConnected(
						this.owner.context)) {

					// With a network, the expected character is taken from the panel text. If
					// GenUtil.format reduces it to an empty string, code 1 goes to the panel's
					// handler without recognition; otherwise a recognition thread gets the log and
					// the character. Without a network, code 2 is sent.
					String targetText = owner.text.subSequence(inputCount,
							inputCount + 1).toString();
					if(GenUtil.format(targetText).equals("")){
						this.owner.handler.sendEmptyMessage(1);
					}else{
						//识别线程
						new SignPanelRecognizeThread(this, localBuffer, targetText).start();
					}
				} else {
					this.owner.handler.sendEmptyMessage(2);
				}



				break;
			}
			}
			// The base handler runs after every code, including unknown ones.
			super.handleMessage(paramMessage);
		}
	}
}
