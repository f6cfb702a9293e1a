/*
 * Background thread that appends "-1,0,-1,-1" to the signature's point log and sends it with the
 * signer's name to DistinguishManager.recognize. It reports the outcome to the dialog's handler: 1
 * for a result of "0", 3 for anything else, 2 when there is no network.
 */
package cn.org.bjca.anysign.android.api.core;

final class RecognitionThread extends Thread {
	
	private ButtonTouchListener touchListener;
	
	RecognitionThread(ButtonTouchListener touchListener) {
		super();
		this.touchListener = touchListener;
	}
	
	@Override
	public final void run() {
		synchronized(this){
		
		StringBuilder errorFeatures=touchListener.dialog.signatureView.getPointLog();
		errorFeatures.append("-1,0,");
		errorFeatures.append("-1,").append("-1");
		if (errorFeatures.length()<10)
		{
			touchListener.dialog.handler.sendEmptyMessage(3);
		}
		else
		{  
			DistinguishManager.getInstance();
			if(!DistinguishManager.isNetworkConnected(touchListener.dialog.context)) {
				touchListener.dialog.handler.sendEmptyMessage(2);
			} else {
				// The result is kept in cameraResult so MessageHandler can show it for message 3.
				touchListener.dialog.cameraResult = DistinguishManager.getInstance().recognize(errorFeatures, touchListener.dialog.signatureObj.Signer.UName);
				if(touchListener.dialog.cameraResult.equals("0"))
					touchListener.dialog.handler.sendEmptyMessage(1);
				else
					touchListener.dialog.handler.sendEmptyMessage(3);
			}

		 }
	   }
	}
}
