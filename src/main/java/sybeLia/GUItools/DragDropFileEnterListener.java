package sybeLia.GUItools;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JTextArea;

/**
 * A dropped file's text is put in the text area.
 */
public class DragDropFileEnterListener implements DropTargetListener {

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

    @Override
    public void dragEnter(DropTargetDragEvent dtde) {
    }

    @Override
    public void dragOver(DropTargetDragEvent dtde) {
    }

    @Override
    public void dropActionChanged(DropTargetDragEvent dtde) {
    }

    @Override
    public void dragExit(DropTargetEvent dte) {
    }
}
