/*
 * Provides static file helpers: recursive deletion, stream and file copying, whole-file reads into
 * bytes or text, JPEG saving of bitmaps, and overwriting or appending writes. cleanDirectory and
 * forceDelete call each other to walk a directory tree depth first. saveBitmap writes under the
 * folder that initPath creates once and caches.
 */
package com.zaltevio.face.utilities.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Scanner;

public class FileUtil {
    public static final File EXTERNAL_STORAGE_DIRECTORY = Environment.getExternalStorageDirectory();
    /**
     * An empty string marks the path as not built yet; initPath fills it on first use.
     */
    private static String cachedPath = "";

    /**
     * Removes everything inside the directory but keeps the directory itself. It throws
     * IllegalArgumentException if the directory is missing or is not a directory, and IOException
     * if listFiles returns null.
     */
    public static void cleanDirectory(File directory) throws IOException {
        if (!directory.exists()) {
            String message = directory + " does not exist";
            throw new IllegalArgumentException(message);
        } else if (!directory.isDirectory()) {
            String message = directory + " is not a directory";
            throw new IllegalArgumentException(message);
        } else {
            File[] files = directory.listFiles();
            if (files == null) {
                throw new IOException("Failed to list contents of " + directory);
            }

            for (File file : files) {
                forceDelete(file);
            }

        }
    }

    /**
     * Reads in 4096-byte chunks until read returns -1 and returns the byte total. It closes
     * neither stream, so the caller owns them.
     */
    public static long copy(InputStream inputStream, OutputStream outputStream) throws IOException{
        byte[] buffer = new byte[1024*4];
        long totalLength = 0;
        int readed = 0;

        while((readed = inputStream.read(buffer)) != -1){
            outputStream.write(buffer,0,readed);
            totalLength += readed;
        }

        return totalLength;
    }

    /**
     * Creating a FileOutputStream truncates dst, so any existing content is replaced.
     */
    public static void copy(File src, File dst) throws IOException {
        InputStream in = new FileInputStream(src);
        OutputStream out = new FileOutputStream(dst);

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
    }

    public static void forceDelete(File file) throws IOException {
        // A directory is emptied first because File.delete does not remove a non-empty directory.
        if (file.isDirectory()) {
            cleanDirectory(file);
            file.delete();
        } else {
            // exists is read before delete, so a missing file reports FileNotFoundException
            // instead of a generic delete failure.
            boolean exists = file.exists();
            boolean deleted = file.delete();
            if (!exists) {
                throw new FileNotFoundException("File does not exist: " + file);
            } else if (!deleted) {
                String message = "Unable to delete file: " + file;
                throw new IOException(message);
            }
        }

    }

    /**
     * The first call builds the external storage path plus "/PlayCamera" and creates that one
     * folder with mkdir. Later calls return the cached string without touching the disk.
     */
    public static String initPath() {
        if (cachedPath.equals("")) {
            cachedPath = EXTERNAL_STORAGE_DIRECTORY.getAbsolutePath() + "/PlayCamera";
            File file = new File(cachedPath);
            if (!file.exists()) {
                file.mkdir();
            }
        }
        return cachedPath;
    }

    public static byte[] readFileToByteArray(File file) throws IOException {
        InputStream inputStream = null;
        try{
            inputStream = new FileInputStream(file);

            // The buffer is sized from the length at open time. The loop is needed because read
            // may return fewer bytes than requested. A short read, such as a file that shrank,
            // ends in the IOException below.
            int fileSize = (int) file.length();
            byte[] buffer = new byte[fileSize];

            int readed = 0;
            int count;
            while( (readed < fileSize) &&
                    ((count = inputStream.read(buffer,readed,fileSize - readed)) != -1)){
                readed += count;
            }

            if(readed != fileSize){
                throw new IOException(file.getName()
                        + "Unexpected readed size. current: "
                        + readed + ", excepted: " + fileSize);
            }

            return buffer;
        }finally {
            if(inputStream != null) inputStream.close();
        }
    }

    /**
     * Every line gets the platform line separator appended. A last line without a newline
     * therefore gains one, and "\r\n" line ends become the platform separator.
     */
    public static String readFileToString(File file) throws IOException {
        StringBuilder fileContents = new StringBuilder((int)file.length());
        Scanner scanner = new Scanner(file);
        String lineSeparator = System.getProperty("line.separator");

        try {
            while(scanner.hasNextLine()) {
                fileContents.append(scanner.nextLine() + lineSeparator);
            }
            return fileContents.toString();
        } finally {
            scanner.close();
        }
    }

    /**
     * Names the file after the current millisecond and compresses at JPEG quality 50. It returns
     * the path, or null if writing fails. Two saves within the same millisecond target the same
     * file.
     */
    public static String saveBitmap(Bitmap b) {
        String filePath = FileUtil.initPath() + "/" + System.currentTimeMillis() + ".jpg";
        try {
            FileOutputStream fos = new FileOutputStream(filePath);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            b.compress(Bitmap.CompressFormat.JPEG, 50, bos);
            bos.flush();
            bos.close();
            return filePath;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Replaces any existing content of targetFile with buffer.
     */
    public static void writeByteToFile(File targetFile, byte[] buffer)
            throws IOException {
        FileOutputStream fos = new FileOutputStream(targetFile);
        fos.write(buffer);
        fos.close();
    }

    /**
     * Opens in append mode, and println adds the platform line separator after tailLine.
     */
    public static void writeStringToFile(File file, String tailLine) throws IOException {
        PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(file.getAbsolutePath(), true)));
        pw.println(tailLine);
        pw.close();
    }
}
