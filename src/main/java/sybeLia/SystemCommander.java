package sybeLia;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Runs whole command lines through the system shell: cmd /c on Windows, sh -c elsewhere.
 */
public class SystemCommander {

    public enum OsType {

        Windows, Linux, Mac
    }

    public static OsType getOsType() {
        String osName = System.getProperty("os.name").toLowerCase();
        // Every OS that is neither Windows nor Mac, BSD included, counts as Linux.
        if (osName.startsWith("windows")) {
            return OsType.Windows;
        } else if (osName.startsWith("mac")) {
            return OsType.Mac;
        }
        return OsType.Linux;
    }

    private ArrayList<String> crossPlatformCommand = new ArrayList<String>();

    /**
     * Each item is a whole command line.
     */
    public void setCrossPlatformCommand(ArrayList<String> crossPlatformCommand) {
        // The list is kept, not copied, so later changes by the caller are run too.
        this.crossPlatformCommand = crossPlatformCommand;
    }

    /**
     * Runs each command in turn in workingDir, copies its stdout and stderr lines to System.err and
     * waits for it to end.
     */
    public void excuteCommandsAndOutputStdOrSte(String workingDir) throws IOException, InterruptedException {
        for (String curCommand : crossPlatformCommand) {
            ProcessBuilder pb;
            if (getOsType() == OsType.Windows) {
                pb = new ProcessBuilder("cmd", "/c", curCommand);
            } else {
                // Each line is shell text, so pipes, redirection and quoting follow the shell's
                // own syntax.
                pb = new ProcessBuilder("sh", "-c", curCommand);
            }
            pb.directory(new File(workingDir));
            // stderr is merged into stdout so that one reader drains both; an unread pipe could
            // fill up and stall the child.
            pb.redirectErrorStream(true);
            Process p = pb.start();
            // Closing stdin gives a command that reads input an end of input instead of leaving it
            // waiting.
            p.getOutputStream().close();
            BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String inLine;
            while ((inLine = br.readLine()) != null) {
                System.err.println(inLine);
            }
            br.close();
            // The exit value is not read, so a failing command does not stop the next one.
            p.waitFor();
        }
    }
}
