/*
 * Installs a context menu on a text component. Four menu items each get a listener that picks the
 * edit action by the item's label, and a mouse listener opens the menu where the click happened.
 */
package sybeLia.GUItools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

/**
 * A right-click menu with Cut, Copy, Paste and Select All for a text component.
 */
public class MyPopupMenu {

    public static void installToTextComponent(final JTextComponent textComp) {
        final JPopupMenu popup = new JPopupMenu();
        String[] names = {"Cut", "Copy", "Paste", "Select All"};
        for (final String name : names) {
            JMenuItem item = new JMenuItem(name);
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The label alone decides the action, so any label not matched here falls
                    // through to selectAll.
                    if (name.equals("Cut")) {
                        textComp.cut();
                    } else if (name.equals("Copy")) {
                        textComp.copy();
                    } else if (name.equals("Paste")) {
                        textComp.paste();
                    } else {
                        textComp.selectAll();
                    }
                }
            });
            popup.add(item);
        }
        // Both press and release are checked because isPopupTrigger is true on press on some
        // platforms and on release on others.
        textComp.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                showPopup(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showPopup(e);
            }

            private void showPopup(MouseEvent e) {
                if (e.isPopupTrigger()) {
                    textComp.requestFocusInWindow();
                    popup.show(textComp, e.getX(), e.getY());
                }
            }
        });
    }
}
