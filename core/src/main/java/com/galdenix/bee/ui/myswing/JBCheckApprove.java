/*
 * Shows two check boxes beside data-bound labels that record who checked and who approved the
 * current row of a DataSet, writing the logged-in user's ID into the configured columns.
 * setDataSet and the two column setters each call BindListener, so once a data set is present the
 * panel listens to it and datasetChanged reselects the boxes from the row. setObjID enables each
 * box and label according to BAuthMgr permissions for that object. Approval depends on a check:
 * clearing the check also clears the approval, and choosing approve without a check shows an error
 * and unselects it.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.BAuthMgr;
import com.borland.dbswing.JdbLabel;
import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataSet;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel yang menyimpan informasi pada field check by dan approve by.
 * Komponen ini menyimpan informasi check dan approve by <b>berdasarkan
 * user</b> yang login.<br/>
 * Contoh yang biasa terjadi adalah pada transaksi (seperti penjualan), yang
 * terdiri dari 2 step:
 * <OL>
 * <LI> Yang check transaksi
 * <LI> Yang approve transaksi
 * </OL>
 */
public class JBCheckApprove extends JPanel implements AccessListener,ResourceGetter{

    /**
     * Declared here but not called by any method of this class.
     */
    private static Logger logger = LoggerFactory.getLogger(JBCheckApprove.class);
    private LocaleInstance l = LocaleInstance.getInstance();

    /**
     * Stays null until setDataSet; the check box handlers and datasetChanged read and write it
     * directly, so it must be set before the user clicks a box.
     */
    private DataSet ds = null;
    private String objid;

    /**
     * Permission results from the last setObjID call with a non-null ID; false until then.
     */
    private boolean checkby;
    private boolean approveby;

    /**
     * Creates new form JBCheckApprove
     */
    public JBCheckApprove() {
        // initLang runs after initComponents and replaces the literal "Check" and "Approve" texts
        // with the localized ones.
        initComponents();
        initLang();
    }


    /**
     * Registers only when a data set exists and at least one label has a column name; each setter
     * calls it, so the order in which they are called does not matter.
     */
    protected void BindListener(){
        if (this.ds != null){
            if (this.jdbApproveby.getColumnName() != null || this.jdbCheckby.getColumnName() != null)
                this.ds.addAccessListener(this);
        }
    }


    /**
     * setSelected does not fire ActionEvents, so this changes only the boxes and writes nothing to
     * the data set.
     */
    public void setCBSelected(boolean status){
        this.jCheckBox1.setSelected(status);
        this.jCheckBox2.setSelected(status);
    }


    private void initLang() {
        jCheckBox1.setText(getResourcesUI("jCheckBox1.text"));
        jCheckBox2.setText(getResourcesUI("jCheckBox2.text"));
    }


    /**
     * Each box is selected when its column holds a non-empty string and cleared otherwise;
     * setSelected fires no ActionEvent, so the handlers below do not write the value back.
     */
    protected void datasetChanged() {
        if (!this.ds.getString(this.getColumnNameApproveBy()).equalsIgnoreCase("")){
            jCheckBox2.setSelected(true);
        }else{
            jCheckBox2.setSelected(false);
        }
        if (!this.ds.getString(this.getColumnNameCheckBy()).equalsIgnoreCase("")){
            jCheckBox1.setSelected(true);
        }else{
            jCheckBox1.setSelected(false);
        }
    }

    /**
     * The labels get the same data set before BindListener, so the labels and the check boxes
     * follow the same row.
     */
    public void setDataSet(DataSet ds) {
        if (this.ds != null && this.ds != ds){
            this.ds.removeAccessListener(this);
        }
        this.ds = ds;
        this.jdbCheckby.setDataSet(ds);
        this.jdbApproveby.setDataSet(ds);
        this.BindListener();
    }

    public DataSet getDataSet(){
        return this.ds;
    }

    public void setColumnNameCheckBy(String checkby) {
        this.jdbCheckby.setColumnName(checkby);
        this.BindListener();
    }

    public void setColumnNameApproveBy(String apby) {
        this.jdbApproveby.setColumnName(apby);
        this.BindListener();
    }

    public String getColumnNameCheckBy() {
        return this.jdbCheckby.getColumnName();
    }

    public String getColumnNameApproveBy() {
        return this.jdbApproveby.getColumnName();
    }

    /**
     * A null ID keeps the fields unchanged and leaves the enabled states as they are.
     */
    public void setObjID(String obj){
        this.objid = obj;
        if (obj != null){
            // Each permission enables both its box and its label, so a user with only the first
            // permission can check but not approve.
            checkby = BAuthMgr.getDefault().getAuth(obj,"CHK");
            approveby = BAuthMgr.getDefault().getAuth(obj,"APR");
            jCheckBox1.setEnabled(checkby);
            jdbCheckby.setEnabled(checkby);
            jCheckBox2.setEnabled(approveby);
            jdbApproveby.setEnabled(approveby);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        jdbApproveby = new JdbLabel();
        jdbCheckby = new JdbLabel();
        jCheckBox1 = new JCheckBox();
        jCheckBox2 = new JCheckBox();

        jdbApproveby.setText("...");
    jdbApproveby.setColumnName("aprby");
    jdbApproveby.setFont(new Font("Bitstream Vera Sans", 1, 11));

    jdbCheckby.setText("...");
    jdbCheckby.setColumnName("chkby");
    jdbCheckby.setFont(new Font("Bitstream Vera Sans", 1, 11));

    jCheckBox1.setFont(new Font("Bitstream Vera Sans", 1, 11));
    jCheckBox1.setText("Check");
    jCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    jCheckBox1.setMargin(new Insets(0, 0, 0, 0));
    jCheckBox1.setOpaque(false);
    jCheckBox1.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            jCheckBox1ActionPerformed(evt);
        }
    });

    jCheckBox2.setFont(new Font("Bitstream Vera Sans", 1, 11));
    jCheckBox2.setText("Approve");
    jCheckBox2.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    jCheckBox2.setMargin(new Insets(0, 0, 0, 0));
    jCheckBox2.setOpaque(false);
    jCheckBox2.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent evt) {
            jCheckBox2ActionPerformed(evt);
        }
    });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCheckBox1)
                    .addComponent(jCheckBox2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbApproveby, GroupLayout.DEFAULT_SIZE, 57, Short.MAX_VALUE)
                    .addComponent(jdbCheckby, GroupLayout.DEFAULT_SIZE, 57, Short.MAX_VALUE)))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jdbCheckby, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBox1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jdbApproveby, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCheckBox2)))
        );
    }

    private void jCheckBox1ActionPerformed(ActionEvent evt) {                                           
        if (jCheckBox1.isSelected()){
            // Selecting stamps the current user's ID into the configured check-by column.
            this.ds.setString(this.getColumnNameCheckBy(),BAuthMgr.getDefault().getUserID());
        }else{
            // Unchecking clears both columns and the approve box together, so an approval never
            // remains without a check.
            this.ds.setAssignedNull(this.getColumnNameCheckBy());
            this.jCheckBox2.setSelected(false);
            this.ds.setAssignedNull(this.getColumnNameApproveBy());
        }
    }

    private void jCheckBox2ActionPerformed(ActionEvent evt) {                                           
        // Approval is accepted only when the check box is selected and the row's check-by value is
        // non-empty.
        if (jCheckBox1.isSelected() && !this.ds.getString(this.getColumnNameCheckBy()).equalsIgnoreCase("")){
            if (jCheckBox2.isSelected()){
                this.ds.setString(this.getColumnNameApproveBy(),BAuthMgr.getDefault().getUserID());
            }else{
                this.ds.setAssignedNull(this.getColumnNameApproveBy());
            }
        }else{
            // approval requires a prior check
            if (jCheckBox2.isSelected()){
                // Only an attempt to select shows the error; in both cases the box is unselected
                // and the approve label blanked.
                UIMgr.showErrorDialog(getResourcesUI("ex.check"));
            }
            this.jCheckBox2.setSelected(false);
            this.jdbApproveby.setText("");
        }
    }

    /**
     * Sets all four components together and ignores the permissions from setObjID, so a later
     * setObjID call is needed to restore them.
     */
    public void setEnable(boolean enabled){
        this.jdbApproveby.setEnabled(enabled);
        this.jdbCheckby.setEnabled(enabled);
        this.jCheckBox1.setEnabled(enabled);
        this.jCheckBox2.setEnabled(enabled);
    }
    
    /**
     * Clears only what is displayed; the data set's columns keep their values.
     */
    public void resetData(){
        this.jdbCheckby.setText("");
        this.jdbApproveby.setText("");
        this.jCheckBox1.setSelected(false);
        this.jCheckBox2.setSelected(false);
    }

    private JCheckBox jCheckBox1;
    private JCheckBox jCheckBox2;
    private JdbLabel jdbApproveby;
    private JdbLabel jdbCheckby;

    /**
     * Only access events whose ID is 1 resync the boxes from the data set; all others are ignored.
     */
    public void accessChange(AccessEvent accessEvent) {
        if (accessEvent.getID() == 1){
            this.datasetChanged();
        }
    }

    /**
     * Looks messages up by this class and key through the shared LocaleInstance.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(),key);
    }


    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(),key);
    }
    
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(),key);
    }


}
