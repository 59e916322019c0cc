/*
 * Reads an eggNOG-mapper annotation file line by line and writes two tab-separated mapping files
 * into outDir. Both setters must be called before process. process creates outDir if needed and
 * hands each parsed line to writeTerms twice, once for GO terms and once for KEGG K numbers.
 */
package brasalor.bioIO.BioSoftPipeServer;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import sybeLia.FileReader.BioFileReader;

/**
 * Turns an eggNOG-mapper annotation file into Gene2GO.txt and Gene2KO.txt, each a list of
 * "query TAB term" lines.
 */
public class eggnogMapperHelper {

    private File inEggNOGMapperAnno;
    private File outDir;

    public void setInEggNOGMapperAnno(File inEggNOGMapperAnno) {
        this.inEggNOGMapperAnno = inEggNOGMapperAnno;
    }

    public void setOutDir(File outDir) {
        this.outDir = outDir;
    }

    /**
     * Blank lines and lines starting with '#' are skipped. GO terms come from GOs, K numbers from
     * KEGG_Knum with "ko:" dropped; "-" means none.
     */
    public void process() throws IOException {
        if (!outDir.exists() && !outDir.mkdirs()) {
            throw new IOException("Fail to create output dir [" + outDir.getAbsolutePath() + "]");
        }
        // FileWriter truncates any earlier Gene2GO.txt and Gene2KO.txt.
        BufferedWriter goBw = new BufferedWriter(new FileWriter(new File(outDir, "Gene2GO.txt")));
        BufferedWriter koBw = new BufferedWriter(new FileWriter(new File(outDir, "Gene2KO.txt")));
        BioFileReader bio = new BioFileReader(inEggNOGMapperAnno);
        String inLine;
        while ((inLine = bio.readLine()) != null) {
            if (inLine.trim().isEmpty() || inLine.startsWith("#")) {
                continue;
            }
            eggNogMapperResult enmr = eggNogMapperResult.parseLine(inLine);
            // GO terms are written as they stand; only K numbers lose a prefix.
            writeTerms(goBw, enmr.queryName, enmr.GOs, "");
            writeTerms(koBw, enmr.queryName, enmr.KEGG_Knum, "ko:");
        }
        bio.close();
        goBw.close();
        koBw.close();
    }

    private void writeTerms(BufferedWriter bw, String queryName, String terms, String prefix) throws IOException {
        // A column of exactly "-" yields no line, so that query has no entry in that file.
        if (terms.equals("-")) {
            return;
        }
        // For query q1 with KEGG_Knum "ko:K00001,ko:K00002", this writes "q1\tK00001" and
        // "q1\tK00002". A term without the prefix is written unchanged.
        for (String curTerm : terms.split(",")) {
            if (curTerm.startsWith(prefix)) {
                curTerm = curTerm.substring(prefix.length());
            }
            bw.write(queryName + "\t" + curTerm);
            bw.newLine();
        }
    }
}
