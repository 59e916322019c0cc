package brasalor.bioIO.FastX;

import java.io.File;
import java.io.IOException;

import sybeLia.FileReader.BioFileReader;

public class GuessMolecularType {

    /**
     * True when at least nine tenths of the sequence letters are A, C, G, T, U or N. Header lines
     * ('>'), gaps and white space are not counted.
     */
    public static boolean isNuclFile(File inFile) throws IOException {
        long nucl = 0;
        long total = 0;
        BioFileReader bio = new BioFileReader(inFile);
        String inLine;
        while ((inLine = bio.readLine()) != null) {
            if (inLine.startsWith(">")) {
                continue;
            }
            for (char c : inLine.toUpperCase().toCharArray()) {
                // Gaps are left out, so a gapped alignment is judged by its residues alone.
                if (Character.isWhitespace(c) || c == '-' || c == '.') {
                    continue;
                }
                total++;
                // The upper-casing means lower-case letters count too. With 100 letters, 90 of
                // them ACGTUN gives true and 89 gives false.
                if ("ACGTUN".indexOf(c) >= 0) {
                    nucl++;
                }
            }
        }
        bio.close();
        // A file that is empty or holds only headers gives false.
        return total > 0 && nucl >= total * 0.9;
    }
}
