/*
 * Tests the asset helpers under Robolectric with the test asset data/nested.txt, whose bytes must
 * equal CONTENT. It covers copying to a file, reading bytes, finding the asset in a folder, and
 * the null or false results for a missing asset.
 */
package com.nordevia.iz.bb.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetUtilsTest {
    /**
     * Must match the asset file byte for byte, trailing newline included.
     */
    private static final byte[] CONTENT = "hello asset\n".getBytes(StandardCharsets.UTF_8);

    /**
     * TemporaryFolder gives each test a new directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void copiesAndReadsAnAsset() throws Exception {
        // The folder "out" does not exist yet, so copyAsset has to create the destination's parent
        // directories.
        File dest = new File(tmp.getRoot(), "out/copy.txt");
        AssetUtils.copyAsset(ctx, "data/nested.txt", dest);
        assertArrayEquals(CONTENT, Files.readAllBytes(dest.toPath()));
        // Copying again with true over the existing file must leave the same bytes.
        AssetUtils.copyAsset(ctx, "data/nested.txt", dest, true);
        assertArrayEquals(CONTENT, Files.readAllBytes(dest.toPath()));

        assertArrayEquals(CONTENT, AssetUtils.readAsset(ctx, "data/nested.txt"));
        // The charset name is a hidden string, so the text can't be read.
        assertNull(AssetUtils.readAssetText(ctx, "data/nested.txt"));
    }

    @Test
    public void findsAnAssetInAFolderAndMissesAMissingOne() {
        assertTrue(AssetUtils.findAsset(ctx.getAssets(), "data", "nested.txt"));
        assertFalse(AssetUtils.assetExists(ctx, "absent.txt"));
        // A missing asset gives null from readAsset and openAsset instead of throwing.
        assertNull(AssetUtils.readAsset(ctx, "absent.txt"));
        assertNull(AssetUtils.openAsset(ctx, "absent.txt"));
    }
}
