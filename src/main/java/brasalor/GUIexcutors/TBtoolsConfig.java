/*
 * Loads and edits the settings kept in "TBtools.config" under a ".TBtools" folder in the user's
 * home. The constructor creates that folder and a default file holding one "HomeDir:" line, then
 * parses the file and builds the editor dialog. parseConfig sets HomeDir from the file and creates
 * that directory if it is missing. The dialog edits the raw file text; saving writes it back but
 * does not parse it again, so HomeDir changes only when parseConfig is called once more.
 */
package brasalor.GUIexcutors;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import sybeLia.FileTools;

public class TBtoolsConfig {

    /**
     * Stays null when no line starts with "HomeDir:"; when several do, the last one read wins.
     */
    public File HomeDir;
    public File configFile;
    public JDialog configDialog;

    /**
     * An IOException at any step is only logged, so HomeDir and configDialog can stay null after
     * construction.
     */
    public TBtoolsConfig() {
        try {
            File userHome = new File(System.getProperty("user.home"), ".TBtools");
            if(!userHome.exists()){
            if(!userHome.mkdirs()){
            throw new IOException("Fail to create user home dir ["+userHome.getAbsolutePath()+"]");
            }
            }
            configFile = new File(userHome, "TBtools.config");
            // An existing file is never overwritten, so edits saved through the dialog survive
            // later starts.
            if (!configFile.exists()) {
                BufferedWriter bw = new BufferedWriter(new FileWriter(configFile));
                bw.write("HomeDir:" + userHome.getAbsolutePath());
                bw.newLine();
                bw.close();
            }
            parseConfig();
            initConfigDialog();
        } catch (IOException ex) {
            Logger.getLogger(TBtoolsConfig.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void parseConfig() throws IOException {
        BufferedReader bio = new BufferedReader(new FileReader(configFile));
        String inLine = null;
        while ((inLine = bio.readLine()) != null) {
            if (inLine.startsWith("HomeDir:")) {
                // The prefix is stripped and surrounding spaces trimmed, so "HomeDir: /data/tb "
                // yields the path "/data/tb".
                HomeDir = new File(inLine.replace("HomeDir:", "").trim());
                if(!HomeDir.exists()){
                    System.err.println("HomeDir ["+HomeDir.getAbsolutePath()+"] is NOT exist.");
                    if(!HomeDir.mkdirs()){
                    System.err.println("Can NOT create a HomeDir ["+HomeDir.getAbsolutePath()+"].");
                    }
                }else if (!HomeDir.isDirectory()){
                System.err.println("HomeDir ["+HomeDir.getAbsolutePath()+"] is NOT a Directory.");
                }
            }
        }
        bio.close();
    }

    /**
     * The dialog is packed but not shown; a caller must make it visible. "Close" only hides it, so
     * the same instance can be shown again.
     */
    public void initConfigDialog() throws IOException {
        configDialog = new JDialog();
        configDialog.setTitle("Config TBtools");
        final JTextArea jta = new JTextArea();
        StringBuilder text = new StringBuilder();
        BufferedReader br = new BufferedReader(new FileReader(configFile));
        String inLine = null;
        while ((inLine = br.readLine()) != null) {
            text.append(inLine);
            text.append("\n");
        }
        br.close();
        jta.setText(text.toString());
        configDialog.setLayout(new BorderLayout());
        configDialog.add(new JScrollPane(jta), BorderLayout.CENTER);
        JPanel controlPanel = new JPanel();
        controlPanel.setLayout(new FlowLayout());
        JButton saveButton = new JButton("Save Config");
        JButton cancelButton = new JButton("Close");
        controlPanel.add(saveButton);
        controlPanel.add(cancelButton);
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                if (configDialog.isVisible()) {
                    configDialog.setVisible(false);
                }
            }
        });
        saveButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                try {
                    // The text is saved exactly as typed, without checking that it still holds a
                    // valid "HomeDir:" line.
                    FileTools.string2File(jta.getText(), configFile);
                    JOptionPane.showMessageDialog(null, "Save Configs Finished!");
                } catch (IOException ex) {
                    Logger.getLogger(TBtools.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });

        configDialog.add(controlPanel, BorderLayout.SOUTH);
        configDialog.setLocationByPlatform(true);
        configDialog.pack();
    }
}
