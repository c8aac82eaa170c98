/*
 * Combo box of item notes, keyed by dno and showing note. It is filled once at construction and
 * can later be reloaded for one item.
 */
package com.galdenix.bee.window.uicomp;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBLdbComboBox;
import com.galdenix.presto.plugin.bl.ItemNote;

import java.awt.Font;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JCboItemNote extends JBLdbComboBox {

  private static Logger logger = LoggerFactory.getLogger(JCboItemNote.class);
  private ItemNote itemNote;

  public JCboItemNote() {

    // Data is bound, and itemNote created, only when the itempanel.maxrow system property is set.
    // repopulate relies on that itemNote.
    final boolean loadData = (System.getProperty("itempanel.maxrow") != null);

    if (loadData) {
      setListDataSet(ItemNote.getInstance().getDataSet());
      itemNote = new ItemNote();
    }

    setFont(new Font("Tahoma", Font.BOLD, 18));
    setListKeyName("dno");
    setListDisplayName("note");
  }

  /**
   * Loads the notes whose itemid equals the given id, quoted with BHelp, then binds them as the
   * list. If loading throws, the error is logged and the previous list stays bound.
   */
  public void repopulate(final String itemId) {
    try {
      itemNote.Load(String.format("itemid=%s", BHelp.QuoteSingle(itemId)));
      setListDataSet(itemNote.getDataSet());
    } catch (Exception ex) {
      logger.error("Error Loading Note", ex);
    }
  }

}
