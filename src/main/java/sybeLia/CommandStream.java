package sybeLia;

import java.io.BufferedReader;
import java.io.BufferedWriter;

/**
 * The streams of a started command, handed out by CommandExecutor; the caller drains them and waits
 * on the process.
 */
public class CommandStream {

    /**
     * Both output streams should be drained, since a command blocked on a full pipe never exits.
     */
    private BufferedReader stdOutBr;
    private BufferedReader stdErrBr;
    /**
     * Closing it ends the command's input, which a command reading to the end needs in order to
     * finish.
     */
    private BufferedWriter stdInBw;
    /**
     * Wait on this for the exit code.
     */
    private Process process;

    public BufferedReader getStdOutBr() {
        return stdOutBr;
    }

    public void setStdOutBr(BufferedReader stdOutBr) {
        this.stdOutBr = stdOutBr;
    }

    public BufferedReader getStdErrBr() {
        return stdErrBr;
    }

    public void setStdErrBr(BufferedReader stdErrBr) {
        this.stdErrBr = stdErrBr;
    }

    public BufferedWriter getStdInBw() {
        return stdInBw;
    }

    public void setStdInBw(BufferedWriter stdInBw) {
        this.stdInBw = stdInBw;
    }

    public Process getProcess() {
        return process;
    }

    public void setProcess(Process process) {
        this.process = process;
    }
}
