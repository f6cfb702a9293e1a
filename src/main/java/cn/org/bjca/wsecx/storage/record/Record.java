/*
 * Plain mutable holder that KeyPairParser fills and serializes. Any block may be null, and the
 * parser keeps null distinct from empty.
 */
package cn.org.bjca.wsecx.storage.record;

/**
 * One stored record: its type (key use), mode, and up to three data blocks.
 */
public class Record {
	private int type;
	private int mode;
	/**
	 * Getters and setters pass the array references through, so changing a returned block changes
	 * the record.
	 */
	private byte[] firstBlock;
	private byte[] secondBlock;
	private byte[] thirdBlock;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public byte[] getFirstBlock() {
		return firstBlock;
	}

	public void setFirstBlock(byte[] firstBlock) {
		this.firstBlock = firstBlock;
	}

	public byte[] getSecondBlock() {
		return secondBlock;
	}

	public void setSecondBlock(byte[] secondBlock) {
		this.secondBlock = secondBlock;
	}

	public byte[] getThirdBlock() {
		return thirdBlock;
	}

	public void setThirdBlock(byte[] thirdBlock) {
		this.thirdBlock = thirdBlock;
	}
}
