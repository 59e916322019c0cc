package sybeLia;

/**
 * What a finished command left behind: its whole stdout and stderr and its exit code.
 */
public class CommandResult {

    private String stdout;
    private String stderr;
    /**
     * 0 until set.
     */
    private int exitID;

    public String getStdout() {
        return stdout;
    }

    public void setStdout(String stdout) {
        this.stdout = stdout;
    }

    public String getStderr() {
        return stderr;
    }

    public void setStderr(String stderr) {
        this.stderr = stderr;
    }

    public int getExitID() {
        return exitID;
    }

    public void setExitID(int exitID) {
        this.exitID = exitID;
    }
}
