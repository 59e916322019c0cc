/*
 * Starts the program: it logs which Java executable it will use, then either handles command-line
 * arguments or launches the graphical tool in a fresh JVM. Arguments pick debug mode (GUI in this
 * process), printing the version, or command mode through GetAvailableMain. With no arguments, the
 * heap limit of this JVM decides whether the child gets a splash screen or an explicit -Xmx1G.
 * Both launch paths prefer a jar in the user home when running it with "version" prints a higher
 * number than TBtools.curVersionNo. If launching fails, the GUI or the list of tools is shown in
 * this process instead.
 */
package brasalor;

import brasalor.GUIexcutors.TBtools;
import brasalor.commandLineExecutors.BrasaLorCommandLine;
import brasalor.commandLineExecutors.GetAvailableMain;

import java.awt.FontFormatException;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.UnsupportedLookAndFeelException;

import sybeLia.CommandExecutor;
import sybeLia.CommandResult;
import sybeLia.CommandStream;
import sybeLia.FindFileUtil;
import sybeLia.SystemCommander;
import sybeLia.getProgramPath;

public class BrasaLor {

    /**
     * Image file looked up in TBtools.USERHOME(); if it is absent the child JVM is started without
     * a -splash option.
     */
    public static String splashFileName = "TBtools.gif";

    public static boolean BrasaLorExit = false;

    /**
     * Control ends in one of four ways: a GUI in this process, a child JVM running
     * brasalor.GUIexcutors.TBtools, the version printed, or a command-mode dispatch.
     */
    public static void main(String[] args) {
        try {
            // The log is opened in append mode, so each start adds its lines to the same "StartUp
            // Log.txt" in the program's home folder.
            File mainHome = TBtools.USERHOME();
            File totalLog = new File(mainHome, "StartUp Log.txt");
            BufferedWriter bw = new BufferedWriter(new FileWriter(totalLog, true));
            SystemCommander.OsType curOs = SystemCommander.getOsType();
            // A "jre" folder under the working directory, when present, supplies the Java used for
            // every child process started below.
            String javaHome = System.getProperty("user.dir") + File.separator + "jre";
            bw.write("javaHome:" + javaHome);
            bw.newLine();
            bw.flush();
            String curJava = null;
            if (javaHome != null && (new File(javaHome)).exists()) {
                ArrayList<File> javaFileArr = new ArrayList<File>();
                String targetPattern = null;
                if (curOs == SystemCommander.OsType.Windows) {
                    targetPattern = "java.exe";
                } else {
                    targetPattern = "java";
                }
                // FindFileUtil.findFiles collects matches for "java.exe" on Windows or "java"
                // elsewhere; only the first match is used.
                FindFileUtil.findFiles(javaHome, targetPattern, javaFileArr);
                // A "jre" folder that holds no java executable falls back to the "java" on the PATH.
                curJava = javaFileArr.isEmpty() ? "java" : javaFileArr.get(0).getAbsolutePath();
            } else {
                curJava = "java";
            }
            System.err.println("Use Java:" + curJava);
            bw.write("Use Java:" + curJava);
            bw.newLine();
            bw.flush();
            // Any argument selects argument mode, and only args[0] is examined to choose the mode.
            if (args.length > 0) {
                System.err.println("Arg Mode...");
                bw.write("Arg Mode...");
                bw.newLine();
                bw.flush();
                // "debug" must match the whole first argument, ignoring case, while "version" only
                // has to occur somewhere in it, so "-Version" also prints the version number.
                Pattern versionPattern = Pattern.compile("version", Pattern.CASE_INSENSITIVE);
                Pattern p = Pattern.compile("debug", Pattern.CASE_INSENSITIVE);
                if (p.matcher(args[0]).matches()) {
                    try {
                        new TBtools();
                    } catch (Exception ex) {
                        Logger.getLogger(BrasaLor.class.getName()).log(Level.SEVERE, null, ex);
                        ex.printStackTrace();
                    }
                } else if (versionPattern.matcher(args[0]).find()) {
                    System.out.println(TBtools.curVersionNo);
                    System.exit(0);
                } else {
                    System.err.println("Command Mode...");
                    try {
                        // Every argument, including args[0], is handed on to
                        // GetAvailableMain.search; its exceptions are logged here and main goes on
                        // to close the log.
                        GetAvailableMain.search(args);
                    } catch (IOException ex) {
                        Logger.getLogger(BrasaLor.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (ClassNotFoundException ex) {
                        Logger.getLogger(BrasaLor.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (InstantiationException ex) {
                        Logger.getLogger(BrasaLor.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IllegalAccessException ex) {
                        Logger.getLogger(BrasaLor.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (URISyntaxException ex) {
                        Logger.getLogger(BrasaLor.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            } else {
                try {
                    // Threshold in megabytes: a JVM already allowed more than 989 MB launches the
                    // child with its default heap, and a smaller one forces -Xmx1G.
                    int MIN_HEAP = 989;
                    // maxMemory is divided as a long before the float conversion, so 1073741824
                    // bytes gives 1024 MB, which is above 989.
                    float heapSizeMegs = Runtime.getRuntime().maxMemory() / 1024 / 1024;
                    if (heapSizeMegs > MIN_HEAP) {
                        try {
                            // In debug mode nothing is launched: the GUI is built inside this JVM.
                            if (TBtools.debugMode) {
                                System.err.println("Start from DEBUG mode....");
                                new TBtools();
                            } else {
                                File splashFile = new File(TBtools.USERHOME(), splashFileName);
                                String pathToJar = null;
                                File pathToJarFile = new File(TBtools.USERHOME(), "TBtools_JRE1.6.jar");
                                // The "downloading" flag file keeps a jar that may be only partly
                                // written from being run or deleted.
                                if (pathToJarFile.exists() && !(new File(TBtools.USERHOME(), "downloading")).exists()) {
                                    try {
                                        ArrayList<String> curArr = new ArrayList<String>();
                                        // The jar in the user home is run with the argument
                                        // "version", and its standard output is expected to be
                                        // just a number.
                                        curArr.addAll(Arrays.asList(curJava, "-jar", pathToJarFile.getAbsolutePath(), "version"));
                                        System.err.println("[BrasaLor-Starting]:" + curArr);
                                        CommandResult cr = CommandExecutor.excuCommandWithPipe(curArr);
                                        // Both versions are compared as decimal numbers; for
                                        // example, an output of "1.2" against a current "1.1"
                                        // selects the downloaded jar, while an equal or lower
                                        // number keeps the running code.
                                        if (Double.parseDouble(cr.getStdout()) > Double.parseDouble(TBtools.curVersionNo)) {
                                            System.err.println("Swicthing to a newer version.");
                                            pathToJar = pathToJarFile.toURI().getPath();
                                        } else {
                                            pathToJar = TBtools.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath();
                                        }
                                    } catch (Exception e) {
                                        System.err.println("Fail to start a new version.");
                                        pathToJarFile.delete();
                                    }
                                }
                                // The fallback is the jar or class folder this code was loaded
                                // from.
                                if (pathToJar == null) {
                                    pathToJar = TBtools.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath();
                                }
                                ArrayList<String> commandArr = new ArrayList<String>();
                                if (splashFile.exists()) {
                                    commandArr.addAll(Arrays.asList(curJava, "-splash:" + splashFile.getAbsoluteFile().getAbsolutePath(), "-classpath", pathToJar, "brasalor.GUIexcutors.TBtools"));
                                } else {
                                    commandArr.addAll(Arrays.asList(curJava, "-classpath", pathToJar, "brasalor.GUIexcutors.TBtools"));
                                }
                                // The child runs with the "bin" folder next to the program's jar
                                // as its working directory.
                                String bin = getProgramPath.getJarRealPath(BrasaLor.class) + File.separator + "bin";
                                final CommandStream cs = new CommandStream();
                                System.err.println("[BrasaLor-Starting]:" + commandArr);
                                System.err.println("[BrasaLor-Starting]:" + bin);
                                CommandExecutor.excuCommandWithPipeWithDirectoyWithGetStreamSTDOUTandSTERR(commandArr, null, bin, cs);
                                (new Thread() {
                                    public void run() {
                                        try {
                                            BufferedReader br = cs.getStdErrBr();
                                            String inLine = null;
                                            while ((inLine = br.readLine()) != null) {
                                                System.err.println("[Catched-STDERR-BrasaLor]:" + inLine);
                                            }
                                            br.close();
                                        } catch (IOException ex) {
                                            Logger.getLogger(BrasaLor.class.getName()).log(Level.SEVERE, null, ex);
                                        }
                                    }
                                }).start();
                                (new Thread() {
                                    public void run() {
                                        try {
                                            BufferedReader br = cs.getStdOutBr();
                                            String inLine = null;
                                            while ((inLine = br.readLine()) != null) {
                                                System.err.println("[Catched-STDOUT-BrasaLor]:" + inLine);
                                            }
                                            br.close();
                                        } catch (IOException ex) {
                                            Logger.getLogger(BrasaLor.class.getName()).log(Level.SEVERE, null, ex);
                                        }
                                    }
                                }).start();
                                // The launcher exits with status 0 right after starting the reader
                                // threads, and the child keeps the GUI.
                                System.exit(0);
                            }
                        } catch (ClassNotFoundException ex) {
                            Logger.getLogger(BrasaLor.class.getName()).log(Level.SEVERE, null, ex);
                            ex.printStackTrace();
                        } catch (InstantiationException ex) {
                            Logger.getLogger(BrasaLor.class.getName()).log(Level.SEVERE, null, ex);
                            ex.printStackTrace();
                        } catch (IllegalAccessException ex) {
                            Logger.getLogger(BrasaLor.class.getName()).log(Level.SEVERE, null, ex);
                            ex.printStackTrace();
                        } catch (UnsupportedLookAndFeelException ex) {
                            Logger.getLogger(BrasaLor.class.getName()).log(Level.SEVERE, null, ex);
                            ex.printStackTrace();
                        } catch (IOException ex) {
                            Logger.getLogger(BrasaLor.class.getName()).log(Level.SEVERE, null, ex);
                            ex.printStackTrace();
                        } catch (FontFormatException ex) {
                            Logger.getLogger(BrasaLor.class.getName()).log(Level.SEVERE, null, ex);
                            ex.printStackTrace();
                        } catch (InterruptedException ex) {
                            Logger.getLogger(BrasaLor.class.getName()).log(Level.SEVERE, null, ex);
                            ex.printStackTrace();
                        } catch (URISyntaxException ex) {
                            Logger.getLogger(BrasaLor.class.getName()).log(Level.SEVERE, null, ex);
                            ex.printStackTrace();
                        } catch (NumberFormatException ex) {
                            Logger.getLogger(BrasaLor.class.getName()).log(Level.SEVERE, null, ex);
                            ex.printStackTrace();
                        }
                    } else {
                        // This branch passes -Xmx1G, adds no splash option, starts no reader
                        // threads and does not exit, so main goes on to close the log.
                        System.err.println("Auto Set Maxmum JVM Memory: 1G");
                        try {
                            File pathToJarFile = new File(TBtools.USERHOME(), "TBtools_JRE1.6.jar");
                            File downloadflag = new File(TBtools.USERHOME(), "downloading");
                            String pathToJar;
                            // The "downloading" flag file keeps a jar that may be only partly
                            // written from being run, as in the branch above.
                            if (pathToJarFile.exists() && (!downloadflag.exists())) {
                                ArrayList<String> curArr = new ArrayList<String>();
                                curArr.addAll(Arrays.asList(curJava, "-jar", pathToJarFile.getAbsolutePath(), "version"));
                                System.err.println("[BrasaLor-Starting]:" + curArr);
                                CommandResult cr = CommandExecutor.excuCommandWithPipe(curArr);
                                // The same numeric comparison as in the other branch, but a parse
                                // or run failure here leaves the jar in place and falls through to
                                // the catch below.
                                if (Double.parseDouble(cr.getStdout()) > Double.parseDouble(TBtools.curVersionNo)) {
                                    System.err.println("Swicthing to a newer version.");
                                    pathToJar = pathToJarFile.toURI().getPath();
                                } else {
                                    pathToJar = TBtools.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath();
                                }
                            } else {
                                pathToJar = TBtools.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath();

                            }
                            ArrayList<String> commandArr = new ArrayList<String>();
                            commandArr.addAll(Arrays.asList(curJava, "-Xmx1G", "-classpath", pathToJar, "brasalor.GUIexcutors.TBtools"));
                            String bin = getProgramPath.getJarRealPath(BrasaLor.class) + File.separator + "bin";
                            final CommandStream cs = new CommandStream();
                            System.err.println("[BrasaLor-Starting-1G]:" + commandArr);
                            System.err.println("[BrasaLor-Starting-1G]:" + bin);
                            CommandExecutor.excuCommandWithPipeWithDirectoyWithGetStreamSTDOUTandSTERR(commandArr, null, bin, cs);
                        } catch (Exception e) {
                            try {
                                System.err.println("Use Naked Java....");
                                new TBtools();
                            } catch (Exception ex) {
                                Logger.getLogger(BrasaLor.class.getName()).log(Level.SEVERE, null, ex);
                                ex.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    (new BrasaLorCommandLine()).ListCurrentAvailableTools();
                }
            }
            // Reached on every path except the version exit and the exit after a successful launch
            // with a splash screen.
            bw.close();
        } catch (IOException ex) {
            Logger.getLogger(BrasaLor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
