/*
 * Tests FileSplitter.splitBlock, which returns block i of a file as its own file for a given block
 * size, together with SystemUtils.blockSizeFor, which chooses that size from the file length. The
 * first test writes a seeded random file, cuts it, joins the blocks back, and checks the
 * BlockException user messages for an index past the end and for a missing file. The second pins
 * the size thresholds on both sides of each step.
 */
package com.drarara.kit.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.robolectric.RuntimeEnvironment;

import com.drarara.kit.exception.BlockException;
import com.drarara.kit.manager.YCoreManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;

/** Cutting a video into the blocks the upload sends, and the block size rule. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileSplitterTest {

    @Before
    public void setUp() {
        YCoreManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void blocksPutTogetherGiveTheFile() throws Exception {
        // 1300 KiB is 1331200 bytes; with 512 KiB blocks, blocks 0 and 1 hold 524288 bytes each,
        // block 2 holds the remaining 282624, and index 3 would start at 1572864, past the end.
        byte[] content = new byte[1300 * 1024];
        // A fixed seed keeps the content the same on every run.
        new Random(7).nextBytes(content);
        File video = File.createTempFile("video_", ".mp4");
        FileOutputStream out = new FileOutputStream(video);
        out.write(content);
        out.close();

        long blockSize = SystemUtils.blockSizeFor(video.length());
        assertEquals(512 * 1024, blockSize);
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        // Joining blocks 0, 1 and 2 in index order must give back the original bytes exactly, so
        // no block overlaps or skips data.
        for (int i = 0; i < 3; i++) {
            joined.write(Files.readAllBytes(FileSplitter.splitBlock(video, blockSize, i).toPath()));
        }
        assertArrayEquals(content, joined.toByteArray());
        assertEquals(1300 * 1024 - 2 * 512 * 1024, FileSplitter.splitBlock(video, blockSize, 2).length());

        try {
            FileSplitter.splitBlock(video, blockSize, 3);
            fail("a block past the end of the file");
        } catch (BlockException expected) {
            assertEquals("分块超出文件范围", expected.getUserMessage());
        }
        try {
            // A path made by adding a suffix to the temp file, so it does not exist.
            FileSplitter.splitBlock(new File(video.getPath() + ".gone"), blockSize, 0);
            fail("a missing file");
        } catch (BlockException expected) {
            assertEquals("文件不存在", expected.getUserMessage());
        }
    }

    @Test
    public void blockSizeGrowsPast400And1024Megabytes() {
        // A long, so that products such as 5000 * mb (5242880000) do not overflow int.
        long mb = 1024L * 1024;
        assertEquals(512 * 1024, SystemUtils.blockSizeFor(400 * mb - 1));
        assertEquals(1024 * 1024, SystemUtils.blockSizeFor(400 * mb));
        assertEquals(1024 * 1024, SystemUtils.blockSizeFor(1024 * mb - 1));
        assertEquals(2 * 1024 * 1024, SystemUtils.blockSizeFor(1024 * mb));
        assertEquals(2 * 1024 * 1024, SystemUtils.blockSizeFor(5000 * mb));
    }
}
