/*
 * Trims a multiple sequence alignment with the external trimAl tool. trim first puts the input,
 * copied or converted to Fasta, into a temporary file in the output file's directory. It then
 * builds one command string that uses only bare file names, runs it through SystemCommander with
 * that directory as the working directory, and deletes the temporary file. inFile and outFile must
 * be set beforehand, and outFile must have a parent directory. Format, trimming mode and header
 * flag fall back to defaults when they are not set.
 */
package brasalor.bioIO.BioSoftPipeServer;

import brasalor.bioIO.SeqFormatConvert.seqFactory.SeqConverter;
import brasalor.bioIO.SeqFormatConvert.seqFactory.seqDefinition;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import sybeLia.CopyFileUtil;
import sybeLia.SystemCommander;

/**
 *
 * @功能：调用trimAL软件对多序列比对进行优化
 */
public class QuickTrimAL {

    private File inFile;
    private File outFile;
    /**
     * When null, trim uses -fasta.
     */
    private OUTFORMAT outfmt;
    /**
     * When null, trim uses -automated1.
     */
    private AUTOMOD trimMode;

    public File getInFile() {
        return inFile;
    }

    public void setInFile(File inFile) {
        this.inFile = inFile;
    }

    public File getOutFile() {
        return outFile;
    }

    public void setOutFile(File outFile) {
        this.outFile = outFile;
    }

    public OUTFORMAT getOutfmt() {
        return outfmt;
    }

    public void setOutfmt(OUTFORMAT outfmt) {
        this.outfmt = outfmt;
    }

    public AUTOMOD getTrimMode() {
        return trimMode;
    }

    public void setTrimMode(AUTOMOD trimMode) {
        this.trimMode = trimMode;
    }

    /**
     * Each constant holds the literal trimAl flag that trim appends to the command unchanged.
     */
    public enum OUTFORMAT {

        CLUSTAL("-clustal"), FASTA("-fasta"), NBRF("-nbrf"), NEXUS("-nexus"), MEGA("-mega"), PHYLIP3_2("-phylip3.2"), PHYLIP("-phylip");
        private String format;

        private OUTFORMAT(String format) {
            this.format = format;
        }

        public String getformat() {
            return format;
        }
    }

    /**
     * Each constant holds the literal trimAl flag for an automatic trimming method; trim appends
     * it unchanged.
     */
    public enum AUTOMOD {

        GAPPYOUT("-gappyout"), STRICT("-strict"), NJ_STRICTPLUS("-strictplus"), ML_AUTOMATED1("-automated1");

        private String mod;

        private AUTOMOD(String mod) {
            this.mod = mod;
        }

        public String getmod() {
            return mod;
        }
    }

    public boolean isKeepallheader() {
        return keepallheader;
    }

    public void setKeepallheader(boolean keepallheader) {
        this.keepallheader = keepallheader;
    }
    /**
     * True by default, which puts -keepheader last on the command line.
     */
    private boolean keepallheader = true;

    /**
     * The steps run in a fixed order: stage the input, build the command, run it in the output
     * directory, then delete the staged copy.
     */
    public void trim() throws IOException, Exception {
        SystemCommander sc = new SystemCommander();
        /**
         * 输入先写入输出目录下的Fasta格式临时文件，命令中只使用简单的文件名
         */
        File tmpIn = File.createTempFile("TBtools", ".tmpIn", outFile.getParentFile());
        // Removed at exit should a step below throw before the delete at the end.
        tmpIn.deleteOnExit();
        // The detected format chooses between a direct copy and a conversion, so trimAl always
        // reads Fasta.
        seqDefinition.SeqFormatType inFmtType = seqDefinition.predictSeqType(inFile);
        if (inFmtType == seqDefinition.SeqFormatType.Fasta) {
            CopyFileUtil.copyFile(inFile.getAbsolutePath(), tmpIn.getAbsolutePath(), true);
        } else {
            // Any format other than Fasta is converted into the temporary file as Fasta, using the
            // detected input format as the source type.
            SeqConverter sfc = new SeqConverter();
            sfc.setInFile(inFile);
            sfc.setOutFile(tmpIn);
            sfc.setOutFormat(seqDefinition.SeqFormatType.Fasta);
            sfc.transformat(inFmtType);
        }
        StringBuilder curCommand = new StringBuilder();
        curCommand.append("trimal");
        curCommand.append(" ");
        curCommand.append("-in");
        curCommand.append(" ");
        // Only the name goes on the command line, in double quotes so a space does not split it;
        // it works because the working directory is the output file's parent.
        curCommand.append("\"").append(tmpIn.getName()).append("\"");
        curCommand.append(" ");
        curCommand.append("-out");
        curCommand.append(" ");
        // Also a bare name, so trimAl writes the result into the working directory, which is the
        // output file's own directory.
        curCommand.append("\"").append(outFile.getName()).append("\"");
        curCommand.append(" ");
        // With nothing set, the command is trimal -in "TBtools<digits>.tmpIn" -out "<outName>"
        // -fasta -automated1 -keepheader.
        if (outfmt != null) {
            curCommand.append(outfmt.getformat());
            curCommand.append(" ");
        } else {
            curCommand.append(OUTFORMAT.FASTA.getformat());
            curCommand.append(" ");
        }
        if (trimMode != null) {
            curCommand.append(trimMode.getmod());
            curCommand.append(" ");
        } else {
            curCommand.append(AUTOMOD.ML_AUTOMATED1.getmod());
            curCommand.append(" ");
        }
        if (this.keepallheader) {
            curCommand.append("-keepheader");
        }
        ArrayList<String> commandArr = new ArrayList<String>();
        // The whole command goes in as one string, so the shell splits it; the quoted names above
        // stay one argument each.
        commandArr.add(curCommand.toString());
        sc.setCrossPlatformCommand(commandArr);

        System.err.println("commandArr:" + commandArr);

        // Setting the working directory here is what lets the bare names above resolve to the real
        // files.
        sc.excuteCommandsAndOutputStdOrSte(outFile.getParentFile().getAbsolutePath());
        /**
         * 删除掉临时文件
         */
        tmpIn.delete();
    }

    /**
     * Trims a fixed alignment with -automated1 and Fasta output.
     */
    public static void main(String[] args) throws Exception {
        QuickTrimAL qta = new QuickTrimAL();
        qta.setInFile(new File("G:\\projects\\demo\\2017.12.26\\Banana.ppo.aln.fa"));
        qta.setOutFile(new File("G:\\projects\\demo\\2017.12.26\\Banana.ppo.aln.fa.trimAL.txt"));
        qta.setTrimMode(AUTOMOD.ML_AUTOMATED1);
        qta.setOutfmt(OUTFORMAT.FASTA);
        qta.trim();
    }
}
