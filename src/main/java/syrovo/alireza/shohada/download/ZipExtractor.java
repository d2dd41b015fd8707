/*
 * Extracts a ZIP stream into a directory, creating folders as entries need them and skipping files
 * that already exist. Each entry path is resolved canonically and rejected with an IOException if
 * it falls outside the target directory. The ZIP stream is closed whether extraction ends normally
 * or fails.
 */
package syrovo.alireza.shohada.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipExtractor {

    /**
     * zipDir is joined to entry names by plain concatenation, so it must end with a separator for
     * entries to land inside it.
     */
    public static void unzip(InputStream inputStream, String zipDir) throws IOException {
        ensureDirectory(zipDir, "");
        //create a buffer for copying entries
        int BUFFER_SIZE = 10240;
        byte[] buffer = new byte[BUFFER_SIZE];

        ZipInputStream zis = new ZipInputStream(inputStream);
        try {
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                // The path is resolved before the directory case, so directory entries are checked
                // as well.
                File f = entryFile(zipDir, ze.getName());
                if (ze.isDirectory()) {
                    ensureDirectory(zipDir, ze.getName());
                    continue;
                }
                // For an existing file, nothing is read here; the next getNextEntry call skips
                // that entry's data.
                if (!f.exists()) {
                    // an archive may list a file without its folder
                    f.getParentFile().mkdirs();
                    FileOutputStream fileout = new FileOutputStream(f);
                    try {
                        int n;
                        while ((n = zis.read(buffer)) != -1) {
                            fileout.write(buffer, 0, n);
                        }
                        zis.closeEntry();
                    } finally {
                        fileout.close();
                    }
                }
            }
        } finally {
            zis.close();
        }
    }

    private static File entryFile(String zipDir, String entryName) throws IOException {
        // Example: zipDir "/a/b/" gives "/a/b/0", whose parent "/a/b" plus a separator makes the
        // base "/a/b/". An entry "../c" then resolves to "/a/c" and is rejected.
        String basePath = new File(zipDir + "0").getCanonicalFile().getParentFile().getPath();
        if (!basePath.endsWith(File.separator)) {
            basePath += File.separator;
        }
        File target = new File(zipDir + entryName).getCanonicalFile();
        if (!target.getPath().startsWith(basePath)) {
            throw new IOException("Zip entry is outside of the target directory: " + entryName);
        }
        return target;
    }

    private static boolean ensureDirectory(String sdcard, String subDirectoryPath) {
        File fDir = new File(sdcard + subDirectoryPath);
        // Returns true when the directory already exists or was created; unzip ignores this
        // result.
        return fDir.isDirectory() || fDir.mkdirs();
    }
}
