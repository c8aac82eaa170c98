/*
 * Offers autocomplete hints for a text field from the rows of a Reg table whose regdesc contains
 * the typed text. Accepting a hint moves a second Reg table, destination, to the first row with
 * that description. The typed text is lowercased into query, the inner adapter's row filter keeps
 * the matching rows of the hint table, and createListData copies their descriptions into the popup
 * list. The same adapter listens for access events on destination and rebuilds the lookup row that
 * doLocate fills before calling locate.
 */
package com.galdenix.bee.ui.hints;

import com.galdenix.bee.bl.Reg;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.ReadRow;
import com.borland.dx.dataset.RowFilterListener;
import com.borland.dx.dataset.RowFilterResponse;
import com.jidesoft.hints.AbstractListIntelliHints;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SystemSettingIntelliHints extends AbstractListIntelliHints {

  private static final Logger logger = LoggerFactory.getLogger(SystemSettingIntelliHints.class);
  /**
   * Hint source, a field kept apart from destination; it is loaded in initListener and refiltered
   * on each update.
   */
  private final Reg reg = (Reg) BTableProvider.createTable(Reg.class);
  private final Reg destination;
  private final JComponent focusOwner;
  /**
   * Lowercased text from the last updateHints call, read by filterRow; null until then.
   */
  private String query = null;
  private final RegAdapter filter = new RegAdapter();
  /**
   * Lookup row that holds only the regdesc column of destination's dataset.
   */
  private DataRow readRow;
  private final String findCol = "regdesc";

  public SystemSettingIntelliHints(JTextComponent textComponent, Reg destination, JComponent focusOwner) {
    super(textComponent);
    this.destination = destination;
    this.focusOwner = focusOwner;
    if (destination != null) {
      readRow = new DataRow(destination.getDataSet(), findCol);
    }
    initListener();
  }

  private void initListener() {
    try {
      // One RegAdapter is registered twice: as the row filter of the hint table and as an access
      // listener on destination. Any exception is only logged.
      reg.Load();
      reg.getDataSet().addRowFilterListener(filter);
      destination.getDataSet().addAccessListener(filter);
    } catch (Exception ex) {
      logger.error("", ex);
    }
  }

  @Override
  public boolean updateHints(Object o) {
    if (o == null) {
      return false;
    }
    String string = o.toString();
    if (string.length() == 0) {
      return false;
    }
    // Lowercasing both sides makes the match case-insensitive: typing "Tax" sets query to "tax",
    // which matches a regdesc of "Sales TAX rate".
    query = string.toLowerCase();
    // refilter reruns filterRow over every row of reg, so the row count that createListData reads
    // reflects the new query.
    reg.getDataSet().refilter();
    setListData(createListData());
    return true;
  }

  @Override
  public void acceptHint(Object o) {
    if (o == null) {
      return;
    }
    String string = o.toString();
    if (string.length() == 0) {
      return;
    }
    // The hint list holds regdesc strings, so the accepted text is looked up in the regdesc
    // column.
    doLocate(string);
  }

  public void doLocate(String regdesc) {
    readRow.setString(findCol, regdesc);
    // Moves destination's cursor to the first row whose regdesc equals the text exactly. The
    // boolean result is not checked, so focus still moves when nothing matches.
    destination.getDataSet().locate(readRow, Locate.FIRST);
    if (focusOwner != null) {
      focusOwner.requestFocus();
    }
  }

  private String[] createListData() {
    DataSet ds = reg.getDataSet();
    int rowCount = ds.getRowCount();
    // Every filtered description is listed once: with 3 matching rows the array holds 3 entries.
    String[] data = new String[rowCount];
    for (int i = 0; i < rowCount; i++) {
      // goToRow walks the filtered view, so index i counts only the rows kept by filterRow.
      ds.goToRow(i);
      data[i] = ds.getString(findCol);
    }
    return data;
  }

  class RegAdapter implements RowFilterListener, AccessListener {

    @Override
    public void filterRow(ReadRow readRow, RowFilterResponse rowFilterResponse) {
      // The parameter readRow shadows the outer field and is the reg row under test. This is a
      // substring match anywhere in the text, so "rate" matches "Exchange rate default".
      if (readRow.getString(findCol).toLowerCase().contains(query)){
        rowFilterResponse.add();
      }else{
        rowFilterResponse.ignore();
      }
    }

    @Override
    public void accessChange(AccessEvent event) {
      // An access event with ID 1 rebuilds the lookup row from destination's current dataset, so
      // doLocate keeps filling a row tied to that dataset.
      if(event.getID() == 1){
        readRow = new DataRow(destination.getDataSet(), findCol);
      }
    }
    
  }
  
}
