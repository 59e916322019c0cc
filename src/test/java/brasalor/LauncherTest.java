/*
 * Tests the BrasaLor launcher and TBtoolsConfig with user.home pointed at a temporary folder and
 * System.out captured in a buffer. One case starts the launcher in a separate JVM to check version
 * mode and the start-up log. Two call main in this JVM and read the captured output. The last
 * checks the config file under the temporary home.
 */
package brasalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import brasalor.GUIexcutors.TBtoolsConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sybeLia.CommandExecutor;
import sybeLia.CommandResult;

public class LauncherTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String oldHome;
    private PrintStream oldOut;
    private ByteArrayOutputStream out = new ByteArrayOutputStream();

    /**
     * setUp and tearDown must pair, because user.home and System.out are JVM-wide; leaving either
     * changed would leak the temporary home and the buffer into later tests.
     */
    @Before
    public void setUp() {
        oldHome = System.getProperty("user.home");
        System.setProperty("user.home", tmp.getRoot().getAbsolutePath());
        oldOut = System.out;
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void tearDown() {
        System.setProperty("user.home", oldHome);
        System.setOut(oldOut);
    }

    @Test
    public void versionModePrintsTheVersionAloneAndLogsTheStart() throws Exception {
        // The folder the launcher classes were loaded from becomes the child's class path, and
        // java is the runtime running these tests.
        String classes = new File(BrasaLor.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getAbsolutePath();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // a bundled runtime under ./jre is found and named in the log
        File bundledJava = new File(tmp.newFolder("jre", "bin"), "java");
        // The file is left empty; the test needs only its path to appear in the log after Use
        // Java:.
        bundledJava.createNewFile();
        // user.home is passed to the child too, since setUp changes it only in this JVM. The child
        // runs in the temporary root, where ./jre lives.
        CommandResult cr = CommandExecutor.excuCommandWithPipeWithDirectoy(new ArrayList<String>(Arrays.asList(
                java, "-Duser.home=" + tmp.getRoot().getAbsolutePath(), "-cp", classes, "brasalor.BrasaLor", "--version")),
                tmp.getRoot().getAbsolutePath());
        assertEquals(0, cr.getExitID());
        assertEquals("1.0", cr.getStdout().trim());
        String log = new String(Files.readAllBytes(new File(tmp.getRoot(), ".TBtools/StartUp Log.txt").toPath()));
        // The log must name the bundled java and then have Arg Mode... directly after the newline.
        assertTrue(log, log.contains("Use Java:" + bundledJava.getAbsolutePath() + "\nArg Mode..."));
    }

    @Test
    public void commandModeRunsTheNamedToolWithItsArguments() throws Exception {
        File tree = tmp.newFile("tree.nwk");
        Files.write(tree.toPath(), "((A:0.1,B:0.2):0.3,(C:0.1,D:0.2):0.3);\n".getBytes());
        File ids = tmp.newFile("ids.txt");
        Files.write(ids.toPath(), "C\nD\n".getBytes());
        BrasaLor.main(new String[]{"subtreeExtractor", tree.getAbsolutePath(), ids.getAbsolutePath()});
        assertEquals("(C:0.1,D:0.2);", out.toString().trim());
    }

    @Test
    public void unknownToolPrintsTheToolList() {
        BrasaLor.main(new String[]{"NoSuchTool"});
        String listing = out.toString();
        assertTrue(listing, listing.startsWith("Usage:"));
        assertTrue(listing, listing.contains("\tSubtreeExtractor\n"));
        assertTrue(listing, listing.contains("\teggNogMapperResult\n"));
    }

    @Test
    public void configIsWrittenOnFirstRunAndAMissingHomeDirIsCreated() throws Exception {
        TBtoolsConfig config = new TBtoolsConfig();
        File userHome = new File(tmp.getRoot(), ".TBtools");
        // With no config present, the first constructor leaves one line, HomeDir: followed by
        // .TBtools under the home.
        assertEquals("HomeDir:" + userHome.getAbsolutePath(), new String(Files.readAllBytes(config.configFile.toPath())).trim());
        assertEquals(userHome, config.HomeDir);

        File missing = new File(tmp.getRoot(), "new home");
        // A HomeDir naming a folder that does not exist is read by the next constructor, and the
        // folder must exist afterwards.
        Files.write(config.configFile.toPath(), ("HomeDir:" + missing.getAbsolutePath() + "\n").getBytes());
        config = new TBtoolsConfig();
        assertEquals(missing, config.HomeDir);
        assertTrue(missing.isDirectory());
    }
}
