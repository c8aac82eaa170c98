/*
 * A panel of four buttons (first, previous, next, last) that move the cursor of whatever DataSet
 * was last given to setDataset. The constructor creates the buttons with icons and English tool
 * tips, then swaps in localized tool tips fetched through LocaleInstance under this runtime class.
 * Each click handler reads the dataset field at click time and does nothing while it is null.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataSet;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JPanel;

public class PanelPage
    extends JPanel
    implements ResourceGetter {
  /**
   * This locale lookup is shared by initLang and the three resource getters below.
   */
  LocaleInstance l = LocaleInstance.getInstance();
  private DataSet dataset;
  int cursor;
  int rowCount;
  private JButton btnFirst;
  private JButton btnLast;
  private JButton btnNext;
  private JButton btnPrev;

  public PanelPage() {
    initComponents();
    // This must run after initComponents, because it sets text on buttons that initComponents
    // creates; in the other order it would fail with a NullPointerException.
    initLang();
  }

  private void initLang() {
    btnFirst.setToolTipText(getResourcesUI("btnFirst.toolTipText"));
    btnPrev.setToolTipText(getResourcesUI("btnPrev.toolTipText"));
    btnNext.setToolTipText(getResourcesUI("btnNext.toolTipText"));
    btnLast.setToolTipText(getResourcesUI("btnLast.toolTipText"));
  }

  public DataSet getDataset() {
    return dataset;
  }

  /**
   * Handlers read this field on every click, so a new dataset takes effect at once, and null
   * disables navigation.
   */
  public void setDataset(DataSet dataset) {
    this.dataset = dataset;
  }

  private void initComponents() {
    btnFirst = new JButton();
    btnPrev = new JButton();
    btnNext = new JButton();
    btnLast = new JButton();

    btnFirst.setIcon(new javax.swing.ImageIcon(getClass().getResource(
        "/com/galdenix/bee/ui/myswing/images/icon/control_first.png"))); // NOI18N
    // This literal is only a fallback, since initLang overwrites it with the localized text during
    // construction.
    btnFirst.setToolTipText("First Data");
    btnFirst.setBorder(null);
    btnFirst.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnFirstActionPerformed(evt);
      }
    });
    add(btnFirst);

    btnPrev.setIcon(new javax.swing.ImageIcon(getClass().getResource(
        "/com/galdenix/bee/ui/myswing/images/icon/control_prev.png"))); // NOI18N
    btnPrev.setToolTipText("Previous Data");
    btnPrev.setBorder(null);
    btnPrev.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnPrevActionPerformed(evt);
      }
    });
    add(btnPrev);

    btnNext.setIcon(new javax.swing.ImageIcon(getClass().getResource(
        "/com/galdenix/bee/ui/myswing/images/icon/control_next.png"))); // NOI18N
    btnNext.setToolTipText("Next Data");
    btnNext.setBorder(null);
    btnNext.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnNextActionPerformed(evt);
      }
    });
    add(btnNext);

    btnLast.setIcon(new javax.swing.ImageIcon(getClass().getResource(
        "/com/galdenix/bee/ui/myswing/images/icon/control_last.png"))); // NOI18N
    btnLast.setToolTipText("Last Data");
    btnLast.setBorder(null);
    btnLast.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        btnLastActionPerformed(evt);
      }
    });
    add(btnLast);
  }

  private void btnLastActionPerformed(ActionEvent evt) {
    // When no dataset is set, the click is silently ignored.
    if (dataset != null) {
      dataset.last();
    }
  }

  private void btnNextActionPerformed(ActionEvent evt) {
    if (dataset != null) {
      dataset.next();
    }
  }

  private void btnPrevActionPerformed(ActionEvent evt) {
    if (dataset != null) {
      // Previous moves to the current row minus one, but only while the row count exceeds the
      // current row. For example, with 10 rows and the cursor at row 3, it goes to row 2; if the
      // row is 10 or more, nothing moves.
      int row = dataset.getRow();
      if(dataset.getRowCount()>row) {
        dataset.goToRow(row - 1);
      }
    }
  }

  private void btnFirstActionPerformed(ActionEvent evt) {
    if (dataset != null) {
      dataset.first();
    }
  }
  
  /**
   * Keys are resolved against the runtime class, so a subclass looks up its texts under its own
   * name.
   */
  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(this.getClass(),key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(this.getClass(),key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(),key);
  }
}
