/*
 * Runs real processes through CommandExecutor and checks what comes back: captured stdout, stderr
 * and exit code, large stderr output that must not hang, streams handed to the caller, write
 * failures, PATH building from a folder or map, path quoting, and splitting of command lines.
 * Every script runs under /bin/sh, so these tests need a POSIX shell.
 */
package sybeLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CommandExecutorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Passes the script as one -c argument so the shell handles redirection, ';' and variables.
     */
    private static ArrayList<String> sh(String script) {
        return new ArrayList<String>(Arrays.asList("/bin/sh", "-c", script));
    }

    /**
     * Prints PATH and BRASALOR_TEST_VAR joined by '|'. It reads the first stdout line before
     * waitFor, and the env argument may be a folder string or a map.
     */
    private String firstLineWithEnv(Object env) throws Exception {
        CommandStream cs = new CommandStream();
        CommandExecutor.excuCommandWithPipeWithDirectoyWithGetStreamSTDOUTandSTERR(sh("echo \"$PATH|$BRASALOR_TEST_VAR\""), null, env, cs);
        String line = cs.getStdOutBr().readLine();
        cs.getProcess().waitFor();
        return line;
    }

    @Test
    public void capturesStdoutStderrAndExitCode() throws Exception {
        CommandResult cr = CommandExecutor.excuCommandWithPipe(sh("echo out; echo err 1>&2; exit 3"));
        assertEquals("out\n", cr.getStdout());
        assertEquals("err\n", cr.getStderr());
        assertEquals(3, cr.getExitID());
    }

    @Test(timeout = 60000)
    public void aChildFloodingStderrEndsAndEveryStreamIsRead() throws Exception {
        // seq writes 1 through 100000 to stderr, which is 9×2 + 90×3 + 900×4 + 9000×5 + 90000×6 +
        // 7 = 588895 bytes. That is far more than a pipe buffer holds, so the child only finishes
        // if stderr is drained while it runs; the timeout turns a hang into a failure.
        String script = "seq 1 100000 1>&2; echo done";
        CommandResult cr = CommandExecutor.excuCommandWithPipe(sh(script));
        assertEquals("done\n", cr.getStdout());
        assertEquals(588895, cr.getStderr().length());
        // The same check holds for the variant that takes a working directory.
        cr = CommandExecutor.excuCommandWithPipeWithDirectoy(sh(script), tmp.getRoot().getAbsolutePath());
        assertEquals("done\n", cr.getStdout());
        assertEquals(588895, cr.getStderr().length());
        File script2 = new File(tmp.getRoot(), "flood.sh");
        Files.write(script2.toPath(), script.getBytes());
        // The single-string variant runs the same script from a file.
        cr = CommandExecutor.excuCommand("sh " + script2.getAbsolutePath());
        assertEquals("done\n", cr.getStdout());
        assertEquals(588895, cr.getStderr().length());
    }

    @Test
    public void streamCommandRunsInTheGivenFolderAndHandsOutStderr() throws Exception {
        File work = tmp.newFolder("work");
        // The script lists the folder, where seen.txt is the only entry, and then lists a missing
        // name so that stderr is not empty.
        Files.write(new File(work, "seen.txt").toPath(), "ls; ls no-such-entry\n".getBytes());
        CommandStream cs = new CommandStream();
        CommandExecutor.excuCommandWithStream("sh seen.txt", work.getAbsolutePath(), cs);
        // Getting exactly "seen.txt" proves the command ran inside work.
        assertEquals("seen.txt\n", readAll(cs.getStdOutBr()));
        assertTrue(readAll(cs.getStdErrBr()).contains("no-such-entry"));
        // Waits only after both streams have been read to the end.
        cs.getProcess().waitFor();
    }

    @Test
    public void aFailedWriteOfTheOutputIsThrownToTheCaller() throws Exception {
        try {
            // Writing to /dev/full fails with "No space left on device", and this failure must
            // reach the caller as an IOException.
            new CommandExecutor().executeCommandExampleCode(new String[]{"seq", "1", "100000"}, tmp.getRoot(), tmp.getRoot(), new File("/dev/full"));
            fail("the output could not be written");
        } catch (IOException ex) {
            assertTrue(ex.getMessage().contains("space"));
        }
    }

    @Test
    public void packageEnvPutsTheBinFolderOrTheMapValueFirst() throws Exception {
        String oldPath = System.getenv("PATH");
        // A folder string is put in front of the old PATH with ':'. The test variable is unset, so
        // nothing follows '|'.
        assertEquals("/opt/x/bin:" + oldPath + "|", firstLineWithEnv("/opt/x/bin"));
        HashMap<String, String> env = new HashMap<String, String>();
        env.put("PATH", "/opt/y/bin");
        env.put("BRASALOR_TEST_VAR", "alone");
        // With a map, its PATH value is put in front and its other entries are added to the
        // environment.
        assertEquals("/opt/y/bin:" + oldPath + "|alone", firstLineWithEnv(env));
        assertTrue(CommandExecutor.packageEnv("/opt/x/bin").contains("TBtools=19900410"));
    }

    @Test
    public void prettyFilePathQuotesOnlyAPathWithASpace() throws Exception {
        // Only a path containing a space comes back wrapped in double quotes.
        File spaced = new File(tmp.getRoot(), "my data.txt");
        assertEquals("\"" + spaced.getAbsolutePath() + "\"", CommandExecutor.prettyFilePath(spaced));
        File plain = new File(tmp.getRoot(), "data.txt");
        assertEquals(plain.getAbsolutePath(), CommandExecutor.prettyFilePath(plain));
    }

    @Test
    public void prettyFilePathLinksAnExistingFileWithASpaceAndNonAsciiName() throws Exception {
        File input = new File(tmp.getRoot(), "r\u00e9sult data.txt");
        Files.write(input.toPath(), "ACGT\n".getBytes());
        String oldHome = System.getProperty("user.home");
        // user.home is pointed into the temporary folder, so any link made stays under tmp, and
        // the finally block restores it.
        System.setProperty("user.home", tmp.newFolder("home").getAbsolutePath());
        try {
            String link = CommandExecutor.prettyFilePath(input);
            // The returned path has no space, lies under tmp, and reads back the same bytes as the
            // input.
            assertTrue(link, link.startsWith(tmp.getRoot().getAbsolutePath()) && !link.contains(" "));
            assertEquals("ACGT\n", new String(Files.readAllBytes(new File(link).toPath())));
        } finally {
            System.setProperty("user.home", oldHome);
        }
    }

    @Test
    public void commandLineSplitKeepsQuotedTextAsOneArgument() {
        // Quoted text stays one argument, and the double space before "all" adds no empty
        // argument.
        assertEquals(Arrays.asList("blastdbcmd", "-db", "my db", "-entry", "all", "-outfmt", "%i %t"),
                OsShellCommander.getCommanderArrayList("blastdbcmd -db \"my db\" -entry  all -outfmt \"%i %t\""));
        // The array overload rejoins tokens split on whitespace, so "a b.fa" becomes one argument
        // again.
        assertEquals(Arrays.asList("muscle", "-in", "a b.fa", "-quiet"),
                OsShellCommander.getCommanderArrayList("muscle -in \"a b.fa\" -quiet".split("\\s+")));
    }

    /**
     * Reads to end of stream and adds '\n' after each line, so it blocks until the process closes
     * that stream.
     */
    private static String readAll(BufferedReader br) throws IOException {
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = br.readLine()) != null) {
            sb.append(line).append('\n');
        }
        return sb.toString();
    }
}
