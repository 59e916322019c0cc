/*
 * Tests the BLAST job classes against one protein database built once for the whole class from
 * three sequences. The cases build databases of each sequence type, search in XML and in pairwise
 * form, and fetch entries by ID. All tests read the shared database, so none may change it.
 */
package brasalor.bioDoer.BLAST.BlastZone.BlastZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the BLAST+ programs; stubs/ must be first on PATH.
 */
public class BlastJobsTest {

    /**
     * A class rule, so the folder and the database in it last until every test in the class has
     * run.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static File proteins;
    private static File db;

    @BeforeClass
    public static void makeProteinDatabase() throws Exception {
        proteins = tmp.newFile("genes.pep");
        Files.write(proteins.toPath(), (">Gene1 kinase\nMKVLAAGIVGLLAQSTKEEWLKRHHHHHPQ\n"
                + ">Gene2 phosphatase\nMSTNPKPQRKTKRNTNRRPQDVKFPGG\n"
                + ">Gene3 transporter\nMAHHHHHHVDDDDKMLLLAAAGGWWPLKDE\n").getBytes());
        MakeBlastDBonTheFly mbdf = new MakeBlastDBonTheFly();
        mbdf.setInFile(proteins);
        mbdf.setOutFile(new File(tmp.getRoot(), "my db"));
        mbdf.process();
        // The requested name has a space, while the files are expected under my_db, with an
        // underscore in place of the space.
        db = new File(tmp.getRoot(), "my_db");
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    @Test
    public void makesAProteinOrANucleotideDatabaseAsTheSequencesAre() throws Exception {
        assertTrue(new File(tmp.getRoot(), "my_db.pin").exists());
        File dna = tmp.newFile("genes.fna");
        // The sequence has N, lower case, u and a gap, yet must still be taken as nucleotide: a
        // .nin file appears and no .pin file.
        Files.write(dna.toPath(), ">chr1 part\nACGTACGTTAGCNNACGTAGCTAGCTAGGCTA\nacgtuacgatcga-ACGT\n".getBytes());
        MakeBlastDBonTheFly mbdf = new MakeBlastDBonTheFly();
        mbdf.setInFile(dna);
        mbdf.setOutFile(new File(tmp.getRoot(), "dna"));
        mbdf.process();
        assertTrue(new File(tmp.getRoot(), "dna.nin").exists());
        assertFalse(new File(tmp.getRoot(), "dna.pin").exists());
    }

    @Test
    public void searchWritesEveryHitBeforeReturning() throws Exception {
        BlastOnTheFly botf = new BlastOnTheFly();
        botf.setQueryFile(proteins);
        botf.setSubjectFile(db);
        botf.setBlastType("blastp");
        File xml = new File(tmp.getRoot(), "hits.xml");
        botf.setOutFile(xml);
        botf.process();
        String hits = read(xml);
        // The closing tag shows the XML was complete when process returned.
        assertTrue(hits, hits.trim().endsWith("</BlastOutput>"));
        assertTrue(hits, hits.contains("<Hit_def>Gene3 transporter</Hit_def>"));

        botf = new BlastOnTheFly();
        botf.setQueryFile(proteins);
        botf.setSubjectFile(db);
        botf.setBlastType("blastp");
        botf.setOutFmt(BlastOnTheFly.OUTBLASTFMT.Pairwise);
        // Pairwise format with one hit per query; the report must still hold the summary line and
        // a query line for Gene3.
        botf.setNumberOfHis(1);
        File pairwise = new File(tmp.getRoot(), "hits.txt");
        botf.setOutFile(pairwise);
        botf.process();
        hits = read(pairwise);
        assertTrue(hits, hits.contains("Sequences producing significant alignments"));
        assertTrue(hits, hits.contains("Query= Gene3 transporter"));
    }

    @Test
    public void fetchWritesTheListedEntriesAndReportsMissingOnes() throws Exception {
        File ids = tmp.newFile("ids.txt");
        // Gene3 carries a second tab-separated column, which must not become part of the ID, and
        // Gene9 is not in the database.
        Files.write(ids.toPath(), "Gene1\nGene3\tsecond column\nGene9\n".getBytes());
        File out = new File(tmp.getRoot(), "fetched.fa");
        FecthSeqFromDB fs = new FecthSeqFromDB();
        fs.setDbFile(db);
        fs.setInFile(ids);
        fs.setOutFile(out);
        PrintStream oldErr = System.err;
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        System.setErr(new PrintStream(err, true));
        try {
            fs.process();
        } finally {
            System.setErr(oldErr);
        }
        // The output holds Gene1 and then Gene3 with their full header lines, and the missing ID
        // appears only on stderr. An IDmap file beside the database must exist and be non-empty.
        assertEquals(">Gene1 kinase\nMKVLAAGIVGLLAQSTKEEWLKRHHHHHPQ\n>Gene3 transporter\nMAHHHHHHVDDDDKMLLLAAAGGWWPLKDE\n", read(out));
        assertTrue(err.toString(), err.toString().contains("Gene9 is NOT exists in db [my_db]"));
        assertTrue(new File(tmp.getRoot(), "my_db.IDmap").length() > 0);
    }
}
