/*
 * Checked exception carrying a message and an optional cause; the one-argument constructor leaves
 * getCause returning null.
 */
package cn.org.bjca.wsecx.exceptions;

public class GetCertificateException extends Exception {	
	private Exception cause;

	public GetCertificateException(String msg){
		super(msg);
	}
	public GetCertificateException(String msg,Exception cause){
		super(msg);
		this.cause = cause;
	}
	 
	@Override
	public Throwable getCause() {
		return cause;
	}
}
