/*
 * Builds the binary content the server hands out. The constructor zips the update APK once, seeded
 * by the app's version code and sized by its APK size, and keeps its MD5 as hex. patch builds a
 * new zip on each call, seeded by the name's hash. png shrinks the requested size so its longer
 * side is at most 800, then reuses one encoded image per name and size, keeping the 200 most
 * recently used.
 */
package com.lorvelia.backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The files the replacement server hands out besides JSON: placeholder pictures (one solid colour
 * each, the colour taken from the picture's name), the update APK and patch files (deterministic
 * bytes, so their MD5 is the same on every run).
 */
final class Assets {

    private static final int MAX_SIDE = 800;
    private static final LocalDateTime FIXED_TIME = LocalDateTime.of(1980, 1, 1, 0, 0);

    private final Map<String, byte[]> pngCache = new LinkedHashMap<String, byte[]>(64, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
            return size() > 200;
        }
    };
    private final byte[] apk;
    private final String apkMd5;

    Assets(Store.AppVersion app) {
        apk = zipOf("assets/update-" + app.versionCode + ".bin", app.versionCode, app.apkSize);
        apkMd5 = hex(digest("MD5", apk));
    }

    byte[] apk() {
        return apk;
    }

    String apkMd5() {
        return apkMd5;
    }

    /** A hot patch file of the given name: a small zip of deterministic bytes. */
    byte[] patch(String name) {
        return zipOf("patch/" + name + ".bin", name.hashCode(), 4096);
    }

    /** A solid-colour PNG of the given size, the colour chosen by the name. */
    synchronized byte[] png(String name, int width, int height) {
        int w = Math.max(1, width);
        int h = Math.max(1, height);
        if (Math.max(w, h) > MAX_SIDE) {
            double k = (double) MAX_SIDE / Math.max(w, h);
            w = Math.max(1, (int) (w * k));
            h = Math.max(1, (int) (h * k));
        }
        String key = name + ":" + w + "x" + h;
        byte[] cached = pngCache.get(key);
        if (cached != null) {
            return cached;
        }
        int hash = name.hashCode();
        float hue = ((hash & 0x7fffffff) % 360) / 360f;
        float saturation = 0.35f + ((hash >>> 9) & 0xff) / 255f * 0.35f;
        int rgb = Color.HSBtoRGB(hue, saturation, 0.85f);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        int[] row = new int[w];
        java.util.Arrays.fill(row, rgb);
        for (int y = 0; y < h; y++) {
            image.setRGB(0, y, w, 1, row, 0, w);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException("cannot encode a PNG", e);
        }
        byte[] bytes = out.toByteArray();
        pngCache.put(key, bytes);
        return bytes;
    }

    /** A zip with one stored-random entry: the same bytes for the same arguments on every run. */
    private static byte[] zipOf(String entryName, long seed, int size) {
        byte[] content = new byte[size];
        new Random(seed).nextBytes(content);
        ByteArrayOutputStream out = new ByteArrayOutputStream(size + 512);
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            ZipEntry manifest = new ZipEntry("META-INF/MANIFEST.MF");
            manifest.setTimeLocal(FIXED_TIME);
            zip.putNextEntry(manifest);
            zip.write("Manifest-Version: 1.0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            ZipEntry entry = new ZipEntry(entryName);
            entry.setTimeLocal(FIXED_TIME);
            zip.putNextEntry(entry);
            zip.write(content);
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException("cannot build a zip", e);
        }
        return out.toByteArray();
    }

    static byte[] digest(String algorithm, byte[] bytes) {
        try {
            return MessageDigest.getInstance(algorithm).digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder b = new StringBuilder(bytes.length * 2);
        for (byte x : bytes) {
            b.append(Character.forDigit((x >> 4) & 0xf, 16)).append(Character.forDigit(x & 0xf, 16));
        }
        return b.toString();
    }
}
