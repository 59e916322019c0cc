/*
 * Runs a BLAST+ search program as an external process and saves its standard output to a file.
 * Callers configure it through the setters, and queryFile, subjectFile, outFile and blastType have
 * no defaults. process builds the command line, starts it in the subject file's directory and runs
 * three threads: one copies stdout to outFile, one echoes stderr to System.err, and one streams
 * the query file into stdin. The calling thread waits for the process and for the copying thread,
 * so outFile is complete when process returns.
 */
package brasalor.bioDoer.BLAST.BlastZone.BlastZone;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;

import sybeLia.CommandExecutor;
import sybeLia.CommandStream;
import sybeLia.FileReader.BioFileReader;
import sybeLia.OsShellCommander;

public class BlastOnTheFly {

	private File queryFile;
	private File subjectFile;
	private File outFile;
	private String blastType; //blastn, blastp, blastx, tblastn or tblastx

	public File getQueryFile() {
		return queryFile;
	}

	public void setQueryFile(File queryFile) {
		this.queryFile = queryFile;
	}

	public File getSubjectFile() {
		return subjectFile;
	}

	public void setSubjectFile(File subjectFile) {
		this.subjectFile = subjectFile;
	}

	public File getOutFile() {
		return outFile;
	}

	public void setOutFile(File outFile) {
		this.outFile = outFile;
	}

	public String getBlastType() {
		return blastType;
	}

	public void setBlastType(String blastType) {
		this.blastType = blastType;
	}

	public OUTBLASTFMT getOutFmt() {
		return outFmt;
	}

	public void setOutFmt(OUTBLASTFMT outFmt) {
		this.outFmt = outFmt;
	}

	public int getNumOfThread() {
		return numOfThread;
	}

	public void setNumOfThread(int numOfThread) {
		this.numOfThread = numOfThread;
	}

	public double getEvalue() {
		return evalue;
	}

	public void setEvalue(double evalue) {
		this.evalue = evalue;
	}

	public enum OUTBLASTFMT {

		/**
		 * Each constant keeps its -outfmt code as a decimal string; for example, Table(7) yields
		 * "7".
		 */
		XML(5), Pairwise(0), Table(7);
		private String format;

		OUTBLASTFMT(int i) {
			format = i + "";
		}

		public String getFormat() {
			return format;
		}
	}

	public int getNumberOfHis() {
		return numberOfHis;
	}

	public void setNumberOfHis(int numberOfHis) {
		this.numberOfHis = numberOfHis;
	}

	public boolean isShortQuery() {
		return shortQuery;
	}

	public void setShortQuery(boolean shortQuery) {
		this.shortQuery = shortQuery;
	}
	/**
	 * These defaults apply when the setters are not called; a numberOfHis of 0 adds no hit-limit
	 * option to the command.
	 */
	private OUTBLASTFMT outFmt = OUTBLASTFMT.XML;
	private int numberOfHis = 0;
	private int numOfThread = 2;
	/**
	 * The value reaches the command through string concatenation, so 1e-5 appears on the command
	 * line as "1.0E-5".
	 */
	private double evalue = 1e-5;
	private boolean shortQuery = false;
	/**
	 * Holds the process handle and its three streams once process has started the command.
	 */
	CommandStream csm = new CommandStream();
	boolean ready;

	public void process() throws IOException, InterruptedException, Exception {


		// The database is passed by bare file name, which resolves because the process runs in the
		// subject file's parent directory. No -query option is given, so the program takes its
		// query from stdin.
		String commandToExcute = blastType + " -db " + "\"" + subjectFile.getName() + "\" -num_threads " + numOfThread + " -evalue " + evalue + " -outfmt " + outFmt.getFormat();
		// With Pairwise output the limit goes to -num_descriptions, and with any other format to
		// -max_target_seqs; for example, numberOfHis 50 with XML appends " -max_target_seqs 50".
		if (numberOfHis != 0) {
			if (this.outFmt == OUTBLASTFMT.Pairwise) {
				commandToExcute += (" -num_descriptions " + numberOfHis);
			} else {
				commandToExcute += (" -max_target_seqs " + numberOfHis);
			}
		}
		// These word-size and scoring settings are added only for blastn; for any other program
		// shortQuery has no effect.
		if (shortQuery && blastType.equals("blastn")) {
			commandToExcute += " -word_size 7 -gapopen 5 -gapextend 2 -penalty -3 -reward 1";
		}

		ArrayList<String> commands = OsShellCommander.getCommanderArrayList(commandToExcute);
		CommandExecutor.excuCommandWithPipeWithDirectoyWithGetStreamSTDOUTandSTERRandSTDIN(commands, subjectFile.getAbsoluteFile().getParent(), csm);
		// Opened before the threads start, so the copying thread can close it when stdout ends.
		final BufferedWriter resultBw = new BufferedWriter(new FileWriter(outFile));

		final BufferedReader stdOUT = csm.getStdOutBr();
		final BufferedReader stdERR = csm.getStdErrBr();

		// Kept in a variable, unlike the other two threads, so that process can join it.
		Thread resultThread = new Thread() {

			@Override
			public void run() {
				try {
					String inline;
					while ((inline = stdOUT.readLine()) != null) {
						resultBw.write(inline);
						resultBw.newLine();
					}
					resultBw.close();
				} catch (IOException ex) {
					java.util.logging.Logger.getLogger(MakeBlastDBonTheFly.class.getName()).log(Level.SEVERE, null, ex);
				}

			}
		};
		resultThread.start();

		// Draining stderr in parallel keeps the child from blocking on a full stderr pipe while
		// stdout is read.
		new Thread() {

			@Override
			public void run() {
				try {
					String inline;




					while ((inline = stdERR.readLine()) != null) {
						System.err.println("[STDERR]:" + inline);
					}

					stdERR.close();
				} catch (IOException ex) {
					java.util.logging.Logger.getLogger(MakeBlastDBonTheFly.class.getName()).log(Level.SEVERE, null, ex);
				}

			}
		}.start();

		final BufferedWriter stdIN = csm.getStdInBw();


		// feed the query sequences to the blast program through stdin
		new Thread() {

			@Override
			public void run() {
				String inline;
				try {
					stdIN.flush();
					BioFileReader bio = new BioFileReader(queryFile);

					while ((inline = bio.readLine()) != null) {
						stdIN.write(inline);
						stdIN.newLine();
					}
					bio.close();
					// Closing stdin marks the end of the queries; without it the program would
					// keep waiting for more input.
					stdIN.close();


				} catch (IOException ex) {
					java.util.logging.Logger.getLogger(MakeBlastDBonTheFly.class.getName()).log(Level.SEVERE, null, ex);
				}

			}
		}.start();



		csm.getProcess().waitFor();
		// outFile is complete only once the copying thread has written and closed it.
		resultThread.join();
		// A nonzero exit code is only reported as a message on stderr; process returns normally
		// either way.
		if (csm.getProcess().exitValue() != 0) {

			System.err.println(blastType + " Error...");
		} else {
			System.err.println(blastType + " Finished...");
		}

	}

	/**
	 * Demonstration run that uses blastp with the default settings, giving the same file path as
	 * both query and subject.
	 */
	public static void main(String[] args) throws IOException, InterruptedException, Exception {

		File queryFile = new File("C:\\Users\\user\\Desktop\\OsjERF.pep");
		File subjectFile = new File("C:\\Users\\user\\Desktop\\OsjERF.pep");
		File outFile = new File("I:\\Tmp\\Hello.ABC " + "哈哈哈 空格 特殊字符都支持的" + ".txt");


		String blastType = "blastp";

		BlastOnTheFly botf = new BlastOnTheFly();
		botf.setQueryFile(queryFile);
		botf.setSubjectFile(subjectFile);
		botf.setOutFile(outFile);
		botf.setBlastType(blastType);
		botf.process();


	}
}
