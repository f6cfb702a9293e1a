/*
 * Pairs a file-size threshold in megabytes with the block size in bytes used to split an upload:
 * 512 KiB, 1 MiB or 2 MiB.
 */
package com.drarara.kit.type;

public enum UploadBlockSize {

    /** 默认的块大小(小于400M分块512kb) **/
    DEFAULT(400, 512 * 1024, "小于400M分块512kb"),

    /** (大于400M分块1M) **/
    _1024(1024, 1048576, "大于400M分块1M"),

    /** (大于1024M分块2M) **/
    _2048(2048, 2097152, "大于1024M分块2M");

    private int size;
    /**
     * The block size is in bytes, for example 512 * 1024 = 524288 for DEFAULT, while size holds
     * the megabyte figure given in the description.
     */
    private long blockSize;
    private String desc;

    UploadBlockSize(int size, long blockSize, String desc) {
        this.size = size;
        this.blockSize = blockSize;
        this.desc = desc;
    }

    public int getSize() {
        return size;
    }

    public long getBlockSize() {
        return blockSize;
    }

    public String getDesc() {
        return desc;
    }
}
