/*
 * Checked exception with a message; a cause passed to the second constructor is returned by
 * getCause, else null.
 */
package cn.org.bjca.wsecx.exceptions;

public class ModuleLengthException extends Exception {	
	private Exception cause;

	public ModuleLengthException(String msg){
		super(msg);
	}
	public ModuleLengthException(String msg,Exception cause){
		super(msg);
		this.cause = cause;
	}
	 
	@Override
	public Throwable getCause() {
		return cause;
	}
}
