package sybeLia;

import java.io.File;
import java.util.ArrayList;

public class FindFileUtil {

    /**
     * Adds to found every file below dir whose whole name matches the regular expression
     * namePattern.
     */
    public static void findFiles(String dir, String namePattern, ArrayList<File> found) {
        // Null when dir is not a folder or cannot be read; such a dir adds nothing.
        File[] children = new File(dir).listFiles();
        if (children == null) {
            return;
        }
        for (File curFile : children) {
            if (curFile.isDirectory()) {
                // Order follows listFiles, which is not sorted.
                findFiles(curFile.getAbsolutePath(), namePattern, found);
            } else if (curFile.getName().matches(namePattern)) {
                found.add(curFile);
            }
        }
    }
}
