/*
 * Holds MD5 hashing helpers and the listing of saved captures. Both MD5 methods get their digest
 * from md5() and their text from toHex(), so equal content gives equal strings. The file version
 * reads in 8 KB chunks rather than loading the whole file.
 */
package com.ixlezo.Z5.utils;

import com.ixlezo.Z5.MyApp;
import com.ixlezo.Z5.bean.ImageFloder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileUtils {

    /**
     * MD5 of a buffer as 32 lower-case hex digits.
     */
    public static String getBufferMD5(byte[] buffer) {
        MessageDigest digest = md5();
        digest.update(buffer);
        return toHex(digest.digest());
    }

    /**
     * MD5 of a file's content as 32 lower-case hex digits, or null when it cannot be read.
     */
    public static String getFileMD5_32(File file) {
        MessageDigest digest = md5();
        byte[] buffer = new byte[8192];
        // try-with-resources closes the stream even when a read fails partway.
        try (InputStream in = new FileInputStream(file)) {
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return toHex(digest.digest());
    }

    /**
     * The jpg and mp4 files (extension in any case) in MyApp.appPath, newest first; empty when the
     * folder cannot be listed.
     */
    public static ArrayList<ImageFloder> getImagePathFromSD() {
        ArrayList<ImageFloder> imagePathList = new ArrayList<>();
        // listFiles returns null when appPath is not a directory or cannot be read.
        File[] files = new File(MyApp.appPath).listFiles();
        if (files == null) {
            return imagePathList;
        }
        List<File> list = Arrays.asList(files);
        // The arguments to compare are swapped, so a later lastModified sorts first and the order
        // is descending. Arrays.asList is backed by the array, so the sort reorders the files in
        // place.
        Collections.sort(list, (file, newFile) -> Long.compare(newFile.lastModified(), file.lastModified()));
        for (File file : list) {
            String name = file.getPath();
            // This takes the text after the last dot of the whole path, so "a/IMG.JPG" gives
            // "jpg". A file name with no dot yields part of the path, which never matches.
            String end = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
            if (end.equals("jpg") || end.equals("mp4")) {
                ImageFloder bean = new ImageFloder();
                bean.setPath(name);
                imagePathList.add(bean);
            }
        }
        return imagePathList;
    }

    private static MessageDigest md5() {
        try {
            // Every Java platform must support MD5, so this failure is not expected and is
            // rethrown unchecked.
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // "& 0xff" turns negative bytes positive, and %02x keeps the leading zero: -1 gives
            // "ff" and 10 gives "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
