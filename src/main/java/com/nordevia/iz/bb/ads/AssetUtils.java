/*
 * Copies, reads and searches for files bundled in the app's assets through the Context's
 * AssetManager. The copy path checks its arguments, creates the destination's parent folders,
 * applies the overwrite flag, then streams bytes through copy in 1 KB chunks. The read path opens
 * an asset with openAsset, sizes a buffer from available() and fills it, and readAssetText turns
 * those bytes into a String. Failures are printed or logged and become null, false or an early
 * return instead of being thrown.
 */
package com.nordevia.iz.bb.ads;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetUtils {

    /**
     * Closes a non-null stream; an IOException from close is printed, not rethrown, so cleanup
     * code can call this without its own try block.
     */
    public static void closeQuietly(final Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (final IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * An existing destFile is left untouched, because overwrite is off.
     */
    public static void copyAsset(Context context, String assetFileName, File destFile) {
        copyAsset(context, assetFileName, destFile, false);
    }

    public static void copyAsset(Context context, String assetFileName, File destFile, boolean bOverWrite) {

        // A null context or destination ends the call with nothing written; an empty asset name is
        // skipped the same way below.
        if (context == null || null == destFile) {
            return;
        }

        OutputStream out = null;
        InputStream in = null;
        try {
            if (!TextUtils.isEmpty(assetFileName)) {
                final File parentFolder = destFile.getParentFile();
                if (null != parentFolder && !parentFolder.exists()) {
                    parentFolder.mkdirs();
                }

                // With overwrite off, an existing file stops the copy before any stream opens;
                // with it on, the file is deleted and recreated empty before being written.
                if (destFile.exists()) {
                    if (!bOverWrite) {
                        return;
                    }
                    destFile.delete();
                    destFile.createNewFile();
                }

                in = context.getAssets().open(assetFileName);
                out = new FileOutputStream(destFile);
                // copy stops at the first read or write IOException without throwing, so the
                // destination then holds only the bytes copied up to that point.
                copy(in, out);
                closeQuietly(out);
                closeQuietly(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    /**
     * Returns the whole asset as bytes, or null for a null context, an empty path or any failure
     * to open or read.
     */
    public static byte[] readAsset(Context context, String filePath) {

        if (context == null || TextUtils.isEmpty(filePath)) {
            return null;
        }

        InputStream myInput = null;
        byte[] buffer = null;

        try {
            // openAsset returns null on failure, so available() then throws a NullPointerException
            // that the catch below logs, and buffer stays null.
            myInput = openAsset(context, filePath);

            // The array is sized from available() and filled by one read whose count is not
            // checked, so an asset reporting 2048 bytes gives a 2048-byte array.
            int size = myInput.available();
            buffer  = new byte[size];
            myInput.read(buffer);

        } catch (Exception ex) {
            DebugLog.error(StringDecoder2.decode(new byte[]{}, new byte[]{}) + ex.getMessage());
        } finally {
            // close asset file
            try {
                if (null != myInput) {
                    myInput.close();
                }
            } catch (Exception ex) {
                DebugLog.error(StringDecoder2.decode(new byte[]{}, new byte[]{}) + ex.getMessage());
            }
        }

        return buffer;
    }

    /**
     * Turns the bytes from readAsset into a String using the charset name built by StringDecoder2;
     * a null buffer makes the String constructor throw, which the catch turns into null.
     */
    public static String readAssetText(Context context, String fileName) {

        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }

        try {
            byte[] buffer = readAsset(context, fileName);
            return new String(buffer, StringDecoder2.decode(new byte[]{}, new byte[]{}));
        } catch (Exception ex) {
            ex.printStackTrace();
            DebugLog.error(StringDecoder2.decode(new byte[]{}, new byte[]{}) + ex.getMessage());
        }

        return null;
    }

    /**
     * Searches the whole asset tree, starting at the root folder "", for an entry with this name.
     */
    public static boolean assetExists(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return false;
        }

        AssetManager assets = context.getAssets();
        return findAsset(assets, "", fileName);
    }

    /**
     * Depth-first walk: it lists the folder, returns true at the first entry whose bare name
     * equals fileName, and otherwise recurses into that entry's path, so a match in any subfolder
     * counts.
     */
    public static boolean findAsset(AssetManager assetManager, String folder, String fileName) {
        try {
            String[] files = assetManager.list(folder);

            if (files != null) {
                for (String f : files) {
                    // At the root the path is just the entry name; deeper levels join the folder
                    // and the entry with the separator from StringDecoder2.
                    String path = folder.isEmpty() ? f : folder + StringDecoder2.decode(new byte[]{}, new byte[]{}) + f;
                    if (f.equals(fileName)) {
                        return true;
                    }
                    if (findAsset(assetManager, path, fileName)) {
                        return true;
                    }
                }
            }

        } catch (IOException e) {
            // A listing failure ends only this branch, which then reports false.
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Copies input to output in 1024-byte chunks until end of stream and returns the bytes
     * written; a 2500-byte input takes reads of 1024, 1024 and 452 and returns 2500. Neither
     * stream is closed here.
     */
    public static long copy(InputStream input, OutputStream output) {
        byte[] buf = new byte[1024];
        long total = 0;
        int read = 0;

        try {
            while ((read = input.read(buf)) != -1) {
                output.write(buf, 0, read);
                total += read;
            }
        } catch (IOException ex) {
            // return what was copied so far
        }

        return total;
    }

    /**
     * Returns an open stream that the caller must close, or null for a null context, an empty path
     * or an open error, which is logged.
     */
    public static InputStream openAsset(Context context, String filePath) {

        // open asset file
        try {
            if (null != context && !TextUtils.isEmpty(filePath)) {
                return context.getAssets().open(filePath);
            }
        } catch (Exception ex) {
            DebugLog.error(StringDecoder2.decode(new byte[]{}, new byte[]{}) + ex.getMessage());
        }

        return null;
    }
}
