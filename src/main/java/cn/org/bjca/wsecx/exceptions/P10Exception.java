/*
 * Checked exception with a message and an optional cause, returned by getCause or null.
 */
package cn.org.bjca.wsecx.exceptions;

public class P10Exception extends Exception {	
	private Exception cause;

	public P10Exception(String msg){
		super(msg);
	}
	public P10Exception(String msg,Exception cause){
		super(msg);
		this.cause = cause;
	}
	 
	@Override
	public Throwable getCause() {
		return cause;
	}
}
