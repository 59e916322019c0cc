/*
 * Loads the text of a dropped file into a text area, using the drop handling of
 * DragDropFileDirPathListener. Only the first dropped file is read, and its bytes are decoded in
 * the platform's default charset.
 */
package sybeLia.GUItools;

import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JTextArea;

/**
 * A dropped file's text is put in the text area.
 */
public class DragDropFileEnterListener extends DropTargetAdapter {

    private JTextArea textArea;

    public DragDropFileEnterListener(JTextArea textArea) {
        this.textArea = textArea;
    }

    @Override
    public void drop(DropTargetDropEvent dtde) {
        List<File> files = DragDropFileDirPathListener.droppedFiles(dtde);
        if (files == null) {
            return;
        }
        try {
            textArea.setText(new String(Files.readAllBytes(files.get(0).toPath())));
        } catch (IOException ex) {
            System.err.println("Can NOT read [" + files.get(0).getAbsolutePath() + "]: " + ex);
        }
    }
}
