package brasalor.bioIO.SeqFormatConvert.seqFactory;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;

import sybeLia.FileReader.BioFileReader;

/**
 * Converts an alignment file from one format to another; a Clustal alignment can be written as
 * FASTA.
 */
public class SeqConverter {

    private File inFile;
    private File outFile;
    private seqDefinition.SeqFormatType outFormat;

    public void setInFile(File inFile) {
        this.inFile = inFile;
    }

    public void setOutFile(File outFile) {
        this.outFile = outFile;
    }

    public void setOutFormat(seqDefinition.SeqFormatType outFormat) {
        this.outFormat = outFormat;
    }

    /**
     * Only Clustal to FASTA is supported; any other pair throws before the input is opened.
     */
    public void transformat(seqDefinition.SeqFormatType inFormat) throws IOException {
        if (inFormat != seqDefinition.SeqFormatType.Clustal || outFormat != seqDefinition.SeqFormatType.Fasta) {
            throw new IOException("Can NOT convert " + inFormat + " to " + outFormat);
        }
        // Each line of a block is a name and its residues; the pieces of one name are joined in
        // the order the names were first seen. The header and the consensus lines, which start
        // with white space, are skipped.
        LinkedHashMap<String, StringBuilder> name2seq = new LinkedHashMap<String, StringBuilder>();
        BioFileReader bio = new BioFileReader(inFile);
        String inLine;
        // Leading blank lines and the first non-blank line, the alignment header, are skipped.
        boolean header = true;
        while ((inLine = bio.readLine()) != null) {
            if (header) {
                header = inLine.trim().isEmpty();
                continue;
            }
            if (inLine.trim().isEmpty() || Character.isWhitespace(inLine.charAt(0))) {
                continue;
            }
            // Only cols[1] is used, so a trailing position count is dropped. A line holding only a
            // name throws ArrayIndexOutOfBoundsException.
            String[] cols = inLine.trim().split("\\s+");
            if (!name2seq.containsKey(cols[0])) {
                name2seq.put(cols[0], new StringBuilder());
            }
            // "s1 ACGT" in one block and "s1 GG-T" in the next give ACGTGG-T; gaps are kept.
            name2seq.get(cols[0]).append(cols[1]);
        }
        bio.close();
        // Overwrites outFile.
        BufferedWriter bw = new BufferedWriter(new FileWriter(outFile));
        for (String name : name2seq.keySet()) {
            bw.write(">" + name);
            bw.newLine();
            // Each sequence is written as one unwrapped line.
            bw.write(name2seq.get(name).toString());
            bw.newLine();
        }
        bw.close();
    }
}
