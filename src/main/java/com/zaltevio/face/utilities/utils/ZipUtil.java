/*
 * Extracts every entry of a zip file under destDir, creating folders as needed. Each entry's
 * canonical path is checked against the canonical destination before anything is written.
 */
package com.zaltevio.face.utilities.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {
    /** Unpacks every entry of the zip file into destDir; entries that would land outside it are refused. */
    public static void extractFolder(String zipPath, String destDir) throws IOException {
        File dest = new File(destDir);
        dest.mkdirs();
        // The trailing separator stops a sibling such as "out2" from passing the prefix check for
        // "out".
        String root = dest.getCanonicalPath() + File.separator;
        try (ZipFile zip = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(dest, entry.getName());
                // An entry such as "../x" resolves outside the folder and stops extraction with an
                // IOException; files already written stay in place.
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("zip entry outside the folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are created because an archive may list a file without a separate
                // entry for its folder.
                target.getParentFile().mkdirs();
                // An existing file at the target is overwritten.
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    FileUtil.copy(in, out);
                }
            }
        }
    }
}
