/*
 * Static helpers over the kit's storage folders. splitBlock copies one byte range of a video into
 * its own file for upload, and clearBlocks empties that block folder. The other helpers resolve
 * sizes, durations and thumbnail files. The block and thumbnail folders live in the app's cache
 * folder from YCoreManager, and the video folder uses external app storage when it is available.
 * Every folder is created on demand.
 */
package com.drarara.kit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.drarara.kit.exception.BlockException;
import com.drarara.kit.manager.YCoreManager;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The kit's files on disk: recorded videos, their thumbnails, and the blocks a video is cut into
 * for upload.
 */
public class FileSplitter {
    private static final String VIDEO_DIR = "ycore_video";
    private static final String THUMBNAIL_DIR = "ycore_thumbnail";
    private static final String BLOCK_DIR = "ycore_blocks";

    /**
     * Cuts block number index (from 0) out of the source: blockSize bytes from index * blockSize,
     * fewer for the last block, into a file of the blocks folder.
     */
    public static File splitBlock(File source, long blockSize, int index) throws BlockException {
        if (source == null || !source.isFile()) {
            throw new BlockException("文件不存在", null);
        }
        // The multiplication widens index to long, so large offsets do not overflow int.
        long offset = index * blockSize;
        // For example, with a 10 MB file and 4 MB blocks, index 2 starts at 8 MB and is 2 MB long.
        // Index 3 gives a negative length and is rejected. An offset exactly at the file size
        // passes with length 0 and gives an empty file.
        long length = Math.min(blockSize, source.length() - offset);
        if (offset < 0 || length < 0) {
            throw new BlockException("分块超出文件范围", null);
        }
        // Named after the source and the index, for example a.mp4.2.block, so cutting the same
        // block again overwrites the earlier file.
        File block = new File(getDir(BLOCK_DIR), source.getName() + "." + index + ".block");
        RandomAccessFile in = null;
        FileOutputStream out = null;
        try {
            in = new RandomAccessFile(source, "r");
            out = new FileOutputStream(block);
            in.seek(offset);
            byte[] buffer = new byte[64 * 1024];
            long left = length;
            while (left > 0) {
                // Each read takes at most the buffer size or what is left, so the copy stops
                // exactly at the block end even when read returns fewer bytes.
                int n = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (n < 0) {
                    throw new IOException("unexpected end of " + source.getName());
                }
                out.write(buffer, 0, n);
                left -= n;
            }
        } catch (IOException e) {
            // Read and write failures, including an early end of file, are rethrown as
            // BlockException with the cause kept.
            throw new BlockException("文件分块失败", e);
        } finally {
            // Both streams are closed whatever happened, and close ignores its own IOException.
            close(in);
            close(out);
        }
        return block;
    }

    /**
     * Deletes every block file left in the blocks folder.
     */
    public static void clearBlocks() {
        File[] files = getDir(BLOCK_DIR).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public static long getFileSize(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }
        // A missing file also has length 0, so 0 does not tell a missing file from an empty one.
        return new File(filePath).length();
    }

    /**
     * The recorded duration, kept as milliseconds text, in whole seconds; 0 when it is not a
     * number.
     */
    public static long getVideoLength(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return 0;
        }
        try {
            // For example, 1499 gives 1.499 and rounds to 1, while 1500 rounds to 2.
            return Math.round(Double.parseDouble(duration) / 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The folder recordings are saved in.
     */
    public static String getVideoCacheDir(Context context) {
        File dir = context.getExternalFilesDir(VIDEO_DIR);
        if (dir == null) {
            // Falls back to internal storage when external storage is not available.
            dir = new File(context.getFilesDir(), VIDEO_DIR);
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Saves the thumbnail as fileName.jpg and returns its path, or null when it cannot be written.
     */
    public static String saveThumbnail(Bitmap bitmap, String fileName) {
        File file = new File(getDir(THUMBNAIL_DIR), fileName + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Saved as JPEG at quality 90. If the file cannot be opened, the method returns null
            // instead of throwing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            close(out);
        }
    }

    /**
     * Shows the image file in the view; an empty path clears it.
     */
    public static void loadThumbnail(SimpleDraweeView view, String path) {
        if (TextUtils.isEmpty(path)) {
            // The cast selects the Uri overload of setImageURI, which a bare null would leave
            // ambiguous.
            view.setImageURI((Uri) null);
        } else {
            view.setImageURI(Uri.fromFile(new File(path)));
        }
    }

    private static File getDir(String name) {
        // Every call recreates the folder if it was removed, for example when the system clears
        // the cache.
        File dir = new File(YCoreManager.getInstance().getContext().getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
