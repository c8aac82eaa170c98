/*
 * Imports spreadsheet rows as PPrc records through an internal frame, after the user maps each
 * record field to a sheet column. Choosing a file fires a fileName property change, so
 * propertyChange calls readFile, which loads the sheet into the shared XLSReader and fills every
 * mapping combo with the header names. The target-type and item-type combos pick type keys rather
 * than columns; their handlers enable the matching partner combos and swap the matching item-type
 * panel into jPanel1 through doToggle. Pressing Process resets the counters and runs
 * validateFilter, whose cekCombo call stores the chosen column indexes in the int fields; readData
 * then builds, validates and saves one record per data row and logs each row to the Log tab.
 * Construction and showing are both gated by the shared DlgAuth selection.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.PPrc;
import com.galdenix.bee.ui.exception.LimitOverException;
import com.galdenix.bee.ui.myswing.BtnDownloadXLS;
import com.galdenix.bee.ui.myswing.BtnHelp;
import com.galdenix.bee.ui.myswing.JCboTBPType;
import com.galdenix.bee.ui.myswing.JCboTItemType;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.bee.ui.myswing.JPanelChooser;
import com.galdenix.bee.xls.XLSReader;
import com.galdenix.bee.xls.XLSUtils;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dbswing.JBdbComboBox;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Swing form that imports promo (PPrc) records from a spreadsheet. The user maps each field to a
 * header column through the combo boxes, then every data row becomes one saved record.
 */
public class FrmPromoImport extends javax.swing.JInternalFrame implements PropertyChangeListener, ResourceGetter {

    /**
     * Receives row failures from readData and import failures from btnProcessActionPerformed, and
     * is also handed to UIMgr together with error dialogs.
     */
    private static final Logger logger = LoggerFactory.getLogger(FrmPromoImport.class);
    /**
     * Combo index meaning "no column chosen". It is the value getSelectedIndex() returns for an
     * empty selection.
     */
    private static final int OPTIONAL = -1;
    /**
     * The fields from pprcno to itgrpid hold combo indexes, which are column positions in the
     * sheet, not cell values. They are filled by cekCombo and readData.
     */
    private int pprcno;
    private int startdate;
    private int enddate;
    private int discexp;
    private int active;
    private int tbptype;
    private int custid;
    private int vendorid;
    private int bpgrpid;
    private int titemtype;
    private int minamt;
    private int itemid;
    private int qty;
    private int unit;
    private int brandid;
    private int itgrpid;
    /**
     * Created once in init and shared by readFile, which loads the chosen sheet, and readData,
     * which takes the rows from it. The combos hold positions into this reader's header, so the
     * rows read later must come from the same load that filled the combos.
     */
    private XLSReader reader;
    /**
     * Column-mapping combos in the order used by readFile for default selection. The Nth combo
     * starts on header column N.
     */
    private final ArrayList<JBdbComboBox> alCombo = new ArrayList<JBdbComboBox>();
    /**
     * Header names from the last successful read, or null after a failed one. propertyChange and
     * refreshForm test it so that Process is enabled only while a sheet is loaded.
     */
    private ArrayList<String> model;
    /**
     * Array copy of model, used as the items of each combo's own DefaultComboBoxModel, so a combo
     * index equals the column position in the header.
     */
    private String[] value;
    /**
     * Object id passed to the authorisation dialog for this form.
     */
    private static final String OBJID = "189112";
    private final DlgImportStatus dlgImportStatus = new DlgImportStatus();
    private StringBuffer status;
    private final LocaleInstance l = LocaleInstance.getInstance();
    /**
     * The error and success counters are reset by btnProcessActionPerformed and incremented once
     * per row in readData.
     */
    private int error;
    /**
     * Number of rows saved in the current run; shown together with error in the log line and the
     * summary dialog.
     */
    private int success;
    private String state;
    /**
     * jPanel1's GroupLayout, captured by initLayout; doToggle swaps the item-type panels through
     * its replace call.
     */
    private GroupLayout groupLayout;
    /**
     * The panel currently placed in jPanel1's layout. doToggle must replace this exact component,
     * so it has to be kept in step after every swap.
     */
    private JPanel currentPanel;

    /**
     * All setup, including the authorisation prompt, runs inside init, so constructing the frame
     * already opens that prompt.
     */
    public FrmPromoImport() {
        init();
    }

    /**
     * Must run after initComponents, because it reads jPanel1's GroupLayout. jPanel3 is the empty
     * placeholder shown until an item type is chosen.
     */
    private void initLayout()
    {
        // initComponents installs a GroupLayout on jPanel1, so this cast holds; run before
        // initComponents, jPanel1 would still be null.
        groupLayout = (GroupLayout) jPanel1.getLayout();
        // Matches initComponents, which places jPanel3 in jPanel1's layout. GroupLayout.replace
        // throws IllegalArgumentException for a component the layout does not manage, so this
        // starting value must name the panel that is actually there.
        currentPanel = jPanel3;
    }

    /**
     * Showing the frame is refused while no authorised id is selected. Hiding is always allowed.
     */
    @Override
    public void setVisible(boolean visible)
    {
        // The same DlgAuth singleton is used by Auth, so an id selected there lets a later show
        // request through.
        DlgAuth dlgAuth = DlgAuth.getInstance();
        // Only a request to show is checked; a request to hide skips the check.
        if (visible && dlgAuth.getSelectedID() == null) {
            // super is called directly, so the frame is hidden without passing through this check
            // again.
            super.setVisible(false);
        }
        else
            super.setVisible(visible);
    }

    /**
     * Opens the authorisation prompt for OBJID. It returns true only when the user ends up with a
     * selected id.
     */
    private boolean Auth()
    {
        DlgAuth dlgAuth = DlgAuth.getInstance();
        // The outcome is read from the dialog's selected id after showAuth returns, not from a
        // return value of showAuth.
        dlgAuth.showAuth(OBJID, "ENB");
        if(dlgAuth.getSelectedID()!=null)
            return true;
        else
            return false;
    }

    private void initCombo()
    {
        // This add order decides readFile's preselection. Example: in a 14-column sheet laid out
        // in this order, column 5 (counting from 0) lands in jcbMinAmt and column 13 in jcbItGrp.
        // The two type combos are not in the list because they hold type keys, not column
        // positions.
        alCombo.add(jcbPromoCode);
        alCombo.add(jcbStartDate);
        alCombo.add(jcbEndDate);
        alCombo.add(jcbDiscExp);
        alCombo.add(jcbActive);
        alCombo.add(jcbMinAmt);
        alCombo.add(jcbItemID);
        alCombo.add(jcbQtyMin);
        alCombo.add(jcbUnit);
        alCombo.add(jcbCustID);
        alCombo.add(jcbVendorID);
        alCombo.add(jcbBPGrup);
        alCombo.add(jcbBrand);
        alCombo.add(jcbItGrp);
    }

    /**
     * Loads the chosen file and fills every mapping combo with its header names. Combo i
     * preselects column i, so a sheet laid out in alCombo order maps itself.
     */
    private void readFile()
    {

        // A read failure is reported and no header is taken from the reader, which still holds
        // the previous file.
        try {
            // The path is the chooser's current choice when the fileName event fires, so each new
            // choice triggers a fresh read.
            reader.readFile(jPanelChooser1.getFilePath());
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.readfile"), ex, this, logger);
            // Clearing model makes propertyChange stop before enabling the panels, and keeps
            // refreshForm from turning Process back on.
            model = null;
            btnProcess.setEnabled(false);
            return;
        }
        // These names become the combo entries; readData starts from index 1 of getDataByIndex, so
        // the header row is not imported as data.
        model = reader.getWBHeader();
        // Example: a header of A, B, C gives a three-entry array, and every combo then offers
        // indexes 0 to 2.
        value = new String[model.size()];
        for (int i = 0; i < model.size(); i++) {
            value[i] = model.get(i);
        }
        // When the sheet has fewer columns than there are combos, the surplus combos are left
        // unselected.
        for(int i = 0;i<alCombo.size();i++)
        {
            // Each combo gets a new model because a DefaultComboBoxModel stores the selected item
            // itself; one shared model would make every combo show the same selection.
            alCombo.get(i).setModel(new DefaultComboBoxModel<String>(value));
            try{
            // Example: with 10 header columns, combos 0 to 9 start on their own column, while
            // jcbVendorID, jcbBPGrup, jcbBrand and jcbItGrp (positions 10 to 13) start empty. An
            // exception from any one selection is ignored, so the remaining combos are still set.
            alCombo.get(i).setSelectedIndex(i < value.length ? i : OPTIONAL);
            }catch(Exception ex)
            {}
        }
    }

    private void updateCheckBox()
    {

    }

    /**
     * Checks the mapping before any row is read. The duplicate-column check runs first. Then the
     * always-required columns are checked, then the columns required only by the chosen item type:
     * ITEM needs item, qty and unit, and TOTAMT needs the minimum amount.
     */
    private void validateFilter() throws Exception
    {
        // Runs first, so the index fields are refreshed and a mapping that reuses a column fails
        // before any missing-column check is reached.
        if (!cekCombo())
            throw new Exception(l.getMessageUI(null, "ex.colsame"));
        // Each check reads the combo index; -1 means no column is chosen and throws with that
        // field's message, so only the first missing field is reported per press of Process.
        if (jcbPromoCode.getSelectedIndex() < 0)
            throw new Exception(getResourcesUI("ex.pprcno"));
        if (jcbStartDate.getSelectedIndex() < 0)
            throw new Exception(getResourcesUI("ex.startdate"));
        if (jcbEndDate.getSelectedIndex() < 0)
            throw new Exception(getResourcesUI("ex.enddate"));
        if (jcbDiscExp.getSelectedIndex() < 0)
            throw new Exception(getResourcesUI("ex.disc1exp"));
        // The two type combos are checked after the column combos; the type-specific checks below
        // call getKeyValue only once both have a selection.
        if (jcbTItemType.getSelectedIndex()<0)
            throw new Exception(getResourcesUI("ex.titemtype"));
        if (jcbTBPType.getSelectedIndex()<0)
            throw new Exception(getResourcesUI("ex.tbptype"));
       // Example: type ITEM with item and quantity mapped but unit empty throws
       // ex.isitemandunitnull, readData never runs and no row is saved. Active, partner, brand and
       // group columns are not checked, so leaving them unmapped only leaves those fields unset.
       if((jcbTItemType.getKeyValue().equalsIgnoreCase("ITEM")) && (jcbItemID.getSelectedIndex()<0))
           throw new Exception(getResourcesUI("ex.isitemanditemidnull"));
       if((jcbTItemType.getKeyValue().equalsIgnoreCase("ITEM")) && (jcbQtyMin.getSelectedIndex()<0))
           throw new Exception(getResourcesUI("ex.isitemandqtynull"));
       if((jcbTItemType.getKeyValue().equalsIgnoreCase("ITEM")) && (jcbUnit.getSelectedIndex()<0))
           throw new Exception(getResourcesUI("ex.isitemandunitnull"));
       // Under TOTAMT only the minimum-amount column is required; BRAND and ITGRP add no
       // requirement in this method.
       if((jcbTItemType.getKeyValue().equalsIgnoreCase("TOTAMT")) && (jcbMinAmt.getSelectedIndex()<0))
           throw new Exception(getResourcesUI("ex.istotamtandminamtnull"));
    }

    /**
     * Returns false when two combos point at the same sheet column. Unselected combos (-1) never
     * count as duplicates. Example: indexes {0,1,2,2} fail, while {0,1,-1,-1} pass.
     */
    private boolean cekCombo()
    {
        // Starts true and is only ever set to false, so a single duplicate pair decides the
        // result.
        boolean localStatus = true;
        // These assignments also store the column indexes in fields. brandid is set only here and
        // not in readData, so validateFilter has to run before readData.
        pprcno = jcbPromoCode.getSelectedIndex();
        startdate = jcbStartDate.getSelectedIndex();
        enddate = jcbEndDate.getSelectedIndex();
        discexp = jcbDiscExp.getSelectedIndex();
        // The active column is optional: validateFilter never requires it, so active may stay -1
        // here and readData then skips that field.
        active = jcbActive.getSelectedIndex();
        minamt = jcbMinAmt.getSelectedIndex();
        itemid = jcbItemID.getSelectedIndex();
        qty = jcbQtyMin.getSelectedIndex();
        unit = jcbUnit.getSelectedIndex();
        custid = jcbCustID.getSelectedIndex();
        vendorid = jcbVendorID.getSelectedIndex();
        bpgrpid = jcbBPGrup.getSelectedIndex();
        brandid = jcbBrand.getSelectedIndex();
        itgrpid = jcbItGrp.getSelectedIndex();

        // Same order as alCombo. With 14 entries, at most 91 pairs are compared, each i against
        // every later j.
        int data[] = {pprcno,startdate,enddate,discexp,active,minamt,itemid,qty,unit,custid,vendorid,bpgrpid,brandid,itgrpid};
        for(int i=0;i<data.length;i++)
        {
            int temp = data[i];
            for(int j=i+1 ;j<data.length;j++)
            {
                // A pair counts only when both indexes are chosen; two empty combos both hold -1
                // but are not a clash.
                if(data[j]!=OPTIONAL)
                if((data[j]==temp)&&(temp!=OPTIONAL))
                {
                    localStatus = false;
                    // break leaves only the inner loop; the outer loop keeps running, but the
                    // result cannot change back to true.
                    break;
                }
            }

        }
        return localStatus;
    }

    /**
     * Imports every data row. Row 0 is the header and is skipped. Each row is saved on its own: a
     * failing row is logged and counted in error, and the loop goes on. Only LimitOverException
     * stops the whole import, and rows saved before it stay saved.
     */
    private void readData() throws LimitOverException
    {
        // The index fields are read again from the combos, so the import uses the selection as it
        // stands when Process is pressed.
        pprcno = jcbPromoCode.getSelectedIndex();
        startdate = jcbStartDate.getSelectedIndex();
        enddate = jcbEndDate.getSelectedIndex();
        discexp = jcbDiscExp.getSelectedIndex();
        active = jcbActive.getSelectedIndex();
        minamt = jcbMinAmt.getSelectedIndex();
        itemid = jcbItemID.getSelectedIndex();
        qty = jcbQtyMin.getSelectedIndex();
        unit = jcbUnit.getSelectedIndex();
        custid = jcbCustID.getSelectedIndex();
        vendorid = jcbVendorID.getSelectedIndex();
        bpgrpid = jcbBPGrup.getSelectedIndex();
        itgrpid = jcbItGrp.getSelectedIndex();
        // Each inner list holds one row's cell texts by column position. A row with fewer cells
        // than a mapped index makes temp.get throw inside the try, and the generic catch records
        // that row as an error.
        ArrayList<ArrayList<String>> data = reader.getDataByIndex();
        for (int i = 1; i < data.size(); i++) {
            ArrayList<String> temp = data.get(i);
            int temp2 = temp.size();
            // A new table object per row, so nothing set for one row carries into the next and
            // each row is validated and saved on its own.
            PPrc pprc = (PPrc) BTableProvider.createTable(PPrc.class);
            // Dataset events stay off and bypass stays on while one row is built. The finally
            // block turns them back on for every outcome.
            pprc.getDataSet().enableDataSetEvents(false);
            pprc.setBypass(true);
            try {
                // Called before any field of this row is written.
                pprc.NewImport();
                Date tglstartdate;
                // A numeric cell is taken as a spreadsheet day serial. Building the BigDecimal
                // only tests whether the text is numeric. Non-numeric text falls through to the
                // dd/MM/yyyy parse, and a ParseException from that parse makes the row an error.
                try{
                    BigDecimal x = new BigDecimal(temp.get(startdate));
                    // The serial minus 2 is added as days to 1900-01-01. Example: serial 367 adds
                    // 365 days.
                    tglstartdate = new Date(getDateBefore(XLSUtils.getIntValue(temp.get(startdate)) - 2).getTime());
                }catch(NumberFormatException ex)
                {
                   // Reached for any cell that BigDecimal rejects, including an empty one; an
                   // empty string then fails the dd/MM/yyyy parse and the row is counted as an
                   // error.
                   tglstartdate = ConvertToDate(temp.get(startdate));

                }
                Date tglenddate;
                try{
                    BigDecimal x = new BigDecimal(temp.get(enddate));
                    // Same serial-or-text rule as the start date. Example: a cell read as serial
                    // 367 and a text cell 01/01/1901 give the same date.
                    tglenddate = new Date(getDateBefore(XLSUtils.getIntValue(temp.get(enddate))-2).getTime());
                }catch(NumberFormatException ex)
                {
                   tglenddate = ConvertToDate(temp.get(enddate));
                }


                // The target type and item type come from the form, not the sheet, so every row
                // gets the same types.
                String valueTBPType = jcbTBPType.getKeyValue();
                String valueTItemType = jcbTItemType.getKeyValue();

                String stringTItemType = jcbTItemType.getKeyValue();

               // A promo code of "AUTO", in any case, sets trans code "PPRC". Any other code
               // clears it, and the cell text is stored as pprcno either way.
               if(temp.get(pprcno).equalsIgnoreCase("AUTO"))
                   pprc.setTransCode("PPRC");
               else
                   pprc.setTransCode(null);
                pprc.getDataSet().setString("pprcno", temp.get(pprcno));
                pprc.getDataSet().setDate("startdate", tglstartdate);
                pprc.getDataSet().setDate("enddate", tglenddate);
                // Stored as the raw cell text, with no parsing or range check in this form.
                pprc.getDataSet().setString("disc1exp", temp.get(discexp));
                // Boolean.valueOf gives true only for the text "true", ignoring case. A cell
                // reading "1" or "yes" is stored as false.
                if(active!=OPTIONAL)
                    pprc.getDataSet().setBoolean("active", Boolean.valueOf(temp.get(active)));
                // Every row gets the same tbptype key, and the blocks below use it to decide which
                // partner column applies.
                pprc.getDataSet().setString("tbptype",valueTBPType);

                // A partner column is written only when it is mapped, matches the target type, and
                // is non-empty in this row. Otherwise the field stays unset. The item-side blocks
                // below follow the same rule.
                if((custid!=OPTIONAL)&&(valueTBPType.equalsIgnoreCase("BPID"))&&(XLSUtils.isNotNullOrEmpty(temp.get(custid))))
                    pprc.getDataSet().setString("custid", temp.get(custid));

                // Under BPID both the customer and the vendor cell may be written for the same
                // row; nothing here makes them exclusive.
                if((vendorid!=OPTIONAL)&&(valueTBPType.equalsIgnoreCase("BPID"))&&(XLSUtils.isNotNullOrEmpty(temp.get(vendorid))))
                    pprc.getDataSet().setString("vendorid", temp.get(vendorid));

                // Under ALL none of the three partner blocks match, so no partner field is written
                // for any row.
                if((bpgrpid!=OPTIONAL)&&(valueTBPType.equalsIgnoreCase("BPGRP"))&&(XLSUtils.isNotNullOrEmpty(temp.get(bpgrpid))))
                    pprc.getDataSet().setString("bpgrpid", temp.get(bpgrpid));

                // The item-type key chooses which blocks below may write: TOTAMT the minimum
                // amount, ITEM the item, quantity and unit, BRAND the brand and ITGRP the group.
                pprc.getDataSet().setString("titemtype",valueTItemType);

                // Text that is not a number throws NumberFormatException, which fails this row
                // only.
                if((minamt!=OPTIONAL)&&(stringTItemType.equalsIgnoreCase("TOTAMT"))&&(XLSUtils.isNotNullOrEmpty(temp.get(minamt))))
                    pprc.getDataSet().setBigDecimal("minamt", getBigDecimalValue(temp.get(minamt)));

                // The item cell text is stored unchanged, and the unit lookup below passes the
                // same cell to ItemList.
                if((itemid!=OPTIONAL)&&(stringTItemType.equalsIgnoreCase("ITEM"))&&(XLSUtils.isNotNullOrEmpty(temp.get(itemid))))
                    pprc.getDataSet().setString("itemid", temp.get(itemid));

                // getBigDecimalValue keeps the cell's scale, so 10 and 10.0 are equal in value but
                // differ in scale; text such as abc throws NumberFormatException and fails only
                // this row.
                if((qty!=OPTIONAL)&&(stringTItemType.equalsIgnoreCase("ITEM"))&&(XLSUtils.isNotNullOrEmpty(temp.get(qty))))
                    pprc.getDataSet().setBigDecimal("qty", getBigDecimalValue(temp.get(qty)));

                if((unit!=OPTIONAL)&&(stringTItemType.equalsIgnoreCase("ITEM"))&&(XLSUtils.isNotNullOrEmpty(temp.get(unit))))
                {
                    // The unit cell selects the item's first, second or third unit. The ".0" forms
                    // cover numeric cells read back as decimals. Any other value leaves unit
                    // unset, and the lookup uses this row's item id column.
                    String unitdesc = temp.get(unit);
                    if((unitdesc.equalsIgnoreCase("1"))||(unitdesc.equalsIgnoreCase("1.0")))
                        pprc.getDataSet().setString("unit", ItemList.getInstance().getUnit1(temp.get(itemid)));
                    else if((unitdesc.equalsIgnoreCase("2"))||(unitdesc.equalsIgnoreCase("2.0")))
                        pprc.getDataSet().setString("unit", ItemList.getInstance().getUnit2(temp.get(itemid)));
                    else if((unitdesc.equalsIgnoreCase("3"))||(unitdesc.equalsIgnoreCase("3.0")))
                        pprc.getDataSet().setString("unit", ItemList.getInstance().getUnit3(temp.get(itemid)));
                }

                // Under BRAND an unmapped or empty brand cell leaves brandid unset, and the row
                // still goes on to validate.
                if((brandid!=OPTIONAL)&&(stringTItemType.equalsIgnoreCase("BRAND"))&&(XLSUtils.isNotNullOrEmpty(temp.get(brandid))))
                    pprc.getDataSet().setString("brandid", temp.get(brandid));

                // The group cell text is stored unchanged, and only ITGRP rows write it.
                if((itgrpid!=OPTIONAL)&&(stringTItemType.equalsIgnoreCase("ITGRP"))&&(XLSUtils.isNotNullOrEmpty(temp.get(itgrpid))))
                    pprc.getDataSet().setString("itgrpid", temp.get(itgrpid));

                // Validation runs before the save, so a row that fails validation is not stored.
                pprc.validate();
                // Reached only when validate returns without throwing; success is counted only
                // after saveChanges returns.
                pprc.saveChanges();
                // The row number logged is i, the position in the data list, so the first row
                // after the header is logged as 1.
                txtLog.append(String.format(l.getMessageUI(null, "ok.row"), i));
                success++;
            } catch(LimitOverException loe)
            {
                // Rethrown unchanged so btnProcessActionPerformed can report it; the finally block
                // still resets this row's table before the exception leaves the loop.
                throw loe;
            } catch (Exception ex) {

                // The Log tab and the logger receive the same message, built from the row number
                // and BHelp's detail text; the loop then moves on to the next row.
                txtLog.append(String.format(l.getMessageUI(null, "ex.row"),
                        i, BHelp.getExceptionDetail(ex)));
                logger.error(String.format(l.getMessageUI(null, "ex.row"),
                        i, BHelp.getExceptionDetail(ex)));
                error++;
            } finally {
                // Runs on success, on a row error and on LimitOverException alike, reversing the
                // two settings made before the try in the opposite order.
                pprc.setBypass(false);
                pprc.getDataSet().enableDataSetEvents(true);
            }
        }
    }

    /**
     * Returns 1900-01-01 plus the given number of days.
     */
    public java.util.Date getDateBefore(int dayBefore) {
           // The calendar uses the default time zone, and Date.valueOf gives local midnight of
           // 1900-01-01 as the starting point.
           GregorianCalendar cal = new GregorianCalendar();
           java.util.Date date = new java.util.Date(Date.valueOf("1900-01-01").getTime());
           cal.setTime(date);
	   // add rolls months and years over. Example: 365 gives 1901-01-01 because 1900 is not a leap
	   // year; a negative count goes back into 1899.
	   cal.add(Calendar.DATE, dayBefore);
	   return cal.getTime();
    }

    /**
     * Looks only at the first character. 1 gives true, while 0 and other digits give false. A
     * non-digit first character throws NumberFormatException.
     */
    private boolean getBooleanValue(String number)
    {
        boolean localStatus=false;
        // Example: 10 has first character 1 and returns true; an empty string makes substring
        // throw StringIndexOutOfBoundsException.
        int i = Integer.parseInt(number.substring(0, 1));
        if(i==0)
        {
            localStatus =false;
        } else if (i==1)
        {
            localStatus =true;
        }
        return localStatus;
    }

    /**
     * Parses dd/MM/yyyy with a lenient SimpleDateFormat. Example: "31/12/2020".
     */
    private Date ConvertToDate(String date) throws ParseException
    {
        // A fresh formatter per call means no parse state is shared between calls. It is lenient,
        // so 32/01/2020 rolls over to 01/02/2020 instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        // parse(String) needs a match only from the start of the text, so trailing text is
        // ignored: 31/12/2020 extra still gives 31 December 2020. Text with no match throws
        // ParseException.
        java.util.Date initDate = sdf.parse(date);
        // The millisecond value is local midnight of the parsed day, the same form getDateBefore
        // returns.
        Date parsetgl = new Date(initDate.getTime());
        return parsetgl;
    }

    /**
     * The fraction is dropped, then the value is narrowed to 16 bits. Example: "12.9" gives 12.
     */
    private short getShortValue(String number) {
        int i = new BigDecimal(number).intValue();
        // The cast keeps only the low 16 bits. Example: 70000 becomes 4464.
        return (short) i;
    }

    private BigDecimal getBigDecimalValue(String number) {
        // Exact parse with no rounding: 1.50 keeps scale 2, 1e3 gives 1E+3, and text with a
        // thousands comma such as 1,000 throws NumberFormatException.
        BigDecimal temp = new BigDecimal(number);
        return temp;
    }

    /**
     * Clears every column mapping and the log, then returns to the Data tab. Process stays enabled
     * only when a file is chosen.
     */
    private void refreshForm()
    {
       Component compPanel[] = jPanel1.getComponents();
       Component compPanel2[] = jPanel2.getComponents();
       // A file name alone is not enough: after a failed read the chooser still holds a name while
       // model is null, and Process then stays off.
       if(jPanelChooser1.getFileName()!=null && model!=null)
            btnProcess.setEnabled(true);
        else
            btnProcess.setEnabled(false);
       for (Component compPanel1 : compPanel) {
            // Selecting -1 clears a combo without touching its item list, so the loaded headers
            // stay available for a new mapping.
            if (compPanel1 instanceof JBdbComboBox) {
                ((JBdbComboBox) compPanel1).setSelectedIndex(-1);
            }
        }
       for (Component compPanel21 : compPanel2) {
            if (compPanel21 instanceof JBdbComboBox) {
                ((JBdbComboBox) compPanel21).setSelectedIndex(-1);
            }
        }
       // setText(null) empties the log text area.
       txtLog.setText(null);
       // Index 0 is the Data tab, the first tab added in initComponents.
       this.jTabbedPane1.setSelectedIndex(0);
    }

    /** This method is called from within the init() method to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        // jPanel8 to jPanel11 are only laid out here and never added to jPanel1; doToggle swaps
        // one of them in place of jPanel3 when an item type is chosen. jPanel8 holds the
        // minimum-amount combo, jPanel9 item, quantity and unit, jPanel10 brand and jPanel11 item
        // group.
        jPanel8 = new JPanel();
        jLabel5 = new JLabel();
        jcbMinAmt = new JBdbComboBox();
        jPanel9 = new JPanel();
        jLabel8 = new JLabel();
        jcbItemID = new JBdbComboBox();
        jLabel9 = new JLabel();
        jcbQtyMin = new JBdbComboBox();
        jLabel15 = new JLabel();
        jcbUnit = new JBdbComboBox();
        jPanel10 = new JPanel();
        jLabel16 = new JLabel();
        jcbBrand = new JBdbComboBox();
        jPanel11 = new JPanel();
        jLabel17 = new JLabel();
        jcbItGrp = new JBdbComboBox();
        jPanel4 = new JPanel();
        jPanelChooser1 = new JPanelChooser();
        btnProcess = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jPanel6 = new JPanel();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel6 = new JLabel();
        jLabel10 = new JLabel();
        jLabel11 = new JLabel();
        jLabel13 = new JLabel();
        jLabel7 = new JLabel();
        jcbPromoCode = new JBdbComboBox();
        jcbStartDate = new JBdbComboBox();
        jcbEndDate = new JBdbComboBox();
        jcbDiscExp = new JBdbComboBox();
        jcbActive = new JBdbComboBox();
        jcbTBPType = new JCboTBPType();
        jcbCustID = new JBdbComboBox();
        jLabel12 = new JLabel();
        jLabel14 = new JLabel();
        jcbVendorID = new JBdbComboBox();
        jcbBPGrup = new JBdbComboBox();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jcbTItemType = new JCboTItemType();
        jPanel3 = new JPanel();
        jPanel7 = new JPanel();
        jScrollPane1 = new JScrollPane();
        txtLog = new JTextArea();
        jPanel5 = new JPanel();
        btnRefreshForm = new JButton();
        btnHelp1 = new BtnHelp();
        btnDownloadXLS1 = new BtnDownloadXLS();
        labelForm = new JFormLabel();

        jPanel8.setOpaque(false);

        jLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        // This label text, like the other label texts set in this method, is replaced by initLang
        // right after initComponents returns.
        jLabel5.setText("Minimal Faktur :");

        jcbMinAmt.setBackground(new Color(255, 255, 255));

        // One label and one combo fixed at 140 wide, aligned on a shared baseline.
        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel5)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jcbMinAmt, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel8Layout.setVerticalGroup(
            jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel8Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(jLabel5)
                .addComponent(jcbMinAmt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        jPanel9.setOpaque(false);

        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Kode Item :");
        jLabel8.setPreferredSize(new Dimension(90, 14));

        jcbItemID.setBackground(new Color(255, 255, 255));

        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Qty Min :");
        jLabel9.setPreferredSize(new Dimension(90, 14));

        jcbQtyMin.setBackground(new Color(255, 255, 255));

        jLabel15.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel15.setText("Unit :");
        jLabel15.setPreferredSize(new Dimension(90, 14));

        jcbUnit.setBackground(new Color(255, 255, 255));

        // Three label and combo rows; the labels share a preferred size of 90 by 14 so their right
        // edges line up.
        GroupLayout jPanel9Layout = new GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel8, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel15, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jcbItemID, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jcbQtyMin, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jcbUnit, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(16, Short.MAX_VALUE))
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(jPanel9Layout.createSequentialGroup()
                .addComponent(jcbItemID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jcbQtyMin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jcbUnit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        jPanel10.setOpaque(false);

        jLabel16.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel16.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel16.setText("Merk :");
        jLabel16.setPreferredSize(new Dimension(90, 14));

        jcbBrand.setBackground(new Color(255, 255, 255));
        // Its handler is empty, so choosing a brand column has no effect until Process is pressed.
        jcbBrand.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jcbBrandActionPerformed(evt);
            }
        });

        GroupLayout jPanel10Layout = new GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel10Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jcbBrand, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jcbBrand, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        jPanel11.setOpaque(false);

        jLabel17.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel17.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel17.setText("Item Grup :");
        jLabel17.setPreferredSize(new Dimension(90, 14));

        jcbItGrp.setBackground(new Color(255, 255, 255));

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11.setLayout(jPanel11Layout);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jcbItGrp, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addComponent(jcbItGrp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );

        setClosable(true);
        setIconifiable(true);
        // initLang replaces this title with the localised one.
        setTitle("Import Data Promo | Master");

        jPanel4.setBackground(new Color(204, 204, 204));
        jPanel4.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jPanelChooser1.setBackground(new Color(204, 204, 204));

        btnProcess.setFont(BUIResources.getDefaultFontBold());
        // getResource returns null when the image is missing from the classpath, and the ImageIcon
        // constructor then throws, so the form cannot be built.
        btnProcess.setIcon(new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/leftarror.png")));
        btnProcess.setText("Proses");
        // Action listeners run on the event thread, so the whole validation and import inside
        // btnProcessActionPerformed blocks the form until it ends.
        btnProcess.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnProcessActionPerformed(evt);
            }
        });

        jTabbedPane1.setFont(BUIResources.getDefaultFontBold());

        jPanel6.setBackground(new Color(204, 204, 204));

        jPanel2.setBackground(new Color(204, 204, 204));
        // initLang casts this border to TitledBorder to change its title, so it has to stay a
        // titled border.
        jPanel2.setBorder(BorderFactory.createTitledBorder(null, "XLS Columns", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, BUIResources.getDefaultFontBold()));

        jLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel2.setText("Kode Promo :");

        jLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel3.setText("Periode Awal :");

        jLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel4.setText("Periode Akhir :");

        jLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel6.setText("Diskon Exp :");

        jLabel10.setFont(BUIResources.getDefaultFontBold());
        jLabel10.setText("*) terisi sesuai tipe target");

        jLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel11.setText("Tipe Target :");

        jLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel13.setText("Vendor * :");

        jLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel7.setText("Active :");

        jcbPromoCode.setBackground(new Color(255, 255, 255));

        jcbStartDate.setBackground(new Color(255, 255, 255));

        jcbEndDate.setBackground(new Color(255, 255, 255));

        jcbDiscExp.setBackground(new Color(255, 255, 255));

        jcbActive.setBackground(new Color(255, 255, 255));

        jcbTBPType.setEnableRightClickEvent(false);
        // The item listener does the enabling work; the action listener added next calls an empty
        // handler.
        jcbTBPType.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jcbTBPTypeItemStateChanged(evt);
            }
        });
        jcbTBPType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jcbTBPTypeActionPerformed(evt);
            }
        });

        jcbCustID.setBackground(new Color(255, 255, 255));

        jLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel12.setText("Customer * :");

        jLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel14.setText("Group Mitra Bisnis * :");

        jcbVendorID.setBackground(new Color(255, 255, 255));

        jcbBPGrup.setBackground(new Color(255, 255, 255));

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel10)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(12, 12, 12)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel3)
                            .addComponent(jLabel4)
                            .addComponent(jLabel6)
                            .addComponent(jLabel7)
                            .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jcbActive, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel2Layout.createSequentialGroup()
                                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(jcbDiscExp, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(jcbEndDate, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(jcbStartDate, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 121, Short.MAX_VALUE)
                                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                            .addComponent(jLabel12)
                                            .addComponent(jLabel13)
                                            .addComponent(jLabel14)))
                                    .addGroup(jPanel2Layout.createSequentialGroup()
                                        .addComponent(jcbPromoCode, GroupLayout.PREFERRED_SIZE, 144, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jLabel11)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(jcbBPGrup, GroupLayout.DEFAULT_SIZE, 144, Short.MAX_VALUE)
                                    .addComponent(jcbVendorID, GroupLayout.DEFAULT_SIZE, 144, Short.MAX_VALUE)
                                    .addComponent(jcbCustID, GroupLayout.DEFAULT_SIZE, 144, Short.MAX_VALUE)
                                    .addComponent(jcbTBPType, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jcbPromoCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jcbStartDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jcbEndDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jcbDiscExp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jcbActive, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel7))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 23, Short.MAX_VALUE)
                        .addComponent(jLabel10))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jcbTBPType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel11))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel12)
                            .addComponent(jcbCustID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jcbVendorID, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel13))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jcbBPGrup, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel14))
                        .addGap(9, 9, 9)))
                .addContainerGap())
        );

        jPanel1.setBackground(new Color(204, 204, 204));
        // Also retitled by initLang through a TitledBorder cast.
        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)), "Syarat", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, BUIResources.getDefaultFontBold()));

        jLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Jenis :");
        jLabel1.setPreferredSize(new Dimension(90, 14));

        jcbTItemType.setEnableRightClickEvent(false);
        // Every item-state event, whether selection or deselection, calls doToggle, which reads
        // the current selection rather than the event.
        jcbTItemType.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                jcbTItemTypeItemStateChanged(evt);
            }
        });
        jcbTItemType.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jcbTItemTypeActionPerformed(evt);
            }
        });

        jPanel3.setOpaque(false);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // An empty placeholder with zero minimum and preferred size that may grow; it only holds
        // the slot that doToggle swaps.
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        // jPanel3 appears in both the horizontal and the vertical group; GroupLayout.replace later
        // swaps it in both at once.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jcbTItemType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jcbTItemType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(14, Short.MAX_VALUE))
        );

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Tab order fixes the indexes used elsewhere: Data is 0, selected by refreshForm, and Log
        // is 1, selected after an import.
        jTabbedPane1.addTab("Data", jPanel6);

        jPanel7.setBackground(new Color(204, 204, 204));

        txtLog.setColumns(20);
        txtLog.setRows(5);
        jScrollPane1.setViewportView(txtLog);

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 686, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 270, Short.MAX_VALUE)
                .addContainerGap())
        );

        jTabbedPane1.addTab("Log", jPanel7);

        btnRefreshForm.setFont(BUIResources.getDefaultFontBold());
        btnRefreshForm.setIcon(new ImageIcon(this.getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/refresh.png")));
        btnRefreshForm.setText("Refresh");
        btnRefreshForm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnRefreshFormActionPerformed(evt);
            }
        });

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jTabbedPane1, GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel4Layout.createSequentialGroup()
                        .addComponent(jPanelChooser1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(btnRefreshForm)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnProcess)))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanelChooser1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(btnProcess)
                        .addComponent(btnRefreshForm)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1)
                .addContainerGap())
        );

        btnHelp1.setMargin(new Insets(2, 2, 2, 2));

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(btnHelp1, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(btnDownloadXLS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                .addComponent(btnHelp1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addComponent(btnDownloadXLS1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        labelForm.setText("IMPORT DATA PROMO");

        // The content pane stacks the form label, jPanel4 and the help row; only jPanel4 grows
        // vertically.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(labelForm, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(labelForm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Sizes the frame for the empty placeholder; doToggle packs again whenever another panel
        // is swapped in.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void btnRefreshFormActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnRefreshFormActionPerformed
    {//GEN-HEADEREND:event_btnRefreshFormActionPerformed
        // Resets the mapping and the log without reading the file again.
        refreshForm();
    }//GEN-LAST:event_btnRefreshFormActionPerformed

    /**
     * Enables only the column combos that the chosen target type uses and clears the ones it
     * disables. BPGRP uses the group column, BPID uses customer and vendor, and ALL uses none.
     */
    private void jcbTBPTypeItemStateChanged(ItemEvent evt)//GEN-FIRST:event_jcbTBPTypeItemStateChanged
    {//GEN-HEADEREND:event_jcbTBPTypeItemStateChanged
        // Both the DESELECTED and the SELECTED event of one change reach this handler; because it
        // reads the current selection, both runs give the same result. A key other than the three
        // below leaves the enable states unchanged.
        if (jcbTBPType.getSelectedItem() != null) {
            if (jcbTBPType.getKeyValue().equalsIgnoreCase("BPGRP")) {
                jcbCustID.setEnabled(false);
                // Disabled combos are also cleared, so a column picked earlier cannot survive as a
                // hidden mapping or clash in cekCombo.
                jcbCustID.setSelectedIndex(-1);
                jcbVendorID.setEnabled(false);
                jcbVendorID.setSelectedIndex(-1);
                jcbBPGrup.setEnabled(true);
            } else if (jcbTBPType.getKeyValue().equalsIgnoreCase("BPID")) {
                jcbCustID.setEnabled(true);
                jcbVendorID.setEnabled(true);
                jcbBPGrup.setEnabled(false);
                jcbBPGrup.setSelectedIndex(-1);
            }
            else if (jcbTBPType.getKeyValue().equalsIgnoreCase("ALL")) {
                jcbCustID.setEnabled(false);
                jcbCustID.setSelectedIndex(-1);
                jcbVendorID.setEnabled(false);
                jcbVendorID.setSelectedIndex(-1);
                jcbBPGrup.setEnabled(false);
                jcbBPGrup.setSelectedIndex(-1);
            }
        }
    }//GEN-LAST:event_jcbTBPTypeItemStateChanged

    private void jcbTItemTypeItemStateChanged(ItemEvent evt)//GEN-FIRST:event_jcbTItemTypeItemStateChanged
    {//GEN-HEADEREND:event_jcbTItemTypeItemStateChanged
       // The ItemEvent is not passed on; doToggle works from the combo's current selection.
       doToggle();
    }//GEN-LAST:event_jcbTItemTypeItemStateChanged

    private void jcbTBPTypeActionPerformed(ActionEvent evt)//GEN-FIRST:event_jcbTBPTypeActionPerformed
    {//GEN-HEADEREND:event_jcbTBPTypeActionPerformed
    }//GEN-LAST:event_jcbTBPTypeActionPerformed

    private void jcbTItemTypeActionPerformed(ActionEvent evt)//GEN-FIRST:event_jcbTItemTypeActionPerformed
    {//GEN-HEADEREND:event_jcbTItemTypeActionPerformed
    }//GEN-LAST:event_jcbTItemTypeActionPerformed

    /**
     * Counters are reset before validation, so the summary shows only this run. A successful run
     * disables Process until a new file is chosen, then reloads the item list.
     */
    private void btnProcessActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnProcessActionPerformed
    {//GEN-HEADEREND:event_btnProcessActionPerformed
        try {
            // The busy cursor is set before validation so it covers the whole import; the finally
            // block restores it on every path.
            ScreenManager.setCursorThinking(this);
            error = 0;
            success = 0;
            // A validation failure throws before readData, so no row is saved and the generic
            // catch reports it.
            validateFilter();
            readData();
            // Example: 8 rows saved and 2 failed give a summary with 8 and 2, written to the log
            // and shown in a dialog.
            txtLog.append(String.format(l.getMessageUI(null, "status.import.sum"), success, error));
            UIMgr.showMessageDialog(String.format(l.getMessageUI(null, "ok.import.sum"), success, error), this);
            jTabbedPane1.setSelectedIndex(1);
            // Process is turned off after a run; a new fileName event or refreshForm with a loaded
            // header turns it back on.
            btnProcess.setEnabled(false);
            // Runs after the summary; an exception here lands in the generic catch even though the
            // rows are already saved.
            ItemList.getInstance().Load();
        } catch(LimitOverException loe)
        {
            // No summary is shown on this path; success and error keep the counts reached before
            // the exception, and Process stays enabled.
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.import"), loe, this, logger);
        } catch (Exception ex) {
            logger.error(l.getMessageUI(null, "ex.import"), ex);
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.import"), ex, this, logger);
            // The return still runs the finally block, so the cursor is restored.
            return;
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }//GEN-LAST:event_btnProcessActionPerformed

    private void jcbBrandActionPerformed(ActionEvent evt)//GEN-FIRST:event_jcbBrandActionPerformed
    {//GEN-HEADEREND:event_jcbBrandActionPerformed
    }//GEN-LAST:event_jcbBrandActionPerformed

    /**
     * Swaps the item-type panel in jPanel1 and clears all item-side columns, so no mapping from a
     * previous type survives the switch. With no type selected, the empty placeholder returns.
     * pack() resizes the frame to the new panel.
     */
    private void doToggle()
    {
        if(jcbTItemType.getSelectedItem()!=null)
        {
            // Each branch swaps the panel, records it in currentPanel, then clears all six
            // item-side combos.
            if(jcbTItemType.getKeyValue().equalsIgnoreCase("TOTAMT"))
            {
                // replace needs the panel currently in the layout, which is why currentPanel is
                // updated only after this call.
                groupLayout.replace(currentPanel, jPanel8);
                currentPanel = jPanel8;
                jcbMinAmt.setSelectedIndex(-1);
                jcbItemID.setSelectedIndex(-1);
                jcbQtyMin.setSelectedIndex(-1);
                jcbUnit.setSelectedIndex(-1);
                jcbBrand.setSelectedIndex(-1);
                jcbItGrp.setSelectedIndex(-1);
            }
            else if(jcbTItemType.getKeyValue().equalsIgnoreCase("ITEM"))
            {
                groupLayout.replace(currentPanel, jPanel9);
                currentPanel = jPanel9;
                jcbMinAmt.setSelectedIndex(-1);
                jcbItemID.setSelectedIndex(-1);
                jcbQtyMin.setSelectedIndex(-1);
                jcbUnit.setSelectedIndex(-1);
                jcbBrand.setSelectedIndex(-1);
                jcbItGrp.setSelectedIndex(-1);
            }
            else if(jcbTItemType.getKeyValue().equalsIgnoreCase("BRAND"))
            {
                groupLayout.replace(currentPanel, jPanel10);
                currentPanel = jPanel10;
                jcbMinAmt.setSelectedIndex(-1);
                jcbItemID.setSelectedIndex(-1);
                jcbQtyMin.setSelectedIndex(-1);
                jcbUnit.setSelectedIndex(-1);
                jcbBrand.setSelectedIndex(-1);
                jcbItGrp.setSelectedIndex(-1);
            }
            else if(jcbTItemType.getKeyValue().equalsIgnoreCase("ITGRP"))
            {
                groupLayout.replace(currentPanel, jPanel11);
                currentPanel = jPanel11;
                jcbMinAmt.setSelectedIndex(-1);
                jcbItemID.setSelectedIndex(-1);
                jcbQtyMin.setSelectedIndex(-1);
                jcbUnit.setSelectedIndex(-1);
                jcbBrand.setSelectedIndex(-1);
                jcbItGrp.setSelectedIndex(-1);
            }
        }
        else
        {
            groupLayout.replace(currentPanel, jPanel3);
            currentPanel = jPanel3;
            jcbMinAmt.setSelectedIndex(-1);
            jcbItemID.setSelectedIndex(-1);
            jcbQtyMin.setSelectedIndex(-1);
            jcbUnit.setSelectedIndex(-1);
            jcbBrand.setSelectedIndex(-1);
            jcbItGrp.setSelectedIndex(-1);
        }
        // Also runs when the key matches none of the four types; then the panel and combos stay as
        // they were and only the size is recomputed.
        pack();
    }

     private void initLang()
    {
        // All keys are looked up through getResourcesUI, scoped to this class; labelForm's text
        // comes from key jLabel20.text, and the two panel titles are changed through TitledBorder
        // casts that rely on the borders built in initComponents.
        setTitle(this.getResourcesUI("title"));
        labelForm.setText(this.getResourcesUI("jLabel20.text"));
        this.jLabel1.setText(this.getResourcesUI("jLabel1.text"));
        this.jLabel2.setText(this.getResourcesUI("jLabel2.text"));
        this.jLabel3.setText(this.getResourcesUI("jLabel3.text"));
        this.jLabel4.setText(this.getResourcesUI("jLabel4.text"));
        this.jLabel5.setText(this.getResourcesUI("jLabel5.text"));
        this.jLabel6.setText(this.getResourcesUI("jLabel6.text"));
        this.jLabel7.setText(this.getResourcesUI("jLabel7.text"));
        this.jLabel8.setText(this.getResourcesUI("jLabel8.text"));
        this.jLabel9.setText(this.getResourcesUI("jLabel9.text"));
        this.jLabel10.setText(this.getResourcesUI("jLabel10.text"));
        this.jLabel11.setText(this.getResourcesUI("jLabel11.text"));
        this.jLabel12.setText(this.getResourcesUI("jLabel12.text"));
        this.jLabel13.setText(this.getResourcesUI("jLabel13.text"));
        this.jLabel14.setText(this.getResourcesUI("jLabel14.text"));
        this.jLabel15.setText(this.getResourcesUI("jLabel15.text"));
        this.jLabel16.setText(this.getResourcesUI("jLabel16.text"));
        this.jLabel17.setText(this.getResourcesUI("jLabel17.text"));

        ((TitledBorder) this.jPanel1.getBorder()).setTitle(this.getResourcesUI("jPanel1.border.Title"));
        ((TitledBorder) this.jPanel2.getBorder()).setTitle(this.getResourcesUI("jPanel2.border.Title"));

        btnProcess.setText(this.getResourcesUI("btnProcess.text"));
    }

     /**
      * Fires on a new file choice. The name is compared ignoring case, because the listener is
      * registered for "fileName".
      */
     public void propertyChange(PropertyChangeEvent propertyChangeEvent)
    {
        if(propertyChangeEvent.getPropertyName().equalsIgnoreCase("filename"))
        {
            // readFile refills every combo and resets each to its default column, so manual
            // mappings made before this choice are lost.
            readFile();
            if (model == null) {
                // A failed read leaves the panels and Refresh as they were; readFile has already
                // turned Process off.
                return;
            }
            btnProcess.setEnabled(true);
            btnRefreshForm.setEnabled(true);
            // The mapping panels are disabled in init and opened only once a header is available.
            BUtil.setEnabledPanel(jPanel1, true);
            BUtil.setEnabledPanel(jPanel2, true);
        }
    }

    public String getResourcesUI(String key)
    {
        // Keys resolve for this class; validateFilter and initLang use this method, while row and
        // summary messages pass null instead of a class.
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key)
    {
        // Same class scoping as getResourcesUI, against the BL message set.
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key)
    {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * Order matters here. Components must exist before the labels are set and before initCombo
     * collects the combos. initLayout needs jPanel1's layout in place. The mapping panels stay
     * disabled until a file is chosen.
     */
    private void init()
    {
        initComponents();
        initLang();
        reader = new XLSReader();
        initCombo();
        // Registered for the fileName property only, so other property changes of the chooser do
        // not reach propertyChange.
        jPanelChooser1.addPropertyChangeListener("fileName", this);
        btnRefreshForm.setEnabled(false);
        btnProcess.setEnabled(false);
        BUtil.setEnabledPanel(jPanel1, false);
        BUtil.setEnabledPanel(jPanel2, false);
        // With no authorised id the frame is hidden, and the setVisible override keeps refusing to
        // show it while none is selected; initLayout still runs afterwards.
        if(!Auth())
            setVisible(false);
        initLayout();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private BtnDownloadXLS btnDownloadXLS1;
    private BtnHelp btnHelp1;
    /**
     * Enabled only while a sheet header is loaded; a finished import turns it off.
     */
    private JButton btnProcess;
    /**
     * Disabled until the first file is read successfully.
     */
    private JButton btnRefreshForm;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    /**
     * Holds the item-type combo and the one item-type panel that doToggle has swapped in.
     */
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel2;
    /**
     * Empty placeholder that fills jPanel1's slot while no item type is selected.
     */
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    /**
     * Source of the fileName property change that starts readFile.
     */
    private JPanelChooser jPanelChooser1;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
    private JBdbComboBox jcbActive;
    private JBdbComboBox jcbBPGrup;
    private JBdbComboBox jcbBrand;
    private JBdbComboBox jcbCustID;
    private JBdbComboBox jcbDiscExp;
    private JBdbComboBox jcbEndDate;
    private JBdbComboBox jcbItGrp;
    private JBdbComboBox jcbItemID;
    private JBdbComboBox jcbMinAmt;
    private JBdbComboBox jcbPromoCode;
    private JBdbComboBox jcbQtyMin;
    private JBdbComboBox jcbStartDate;
    /**
     * Supplies a target-type key through getKeyValue rather than a column index; the code acts on
     * BPID, BPGRP and ALL.
     */
    private JCboTBPType jcbTBPType;
    /**
     * Supplies an item-type key through getKeyValue; the code acts on TOTAMT, ITEM, BRAND and
     * ITGRP.
     */
    private JCboTItemType jcbTItemType;
    private JBdbComboBox jcbUnit;
    private JBdbComboBox jcbVendorID;
    private JFormLabel labelForm;
    /**
     * Receives one line per imported row plus the run summary; refreshForm clears it.
     */
    private JTextArea txtLog;
    // End of variables declaration//GEN-END:variables
}
