/*
 * Checks that SelfDefinedTableReader turns a tab-separated table with a header line into hits
 * grouped by query, keeping only rows that pass the coverage and E-value limits. The test writes
 * the table to a temporary file and reads it twice: first with default limits, then with the
 * minimum coverage raised and the maximum E-value loosened, so that a different set of rows
 * passes.
 */
package brasalor.bioIO.BlastXml;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SelfDefinedTableReaderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds one data row with query length 300, subject length 280, identity 98.5 and bit score
     * 512.0 in the last column; only query, subject, coverage and maximum E-value vary between
     * rows.
     */
    private static String row(String query, String subject, String cov, String maxEvalue) {
        return query + "\t300\t" + subject + "\t" + subject + " def\tACC_" + subject + "\t280\t" + cov + "\t1e-80\t1e-40\t" + maxEvalue
                + "\t1\t300\t1\t280\t98.5\t1\t1\t512.0\n";
    }

    @Test
    public void keepsRowsPassingTheLimitsGroupedByQuery() throws Exception {
        File table = tmp.newFile("table.txt");
        Files.write(table.toPath(), ("Query_def\tQuery_len\tSubject_id\tSubject_def\tSubject_accession\tSubject_len\tWeight_cov\tmin\tmean\tmax"
                + "\tc10\tc11\tc12\tc13\tidentity\tc15\tc16\tbitscore\n"
                + row("q1", "s1", "0.9", "1e-20")
                + row("q1", "s2", "0.5", "1e-10")
                + row("q1", "s3", "0.1", "1e-30")
                + row("q2", "s4", "0.8", "0.01")).getBytes());

        HashMap<String, IterationForSelfTable> byQuery = new SelfDefinedTableReader().setSelfDefinedTableFile(table).read();
        // Under the default limits q2, whose maximum E-value is 0.01, is dropped, while all three
        // q1 rows are kept, including s3 with coverage 0.1.
        assertEquals(1, byQuery.size());
        assertEquals(3, byQuery.get("q1").getHit4self().size());
        assertEquals("512.0", byQuery.get("q1").getHit4self().get(0).getMaxBitScore());

        // With coverage at least 0.33, s3 (0.1) falls out; with a maximum E-value of 0.1, q2
        // (0.01) now passes.
        byQuery = new SelfDefinedTableReader().setSelfDefinedTableFile(table).setMinQcovBySub("0.33").setMaxEvalueString("0.1").read();
        assertEquals(2, byQuery.get("q1").getHit4self().size());
        // s2 sits at index 1 because hits keep file order: s1 comes first, s2 second, and s3 is
        // gone.
        assertEquals("s2", byQuery.get("q1").getHit4self().get(1).getHitId());
        assertEquals("300", byQuery.get("q2").getQueryLen());
    }
}
