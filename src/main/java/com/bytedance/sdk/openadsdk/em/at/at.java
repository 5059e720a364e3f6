/*
 * Reads a file or stream fully into a byte array, saves a stream to a file with an optional size
 * cap, and deletes directory trees recursively. The path-based reader opens a FileInputStream and
 * hands it to the stream reader. That reader wraps it in a buffer and drains it through the
 * private copy loop into memory. Errors are printed or logged and become null, an empty array or
 * false instead of being thrown; only the recursive delete declares an exception.
 */
package com.bytedance.sdk.openadsdk.em.at;

import com.bytedance.sdk.component.utils.em;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作对象
 */
public final class at {

    // 文件头标识：PNG、GIF87a、GIF89a、JPEG
    private static final byte[] PNG_HEADER = { (byte) 0x89, (byte) 0x50, (byte) 0x4E, (byte) 0x47, (byte) 0x0D, (byte) 0x0A, (byte) 0x1A, (byte) 0x0A };
    private static final byte[] GIF87A_HEADER = {0x47, 0x49, 0x46, 0x38, 0x37, 0x61};
    private static final byte[] GIF89A_HEADER = {0x47, 0x49, 0x46, 0x38, 0x39, 0x61};
    private static final byte[] JPEG_HEADER = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF};


    /**
     * Returns null when the path does not exist or opening it throws; otherwise it returns
     * whatever at(InputStream) yields, which is never null and closes the stream it was given.
     */
    public static byte[] at(String filePath) {
        byte[] data = null;
        File file = new File(filePath);
        if (!file.exists()) {
            return data;
        }
        try {
            InputStream inputStream = new FileInputStream(file);
            data = at(inputStream);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Copies input into dirPath/name in 1024-byte chunks, creating missing directories first.
     * maxLength is in MiB, and Integer.MIN_VALUE turns the cap off. With maxLength 5, maxSize is 5
     * * 1048576 = 5242880, so a 6000000-byte stream is written in full, then deleted, and false is
     * returned. The limit is checked only after the whole stream has been copied. Null input, a
     * failed mkdirs or any exception also give false.
     */
    public static boolean at(InputStream input, String dirPath, String name, long maxLength) {

        FileOutputStream output = null;
        File desFile = null;
        long bytesPerMib = 1024 * 1024;
        // The 1024L literal keeps the product in long arithmetic; in int, 1024*1024*1024*1024
        // would overflow to 0.
        long maxSize = 1024L * 1024 * 1024 * 1024;
        if (maxLength != Integer.MIN_VALUE) {
            maxSize = bytesPerMib * maxLength;
        }
        boolean result = false;
        long totalLen = 0;
        try {
            if (input == null) {
                return false;
            }

            File dir = new File(dirPath);
            if (!dir.exists()) {
                boolean isExist = dir.mkdirs();
                if (!isExist) {
                    return false;
                }
            }
            desFile = new File(dir, name);
            output = new FileOutputStream(desFile);
            byte[] buffer = new byte[1024];
            int readLen;
            while ((readLen = input.read(buffer)) != -1) {
                output.write(buffer, 0, readLen);
                totalLen += readLen;
            }

            output.flush();
            output.close();
            // Nulling the reference tells the finally block the stream is already closed, so it is
            // not closed twice.
            output = null;
            input.close();
            if (maxLength != Integer.MIN_VALUE && totalLen > maxSize) {
                desFile.delete();
            } else {
                result = true;
            }

        } catch (Exception e) {
            em.dd("FileUtils", "save inputstream error: " + e);
        } finally {
            if (output != null) {
                try {
                    output.close();
                    output = null;
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
            try {
                if (input != null) {
                    input.close();
                    input = null;
                }
                //写入的数据超过上限则删除并且返回false
                if (maxLength != Integer.MIN_VALUE && totalLen > maxSize && desFile != null) {
                    desFile.delete();
                    result = false;
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Deletes files depth-first, then the emptied directory itself; a missing path or a plain file
     * is left alone. Results of delete are ignored, so a file that cannot be removed simply stays.
     */
    public static void dd(String filePath) throws Exception {
        File fileOrDir = new File(filePath);
        if (fileOrDir.exists() && fileOrDir.isDirectory()) {
            for (File content : fileOrDir.listFiles()) {
                if (content.isDirectory()) {
                    dd(content.getAbsolutePath());
                } else {
                    content.delete();
                }
            }
            fileOrDir.delete();
        }
    }



    /**
     * Always returns an array, empty for null input or an IOException. Closing the buffered
     * wrapper also closes the caller's stream.
     */
    public static byte[] at(InputStream in) {
        byte[] data = new byte[0];
        if (in == null) {
            return data;
        }
        BufferedInputStream bufferedInputStream = new BufferedInputStream(in);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            at(bufferedInputStream, out, 2048);
            data = out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            data = new byte[0];
        } finally {
            try {
                bufferedInputStream.close();
                out.close();
            } catch (Exception ee) {
            }
        }
        return data;
    }

    /**
     * Loops until read returns -1; the n >= 0 test lets a zero-length read continue rather than
     * end the copy. Returns the total byte count.
     */
    private static long at(InputStream in, OutputStream out, int bufferSize) throws IOException {
        byte[] bytes = new byte[bufferSize];
        long count = 0L;
        int n;
        for (n = in.read(bytes); n >= 0; n = in.read(bytes)) {
            out.write(bytes, 0, n);
            count += n;
        }
        return count;
    }
}
