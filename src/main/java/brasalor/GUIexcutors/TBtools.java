/*
 * Opens the program's main window. It first applies the system look and feel, then builds a
 * settings menu whose one item shows the config dialog, then centres a label with the version and
 * the configured home folder. USERHOME is separate and static: it only resolves and creates the
 * per-user folder.
 */
package brasalor.GUIexcutors;

import java.awt.BorderLayout;
import java.awt.FontFormatException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * The main window. The launcher starts it in a child JVM, or in its own JVM in debug mode.
 */
public class TBtools extends JFrame {

    /**
     * Shown in both the window title and the label, so changing it changes both.
     */
    public static String curVersionNo = "1.0";

    public static boolean debugMode = false;

    /**
     * The folder ".TBtools" under the user's home, created when missing. It opens no window, so
     * the launcher can call it in every mode.
     */
    public static File USERHOME() {
        File userHome = new File(System.getProperty("user.home"), ".TBtools");
        // exists() is checked first so mkdirs runs only when needed. When mkdirs fails, only a
        // message is printed and the missing folder is still returned, so callers must cope with
        // its absence.
        if (!userHome.exists() && !userHome.mkdirs()) {
            System.err.println("Fail to create user home dir [" + userHome.getAbsolutePath() + "]");
        }
        return userHome;
    }

    public TBtools() throws ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException, IOException, FontFormatException {
        // Set before any component is created, so the menu and label take the system look.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        // Final so the anonymous listener below can reach its dialog.
        final TBtoolsConfig config = new TBtoolsConfig();
        setTitle("TBtools v" + curVersionNo);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JMenuBar menuBar = new JMenuBar();
        JMenu settingMenu = new JMenu("Settings");
        JMenuItem configItem = new JMenuItem("Config TBtools");
        configItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                config.configDialog.setVisible(true);
            }
        });
        settingMenu.add(configItem);
        menuBar.add(settingMenu);
        setJMenuBar(menuBar);

        setLayout(new BorderLayout());
        add(new JLabel("TBtools v" + curVersionNo + "   HomeDir: " + config.HomeDir, SwingConstants.CENTER), BorderLayout.CENTER);
        setSize(800, 600);
        setLocationByPlatform(true);
        setVisible(true);
    }

    public static void main(String[] args) {
        try {
            new TBtools();
        } catch (Exception ex) {
            // Any failure from the constructor, such as an unsupported look and feel or a font
            // error, is only logged, and no window is shown then.
            Logger.getLogger(TBtools.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
