/*
 * Drives the handwriting dialog held in host by message code. Code 1 stores a finished character's
 * stroke data and inserts its image span. Code 2 finds the spans on either side of the cursor for
 * updateSignSpans. Codes 3 to 5 clear the pad or show prompts. Code 6 closes the stroke log and
 * checks the character, either directly or through a CheckThread, and the result comes back as
 * closeHandler messages.
 */
package cn.org.bjca.anysign.android.api.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.Toast;

import cn.org.bjca.anysign.android.api.core.UI.SignImageSpan;

final class SignHandler extends Handler {
	SignDialogView host;
	SignHandler(SignDialogView dialog){
		host = dialog;
	}
	@Override
	@SuppressWarnings("deprecation")
	public final void handleMessage(Message msg) {
		if(msg == null) return;
		switch(msg.what){
			case 1:
				// 将手写签名图片插入输入框
				String strPoint = this.host.signView.getRecordedData();
				this.host.strokeSegments.add(strPoint);
				SignImageSpan imageSpan = new SignImageSpan(this.host.appContext, (Bitmap)msg.obj);
				// Each handwritten character is a four-character "face" placeholder carrying its
				// image span, so text offsets divide by 4 into slot indices; for example, cursor
				// index 8 gives slot 2.
				SpannableString ss = new SpannableString("face");
				int index = host.inputEditor.getCursorIndex();
				int cursoIndex = host.inputEditor.getSelectionStart();
				
				Editable editable = this.host.inputEditor.getEditableText();
				// When the cursor is before the start or at or past the end, the span is appended
				// and no existing slot index shifts.
				if(cursoIndex < 0 || cursoIndex >= host.inputEditor.length()){
					imageSpan.spanIndex = index / 4;
					ss.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					this.host.inputEditor.appendSpan(ss);
				}
				else{
					
					imageSpan.spanIndex = index / 4;
					SignImageSpan[] spans = editable.getSpans(0, editable.length(), SignImageSpan.class);
					// Slots at or after the insert point move up by one so indices stay
					// contiguous. Each span's own slot index is checked, whatever the getSpans order.
					for(int i = 0;i < spans.length;i++){
						if(spans[i].spanIndex >= imageSpan.spanIndex)
						 spans[i].spanIndex = spans[i].spanIndex + 1;
					}
					ss.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					//在当前光标所在位置插入新签名
					this.host.inputEditor.insertSpan(index, ss);	
					this.host.updateCharHint();

				}
				// The pad is cleared only after getRecordedData has been read into strokeSegments.
				this.host.signView.clear();
				break;
			case 2:
				//删除上个字符
				int curSor = (Integer)msg.obj;
				Editable editable2 = this.host.inputEditor.getEditableText();
				SignImageSpan[] spans = editable2.getSpans(0, editable2.length(), SignImageSpan.class);

				// Selection sort by spanIndex, so spans[k] becomes slot k whatever order getSpans
				// returns.
				for(int i = 0; i < spans.length; i++){
					for(int j = i; j < spans.length; j++){
						if(spans[j].spanIndex < spans[i].spanIndex){
							SignImageSpan tempSpan = spans[i];
							spans[i] = spans[j];
							spans[j] = tempSpan;
						}
					}
				}
				// The cursor slot selects the neighbours: slot 0 has none before it, and slot
				// spans.length has none after it. For example, cursor 4 with three spans passes
				// slots 0 and 1.
				int index2 = curSor / 4;
				if(spans.length != 0){
					if(index2 == 0){
						host.updateSignSpans(null, spans[0]);
					}
					else if(index2 == spans.length){
						host.updateSignSpans(spans[index2-1], null);
					}
					else{
						this.host.updateSignSpans(spans[index2-1], spans[index2]);
					}

				}
				break;
			case 3:
				//检测到手写签名对象为空
				this.host.signView.clear();
				Toast.makeText(this.host.appContext, "请在输入框内输入", Toast.LENGTH_LONG).show();
				break;
			case 4:
				Toast.makeText(this.host.appContext, "您已输入完毕", Toast.LENGTH_LONG).show();
				this.host.signView.clear();
				this.host.firstCharView.setText("");
				break;
			case 5:
				Toast.makeText(this.host.appContext, "请您将确认信息输入完毕", Toast.LENGTH_LONG).show();
				break;
			case 6:
				// 签名完毕
				int position = host.inputEditor.getCursorIndex();
				// Converted to the slot of the character being signed, which also indexes
				// commitmentText.
				position = position / 4;
				StringBuilder strpoint = this.host.signView.getPointLog();
				// Appends an end-of-signature marker to the point string. If the point string was
				// empty before the marker, no real stroke data was captured.
				int pointLength = strpoint.length();
				strpoint.append("-1,0,");
				strpoint.append("-1,");
				strpoint.append("-1");
				if(pointLength == 0) this.host.closeHandler.sendEmptyMessage(3);
				else{
					// Despite its name, json holds whether a network connection is available.
					boolean json = DistinguishManager.isNetworkConnected(this.host.appContext);
					if(json){
						CharSequence firstWord = this.host.commitmentText.subSequence(position, position + 1);
						String oneWord = firstWord.toString();
						// A character that GenUtil.format reduces to empty is accepted at once by
						// posting message 1. Otherwise CheckThread recognizes it in the background
						// and posts 1 or 3 itself.
						if(GenUtil.format(oneWord).equals("")){
							this.host.closeHandler.sendEmptyMessage(1);
						}
						else{
							CheckThread checkThread = new CheckThread(this,strpoint,oneWord);
							checkThread.start();
						}

					}
					else{
						// 签名引擎未初始化
						this.host.closeHandler.sendEmptyMessage(2);
					}
				}
				break;
		}
		super.handleMessage(msg);
	}

}
