/*
 * Manufacturing product picker for FrmMfgP: lists the mfgp records, newest first, and returns
 * the chosen mfgpno as the selected ID.
 */
package com.galdenix.bee.ui;

import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.util.TableUtil;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every showing queries mfgp again, and F5 repeats it while the dialog is open, so records saved
 * after the dialog was built still appear.
 */
public class DlgMfgP extends JBDialog implements InstanceObserver {

    private static Logger logger = LoggerFactory.getLogger(DlgMfgP.class);
    /**
     * Created lazily under the class lock; InstanceMgr can drop it through doUpdate.
     */
    private static DlgMfgP dlg = null;
    private LocaleInstance l = LocaleInstance.getInstance();
    /** List shown in the grid; reloaded by Load. */
    protected QueryDataSet qds = new QueryDataSet();
    /**
     * Bound read-only to qds, so moving in the grid moves the dataset row that SelectActiveRow
     * reads.
     */
    private JBdbTable jBdbTable1 = new JBdbTable();

    public DlgMfgP() {
        super(ScreenManager.getParent(), "Daftar Hasil Produksi");
        initComponents();
    }

    public static synchronized DlgMfgP getInstance() {
        if (dlg == null) {
            dlg = new DlgMfgP();
            // Registration happens once, for the instance built here on the first request.
            InstanceMgr.getInstance().addObserver(dlg);
        }
        return dlg;
    }

    /** Drops the shared instance; the next getInstance builds a new dialog. */
    public void doUpdate() {
        dlg = null;
    }

    /** Reloads the list; a failure is shown and the old list stays. */
    public void Load() {
        try {
            ScreenManager.setCursorThinking(this);
            // A dataset left open by an earlier load is closed before the query is set again and
            // reopened.
            if (qds.isOpen()) {
                qds.close();
            }
            // Newest date first, and by number descending within one date. mfgno is shown only;
            // mfgpno and mfgpnote are read on selection.
            qds.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(),
                    "SELECT mfgpno, mfgpdate, mfgno, mfgpnote FROM mfgp ORDER BY mfgpdate DESC, mfgpno DESC"));
            qds.open();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.refresh"), ex, logger);
        } finally {
            // The cursor is restored whether or not the query succeeded.
            ScreenManager.setCursorDefault(this);
        }
    }

    @Override
    protected void f5Action() {
        Load();
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            // Rows are reloaded before the dialog appears, and the grid asks for focus so keys act
            // on it at once.
            Load();
            jBdbTable1.requestFocus();
        }
        super.setVisible(visible);
    }

    /** The current row's mfgpno becomes the selected ID and mfgpnote the selected object. */
    private void SelectActiveRow() {
        // With no rows neither value is set and OK is not called, so the dialog stays open.
        if (qds.getRowCount() == 0) {
            return;
        }
        setSelectedID(qds.getString("mfgpno"));
        // The note travels as the selected object next to the number, so a caller can show it
        // without another query.
        setSelectedObject(qds.getString("mfgpnote"));
        OK();
    }

    private void initComponents() {
        jBdbTable1.setDataSet(qds);
        TableUtil.setReadOnlyTable(jBdbTable1, true);
        jBdbTable1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // Only a double click picks a row; a single click just moves to it.
                if (evt.getClickCount() == 2) {
                    SelectActiveRow();
                }
            }
        });
        jBdbTable1.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                // Consuming Enter stops JTable's own Enter action, which would move to the next
                // row.
                if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                    evt.consume();
                    SelectActiveRow();
                }
            }
        });
        BtnOK btnOK1 = new BtnOK();
        // The OK button takes the same path, so on an empty list it does nothing rather than
        // closing.
        btnOK1.addActionListener(e -> SelectActiveRow());
        BtnCancel btnCancel1 = new BtnCancel();
        btnCancel1.addActionListener(e -> Cancel());
        JPanel pnlButton = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlButton.add(btnOK1);
        pnlButton.add(btnCancel1);
        // The grid fills the center and the buttons sit at the bottom edge.
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JScrollPane(jBdbTable1), BorderLayout.CENTER);
        getContentPane().add(pnlButton, BorderLayout.SOUTH);
        // A fixed size instead of pack gives the grid the same room whatever the number of rows.
        setSize(560, 400);
        setLocationRelativeTo(null);
    }
}
