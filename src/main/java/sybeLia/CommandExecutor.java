/*
 * Starts child processes through Runtime.exec. It either collects their output into a
 * CommandResult or hands the live streams to a CommandStream for the caller to consume. The
 * blocking variants read stdout on the calling thread while drain empties stderr on a second
 * thread, then join that thread and wait for exit. The stream-returning variants may build a full
 * environment with packageEnv, which puts a bin directory or map values in front of the inherited
 * variables. They then store readers, an optional stdin writer and the Process in the
 * CommandStream, and the caller must read those streams before waiting on the process.
 * prettyFilePath turns a path containing spaces into one a command line can carry.
 */
package sybeLia;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 * Holds no state: every member is static except executeCommandExampleCode, which uses no fields
 * either.
 */
public class CommandExecutor {

    /**
     * Runs the command given as one string. Runtime.exec(String) tokenizes it on whitespace, so
     * each space-separated word becomes its own argument. It returns only after the child has
     * exited, with stdout, stderr and the exit code filled in.
     */
    public static CommandResult excuCommand(String command) throws IOException, InterruptedException {
        Process p = Runtime.getRuntime().exec(command);
        // Closing the child's stdin at once means a child that reads input sees end of stream
        // instead of waiting for data that never comes.
        p.getOutputStream().close();
        int ch;
        BufferedInputStream brIn = new BufferedInputStream(p.getInputStream());
        BufferedInputStream brErr = new BufferedInputStream(p.getErrorStream());
        StringBuilder sbiIn = new StringBuilder();
        // Stderr is drained on its own thread while stdout is read here, so a full pipe cannot
        // stall the child. Each byte becomes one char (ISO-8859-1 does the same), so multi-byte
        // text is not decoded.
        StringBuilder sbiErr = new StringBuilder();
        Thread errThread = drain(new InputStreamReader(brErr, StandardCharsets.ISO_8859_1), sbiErr);
        // Stdout is read byte by byte on this thread until the child closes it, with each byte
        // cast straight to a char like the stderr side.
        while ((ch = brIn.read()) != -1) {
            sbiIn.append((char) ch);
        }
        // Joining before sbiErr is read guarantees all of stderr is in the builder, and that the
        // builder is no longer touched by the drain thread.
        errThread.join();
        brIn.close();
        brErr.close();
        // waitFor comes after both streams reached end of file. exitValue would throw
        // IllegalThreadStateException if the process had not yet ended.
        p.waitFor();
        CommandResult cr = new CommandResult();
        cr.setStdout(sbiIn.toString());
        cr.setStderr(sbiErr.toString());
        cr.setExitID(p.exitValue());

        return cr;
    }

    /**
     * Argument-list form: each list element reaches the child as one argument, so paths with
     * spaces need no quoting. The readers here use the platform default charset, so multi-byte
     * output is decoded into real chars, unlike the byte-per-char variants.
     */
    public static CommandResult excuCommandWithPipe(ArrayList<String> cmdList) throws IOException, InterruptedException {
        Runtime tr = Runtime.getRuntime();
        String[] inCommnad = new String[cmdList.size()];
        cmdList.toArray(inCommnad);

        Process p = tr.exec(inCommnad);
        int ch;
        BufferedReader brIn = new BufferedReader(new InputStreamReader(p.getInputStream()));
        BufferedReader brErr = new BufferedReader(new InputStreamReader(p.getErrorStream()));
        StringBuilder sbiIn = new StringBuilder();
        StringBuilder sbiErr = new StringBuilder();
        Thread errThread = drain(brErr, sbiErr);
        while ((ch = brIn.read()) != -1) {
            sbiIn.append((char) ch);
        }
        errThread.join();

        brIn.close();
        brErr.close();
        p.waitFor();
        CommandResult cr = new CommandResult();
        cr.setStdout(sbiIn.toString());
        cr.setStderr(sbiErr.toString());
        cr.setExitID(p.exitValue());

        return cr;
    }

    /**
     * Same flow as excuCommand but with an argument list and ForceDirectoy as the child's working
     * directory; a directory that does not exist makes exec throw IOException.
     */
    public static CommandResult excuCommandWithPipeWithDirectoy(ArrayList<String> cmdList, String ForceDirectoy) throws IOException, InterruptedException {
        Runtime tr = Runtime.getRuntime();
        String[] inCommnad = new String[cmdList.size()];
        cmdList.toArray(inCommnad);

        // A null environment array makes the child inherit this process's environment unchanged.
        Process p = tr.exec(inCommnad, null, new File(ForceDirectoy));
        p.getOutputStream().close();
        int ch;
        BufferedInputStream brIn = new BufferedInputStream(p.getInputStream());
        BufferedInputStream brErr = new BufferedInputStream(p.getErrorStream());
        StringBuilder sbiIn = new StringBuilder();
        StringBuilder sbiErr = new StringBuilder();
        Thread errThread = drain(new InputStreamReader(brErr, StandardCharsets.ISO_8859_1), sbiErr);

        while ((ch = brIn.read()) != -1) {
            sbiIn.append((char) ch);
        }
        errThread.join();
        brIn.close();
        brErr.close();
        p.waitFor();
        CommandResult cr = new CommandResult();
        cr.setStdout(sbiIn.toString());
        cr.setStderr(sbiErr.toString());
        cr.setExitID(p.exitValue());

        return cr;
    }

    /**
     * Copies in, char by char, into sb on a thread of its own, which it returns started; join it
     * before reading sb.
     */
    private static Thread drain(final Reader in, final StringBuilder sb) {
        // Plain thread, not a daemon, so it keeps the JVM alive until the reader reaches end of
        // stream.
        Thread t = new Thread() {
            @Override
            public void run() {
                int ch;
                try {
                    while ((ch = in.read()) != -1) {
                        sb.append((char) ch);
                    }
                } catch (IOException ex) {
                    // On a read error the failure is logged and the thread ends, leaving in sb
                    // whatever was read so far; a join on this thread still returns.
                    Logger.getLogger(CommandExecutor.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        };
        t.start();
        return t;
    }

    /**
     * Starts the child with a built environment and directory and returns at once, leaving stdout,
     * stderr and the Process in csm for the caller to drain and wait on. parameterMap selects the
     * environment builder: a HashMap goes to the map version, anything else is cast to String as a
     * bin directory, and any other type throws ClassCastException.
     */
    public static void excuCommandWithPipeWithDirectoyWithGetStream(ArrayList<String> cmdList, String ForceDirectoy, Object parameterMap, CommandStream csm) throws IOException, InterruptedException {
        Runtime tr = Runtime.getRuntime();
        String[] inCommnad = new String[cmdList.size()];
        cmdList.toArray(inCommnad);
        ArrayList<String> allEnvs;
        if (parameterMap instanceof HashMap) {
            allEnvs = packageEnv((HashMap<String, String>) parameterMap);
        } else {
            allEnvs = packageEnv((String) parameterMap);
        }        
        String[] modEnvs = new String[allEnvs.size()];
        allEnvs.toArray(modEnvs);
        // A non-null environment array replaces the child's whole environment, which is why
        // packageEnv copies every inherited variable before adding its own.
        Process p = tr.exec(inCommnad, modEnvs, new File(ForceDirectoy));
        p.getOutputStream().close();
        csm.setStdOutBr(new BufferedReader(new InputStreamReader(p.getInputStream())));
        csm.setStdErrBr(new BufferedReader(new InputStreamReader(p.getErrorStream())));
        csm.setProcess(p);
    }

    /**
     * Copies every inherited variable except those spelled Path, path or PATH, then re-adds the
     * path variable with binDir in front. Example on Linux with binDir /opt/bin and PATH=/usr/bin:
     * the result holds PATH=/opt/bin:/usr/bin. On Windows with Path=C:\Windows and binDir D:\bin,
     * it holds Path=D:\bin;C:\Windows.
     */
    public static ArrayList<String> packageEnv(String binDir) {
        Map<String, String> curEnvir = System.getenv();
        ArrayList<String> allEnvs = new ArrayList<>();
        boolean addBIN = false;
        for (String key : curEnvir.keySet()) {
            String value = curEnvir.get(key);
            // Only these three exact spellings are treated as the path variable; any other casing
            // is copied unchanged.
            if (key.equals("Path") || key.equals("path") || key.equals("PATH")) {
                //path like variable 
                addBIN = true;
            } else {
                allEnvs.add(key + "=" + value);
            }
        }
        // Windows is detected by os.name starting with "windows" in lower case; it uses ';' as the
        // separator and checks each of the three spellings on its own.
        if (System.getProperty("os.name").toLowerCase().startsWith("windows")) {
            //is win
            if (curEnvir.containsKey("path")) {
                allEnvs.add("path=" + binDir + ";" + curEnvir.get("path"));
            }
            if (curEnvir.containsKey("Path")) {
                allEnvs.add("Path=" + binDir + ";" + curEnvir.get("Path"));
            }
            if (curEnvir.containsKey("PATH")) {
                allEnvs.add("PATH=" + binDir + ";" + curEnvir.get("PATH"));
            }
        } else {
            // not win
            allEnvs.add("PATH=" + binDir + ":" + curEnvir.get("PATH"));
        }
        // When none of the three spellings existed, all three are added pointing at binDir alone.
        if (!addBIN) {
            System.err.println("Forcing Set BIN Path....");
            allEnvs.add("PATH=" + binDir);
            allEnvs.add("Path=" + binDir);
            allEnvs.add("path=" + binDir);
        }
        // Every environment built here ends with this fixed TBtools entry, so the child always
        // sees it.
        allEnvs.add("TBtools=19900410");
        return allEnvs;
    }
    
    /**
     * For each key in envInsertMap, an inherited value of the same name is appended after the
     * inserted one with the OS separator. A key not inherited is set to the map value alone.
     * Example on Linux: map {PATH=/opt/bin} with inherited PATH=/usr/bin gives
     * PATH=/opt/bin:/usr/bin, and {FOO=1} with no FOO gives FOO=1. An empty map yields the
     * inherited environment plus the marker entry.
     */
    private static ArrayList<String> packageEnv(HashMap<String, String> envInsertMap){
        Map<String, String> curEnvir = System.getenv();
        ArrayList<String> allEnvs = new ArrayList<>();
        for (String key : curEnvir.keySet()) {
            String value = curEnvir.get(key);
            // HashMap key matching is case-sensitive. An inherited variable named in the map is
            // skipped here so it appears once, combined, in the loop below.
            if (envInsertMap.containsKey(key)) {
                //variable is written below together with the inserted value
            } else {
                allEnvs.add(key + "=" + value);
            }
        }
        String sep;
        if (System.getProperty("os.name").toLowerCase().startsWith("windows")) {
            //is win
            sep = ";";
        } else {
            sep = ":";
        }
        // HashMap iteration order is unspecified, so the inserted entries come out in no fixed
        // order; with distinct keys this does not change the result.
        for(String curVar:envInsertMap.keySet()){
            String value = envInsertMap.get(curVar);
            if(curEnvir.containsKey(curVar)){
                allEnvs.add(curVar+"=" + value + sep +curEnvir.get(curVar));
            }else{
                allEnvs.add(curVar+"=" + value);
            }
        }

        allEnvs.add("TBtools=19900410");
        return allEnvs;        
    }

    /**
     * Passes an empty map, so the child gets this process's environment with only the marker
     * entry added.
     */
    public static void excuCommandWithPipeWithDirectoyWithGetStream(ArrayList<String> cmdList, String ForceDirectoy, CommandStream csm) throws IOException, InterruptedException {
        excuCommandWithPipeWithDirectoyWithGetStream(cmdList, ForceDirectoy, new HashMap<String, String>(), csm);
    }
    
    
    
    
    
    
    /**
     * Runs inCommand in WorkingDir with binDir put in front of the path. Each stdout line is
     * written to OutFile and echoed to stderr, and each stderr line is echoed. The method waits
     * for both reader threads and the process. An IOException while reading or writing output
     * kills the child and is rethrown after cleanup.
     */
    public void executeCommandExampleCode(String[] inCommand, File WorkingDir, File binDir, File OutFile) throws InterruptedException, IOException {
        System.err.println("Invokee Command:\t" + Arrays.toString(inCommand));
        ArrayList<String> forwardCommandArrayList = new ArrayList<>();
        forwardCommandArrayList.addAll(Arrays.asList(inCommand));
        System.err.println("forwardCommandArrayList:" + forwardCommandArrayList);

        final BufferedReader stdOUT;
        final BufferedReader stdERR;
        CommandStream cs = new CommandStream();
        // The String overload routes binDir to packageEnv(String), and the child's stdin is closed
        // there.
        CommandExecutor.excuCommandWithPipeWithDirectoyWithGetStreamSTDOUTandSTERR(forwardCommandArrayList, WorkingDir.getAbsolutePath(), binDir.getAbsolutePath(), cs);
        stdOUT = cs.getStdOutBr();
        stdERR = cs.getStdErrBr();

        // FileWriter truncates OutFile and uses the default charset; every line is written with
        // '\n' whatever the platform.
        final BufferedWriter bw = new BufferedWriter(new FileWriter(OutFile));
        // A one-element array lets the anonymous thread hand its exception back, because captured
        // locals must be effectively final.
        final IOException[] writeFailure = new IOException[1];

        Thread outPutThread = new Thread() {
            @Override
            public void run() {
                String inline;
                try {
                    while ((inline = stdOUT.readLine()) != null) {
                        System.err.println("[STOUT]:" + inline);
                        bw.write(inline + "\n");
                    }
                } catch (IOException ex) {
                    System.err.println("Exception: " + ex);
                    System.err.println("Fail to write output [" + Arrays.toString(inCommand) + "]");
                    // A failed write stops the command and is thrown to the caller once it has
                    // ended.
                    writeFailure[0] = ex;
                    // Destroying the child also closes its stderr, so the other reader thread ends
                    // and the wait loop below can exit.
                    cs.getProcess().destroy();
                }
            }
        };
        outPutThread.start();


        // Stderr gets its own thread so that neither pipe can fill up and block the child while
        // the other is being read.
        Thread errPutThread = new Thread() {
            @Override
            public void run() {
                String inline;
                try {
                    while ((inline = stdERR.readLine()) != null) {
                        System.err.println("[STERR]:" + inline);
                    }
                } catch (IOException ex) {
                    System.err.println("Exception: " + ex);
                }
            }
        };
        errPutThread.start();

        // Polls until both threads have ended. A thread's writes, including writeFailure and its
        // writes to bw, are visible here once isAlive has returned false for it.
        while (outPutThread.isAlive() || errPutThread.isAlive()) {
            //wait for both reader threads to finish
        }
        // The exit is awaited only after both streams ended, so the child never blocks on a full
        // pipe at this point.
        cs.getProcess().waitFor();
        System.err.println("Finished Command:\t" + Arrays.toString(inCommand));
        stdOUT.close();
        stdERR.close();
        bw.close();
        // The stored failure is thrown only after both readers and the output file are closed.
        if (writeFailure[0] != null) {
            throw writeFailure[0];
        }
    }

    /**
     * Passing an empty map gives the child the inherited environment plus the marker entry, with
     * no bin directory added.
     */
    public static void excuCommandWithPipeWithDirectoyWithGetStreamSTDOUTandSTERR(ArrayList<String> cmdList, String ForceDirectoy, CommandStream csmStd) throws IOException, InterruptedException {
        excuCommandWithPipeWithDirectoyWithGetStreamSTDOUTandSTERR(cmdList, ForceDirectoy, new HashMap<String, String>(), csmStd);
    }
    
    /**
     * The cast to Object selects the Object overload instead of this one; the String then reaches
     * packageEnv(String) for path prefixing.
     */
    public static void excuCommandWithPipeWithDirectoyWithGetStreamSTDOUTandSTERR(ArrayList<String> cmdList, String ForceDirectoy,String binDir, CommandStream csmStd) throws IOException, InterruptedException {
        excuCommandWithPipeWithDirectoyWithGetStreamSTDOUTandSTERR(cmdList, ForceDirectoy, (Object)binDir, csmStd);
    }
    
    /**
     * Builds the environment as in the method above. A null ForceDirectoy lets the child inherit
     * this process's working directory. With a null csmStd the process still starts, but no reader
     * or Process handle is returned.
     */
    public static void excuCommandWithPipeWithDirectoyWithGetStreamSTDOUTandSTERR(ArrayList<String> cmdList, String ForceDirectoy,Object binDir, CommandStream csmStd) throws IOException, InterruptedException {
        Runtime tr = Runtime.getRuntime();
        String[] inCommnad = new String[cmdList.size()];
        cmdList.toArray(inCommnad);
        ArrayList<String> allEnvs;
        if (binDir instanceof HashMap) {
            allEnvs = packageEnv((HashMap<String, String>) binDir);
        } else {
            allEnvs = packageEnv((String) binDir);
        }      
        // Prints the complete environment list, every inherited value included, to stderr.
        System.err.println("after allEnvs:" + allEnvs);
        String[] modEnvs = new String[allEnvs.size()];
        allEnvs.toArray(modEnvs);
        Process p;
        if (ForceDirectoy != null) {
            p = tr.exec(inCommnad, modEnvs, new File(ForceDirectoy));
        } else {
            p = tr.exec(inCommnad, modEnvs);
        }
        p.getOutputStream().close();
        if (csmStd != null) {
            csmStd.setStdOutBr(new BufferedReader(new InputStreamReader(p.getInputStream())));
            csmStd.setStdErrBr(new BufferedReader(new InputStreamReader(p.getErrorStream())));
            csmStd.setProcess(p);
        }
    }
    
    /**
     * Like the STDOUTandSTERR variant, but stdin stays open and a writer for it is stored in
     * csmStd. A child that reads until end of input finishes only after the caller closes that
     * writer. The environment is not printed here.
     */
    public static void excuCommandWithPipeWithBINWithDirectoyWithGetStreamSTDOUTandSTERR(ArrayList<String> cmdList, String ForceDirectoy,Object binDir, CommandStream csmStd) throws IOException, InterruptedException {
        Runtime tr = Runtime.getRuntime();
        String[] inCommnad = new String[cmdList.size()];
        cmdList.toArray(inCommnad);
        ArrayList<String> allEnvs;
        if (binDir instanceof HashMap) {
            allEnvs = packageEnv((HashMap<String, String>) binDir);
        } else {
            allEnvs = packageEnv((String) binDir);
        }       
        String[] modEnvs = new String[allEnvs.size()];
        allEnvs.toArray(modEnvs);
        Process p;
        if (ForceDirectoy != null) {
            p = tr.exec(inCommnad, modEnvs, new File(ForceDirectoy));
        } else {
            p = tr.exec(inCommnad, modEnvs);
        }
        if (csmStd != null) {
            csmStd.setStdOutBr(new BufferedReader(new InputStreamReader(p.getInputStream())));
            csmStd.setStdErrBr(new BufferedReader(new InputStreamReader(p.getErrorStream())));
            csmStd.setStdInBw(new BufferedWriter(new OutputStreamWriter(p.getOutputStream())));
            csmStd.setProcess(p);
        }
    }    

    /**
     * No environment or directory is set, so the child inherits both; stdin is closed at once.
     */
    public static void excuCommandWithPipeWithGetStreamSTDOUTandSTERR(ArrayList<String> cmdList, CommandStream csmStd) throws IOException, InterruptedException {
        Runtime tr = Runtime.getRuntime();
        String[] inCommnad = new String[cmdList.size()];
        cmdList.toArray(inCommnad);
        Process p;
        p = tr.exec(inCommnad);
        p.getOutputStream().close();
        csmStd.setStdOutBr(new BufferedReader(new InputStreamReader(p.getInputStream())));
        csmStd.setStdErrBr(new BufferedReader(new InputStreamReader(p.getErrorStream())));
        csmStd.setProcess(p);
    }

    /**
     * Inherits the environment, runs in ForceDirectoy and keeps stdin open through the stored
     * writer.
     */
    public static void excuCommandWithPipeWithDirectoyWithGetStreamSTDOUTandSTERRandSTDIN(ArrayList<String> cmdList, String ForceDirectoy, CommandStream csmStd) throws IOException, InterruptedException {
        Runtime tr = Runtime.getRuntime();
        String[] inCommnad = new String[cmdList.size()];
        cmdList.toArray(inCommnad);
        Process p;
        p = tr.exec(inCommnad, null, new File(ForceDirectoy));
        csmStd.setStdInBw(new BufferedWriter(new OutputStreamWriter(p.getOutputStream())));
        csmStd.setStdOutBr(new BufferedReader(new InputStreamReader(p.getInputStream())));
        csmStd.setStdErrBr(new BufferedReader(new InputStreamReader(p.getErrorStream())));
        csmStd.setProcess(p);
    }
    
    /**
     * Builds the environment from binDir as a String or HashMap, inherits the working directory
     * and keeps stdin open.
     */
    public static void excuCommandWithPipeWithBinWithGetStreamSTDOUTandSTERRandSTDIN(ArrayList<String> cmdList, Object binDir, CommandStream csmStd) throws IOException, InterruptedException {
        Runtime tr = Runtime.getRuntime();
        String[] inCommnad = new String[cmdList.size()];
        cmdList.toArray(inCommnad);
        ArrayList<String> allEnvs;
        if (binDir instanceof HashMap) {
            allEnvs = packageEnv((HashMap<String, String>) binDir);
        } else {
            allEnvs = packageEnv((String) binDir);
        }       
        String[] modEnvs = new String[allEnvs.size()];
        allEnvs.toArray(modEnvs); 
        Process p;
        p = tr.exec(inCommnad, modEnvs);
        csmStd.setStdInBw(new BufferedWriter(new OutputStreamWriter(p.getOutputStream())));
        csmStd.setStdOutBr(new BufferedReader(new InputStreamReader(p.getInputStream())));
        csmStd.setStdErrBr(new BufferedReader(new InputStreamReader(p.getErrorStream())));
        csmStd.setProcess(p);
    }

    /**
     * Plain argument list with inherited environment and directory; stdin is open and exposed as a
     * writer.
     */
    public static void excuCommandWithPipeWithGetStreamSTDOUTandSTERRandSTDIN(ArrayList<String> cmdList, CommandStream csmStd) throws IOException, InterruptedException {
        Runtime tr = Runtime.getRuntime();
        String[] inCommnad = new String[cmdList.size()];
        cmdList.toArray(inCommnad);
        Process p;
        p = tr.exec(inCommnad);
        csmStd.setStdInBw(new BufferedWriter(new OutputStreamWriter(p.getOutputStream())));
        csmStd.setStdOutBr(new BufferedReader(new InputStreamReader(p.getInputStream())));
        csmStd.setStdErrBr(new BufferedReader(new InputStreamReader(p.getErrorStream())));
        csmStd.setProcess(p);
    }

    /**
     * exec(String) splits the command on whitespace, so a path containing spaces must be made
     * space-free first, e.g. with prettyFilePath. The command runs in ForceDirectoy; user.dir is
     * set only around the exec call and then restored. The caller must drain both readers.
     */
    public static void excuCommandWithStream(String command, String ForceDirectoy, CommandStream csm) throws IOException {
        String oldWorkingDire = System.getProperty("user.dir");
        System.setProperty("user.dir", ForceDirectoy);
        System.out.println("Current Working Diretory" + ForceDirectoy);
        Process p;
        try {
            p = Runtime.getRuntime().exec(command, null, new File(ForceDirectoy));
        } finally {
            // The finally block restores user.dir even when exec throws.
            System.setProperty("user.dir", oldWorkingDire);
        }
        p.getOutputStream().close();
        csm.setStdOutBr(new BufferedReader(new InputStreamReader(p.getInputStream())));
        csm.setStdErrBr(new BufferedReader(new InputStreamReader(p.getErrorStream())));
        csm.setProcess(p);
    }

    /**
     * Starts one thread per non-null reader, each echoing lines to stderr with a tag and closing
     * its reader at end of stream. It returns immediately and never waits for the process, so a
     * caller wanting the exit code must call waitFor on the stored Process.
     */
    public static void processCommandStreamSTDOUTandSTDERR(final CommandStream cs) {
        if (cs.getStdOutBr() != null) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        String inLine;
                        while ((inLine = cs.getStdOutBr().readLine()) != null) {
                            System.err.println("[STDOUT]:" + inLine);
                        }
                        cs.getStdOutBr().close();
                    } catch (IOException ex) {
                        Logger.getLogger(CommandExecutor.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }.start();
        }

        if (cs.getStdErrBr() != null) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        String inLine;
                        while ((inLine = cs.getStdErrBr().readLine()) != null) {
                            System.err.println("[STDERR]:" + inLine);
                        }
                        cs.getStdErrBr().close();
                    } catch (IOException ex) {
                        Logger.getLogger(CommandExecutor.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }.start();
        }
    }

    /**
     * Returns the absolute path unchanged when it has no space. A path with a space but only ASCII
     * characters is wrapped in double quotes, e.g. C:\My Data\a.txt becomes "C:\My Data\a.txt". A
     * path with both a space and a non-ASCII character is replaced by a link under a temp
     * directory with an ASCII-only name.
     */
    public static String prettyFilePath(File inFile) throws IOException{
        String originPath = inFile.getAbsolutePath();
        boolean containSpace = originPath.contains(" ");
        
        if (!containSpace) {
            return originPath;
        }
        // Matches any character outside the range 0x00 to 0x7F.
        Pattern asciiPattern = Pattern.compile("[^\\x00-\\x7F]");// non ascii char pattern
        Matcher curM = asciiPattern.matcher(inFile.getAbsolutePath());
        boolean containNonASCII = curM.find();
        if (containNonASCII) {
            DevTools.recordLog("Encounter non-ascii char in path [" + inFile.getAbsolutePath() + "]");
            SystemCommander.OsType curOs = SystemCommander.getOsType();
            File tmpDir = null;
            // On Windows the temp directory sits at the root of inFile's drive, taken from the
            // first two characters. For example D:\my data\é.txt gives D:\.TBtoolsTmp. Hard links
            // work only within one volume, and this keeps the link on the same drive.
            if (curOs == SystemCommander.OsType.Windows) {
                String sourcePath = inFile.getAbsolutePath();
                String diskSign = sourcePath.substring(0, 2);
                tmpDir = new File(diskSign + File.separator + ".TBtoolsTmp");
                if (!tmpDir.exists()) {
                    if (!tmpDir.mkdirs()) {
                        DevTools.recordLog("Failed to create tmp dir:" + tmpDir.getAbsolutePath());
                        throw new IOException("Failed to create tmp dir:" + tmpDir.getAbsolutePath());
                    }else{
                        DevTools.recordLog("Finished create tmp dir:" + tmpDir.getAbsolutePath());
                    }
                }                
            } else {
                // Elsewhere the temp directory is .TBtoolsTmp under user.home.
                tmpDir = new File(System.getProperty("user.home") + File.separator + ".TBtoolsTmp");
                if (!tmpDir.exists()) {
                    if (!tmpDir.mkdirs()) {
                        DevTools.recordLog("Failed to create tmp dir:" + tmpDir.getAbsolutePath());
                        throw new IOException("Failed to create tmp dir:" + tmpDir.getAbsolutePath());
                    }else{
                        DevTools.recordLog("Finished create tmp dir:" + tmpDir.getAbsolutePath());                        
                    }
                }
            }

            // The name is a random int in [0, Integer.MAX_VALUE) plus the file name with each
            // non-ASCII char and space turned into '_', e.g. 12345.r_sult_data.txt. A leftover
            // entry with the same name is deleted first.
            File finalPath = new File(tmpDir, (int) (Math.random() * Integer.MAX_VALUE) + "." + inFile.getName().replaceAll("[^\\x00-\\x7F]| ", "_"));
            if (finalPath.exists()) {
                finalPath.delete();
            }
            // A directory gets a symbolic link. A missing file is created empty and then
            // hard-linked, so output the child writes through the ASCII name lands in inFile.
            // A link that cannot be made throws, so no path to a missing link is returned.
            if(inFile.exists() && inFile.isDirectory()){
                try{
                    Files.createSymbolicLink(finalPath.toPath(), inFile.toPath());
                    // deleteOnExit removes the link itself when the JVM exits normally.
                    finalPath.deleteOnExit();
                }catch(FileSystemException e){
                    e.printStackTrace();
                    // Shows a modal Swing dialog before rethrowing, so this branch waits until the
                    // user closes it.
                    JOptionPane.showMessageDialog(null,"Fail to solve the output directory path.\nTry to invoid any space in the full path.");
                    throw e;
                }
            }else if(!inFile.exists()){
                DevTools.recordLog("Target File is not exists. Possible an output file. Try to create one.");
                // A false return is only logged, and linking is still attempted; it succeeds if
                // the file exists by then.
                if(!inFile.createNewFile()){
                    DevTools.recordLog("Fail to create output file [" + inFile.getAbsolutePath() + "].");
                }
                Files.createLink(finalPath.toPath(), inFile.toPath());
                finalPath.deleteOnExit();
            }else{
                // An existing file is hard-linked too, so the child reads inFile through the
                // ASCII name.
                Files.createLink(finalPath.toPath(), inFile.toPath());
                finalPath.deleteOnExit();
            }
            return finalPath.getAbsolutePath();
        } else {
            // Only the space-with-ASCII case reaches here; the quotes become part of the returned
            // string.
            return "\"" +originPath + "\"";
        }
    }
    
    
    /**
     * Demo entry point: splits a fixed command line, builds the argument list through
     * OsShellCommander, runs it with a bin directory put in front of the path, then echoes both
     * output streams.
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        // Splitting on \s+ means repeated spaces yield no empty arguments.
        String[] commandStr = "blat.exe  C:\\Users\\sampleuser\\Desktop\\blast_rbh\\EP1.sample.faa  C:\\Users\\sampleuser\\Desktop\\blast_rbh\\GMI1000.faa -t=dna -q=dna  C:\\Users\\sampleuser\\AppData\\Local\\Temp\\TBtools17516961658645717245.tmp".split("\\s+");
        ArrayList<String> commands = OsShellCommander.getCommanderArrayList(commandStr);
        CommandStream csm = new CommandStream();
        // The bin directory contains a space, which needs no quoting as an environment value. The
        // child's stdin writer is left open here.
        CommandExecutor.excuCommandWithPipeWithBinWithGetStreamSTDOUTandSTERRandSTDIN(commands, "C:\\Users\\sampleuser\\.TBtools\\.Plugin\\My BLAT GUI Wrapper\\bin", csm);
        CommandExecutor.processCommandStreamSTDOUTandSTDERR(csm);

    }
}
