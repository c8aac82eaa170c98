/*
 * Panel for picking a folder, made of a label, a read-only text field and a browse button. A
 * button click opens a directories-only file chooser that starts in the working directory. On
 * approval, the chosen path is copied into the text field and a fileName property change is fired.
 * The chooser is kept, so getFilePath reports its last selection.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.abstraction.BUIResources;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class JFolderChooser extends JPanel implements ActionListener {

    JButton btn;
    JTextField txt = new JTextField();
    JLabel lbl;
    JFileChooser chooser;
    /**
     * The dialog title comes from this package-visible field; it is not set anywhere in this
     * class.
     */
    String choosertitle;

    public JFolderChooser() {
        btn = new JButton("Pilih Folder");
        lbl = new JLabel();
        lbl.setText("Folder: ");
        txt.setFont(BUIResources.getDefaultFont());
        txt.setPreferredSize(new Dimension(200, 24));
        // Read-only, so the path changes only through setFilePath.
        txt.setEditable(false);
        btn.setFont(BUIResources.getDefaultFontBold());
        btn.setPreferredSize(new Dimension(130, 22));
        btn.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/browse.png")));
        initListener();
        lbl.setFont(BUIResources.getDefaultFontBold());
        add(lbl);
        add(txt);
        add(btn);
    }

    private void initListener() {
        btn.addActionListener(this);
    }

    /**
     * Returns an empty string until the chooser has been opened and a folder chosen; before that
     * chooser is null.
     */
    public String getFilePath() {
        String retval = "";
        File folder = chooser == null ? null : chooser.getSelectedFile();
        if (folder != null) {
            retval = folder.toString();
        }
        return retval;
    }

    /**
     * Writes only the text field and notifies listeners; getFilePath still reads the chooser, so a
     * value set here is not what getFilePath returns.
     */
    public void setFilePath(String newValue) {
        String oldValue = txt.getText();

        txt.setText(newValue);
        firePropertyChange("fileName", oldValue, newValue);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new chooser is built on every click, so each dialog starts again in the working
        // directory.
        chooser = new JFileChooser();
        chooser.setCurrentDirectory(new java.io.File("."));
        chooser.setDialogTitle(choosertitle);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        JInternalFrame jIF = new JInternalFrame();
        jIF.addAncestorListener(new AncestorListener() {

            @Override
            public void ancestorAdded(AncestorEvent event) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public void ancestorRemoved(AncestorEvent event) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public void ancestorMoved(AncestorEvent event) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });
        chooser.setAcceptAllFileFilterUsed(false);
        // A cancelled dialog leaves the text field unchanged, although getFilePath then reads this
        // new chooser's selection.
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            setFilePath(getFilePath());
        }
    }

}
