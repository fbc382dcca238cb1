/*
 * Checks Strage.IsFreeSpace against free space that ShadowStatFs reports for a temporary folder,
 * and checks that CreateDirectory.create makes a file's parent directories.
 */
package com.calvotor.PuyoTouch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class StorageJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void freeSpaceMustExceedTheRequestAndDirectoriesAreMade() {
        String path = folder.getRoot().getPath();
        // Reports 100 blocks in total, with 10 free and 10 available, so free space is 10 *
        // BLOCK_SIZE bytes.
        ShadowStatFs.registerStats(path, 100, 10, 10);
        int free = 10 * ShadowStatFs.BLOCK_SIZE;
        assertTrue(Strage.IsFreeSpace(path, free - 1));
        // The request must be strictly below the free space: free - 1 passes and exactly free
        // fails.
        assertFalse(Strage.IsFreeSpace(path, free));

        File file = new File(folder.getRoot(), "save/slot1/data.bin");
        // The path names a file, and what must exist afterwards is its parent directory,
        // save/slot1.
        assertTrue(CreateDirectory.create(file.getPath()));
        assertTrue(file.getParentFile().isDirectory());
    }
}
