/*
 * Tests the MUSCLE and trimAl runners and format detection on small files in a temporary folder.
 * It covers MUSCLE output in FASTA and Clustal, trimming of FASTA and Clustal input in two trim
 * modes, and predictSeqType on FASTA, on Clustal and on a table.
 */
package brasalor.bioIO.BioSoftPipeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import brasalor.bioIO.SeqFormatConvert.seqFactory.seqDefinition;
import brasalor.bioIO.SeqFormatConvert.seqFactory.seqDefinition.SeqFormatType;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs muscle and trimal; stubs/ must be first on PATH.
 */
public class AlignmentRunnersTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String SEQUENCES = ">Gene1 kinase\nMKVLAAGIVGLLAQSTKEEWLKRH\n"
            + ">Gene2 kinase like\nMKVLAGIVGLLAQSTKEEWLKRH\n>Gene3 other\nMKVIAAGIVGLLSTKEEWLKRHHH\n";

    // Columns: 3 has two gaps of three, 5 one, 6 two.
    private static final String ALIGNMENT = ">s1 first\nAC-GT-A\n>s2 second\nAC-GTTA\n>s3 third\nACCG--A\n";

    private File write(String name, String text) throws IOException {
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    private static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()));
    }

    @Test
    public void muscleAlignsIntoFasta() throws Exception {
        File out = new File(tmp.getRoot(), "aln.fa");
        new QuickRunMUSCLE().runMUSCLE(write("in.fa", SEQUENCES), out);
        // Splitting on > leaves an empty first piece, so four pieces mean three records. Each
        // record's sequence, with white space removed, must have the same length as the first one.
        String[] records = read(out).split(">");
        assertEquals(4, records.length);
        int length = records[1].substring(records[1].indexOf('\n')).replaceAll("\\s", "").length();
        for (int i = 2; i < 4; i++) {
            assertEquals(length, records[i].substring(records[i].indexOf('\n')).replaceAll("\\s", "").length());
        }
    }

    @Test
    public void muscleWritesClustalWithMaxHoursSet() throws Exception {
        QuickRunMUSCLE ms = new QuickRunMUSCLE();
        ms.setOutfmt(QuickRunMUSCLE.OutFormat.CLW);
        ms.setMaxHours(1);
        File out = new File(tmp.getRoot(), "aln.clw");
        ms.runMUSCLE(write("in.fa", SEQUENCES), out);
        // The Clustal output must be recognised as Clustal and must have Gene3 at the start of a
        // line.
        assertEquals(SeqFormatType.Clustal, seqDefinition.predictSeqType(out));
        assertTrue(read(out).contains("\nGene3 "));
    }

    @Test
    public void trimDropsGappyColumnsOfFastaKeepingWholeHeaders() throws Exception {
        QuickTrimAL qta = new QuickTrimAL();
        qta.setInFile(write("aln.fa", ALIGNMENT));
        // Folder and file names hold spaces, and afterwards the folder must hold only the output,
        // so nothing else is left beside it.
        File out = new File(tmp.newFolder("out dir"), "trimmed aln.fa");
        qta.setOutFile(out);
        qta.setTrimMode(QuickTrimAL.AUTOMOD.GAPPYOUT);
        qta.trim();
        // Gappyout removes columns 3 and 6 and keeps column 5 with its one gap, so s3 becomes
        // ACG-A. The headers stay whole.
        assertEquals(">s1 first\nACGTA\n>s2 second\nACGTA\n>s3 third\nACG-A\n", read(out));
        assertEquals(1, out.getParentFile().list().length);
    }

    @Test
    public void trimConvertsClustalInputFirst() throws Exception {
        QuickTrimAL qta = new QuickTrimAL();
        // The two Clustal blocks spell the same rows as ALIGNMENT. Strict mode removes the gapped
        // columns 3, 5 and 6, which leaves ACGA in each row, and the names come out as plain >s1
        // to >s3.
        qta.setInFile(write("aln.clw", "CLUSTAL W multiple sequence alignment\n\n\n"
                + "s1      AC-G\ns2      AC-G\ns3      ACCG\n        ** *\n\n"
                + "s1      T-A\ns2      TTA\ns3      --A\n          *\n"));
        File out = new File(tmp.newFolder("out"), "trimmed.fa");
        qta.setOutFile(out);
        qta.setTrimMode(QuickTrimAL.AUTOMOD.STRICT);
        qta.setKeepallheader(false);
        qta.trim();
        assertEquals(">s1\nACGA\n>s2\nACGA\n>s3\nACGA\n", read(out));
        assertEquals(1, out.getParentFile().list().length);
    }

    @Test
    public void predictSeqTypeKnowsFastaClustalAndNeither() throws Exception {
        // A leading blank line still counts as FASTA, and both CLUSTAL and MUSCLE headers count as
        // Clustal. The table must raise an IOException whose message names the file.
        assertEquals(SeqFormatType.Fasta, seqDefinition.predictSeqType(write("a.fa", "\n" + ALIGNMENT)));
        assertEquals(SeqFormatType.Clustal, seqDefinition.predictSeqType(write("a.aln", "CLUSTAL W (1.83) multiple sequence alignment\n")));
        assertEquals(SeqFormatType.Clustal, seqDefinition.predictSeqType(write("m.aln", "MUSCLE (3.8) multiple sequence alignment\n")));
        try {
            seqDefinition.predictSeqType(write("table.txt", "Gene1\t0.5\n"));
            fail("a table is neither format");
        } catch (IOException ex) {
            assertTrue(ex.getMessage().contains("table.txt"));
        }
    }
}
