package sybeLia;

import java.io.File;
import java.net.URISyntaxException;

public class getProgramPath {

    /**
     * The absolute path of the folder that holds the jar, or the class folder, the class was
     * loaded from.
     */
    public static String getJarRealPath(Class<?> cls) throws URISyntaxException {
        // Going through toURI decodes escapes such as %20, so folders with spaces resolve.
        File location = new File(cls.getProtectionDomain().getCodeSource().getLocation().toURI());
        // A jar is a file and its folder is returned; a class folder is returned as it is.
        if (location.isFile()) {
            location = location.getParentFile();
        }
        return location.getAbsolutePath();
    }
}
