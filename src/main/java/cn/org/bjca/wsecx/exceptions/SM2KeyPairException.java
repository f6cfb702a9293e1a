/*
 * Checked exception with a message and an optional stored cause; getCause returns null when none
 * given.
 */
package cn.org.bjca.wsecx.exceptions;

public class SM2KeyPairException extends Exception {	
	private Exception cause;

	public SM2KeyPairException(String msg){
		super(msg);
	}
	public SM2KeyPairException(String msg,Exception cause){
		super(msg);
		this.cause = cause;
	}
	 
	@Override
	public Throwable getCause() {
		return cause;
	}
}
