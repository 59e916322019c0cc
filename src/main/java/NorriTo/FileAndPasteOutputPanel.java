/*
 * Lets the user choose where output goes, using two tabs: a file tab with a path field and a
 * save-dialog button, and a text tab whose area shows the output. fetchOutputFile picks the
 * destination for the selected tab and stores it in curFile. updateOutput then uses that same
 * curFile: on the file tab it passes it to BrowseFileLocation.browse, and on the text tab it loads
 * the file's contents into the text area. Callers must call fetchOutputFile first, because curFile
 * is assigned nowhere else.
 */
package NorriTo;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import sybeLia.GUItools.BrowseFileLocation;
import sybeLia.GUItools.DragDropFileDirPathListener;
import sybeLia.GUItools.DragDropFileEnterListener;
import sybeLia.GUItools.MyPopupMenu;

public class FileAndPasteOutputPanel extends JTabbedPane{

	/**
	 * Destination chosen by the latest fetchOutputFile call and read back by updateOutput.
	 */
	private File curFile;

	public void updateOutput() throws FileNotFoundException, IOException, InterruptedException{
		// Index 0 is the file tab because initComponents adds the file panel before the text
		// panel.
		if (this.getSelectedIndex() == 0){
			BrowseFileLocation.browse(curFile);
		}else{
			// Rebuilds the text as lines each followed by "\n", so a file holding "a\r\nb" shows
			// as "a\nb\n"; setText replaces earlier content rather than appending to it.
			StringBuilder sb = new StringBuilder();
			BufferedReader br = new BufferedReader(new FileReader(curFile));
			String inLine;
			while((inLine = br.readLine()) != null){
				sb.append(inLine);
				sb.append("\n");
			}
			br.close();	
			pasteTextArea.setText(sb.toString());
		}
	}
	public File fetchOutputFile() throws IOException{
		if (this.getSelectedIndex() == 0){
			curFile = new File(fileTextField.getText());
			// A name that already exists as a directory is refused with a dialog and an
			// IOException; a name that does not exist yet passes this check.
			if (curFile.exists() && curFile.isDirectory()){
				JOptionPane.showMessageDialog(null, "Please specify the output file name.");
				throw new IOException("A path to a directory was found. Please enter an output file name.");
			}
			
			// Made absolute so a bare name like "out.txt" still has a parent, the current
			// directory; only a writable parent lets the path be returned here.
			File parentDir = curFile.getAbsoluteFile().getParentFile();
			if (parentDir != null && parentDir.canWrite()){
				return curFile;
			}else{
				JOptionPane.showMessageDialog(null, "[ " + fileTextField.getText() + " ] can NOT be written.");
			}
		}else{
			// The text tab writes to a fresh temporary file that is removed when the JVM exits;
			// updateOutput later reads it into the text area.
			curFile = File.createTempFile("TBtools", ".tmp");
			curFile.deleteOnExit();
		}		
		return curFile;
	}

	
	// Getters and Setters
	public JTextField getFileTextField() {
		return fileTextField;
	}

	public void setFileTextField(JTextField fileTextField) {
		this.fileTextField = fileTextField;
	}

	public JTextArea getPasteTextArea() {
		return pasteTextArea;
	}

	public void setPasteTextArea(JTextArea pasteTextArea) {
		this.pasteTextArea = pasteTextArea;
	}


	public String getWorkingDir() {
		return workingDir;
	}

	public void setWorkingDir(String workingDir) {
		this.workingDir = workingDir;
	}

	private JTextField fileTextField;
	private JTextArea pasteTextArea;
	private String workingDir;
	private String fileString;
	private String pasteString;
	
	public FileAndPasteOutputPanel(){
		fileTextField = new JTextField("Drag and Drop an Output Directory Here.");
		pasteTextArea = new JTextArea("TextOutput Will be Appended Here");
		workingDir = ".";
		fileString = "File Output";
		pasteString = "Text Output";
		initComponents();
		
	}
	private void initComponents(){
		JPanel fileInputPanel = new JPanel();
		fileInputPanel.setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();	
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		// With weights 12 and 1, extra width is split 12 to 1 between the path field and the
		// button.
		gbc.weightx = 12;
		gbc.weighty = 1;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.fill = GridBagConstraints.BOTH;
		fileInputPanel.add(fileTextField, gbc);
		
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.weighty = 1;		
		JButton fileButton = new JButton(" ... ");
		fileInputPanel.add(fileButton, gbc);
		// Added first, so it becomes tab index 0, the index that fetchOutputFile and updateOutput
		// test for.
		this.add(fileInputPanel, fileString);
		fileTextField.setDropTarget(new DropTarget(this, DnDConstants.ACTION_LINK, 
				new DragDropFileDirPathListener(fileTextField), true)); 
		fileTextField.setDragEnabled(true);

		fileButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e){
				JFileChooser jfc = new JFileChooser();
				jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
				jfc.setCurrentDirectory(new File(workingDir));
				// nothing to keep when the dialog was cancelled or nothing was selected
				if (jfc.showSaveDialog(FileAndPasteOutputPanel.this) != JFileChooser.APPROVE_OPTION || jfc.getSelectedFile() == null){
					return;
				}
				// Keeps the chosen path so the next dialog opens from it.
				workingDir = jfc.getSelectedFile().getPath();
				fileTextField.setText(jfc.getSelectedFile().getAbsolutePath());
			}

		});

		JPanel pasteInputPanel = new JPanel();
		pasteInputPanel.setLayout(new BorderLayout());
		pasteInputPanel.add( new JScrollPane(pasteTextArea));
		this.add(pasteInputPanel, pasteString);
		pasteTextArea.setDropTarget(new DropTarget(this, DnDConstants.ACTION_LINK, 
				new DragDropFileEnterListener(pasteTextArea), true)); 
		pasteTextArea.setDragEnabled(true);
		MyPopupMenu.installToTextComponent(fileTextField);
		MyPopupMenu.installToTextComponent(pasteTextArea);



	}
}
