/*
 * Shows a small dialog that takes a note for the Cbg record with the given id and marks that
 * record blank. The id constructor stores the id and calls init, which centers the window, builds
 * the components and sets the title. Pressing OK reloads the record, and only if its isblank flag
 * is still false does it write the note into blanknote, set isblank, save, record state 0 and
 * close the dialog. If the record is already blank, only a message appears and the dialog stays
 * open. Callers read getState after the dialog closes to learn whether the record was blanked.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cbg;
import com.galdenix.bee.bl.CbgTrans;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbTextArea;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgCbgBlank extends JBDialog implements InstanceObserver, ResourceGetter {

  private static final Logger logger = LoggerFactory.getLogger(DlgCbgBlank.class);
  private final LocaleInstance l = LocaleInstance.getInstance();
  private final CbgTrans cbgTrans = new CbgTrans();
  private final Cbg cbg = new Cbg();

  // 2 = cancelled, 0 = confirmed
  private int state = 2;
  /**
   * Key passed to Cbg.LoadID each time OK is pressed; it is set only by the String constructor.
   */
  private String id;

  /**
   * Returns 0 only after a successful save in the OK handler; every other way of closing leaves 2.
   */
  public int getState() {
    return state;
  }
  private BtnCancel btnCancel1;
  private BtnOK btnOK1;
  private JLabel jLabel1;
  private JPanel jPanel2;
  private JPanel jPanel4;
  private JPanel jPanel5;
  private JScrollPane jScrollPane1;
  private JdbTextArea txtBlankNote;

  public DlgCbgBlank() {
    super(ScreenManager.getParent(), "Keterangan Kosong");
  }

  public DlgCbgBlank(String id) {
    super(ScreenManager.getParent(), "Keterangan Kosong");
    this.id = id;
    init();
  }

  private void initComponents() {

    jPanel4 = new JPanel();
    jLabel1 = new JLabel();
    jScrollPane1 = new JScrollPane();
    txtBlankNote = new JdbTextArea();
    jPanel5 = new JPanel();
    jPanel2 = new JPanel();
    btnCancel1 =  new BtnCancel();
    btnOK1 = new BtnOK();

    // Closing from the title bar disposes the window without touching state, so it reads the same
    // as Cancel.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setTitle("Keterangan Kosong");
    setAlwaysOnTop(true);
    setResizable(false);
    // Runs on every activation, not just the first, so focus returns to the note field whenever
    // the dialog regains focus.
    addWindowListener(new WindowAdapter() {

      public void windowActivated(WindowEvent evt) {
        formWindowActivated(evt);
      }
    });

    jPanel4.setBackground(new Color(204, 204, 204));
    jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

    jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
    jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
    jLabel1.setText("Keterangan :");

    txtBlankNote.setColumns(20);
    txtBlankNote.setRows(5);
    jScrollPane1.setViewportView(txtBlankNote);

    GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
    jPanel4.setLayout(jPanel4Layout);
    // The label is fixed at 82 pixels wide, and the scroll pane prefers 280 and may grow, which
    // sets the dialog's width.
    jPanel4Layout.setHorizontalGroup(
      jPanel4Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(jPanel4Layout.createSequentialGroup()
          .addContainerGap()
          .addGroup(jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
              .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
              .addGap(0, 0, Short.MAX_VALUE))
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE))
          .addContainerGap())
    );
    // The scroll pane is pinned at 90 pixels high, enough for the five text rows set above.
    jPanel4Layout.setVerticalGroup(
      jPanel4Layout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(jLabel1)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
          .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    jPanel5.setLayout(new BorderLayout());

    jPanel2.setOpaque(false);
    jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

    jPanel5.add(jPanel2, BorderLayout.EAST);

    
    btnCancel1.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btnCancel1ActionPerformed(evt);
      }
    });

    btnOK1.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        btnOK1ActionPerformed(evt);
      }
    });

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    // Cancel and OK sit side by side, pushed to the right edge by a stretchable leading gap, with
    // a fixed 5-pixel gap between them.
    layout.setHorizontalGroup(
      layout.createParallelGroup(Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
          .addContainerGap()
          .addGroup(layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
              .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
              .addGap(0, 0, Short.MAX_VALUE))
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
          .addContainerGap())
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(Alignment.LEADING)
        .addGroup(layout.createSequentialGroup()
          .addContainerGap()
          .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addPreferredGap(ComponentPlacement.RELATED)
          .addGroup(layout.createParallelGroup(Alignment.LEADING)
            .addComponent(btnCancel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(btnOK1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
          .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addContainerGap())
    );

    // Sizes the window to the layout's preferred sizes; since setResizable(false) was called, this
    // size is final.
    pack();
  }

  /**
   * Resets state after the base class has handled the cancel, so getState reports 2 even if OK had
   * set 0 earlier.
   */
  private void btnCancel1ActionPerformed(ActionEvent evt) {
    super.Cancel();
    state = 2;

  }

  private void btnOK1ActionPerformed(ActionEvent evt) {
    try {

      // Reloads the record on every press, so the isblank check sees the stored value rather than
      // a stale copy.
      LoadId(id);

      if (!cbg.getBoolean("isblank")) {
        // The note is written only when the text is non-null, while the flag is set either way.
        if (txtBlankNote.getText() != null) {
          cbg.setString("blanknote", txtBlankNote.getText());
        }
        cbg.setBoolean("isblank", true);
        cbg.saveChanges();

        // State is set before dispose, so a caller that resumes once the window is gone already
        // sees 0.
        state = 0;
        dispose();
        UIMgr.showMessageDialog("Kosong, OK !");
      } else {
        UIMgr.showMessageDialog("Cek/Giro ini sudah dikosongkan !");
      } 

    } catch (Exception ex) {
      // A failure while setting fields or saving is only printed; the dialog stays open and state
      // keeps its previous value.
      Exceptions.printStackTrace(ex);
    }

  }

  private void formWindowActivated(WindowEvent evt) {
    txtBlankNote.requestFocus();
  }

  /**
   * Observer callback required by InstanceObserver; this dialog keeps no cached data and does
   * nothing here.
   */
  public void doUpdate() {
  }

  /**
   * Sets the same literal title as initComponents, with no resource-bundle lookup.
   */
  private void initLang() {
    setTitle("Keterangan Kosong");
  }

  @Override
  public String getResourcesUI(String key) {
    // Message lookups are keyed by this class, so the bundle entries must belong to DlgCbgBlank.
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

  /**
   * Centering runs after the components exist and pack has given the window its size.
   */
  private void init() {
    initComponents();
    ScreenManager.setCenter(this);
    initLang();
  }

  /**
   * An exception from LoadID is passed on to the OK handler, so no row is marked or saved.
   */
  private void LoadId(String id) {

    try {
      cbg.LoadID(id);

    } catch (Exception ex) {
      throw new RuntimeException(ex);
    }
  }
}
