/*
 * Handles drops on a path text field. droppedFiles accepts or rejects the drop and pulls out the
 * file list, and drop writes the first file's absolute path into the field. Each accepted drop is
 * closed with dropComplete, so the drag source learns whether it worked.
 */
package sybeLia.GUItools;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JTextField;

/**
 * A dropped file or folder puts its absolute path in the text field.
 */
public class DragDropFileDirPathListener extends DropTargetAdapter {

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
        // The drop is accepted with the source's own action before its data is read.
        dtde.acceptDrop(dtde.getDropAction());
        try {
            List<File> files = (List<File>) dtde.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
            // An empty list gets a failed dropComplete and comes back as null, so callers test
            // only for null.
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
            // When several files are dropped, only the first is used.
            pathField.setText(files.get(0).getAbsolutePath());
        }
    }
}
