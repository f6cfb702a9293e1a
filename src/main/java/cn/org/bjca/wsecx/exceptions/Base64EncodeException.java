/*
 * Checked exception with a message and an optional stored cause; getCause returns null when none
 * was given.
 */
package cn.org.bjca.wsecx.exceptions;

public class Base64EncodeException extends Exception {	
	private Exception cause;

	public Base64EncodeException(String msg){
		super(msg);
	}
	public Base64EncodeException(String msg,Exception cause){
		super(msg);
		this.cause = cause;
	}
	 
	@Override
	public Throwable getCause() {
		return cause;
	}
}
