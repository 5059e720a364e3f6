/*
 * Each test runs in a fresh temporary folder and checks the static calls at.at and at.dd by their
 * results on real files: the bytes returned, the booleans returned, and whether files exist
 * afterwards.
 */
package com.bytedance.sdk.openadsdk.em.at;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class atTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void readsAFileAndNothingForAMissingOne() throws Exception {
        File file = tmp.newFile("a.bin");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // Expects the three written bytes back for an existing path, and null for a path that was
        // never created.
        assertArrayEquals(new byte[]{1, 2, 3}, at.at(file.getPath()));
        assertNull(at.at(new File(tmp.getRoot(), "missing").getPath()));
    }

    @Test
    public void savesAStreamWithinItsCap() throws Exception {
        byte[] data = new byte[3000];
        String dir = new File(tmp.getRoot(), "x/y").getPath();
        // Saves 3000 bytes each time into the directory x/y, which does not exist yet. The last
        // argument is Integer.MIN_VALUE, then 1, then 0. The test expects true for the first two,
        // false for 0 with no file left behind, and false for a null stream.
        assertTrue(at.at(new ByteArrayInputStream(data), dir, "free", Integer.MIN_VALUE));
        assertTrue(at.at(new ByteArrayInputStream(data), dir, "capped", 1));
        assertArrayEquals(data, at.at(dir + "/capped"));
        assertFalse(at.at(new ByteArrayInputStream(data), dir, "over", 0));
        assertFalse(new File(dir, "over").exists());
        assertFalse(at.at(null, dir, "none", 1));
    }

    @Test
    public void deletesAFolderTree() throws Exception {
        File top = tmp.newFolder("top", "inner");
        Files.write(new File(top, "f").toPath(), new byte[]{1});
        // Passes the folder "top", the parent of "inner", and expects the whole tree, file
        // included, to be gone.
        at.dd(top.getParent());
        assertFalse(top.getParentFile().exists());
    }
}
