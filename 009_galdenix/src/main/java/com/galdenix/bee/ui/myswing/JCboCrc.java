/*
 * Currency combo box whose items can be narrowed to the currencies of one business partner.
 * setListDataSet copies every crcname into filteredModel and a crcid-to-crcname map into mapModel,
 * then resetModel installs a list model backed by filteredModel that keeps its selection in the
 * selected field. When a bound dataset is given, the combo listens to its bpid, vendorid or custid
 * column; a change there, or dataSetChanged, calls setBPID, which loads that partner's currency
 * IDs, maps them to names and rebuilds the model. setFilterRow(false) stops setBPID from
 * filtering.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BPAccList;
import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.bl.CrcList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TooManyListenersException;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JCboCrc extends BCboComboBox implements ResourceGetter{
  private static Logger logger = LoggerFactory.getLogger(JCboCrc.class);
  private LocaleInstance l;

  private List<String> crcList;
  private boolean first = true;
  private Object selected;

  private Map<String, String> mapModel;

  private List<String> filteredModel;

  private boolean isFilterRow = true;

  public JCboCrc() {
    l = LocaleInstance.getInstance();
    boolean loadData = System.getProperty("bcon.date") != null;
    if (loadData) {
      setListDataSet(CrcList.getInstance().getDataSet());
      setListKeyName("crcid");
      setListDisplayName("crcname");
      // When the MULTI_CRC registry flag is not true, the currency at the list dataset's current
      // row is fixed as the value and right-click is turned off.
      if (!Reg.getInstance().getValueBooleanDefaultFalse("MULTI_CRC")) {
        this.setKeyValue(CrcList.getInstance().getDataSet().getString("crcid"));
        this.setEnableRightClickEvent(false);
      }
      else {
        this.setEnableRightClickEvent(true);
      }
      initLang();
    }
  }

  /**
   * Binds the given dataset without checking bcon.date and turns right-click on.
   */
  public JCboCrc(DataSet ds) {
    super();
    setListDataSet(ds);
    setListKeyName("crcid");
    setListDisplayName("crcname");
    this.setEnableRightClickEvent(true);
    initLang();
  }

  @Override
  public void setListDataSet(DataSet dataset){
    super.setListDataSet(dataset);

    int rowCount = dataset.getRowCount();
    // The current row is saved so the finally block can restore it after the scan, even if a read
    // throws.
    int bookmark = dataset.getRow();
    filteredModel = new ArrayList<String>();
    mapModel = new HashMap<String, String>();
    try{
      // A duplicate crcid keeps the name from its last row in mapModel, while filteredModel gets
      // one entry per row.
      for(int i = 0; i < rowCount; i++){
        dataset.goToRow(i);
        filteredModel.add(dataset.getString("crcname"));
        mapModel.put(dataset.getString("crcid"), dataset.getString("crcname"));
      }
    }
    finally{
      dataset.goToRow(bookmark);
    }
    resetModel();


  }

  /**
   * Selects the crcid held in the Cmp record.
   */
  public void UseDefaultCrc() {
    this.setKeyValue(Cmp.getInstance().getString("crcid"));
  }

  @Override
  public void setDataSet(DataSet dataset){
    // Listeners are attached only while first is true; the first column that exists and accepts
    // the listener wins, tried in the order bpid, vendorid, custid.
    if(null != dataset && first){
      boolean succeed = false;
      try{
        dataset.getColumn("bpid").addColumnChangeListener(this);
        succeed = true;
      }catch (DataSetException ex) {
      }catch (TooManyListenersException ex) {
      }
      // Reached when bpid was missing or already had a listener, so vendorid is tried next.
      if(!succeed){
        try{
          dataset.getColumn("vendorid").addColumnChangeListener(this);
          succeed = true;
        }catch (DataSetException ex) {
        }catch (TooManyListenersException ex) {
        }
      }
      if(!succeed){
        try{
          dataset.getColumn("custid").addColumnChangeListener(this);
        }catch (DataSetException ex) {
        }catch (TooManyListenersException ex) {
        }
      }
    }
    // The base binding runs on every call, including a null dataset.
    super.setDataSet(dataset);
  }

  public void setBPID(String bpid){
    // When filtering is off, partner changes leave the list as it is.
    if(!isFilterRow()) return;

    // A null or empty bpid keeps the previous crcList, so refilter reapplies the last partner's
    // currencies, or leaves the list untouched if none was ever loaded.
    if(null != bpid && bpid.length() > 0){
      crcList = BPAccList.getInstance().getCrcIDs(bpid);
    }

    refilter();

    resetModel();

  }



  /**
   * Rebuilds filteredModel from crcList in its order; for example crcList [X, Y] gives [name of X,
   * name of Y], and an ID with no entry in mapModel puts null in the list. With crcList null the
   * current list is kept.
   */
  private void refilter() {
    if(null != crcList){
      filteredModel = new ArrayList<String>();
      for(String crc : crcList){
        filteredModel.add(mapModel.get(crc));
      }
    }
  }

  /**
   * A fresh model is installed each time; it reads filteredModel when asked and stores the
   * selection in the outer selected field, so the new model reports the same selected value as the
   * old one.
   */
  private void resetModel(){
    if(null != filteredModel){
      ComboBoxModel m = new DefaultComboBoxModel(){
        public int getSize() {
          return filteredModel.size();
        }

        public Object getElementAt(int index) {
          return filteredModel.get(index);
        }

        public void setSelectedItem(Object anItem) {
          selected = anItem;
        }

        public Object getSelectedItem() {
          return selected;
        }
      };
      this.setModel(m);
    }
  }

  @Override
  protected void dataSetChanged() {
    super.dataSetChanged();
    // Applies the same partner filter on each dataset change when filtering is on.
    if(isFilterRow()){
      // fall back to vendorid, then custid, when the dataset has no bpid column
      try{
        setBPID(getDataSet().getString("bpid"));
      }
      catch(DataSetException ex){
        try{
          setBPID(getDataSet().getString("vendorid"));
        }
        catch(DataSetException dex){
          try{
            setBPID(getDataSet().getString("custid"));
          }catch(DataSetException dex2){
          }
        }
      }
    }
  }

  /**
   * Column-change callback registered in setDataSet; column names compare case-insensitively and
   * other columns are ignored.
   */
  public void changed(DataSet dataSet, Column column, Variant value) {
    if(column.getColumnName().equalsIgnoreCase("bpid") ){
      setBPID(dataSet.getString("bpid"));
    }else
    if(column.getColumnName().equalsIgnoreCase("vendorid")){
      setBPID(dataSet.getString("vendorid"));
    }else if(column.getColumnName().equalsIgnoreCase("custid")){
      setBPID(dataSet.getString("custid"));
    }
  }

  public String getResourcesUI(String key){
    return l.getMessageUI(this.getClass(), key);
  }

  /**
   * return Caption BL
   * @param key String
   * @return String
   */
  public String getResourcesBL(String key){
    return l.getMessageBL(this.getClass(), key);
  }

  /**
   * return Caption Lib
   * @param key String
   * @return String
   */
  public String getResourcesLib(String key) {
    return l.getMessageLib(this.getClass(), key);
  }

  private void initLang() {
    setToolTipText(getResourcesUI("toolTipText"));
  }

  /**
   * when combo box under a row, this true
   * otherwise false
   * @return true if under a row
   */
  public boolean isFilterRow() {
    return isFilterRow;
  }

  /**
   * Turning filtering off also removes any row filter listener from the list dataset and rebuilds
   * the list from the last crcList; turning it on only sets the flag.
   */
  public void setFilterRow(boolean isFilterRow) {
    this.isFilterRow = isFilterRow;
    if(!isFilterRow){
      if(getListDataSet().getRowFilterListener() != null){
        getListDataSet().removeRowFilterListener(getListDataSet().getRowFilterListener());
      }
      refilter();
      resetModel();
    }
  }

}
