package com.lorvelia.update.nativeapp;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a file, to check a downloaded APK against the checksum the server gave.
 */
public class MD5Util {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Returns the MD5 of the file at {@code path} as 32 lower-case hex digits, or null when the
     * file cannot be read.
     */
    public static String md5sum(String path) {
        if (path == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
            return toHex(digest.digest());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
