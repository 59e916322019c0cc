/*
 * Tests SubtreeExtractor as a command-line tool. Each case writes a Newick tree and an ID list to
 * temporary files, runs main with their paths and compares what it prints on standard output.
 */
package Plugin;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SubtreeExtractorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String extract(String tree, String ids) throws Exception {
        File treeFile = tmp.newFile();
        Files.write(treeFile.toPath(), (tree + "\n").getBytes());
        File idFile = tmp.newFile();
        Files.write(idFile.toPath(), ids.getBytes());
        return run(treeFile.getAbsolutePath(), idFile.getAbsolutePath());
    }

    /**
     * System.out is swapped for a buffer and restored in finally, so a throwing main does not
     * leave later tests printing into the buffer; trimming drops the trailing newline.
     */
    private String run(String... args) {
        PrintStream oldOut = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            SubtreeExtractor.main(args);
        } finally {
            System.setOut(oldOut);
        }
        return out.toString().trim();
    }

    @Test
    public void printsTheSmallestCladeAsWritten() throws Exception {
        assertEquals("(A:0.1,B:0.2);", extract("((A:0.1,B:0.2):0.3,(C:0.1,D:0.2):0.3);", "A\nB\n"));
    }

    @Test
    public void readsTreesWithoutBranchLengthsAndCladesAcrossGroups() throws Exception {
        // The second case keeps internal node labels such as 90 and 80. B and D sit in different
        // groups, so the smallest clade holding both is the whole tree.
        assertEquals("(C,(D,E));", extract("((A,B),(C,(D,E)));", "E\nC\n"));
        assertEquals("((A,B)90,(C,(D,E))80);", extract("((A,B)90,(C,(D,E))80);", "B\nD\n"));
    }

    @Test
    public void reportsAnErrorWhenNoListedIdIsInTheTree() throws Exception {
        // No listed ID in the tree gives an error line instead of a tree.
        assertEquals("Error extracting subtree", extract("((A,B),(C,D));", "X\nY\n"));
    }

    @Test
    public void printsUsageWithoutTwoFiles() {
        assertEquals("Usage: java SubtreeExtractor <newick tree file> <id list file>", run("tree.nwk"));
    }
}
