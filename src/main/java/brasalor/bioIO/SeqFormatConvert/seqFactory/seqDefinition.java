package brasalor.bioIO.SeqFormatConvert.seqFactory;

import java.io.File;
import java.io.IOException;

import sybeLia.FileReader.BioFileReader;

public class seqDefinition {

    public enum SeqFormatType {

        Fasta, Clustal
    }

    /**
     * Judged by the first non-blank line: Fasta when it starts with '>', Clustal when it starts
     * with "CLUSTAL" or is MUSCLE's "MUSCLE (3.8) multiple sequence alignment" header.
     */
    public static SeqFormatType predictSeqType(File inFile) throws IOException {
        BioFileReader bio = new BioFileReader(inFile);
        String inLine;
        try {
            while ((inLine = bio.readLine()) != null) {
                inLine = inLine.trim();
                if (inLine.isEmpty()) {
                    continue;
                }
                if (inLine.startsWith(">")) {
                    return SeqFormatType.Fasta;
                }
                // The whole trimmed line must match, with any text inside the parentheses.
                if (inLine.startsWith("CLUSTAL") || inLine.matches("MUSCLE \\(.*\\) multiple sequence alignment")) {
                    return SeqFormatType.Clustal;
                }
                // Any other first non-blank line ends the search with the exception below.
                break;
            }
        } finally {
            // Closed on both the return and the throw.
            bio.close();
        }
        // Reached as well when the file is empty or blank.
        throw new IOException("Unknown sequence format of file [" + inFile.getAbsolutePath() + "]");
    }
}
