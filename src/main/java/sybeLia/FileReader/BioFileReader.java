/*
 * Wraps a BufferedReader opened at construction. Callers read lines until readLine returns null,
 * then close it.
 */
package sybeLia.FileReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A line reader over a text file.
 */
public class BioFileReader {

    private BufferedReader br;

    public BioFileReader(File inFile) throws FileNotFoundException {
        br = new BufferedReader(new java.io.FileReader(inFile));
    }

    public String readLine() throws IOException {
        return br.readLine();
    }

    public void close() throws IOException {
        br.close();
    }
}
