/*
 * Runs the external MUSCLE aligner on one sequence file and writes the alignment to a second file.
 * Three settings shape the command: the iteration cap, an optional hour limit and the output
 * format, and they must be set before runMUSCLE is called. runMUSCLE turns them into a quoted
 * command string, starts the process with piped streams through CommandStream, and drains stdout
 * and stderr on two background threads. It then closes stdin, blocks until the process exits and
 * throws IOException on a non-zero exit code.
 */
package brasalor.bioIO.BioSoftPipeServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import sybeLia.CommandExecutor;
import sybeLia.CommandStream;
import sybeLia.OsShellCommander;

/**
 *
 * @功能： 调用木桶软件MUSCLE进行多序列比对
 */
public class QuickRunMUSCLE {

    public int getMaxIteration() {
        return maxIteration;
    }

    public void setMaxIteration(int maxIteration) {
        this.maxIteration = maxIteration;
    }

    public int getMaxHours() {
        return maxHours;
    }

    public void setMaxHours(int maxHours) {
        this.maxHours = maxHours;
    }

    public OutFormat getOutfmt() {
        return outfmt;
    }

    public void setOutfmt(OutFormat outfmt) {
        this.outfmt = outfmt;
    }

    /**
     * Fasta maps to no flag, which leaves MUSCLE's own default in place; CLW, CLWStrict and Html
     * map to -clw, -clwstrict and -html in runMUSCLE.
     */
    public enum OutFormat {

        Fasta, CLW, CLWStrict, Html
    };
    /**
     * Passed as the value of -maxiters on every run; the default is 16.
     */
    private int maxIteration = 16;
    /**
     * Zero means no -maxhours argument at all; any other value, negative included, is passed
     * through unchanged.
     */
    private int maxHours = 0;
    /**
     * The default Fasta adds no format argument to the command.
     */
    private OutFormat outfmt = OutFormat.Fasta;

    /**
     * Blocks the caller until the process ends; both files are passed as absolute paths, so the
     * working directory does not matter.
     */
    public void runMUSCLE(File sequenceFile, File outAlnFile) throws InterruptedException, IOException {
        String outfmtPara = "";
        if (outfmt == OutFormat.CLW) {
            outfmtPara = "-clw";
        } else if (outfmt == OutFormat.CLWStrict) {
            outfmtPara = "-clwstrict";
        } else if (outfmt == OutFormat.Html) {
            outfmtPara = "-html";
        }

        String maxHoursPara;
        String maxHoursValue = "";
        // For example, maxHours 2 yields "-maxhours" "2"; zero leaves both slots empty, and the
        // loop below drops them.
        if (maxHours == 0) {
            maxHoursPara = "";
        } else {
            maxHoursPara = "-maxhours";
            maxHoursValue = Integer.toString(maxHours);
        }

        /**
         * 构建命令行
         */
        String[] parameters = {"-quiet", "-in", sequenceFile.getAbsolutePath(), "-out", outAlnFile.getAbsolutePath(), "-maxiters", Integer.toString(maxIteration), maxHoursPara, maxHoursValue, outfmtPara};
        StringBuilder sb = new StringBuilder();
        sb.append("muscle").append(" ");
        for (String curP : parameters) {
            // Empty slots are skipped so unset options leave no empty quoted argument; with
            // defaults the string is muscle "-quiet" "-in" "<in>" "-out" "<out>" "-maxiters" "16".
            if (!curP.isEmpty()) {
                sb.append("\"").append(curP).append("\"").append(" ");
            }
        }
        ArrayList<String> cmdList = OsShellCommander.getCommanderArrayList(sb.toString());

        System.err.println("cmdList:" + cmdList);
        /**
         * 总是用流方案执行命令行,以及处理输出
         */
        final CommandStream cs = new CommandStream();
        CommandExecutor.excuCommandWithPipeWithGetStreamSTDOUTandSTERRandSTDIN(cmdList, cs);
        /**
         * 外部线程取走信息，防止堵塞
         */
        new Thread() {
            @Override
            public void run() {
                BufferedReader outBr;
                try {
                    outBr = cs.getStdOutBr();

                    String inLine;
                    while ((inLine = outBr.readLine()) != null) {
                    }
                } catch (IOException ex) {
                    Logger.getLogger(CliServer.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }.start();
        /**
         * 外部线程取走信息，防止堵塞
         */
        new Thread() {
            @Override
            public void run() {
                BufferedReader errBr;
                try {
                    errBr = cs.getStdErrBr();

                    String inLine;
                    while ((inLine = errBr.readLine()) != null) {
                    }
                } catch (IOException ex) {
                    Logger.getLogger(CliServer.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }.start();
        // MUSCLE reads its input from the -in file, so nothing is written to stdin; closing it at
        // once means no input is pending.
        cs.getStdInBw().close();
        // Only returns once muscle exits; a failed run throws, so no partial alignment is used.
        if (cs.getProcess().waitFor() != 0) {
            throw new IOException("muscle failed on [" + sequenceFile.getAbsolutePath() + "]");
        }
    }

    /**
     * Runs with default settings on two fixed paths.
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        File inSeqFile = new File("C:\\Users\\demo\\Documents\\Tencent Files\\10000000\\FileRecv\\LcATG.pep.fa");
        File outAlnFile = new File("I:\\Delete\\Fve\\Okkk\\ALN.aln");
        QuickRunMUSCLE ms = new QuickRunMUSCLE();
        ms.runMUSCLE(inSeqFile, outAlnFile);
    }
}
