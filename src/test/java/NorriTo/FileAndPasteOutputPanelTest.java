/*
 * Tests the output panel's two modes. With the text tab selected, output written to the file the
 * panel hands out is loaded into its text area. With the file tab, the typed path comes back as
 * the output file.
 */
package NorriTo;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Needs a display (xvfb-run).
 */
public class FileAndPasteOutputPanelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void textTabLoadsWhatTheToolWroteIntoTheTextArea() throws Exception {
        FileAndPasteOutputPanel panel = new FileAndPasteOutputPanel();
        panel.setSelectedIndex(1);
        File outFile = panel.fetchOutputFile();
        Files.write(outFile.toPath(), "Gene1\tGO:0001\nGene2\tGO:0002".getBytes());
        panel.updateOutput();
        // The expected text ends in a newline that the written data lacks.
        assertEquals("Gene1\tGO:0001\nGene2\tGO:0002\n", panel.getPasteTextArea().getText());
    }

    @Test
    public void fileTabReturnsTheTypedFile() throws Exception {
        FileAndPasteOutputPanel panel = new FileAndPasteOutputPanel();
        File typed = new File(tmp.getRoot(), "result.txt");
        panel.getFileTextField().setText(typed.getPath());
        assertEquals(typed, panel.fetchOutputFile());
    }
}
