/*
 * Two console helpers. recordLog writes a message to stderr behind a local timestamp, and
 * FilePrint copies a text file to stdout line by line.
 */
package sybeLia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DevTools {

    public static void recordLog(String message) {
        System.err.println("[" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "] " + message);
    }

    public static void FilePrint(File inFile) throws IOException {
        BufferedReader br = new BufferedReader(new FileReader(inFile));
        String inLine;
        while ((inLine = br.readLine()) != null) {
            System.out.println(inLine);
        }
        br.close();
    }
}
