/*
 * Keeps one lazily built code prompt: a label and a text field inside a titled panel, with OK and
 * Cancel buttons below. Each showing resets the cancel flag. Enter in the field or the OK button
 * copies non-empty text into the selected ID, completes through OK and then clears the field.
 * Callers set the label with setTxtLabel, and InstanceMgr drops the shared instance through
 * doUpdate. Texts are looked up under the runtime class, so a subclass such as DlgKodeBP resolves
 * its own keys.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Shared dialog asking for a code to look up. Enter or OK selects the typed text (when not empty);
 * Cancel leaves isCancel true.
 */
public class DlgFindKode extends JBDialog implements InstanceObserver, ResourceGetter {

    private static DlgFindKode singleton = null;
    protected LocaleInstance l = LocaleInstance.getInstance();
    private final JLabel jLabel1 = new JLabel();
    private final JTextField txtKode = new JTextField(25);

    public DlgFindKode() {
        super(ScreenManager.getParent(), "Cari Kode");
        initComponents();
        ScreenManager.setCenter(this);
        // Kept above other windows, so the prompt stays in front of the window that opened it.
        setAlwaysOnTop(true);
    }

    public static synchronized DlgFindKode getInstance() {
        if (singleton == null) {
            singleton = new DlgFindKode();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public void setTxtLabel(String label) {
        jLabel1.setText(label);
    }

    public void setClear() {
        txtKode.setText("");
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            // The cancel flag is cleared on each showing, so a Cancel from an earlier use is not
            // reported again.
            setCancel(false);
        }
        super.setVisible(visible);
    }

    private void doOK() {
        // Empty text is not passed to setSelectedID, but OK still runs, so the dialog closes
        // either way.
        if (txtKode.getText().length() > 0) {
            setSelectedID(txtKode.getText());
        }
        OK();
        // Cleared after OK, so the next showing starts with an empty field unless the caller puts
        // text in first.
        setClear();
    }

    private void initComponents() {
        // Closing the window disposes it, but the shared instance is kept until doUpdate clears
        // it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // getClass gives the runtime class, so a subclass gets its own title and label keys.
        setTitle(l.getMessageUI(getClass(), "title", "Cari Kode"));
        jLabel1.setText(l.getMessageUI(getClass(), "jLabel1.text", "Kode :"));
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowActivated(WindowEvent evt) {
                txtKode.requestFocus();
                txtKode.selectAll();
            }
        });
        // Enter in the field acts like the OK button.
        txtKode.addActionListener(e -> doOK());
        JPanel filter = new JPanel(new BorderLayout(5, 0));
        filter.setOpaque(false);
        filter.setBorder(BorderFactory.createTitledBorder("Filter"));
        filter.add(jLabel1, BorderLayout.WEST);
        filter.add(txtKode, BorderLayout.CENTER);
        JFormBackgroundPanel background = new JFormBackgroundPanel();
        background.setLayout(new BorderLayout());
        background.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        background.add(filter, BorderLayout.CENTER);
        BtnCancel btnCancel = new BtnCancel();
        BtnOK btnOK = new BtnOK();
        btnCancel.addActionListener(e -> Cancel());
        btnOK.addActionListener(e -> doOK());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));
        buttons.add(btnCancel);
        buttons.add(btnOK);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(background, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
    }

    @Override
    public void doUpdate() {
        singleton = null;
    }

    @Override
    public String getResourcesUI(String key) {
        // Keyed by the runtime class, like the title and label, so subclass keys resolve to the
        // subclass.
        return l.getMessageUI(getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
}
