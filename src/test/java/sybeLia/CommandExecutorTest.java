package sybeLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CommandExecutorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static ArrayList<String> sh(String script) {
        return new ArrayList<String>(Arrays.asList("/bin/sh", "-c", script));
    }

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

    @Test
    public void packageEnvPutsTheBinFolderOrTheMapValueFirst() throws Exception {
        String oldPath = System.getenv("PATH");
        assertEquals("/opt/x/bin:" + oldPath + "|", firstLineWithEnv("/opt/x/bin"));
        HashMap<String, String> env = new HashMap<String, String>();
        env.put("PATH", "/opt/y/bin");
        env.put("BRASALOR_TEST_VAR", "alone");
        assertEquals("/opt/y/bin:" + oldPath + "|alone", firstLineWithEnv(env));
        assertTrue(CommandExecutor.packageEnv("/opt/x/bin").contains("TBtools=19900410"));
    }

    @Test
    public void prettyFilePathQuotesOnlyAPathWithASpace() throws Exception {
        File spaced = new File(tmp.getRoot(), "my data.txt");
        assertEquals("\"" + spaced.getAbsolutePath() + "\"", CommandExecutor.prettyFilePath(spaced));
        File plain = new File(tmp.getRoot(), "data.txt");
        assertEquals(plain.getAbsolutePath(), CommandExecutor.prettyFilePath(plain));
    }

    @Test
    public void commandLineSplitKeepsQuotedTextAsOneArgument() {
        assertEquals(Arrays.asList("blastdbcmd", "-db", "my db", "-entry", "all", "-outfmt", "%i %t"),
                OsShellCommander.getCommanderArrayList("blastdbcmd -db \"my db\" -entry  all -outfmt \"%i %t\""));
        assertEquals(Arrays.asList("muscle", "-in", "a b.fa", "-quiet"),
                OsShellCommander.getCommanderArrayList("muscle -in \"a b.fa\" -quiet".split("\\s+")));
    }
}
