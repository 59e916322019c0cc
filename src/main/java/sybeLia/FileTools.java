/*
 * Small text-file helpers. string2File overwrites outFile with the text exactly as given, and head
 * prints up to n lines to stderr.
 */
package sybeLia;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileTools {

    public static void string2File(String text, File outFile) throws IOException {
        BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
        bw.write(text);
        bw.close();
    }

    /**
     * Prints the first n lines of inFile to System.err.
     */
    public static void head(File inFile, int n) throws IOException {
        BufferedReader br = new BufferedReader(new FileReader(inFile));
        String inLine;
        // The count is checked before each read, so an n of zero or less reads nothing, and a
        // shorter file simply stops early.
        for (int i = 0; i < n && (inLine = br.readLine()) != null; i++) {
            System.err.println(inLine);
        }
        br.close();
    }
}
