package sybeLia;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CopyFileUtil {

    /**
     * Copies src to dest, making dest's folders. An existing dest is replaced only when overlay is
     * true. Returns false when src is missing or nothing was copied.
     */
    public static boolean copyFile(String src, String dest, boolean overlay) throws IOException {
        File srcFile = new File(src);
        File destFile = new File(dest);
        // isFile is false for folders too, so a folder is reported as missing.
        if (!srcFile.isFile()) {
            System.err.println("Source file [" + src + "] is NOT exist.");
            return false;
        }
        // An existing dest without overlay returns false with no message.
        if (destFile.exists() && !overlay) {
            return false;
        }
        // Made absolute so that a bare file name still has a parent, the working folder.
        File parentDir = destFile.getAbsoluteFile().getParentFile();
        if (!parentDir.exists() && !parentDir.mkdirs()) {
            return false;
        }
        // REPLACE_EXISTING is reached only when dest is missing or overlay is true.
        Files.copy(srcFile.toPath(), destFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return true;
    }
}
