/*
 * Builds a BLAST database from a FASTA sequence file by running makeblastdb as an external process
 * and streaming the sequences through stdin. process picks nucleotide or protein type from a
 * content check on the input. The database is named after outFile and written into outFile's
 * directory. The tool's output is only echoed to System.err, and nothing is returned to the
 * caller.
 */
package brasalor.bioDoer.BLAST.BlastZone.BlastZone;

import brasalor.bioIO.FastX.GuessMolecularType;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.logging.Level;

import sybeLia.CommandExecutor;
import sybeLia.CommandStream;
import sybeLia.FileReader.BioFileReader;
import sybeLia.OsShellCommander;

public class MakeBlastDBonTheFly {

	private File inFile;
	private File outFile;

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

	public void process() throws IOException, InterruptedException {


		// Nucleotide is the default; any input that isNuclFile rejects is built as a protein
		// database.
		String molecularType = "nucl";

		if (!GuessMolecularType.isNuclFile(inFile)) {
			molecularType = "prot";
		}

		
		// no -in given, so makeblastdb reads the sequences from stdin
		String commandToExcute = "makeblastdb -blastdb_version 4 -input_type fasta -dbtype " + molecularType + " -out " + "\"" + outFile.getName().replaceAll("\\s+", "_") + "\"" + " -title " + "\"" + outFile.getName() + "\"";

		// makedb
		ArrayList<String> commands = OsShellCommander.getCommanderArrayList(commandToExcute);

		CommandStream csm = new CommandStream();

		// Runs in outFile's parent directory so the database files land there. For an outFile
		// named "my seqs.fa", -out becomes "my_seqs.fa" while -title keeps "my seqs.fa".
		CommandExecutor.excuCommandWithPipeWithDirectoyWithGetStreamSTDOUTandSTERRandSTDIN(commands, outFile.getAbsoluteFile().getParent(), csm);

		final BufferedReader stdOUT = csm.getStdOutBr();
		final BufferedReader stdERR = csm.getStdErrBr();

		// stdout and stderr are each drained on their own thread so that neither pipe fills and
		// blocks the tool. These threads are not joined, so their last lines can print after the
		// status line.
		new Thread() {

			@Override
			public void run() {
				try {
					String inline;
					while ((inline = stdOUT.readLine()) != null) {
						System.err.println("[STDOUT]:" + inline);
					}

				} catch (IOException ex) {
					java.util.logging.Logger.getLogger(MakeBlastDBonTheFly.class.getName()).log(Level.SEVERE, null, ex);
				}

			}
		}.start();

		new Thread() {

			@Override
			public void run() {
				try {
					String inline;
					while ((inline = stdERR.readLine()) != null) {
						System.err.println("[STDERR]:" + inline);
					}
				} catch (IOException ex) {
					java.util.logging.Logger.getLogger(MakeBlastDBonTheFly.class.getName()).log(Level.SEVERE, null, ex);
				}

			}
		}.start();



		final BufferedWriter stdIN = csm.getStdInBw();

		new Thread() {

			@Override
			public void run() {
				try {
					BioFileReader bio = new BioFileReader(inFile);
					String inline;
					while ((inline = bio.readLine()) != null) {
						stdIN.write(inline);
						stdIN.newLine();
					}
					bio.close();
					// Closing stdin marks the end of the sequences; without it makeblastdb would
					// keep waiting for input.
					stdIN.close();
				} catch (IOException ex) {
					java.util.logging.Logger.getLogger(MakeBlastDBonTheFly.class.getName()).log(Level.SEVERE, null, ex);
				}

			}
		}.start();


		csm.getProcess().waitFor();
		// The exit status is only printed; process returns normally either way.
		if (csm.getProcess().exitValue() != 0) {
			System.err.println("Error...");
		} else {
			System.err.println("Finished...");
		}

	}

	/**
	 * Demonstration run that builds a database from a file and names it after that file, the same
	 * path BlastOnTheFly's main passes as its subject.
	 */
	public static void main(String[] args) throws IOException, InterruptedException {
		File inFile = new File("C:\\Users\\user\\Desktop\\OsjERF.pep");
		File outFile = new File("C:\\Users\\user\\Desktop\\OsjERF.pep");
		MakeBlastDBonTheFly mbdf = new MakeBlastDBonTheFly();
		mbdf.setInFile(inFile);
		mbdf.setOutFile(outFile);
		mbdf.process();


	}
}
