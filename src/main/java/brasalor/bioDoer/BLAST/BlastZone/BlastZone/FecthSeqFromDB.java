/*
 * Retrieves sequences from a BLAST database for a list of names by translating those names into
 * database identifiers and passing them to blastdbcmd as a batch. process first makes sure an ID
 * map file sits next to the database, building it with one blastdbcmd run if it is absent or
 * empty. It then rewrites the first tab-separated column of each input line through that map into
 * a temporary batch file. A second blastdbcmd run reads that batch; its stdout is copied into
 * outFile and its stderr is echoed to System.err. dbFile, inFile and outFile must be set before
 * process is called.
 */
package brasalor.bioDoer.BLAST.BlastZone.BlastZone;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

import sybeLia.CommandExecutor;
import sybeLia.CommandStream;
import sybeLia.DevTools;
import sybeLia.FileReader.BioFileReader;
import sybeLia.FileTools;
import sybeLia.OsShellCommander;
import sybeLia.StringTools;

public class FecthSeqFromDB {

	private File inFile;
	private File outFile;
	private File dbFile;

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

	public File getDbFile() {
		return dbFile;
	}

	public void setDbFile(File dbFile) {
		this.dbFile = dbFile;
	}
	/**
	 * Stream holder for the batch-retrieval process; buildIDmap uses a separate instance of its
	 * own.
	 */
	CommandStream csm = new CommandStream();
	public void process() throws IOException, InterruptedException {

		// reuse an existing ID map next to the database, otherwise build it
		File idmapFile = new File(dbFile.getAbsolutePath() + ".IDmap");
		// An empty map file counts as missing, so it is rebuilt and overwritten.
		if (idmapFile.exists() && idmapFile.length() != 0) {
			FileTools.head(idmapFile, 10);
		} else {
			this.buildIDmap(idmapFile);
		}

		// The rewritten ID list goes to a fresh temporary file that is removed when the JVM exits.
		File realDict = File.createTempFile("TBtools", ".tmpDict");
		realDict.deleteOnExit();

		// Maps the second whitespace-separated token of each map line to the first token. A
		// repeated key keeps the value from the last line, and a line with fewer than two tokens
		// throws ArrayIndexOutOfBoundsException.
		HashMap<String, String> mapHash = new HashMap<String, String>();
		BioFileReader bioMap = new BioFileReader(idmapFile);
		String inLine;

		while ((inLine = bioMap.readLine()) != null) {
			String[] cols = inLine.split("\\s+");
			// For example, a map line "X1 GeneA some text" stores GeneA → X1, so the input line
			// "GeneA\t5" is written to the batch as "X1\t5".
			mapHash.put(cols[1], cols[0]);
		}
		bioMap.close();


		BioFileReader bio = new BioFileReader(inFile);
		BufferedWriter bw = new BufferedWriter(new FileWriter(realDict));

		while ((inLine = bio.readLine()) != null) {
			String[] cols = inLine.split("\t");

			// Names that are not in the map are reported and still written unchanged, so they
			// reach blastdbcmd as given.
			if (mapHash.containsKey(cols[0])) {
				cols[0] = mapHash.get(cols[0]);
			} else {
				System.err.println(cols[0] + " is NOT exists in db" + " [" + dbFile.getName() + "]");
			}
			// Only the first column is translated, and the rest are rejoined with tabs. Because
			// split drops trailing empty fields, "A\tB\t\t" is written as "A\tB".
			bw.write(StringTools.join(cols, "\t"));
			bw.newLine();
		}
		bio.close();


		bw.close();
		// As in the map build, the database is named by file name alone and resolved in its parent
		// directory, where the process runs.
		String commandToExcute = "blastdbcmd -db " + "\"" + dbFile.getName() + "\" -entry_batch " + "\"" + realDict.getAbsolutePath() + "\"";

		ArrayList<String> commands = OsShellCommander.getCommanderArrayList(commandToExcute);
		CommandExecutor.excuCommandWithPipeWithDirectoyWithGetStreamSTDOUTandSTERRandSTDIN(commands, dbFile.getAbsoluteFile().getParent(), csm);
		final BufferedWriter resultBw = new BufferedWriter(new FileWriter(outFile));

		final BufferedReader stdOUT = csm.getStdOutBr();
		final BufferedReader stdERR = csm.getStdErrBr();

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

		// blastdbcmd takes its entries from the batch file, so stdin is closed at once without any
		// input written to it.
		BufferedWriter stdIN = csm.getStdInBw();


		stdIN.close();

		csm.getProcess().waitFor();
		// outFile is complete only once the copying thread has written and closed it.
		resultThread.join();
		// The exit status is only printed; process returns normally on failure too.
		if (csm.getProcess().exitValue() != 0) {

			System.err.println("blastdbcmd execute Error...");
		} else {
			System.err.println("blastdbcmd execute Finished...");
		}

	}

	/**
	 * Writes one line per database entry to idmapFile by running blastdbcmd over all entries with
	 * the format "%i %t". Each line therefore holds the identifier followed by the title, and
	 * process later uses the title's first word as the lookup key. The method joins the copying
	 * thread before returning, so process can read the file right away.
	 */
	private void buildIDmap(File idmapFile) throws InterruptedException, IOException {

		// A local stream holder, so this run does not share the field's process with the later
		// batch retrieval.
		CommandStream csm = new CommandStream();
		String commandToExcute = "blastdbcmd -db " + "\"" + dbFile.getName() + "\" -entry  all  -outfmt \"%i %t\"";

		ArrayList<String> commands = OsShellCommander.getCommanderArrayList(commandToExcute);
		CommandExecutor.excuCommandWithPipeWithDirectoyWithGetStreamSTDOUTandSTERRandSTDIN(commands, dbFile.getAbsoluteFile().getParent(), csm);
		final BufferedWriter resultBw = new BufferedWriter(new FileWriter(idmapFile));

		final BufferedReader stdOUT = csm.getStdOutBr();
		final BufferedReader stdERR = csm.getStdErrBr();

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

		BufferedWriter stdIN = csm.getStdInBw();

		// No input is sent; closing stdin right away lets blastdbcmd work from its arguments
		// alone.
		stdIN.close();
		csm.getProcess().waitFor();
		// idmapFile is complete only once the copying thread has written and closed it.
		resultThread.join();
		if (csm.getProcess().exitValue() != 0) {
			System.err.println("blastdbcmd execute Error...");
		} else {
			System.err.println("blastdbcmd execute Finished...");
		}

	}

	/**
	 * Demonstration run that fetches the entries listed in an ID file and then passes the result
	 * file to DevTools.FilePrint.
	 */
	public static void main(String[] args) throws IOException, InterruptedException {

		File inFile = new File("C:\\Users\\user\\Desktop\\BLAST Zone Text\\IDs.txt");
		File dbFile = new File("I:\\IDMTemp\\blastdatabase\\Eudicots\\Pepper");
		File outFile = new File("C:\\Users\\user\\Desktop\\BLAST Zone Text\\IDs.txt.out.txt");
		FecthSeqFromDB fs = new FecthSeqFromDB();
		fs.setDbFile(dbFile);
		fs.setInFile(inFile);
		fs.setOutFile(outFile);
		fs.process();
		DevTools.FilePrint(outFile);

	}
}
