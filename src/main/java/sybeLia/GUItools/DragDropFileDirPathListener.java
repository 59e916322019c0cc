package sybeLia.GUItools;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JTextField;

/**
 * A dropped file or folder puts its absolute path in the text field.
 */
public class DragDropFileDirPathListener implements DropTargetListener {

    private JTextField pathField;

    public DragDropFileDirPathListener(JTextField pathField) {
        this.pathField = pathField;
    }

    /**
     * The dropped files, or null when the drop holds none.
     */
    static List<File> droppedFiles(DropTargetDropEvent dtde) {
        if (!dtde.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
            dtde.rejectDrop();
            return null;
        }
        dtde.acceptDrop(dtde.getDropAction());
        try {
            List<File> files = (List<File>) dtde.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
            dtde.dropComplete(!files.isEmpty());
            return files.isEmpty() ? null : files;
        } catch (UnsupportedFlavorException | IOException ex) {
            dtde.dropComplete(false);
            return null;
        }
    }

    @Override
    public void drop(DropTargetDropEvent dtde) {
        List<File> files = droppedFiles(dtde);
        if (files != null) {
            pathField.setText(files.get(0).getAbsolutePath());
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
