package sybeLia.GUItools;

import java.io.File;
import java.io.IOException;

import sybeLia.SystemCommander;

/**
 * Shows a file in the system's file manager.
 */
public class BrowseFileLocation {

    /**
     * explorer /select,FILE on Windows, open -R FILE on a Mac, xdg-open on the file's folder
     * elsewhere. The file manager is started and left running.
     */
    public static void browse(File inFile) throws IOException {
        // Relative paths are resolved against the working directory, so the file manager gets a
        // full path.
        File absFile = inFile.getAbsoluteFile();
        ProcessBuilder pb;
        SystemCommander.OsType curOs = SystemCommander.getOsType();
        if (curOs == SystemCommander.OsType.Windows) {
            // Explorer takes "/select," and the path as one argument, with no space between them.
            pb = new ProcessBuilder("explorer", "/select," + absFile.getPath());
        } else if (curOs == SystemCommander.OsType.Mac) {
            pb = new ProcessBuilder("open", "-R", absFile.getPath());
        } else {
            // Opening the file itself would start its default application, so only its folder is
            // opened.
            pb = new ProcessBuilder("xdg-open", absFile.getParent());
        }
        // start does not wait for the process, and its output goes to this program's console.
        pb.inheritIO().start();
    }
}
