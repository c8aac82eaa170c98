/*
 * A modal-style dialog where the user types an exchange rate ("Kurs") for a currency, shared
 * through a lazily created singleton that InstanceMgr can discard via doUpdate. Callers get the
 * dialog from getInstance, call setCrcID to preload the current rate from Crc, then show it.
 * Pressing Enter in the field or clicking OK hands the typed text to setSelectedID, when not
 * empty, and then calls OK(). Cancel only calls Cancel(). Labels and title come from
 * LocaleInstance resources looked up under this class.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextField;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

/**
 * Implements InstanceObserver so InstanceMgr can reset the shared instance, and ResourceGetter so
 * its texts can be localised per class.
 */
public class DlgCrc extends JBDialog
    implements InstanceObserver, ResourceGetter {
    /**
     * Shared instance handed out by getInstance. It is set back to null by doUpdate so the next
     * request builds a fresh dialog.
     */
    private static DlgCrc singleton = null;
    private String kurs;
    private String crcid;
    private BigDecimal excrate = new BigDecimal(0);
    /**
     * Locale lookup used by the three getResources methods; each passes this class as the key
     * scope.
     */
    LocaleInstance l = LocaleInstance.getInstance();
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JdbLabel jdbLabel1;
    private JdbTextField jdbTextField1;

    /**
     * The hard-coded title is only a starting value, because init runs initLang, which replaces it
     * with the "title" resource.
     */
    public DlgCrc() {
        super(ScreenManager.getParent(), "Input Exchange Rate for USD");
        init();
    }
    /**
     * Synchronized so two threads cannot both see null and build two dialogs. Only the first
     * creation registers with InstanceMgr, so each instance is added as an observer once.
     */
    public static synchronized DlgCrc getInstance(){
        if (singleton == null) {
            singleton = new DlgCrc();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    // <editor-fold defaultstate="collapsed">
    private void initComponents() {

        jPanel3 = new JPanel();
        jPanel1 = new JPanel();
        jdbLabel1 = new JdbLabel();
        jdbTextField1 = new JdbTextField();
        jPanel2 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.
                          createLineBorder(new Color(153, 153, 153)));

        jPanel1.setBorder(BorderFactory.
                          createLineBorder(new Color(238, 238, 238)));
        jPanel1.setOpaque(false);

        // Placeholder text; initLang overwrites it with the "jdbLabel1.text" resource.
        jdbLabel1.setText("Kurs :");
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));

        jdbTextField1.setFont(new Font("Bitstream Vera Sans", Font.PLAIN, 11));
        jdbTextField1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                jdbTextField1ActionPerformed(evt);
            }
        });
        // Enter is caught in keyPressed rather than through the empty action listener above, so
        // this listener alone drives the submit-on-Enter behaviour.
        jdbTextField1.addKeyListener(new java.awt.event.KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                jdbTextField1KeyPressed(evt);
            }
        });

        // Inner panel puts label and text field side by side after a 32-pixel indent. The field is
        // pinned at 185 pixels wide.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
            addGroup(jPanel1Layout.createSequentialGroup().addGap(32, 32, 32).
                     addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE,
                                  GroupLayout.DEFAULT_SIZE,
                                  GroupLayout.PREFERRED_SIZE).addPreferredGap(
                                          LayoutStyle.ComponentPlacement.
                                          RELATED).addComponent(jdbTextField1,
                    GroupLayout.PREFERRED_SIZE, 185,
                    GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.
                    DEFAULT_SIZE, Short.MAX_VALUE)));
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
            addGroup(jPanel1Layout.createSequentialGroup().addContainerGap().
                     addGroup(jPanel1Layout.createParallelGroup(GroupLayout.
                    Alignment.LEADING).addComponent(jdbLabel1,
                                                    GroupLayout.PREFERRED_SIZE,
                                                    GroupLayout.DEFAULT_SIZE,
                                                    GroupLayout.
                                                    PREFERRED_SIZE).
                              addComponent(jdbTextField1,
                                           GroupLayout.PREFERRED_SIZE,
                                           GroupLayout.DEFAULT_SIZE,
                                           GroupLayout.PREFERRED_SIZE)).
                     addContainerGap(GroupLayout.DEFAULT_SIZE,
                                     Short.MAX_VALUE)));

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
            addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().
                     addComponent(jPanel1, GroupLayout.DEFAULT_SIZE,
                                  GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                     addContainerGap()));
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
            addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().
                     addComponent(jPanel1, GroupLayout.PREFERRED_SIZE,
                                  GroupLayout.DEFAULT_SIZE,
                                  GroupLayout.PREFERRED_SIZE).
                     addContainerGap(GroupLayout.DEFAULT_SIZE,
                                     Short.MAX_VALUE)));

        // Button row is right-aligned with 5-pixel gaps. Cancel is added before OK, so OK sits
        // rightmost.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        jPanel2.setOpaque(false);

        btnCancel1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnOK1);

        // Content pane stacks the grey input panel over the button row. Both default to 302 pixels
        // wide and stretch with the window, and the flexible gap between them takes any extra
        // height.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).
            addGroup(layout.createSequentialGroup().addContainerGap().
                     addGroup(layout.createParallelGroup(GroupLayout.Alignment.
                    LEADING).addComponent(jPanel3, GroupLayout.DEFAULT_SIZE,
                                          302, Short.MAX_VALUE).
                              addComponent(jPanel2, GroupLayout.DEFAULT_SIZE,
                                           302, Short.MAX_VALUE)).
                     addContainerGap()));
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING).
            addGroup(layout.createSequentialGroup().addContainerGap().
                     addComponent(jPanel3, GroupLayout.PREFERRED_SIZE,
                                  GroupLayout.DEFAULT_SIZE,
                                  GroupLayout.PREFERRED_SIZE).
                     addPreferredGap(LayoutStyle.ComponentPlacement.RELATED,
                                     GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                     addComponent(jPanel2, GroupLayout.PREFERRED_SIZE,
                                  GroupLayout.DEFAULT_SIZE,
                                  GroupLayout.PREFERRED_SIZE).addContainerGap()));

        // Sizes the dialog from the layouts above. init centres it only after this, so centring
        // uses the packed size.
        pack();
    }// </editor-fold>

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }

    private void jdbTextField1ActionPerformed(ActionEvent evt) {
    }

    /**
     * Same steps as the OK button, so Enter and clicking OK behave alike.
     */
    private void jdbTextField1KeyPressed(KeyEvent evt) {
        if (evt.getKeyCode()==KeyEvent.VK_ENTER) {
            // An empty field skips setSelectedID, so the previously selected value stays, but OK()
            // is still called below.
            if (jdbTextField1.getText().length() > 0) {
                setSelectedID(jdbTextField1.getText());
            }
            OK();
        }
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
        if (jdbTextField1.getText().length() > 0) {
            setSelectedID(jdbTextField1.getText());
        }
        OK();
    }

    /**
     * The rate from getExcRate is shown without trailing zeros, for example 14500.00 gives "14500"
     * and 14500.5 gives "14500.5". Call this before showing the dialog so the field holds the
     * current rate.
     */
    public void setCrcID(String crcid){
        this.crcid = crcid;
        jdbTextField1.setText(Crc.getInstance().getExcRate(crcid).stripTrailingZeros().toPlainString());
        // Focus plus selecting from 0 to the text length highlights the whole rate, so the first
        // keystroke replaces it instead of appending.
        jdbTextField1.requestFocus();
        jdbTextField1.setSelectionStart(0);
        jdbTextField1.setSelectionEnd(jdbTextField1.getText().length());
    }

    /**
     * Called by InstanceMgr as an observer. Dropping the reference makes the next getInstance
     * build and register a new dialog; this object itself is not closed here.
     */
    public void doUpdate() {
        singleton = null;
    }

    /**
     * Must run after initComponents, because it writes into jdbLabel1, which is null until then.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
    }

    /**
     * Resolves UI messages by this class and key, for example "title" and "jdbLabel1.text" used by
     * initLang.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }



    /**
     * Set-up order matters: components first, then localised texts, then centring on the packed
     * size, then focus on the field.
     */
    private void init() throws SecurityException{
        initComponents();
        initLang();
        ScreenManager.setCenter(this);
        setAlwaysOnTop(true);
        // Runs on the field's text as freshly built, before setCrcID has loaded any rate.
        setSelectedID(jdbTextField1.getText());
        // Selects the whole initial text so typing overwrites it; setCrcID repeats these steps
        // once a real rate is loaded.
        jdbTextField1.requestFocus();
        jdbTextField1.setSelectionStart(0);
        jdbTextField1.setSelectionEnd(jdbTextField1.getText().length());
    }
}
