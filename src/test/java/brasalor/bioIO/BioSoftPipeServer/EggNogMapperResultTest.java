/*
 * Tests eggNogMapperResult's conversion of an emapper annotation table into Gene2GO and Gene2KO
 * tables. It also checks how ArgsParser treats option order, unknown options, options with no
 * value and missing options.
 */
package brasalor.bioIO.BioSoftPipeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sybeLia.ArgsParser;

public class EggNogMapperResultTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesGeneToGoAndGeneToKoTables() throws Exception {
        File anno = tmp.newFile("out.emapper.annotations");
        // Lines starting with # and blank lines give no rows. Here GO terms are in column 10 and
        // KEGG KOs in column 12, both comma-separated, and the ko: prefix is dropped. g2 has only
        // - in those columns and yields nothing.
        Files.write(anno.toPath(), ("## emapper-2\n"
                + "#query\tseed_ortholog\tevalue\tscore\n"
                + "\n"
                + "g1\t3702.AT1\t1e-50\t200.5\tOG1\tlvl\tC\tkinase\tPK1\tGO:0000001,GO:0000002\t2.7.1.1\tko:K00001,ko:K00002\t-\t-\t-\t-\t-\t-\t-\t-\tPkinase\n"
                + "g2\t3702.AT2\t1e-10\t50\tOG2\tlvl\tS\t-\t-\t-\t-\t-\t-\t-\t-\t-\t-\t-\t-\t-\t-\n").getBytes());
        // The nested output folder does not exist beforehand, so main must create it.
        File outDir = new File(tmp.getRoot(), "out/tables");
        eggNogMapperResult.main(new String[]{"--inEggNOGAnno", anno.getAbsolutePath(), "--outDir", outDir.getAbsolutePath()});
        assertEquals("g1\tGO:0000001\ng1\tGO:0000002\n", new String(Files.readAllBytes(new File(outDir, "Gene2GO.txt").toPath())));
        assertEquals("g1\tK00001\ng1\tK00002\n", new String(Files.readAllBytes(new File(outDir, "Gene2KO.txt").toPath())));
    }

    @Test
    public void argsParserRefusesUnknownValuelessAndMissingOptions() {
        ArgsParser ap = new ArgsParser();
        ap.addArgs("--in", "input");
        ap.addArgs("--out", "output");
        // Options may come in any order. An unknown option, an option with no value or an option
        // left out makes parseArgs return false, and the offending option is named in getErrInfo.
        assertTrue(ap.parseArgs(new String[]{"--out", "o", "--in", "i"}));
        assertEquals("i", ap.getValue("--in"));
        assertFalse(ap.parseArgs(new String[]{"--in", "i", "--out", "o", "--x", "1"}));
        assertTrue(ap.getErrInfo(), ap.getErrInfo().contains("--x"));
        assertFalse(ap.parseArgs(new String[]{"--in", "i", "--out"}));
        assertTrue(ap.getErrInfo(), ap.getErrInfo().contains("--out"));
        assertFalse(ap.parseArgs(new String[]{"--in", "i"}));
        assertTrue(ap.getErrInfo(), ap.getErrInfo().contains("--out"));
        assertTrue(ap.getHelpinfo().contains("--in") && ap.getHelpinfo().contains("output"));
    }
}
