/*
 * Panel that pairs a note text area and a branch combo box, each with a right-aligned label, bound
 * to one DataSet. setDataSet binds a child only if that child is currently visible, so visibility
 * has to be set before the dataset. The enable and visibility setters act directly on the
 * children. The read-only setters flip their editability.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.RUtil;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbTextArea;
import com.borland.dx.dataset.DataSet;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/*
 * JPanel for Note and Branch field, valid for class with NoteBranch field
 */
public class JNoteBranch extends JPanel implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Stores the last dataset passed to setDataSet, including null.
     */
    private DataSet dataSet;

    /**
     * Creates new form JNoteBranch
     */
    public JNoteBranch() {
        // The components must exist before initLang sets their texts and defaultValue shows and
        // enables them.
        initComponents();
        initLang();
        defaultValue();
    }

    private void initLang() {
        // Replaces the literal label texts set in initComponents, using this class's resource keys
        // and the given literal text.
        jLabel1.setText(RUtil.defaultResource(getResourcesUI("jLabel1.text"), "Keterangan"));
        jLabel2.setText(RUtil.defaultResource(getResourcesUI("jLabel2.text"), "Cabang"));
    }

    public void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
        // A null dataset is stored, but the children keep whatever dataset they were last bound
        // to.
        if (getDataSet() != null) {
            // getEnableBranch reports visibility, so a hidden combo is not bound here and needs
            // setDataSet again after it is shown.
            if (jCboBranch1 != null && getEnableBranch()) {
                jCboBranch1.setDataSet(getDataSet());
            }
            if (jdbTANote != null && getEnableNote()) {
                jdbTANote.setDataSet(getDataSet());
            }
        }
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    /**
     * Starts with both children enabled and visible, so the first setDataSet binds both of them.
     */
    private void defaultValue() {
        setEnableBranch(true);
        setEnableNote(true);
        setVisibleBranch(true);
        setVisibleNote(true);
    }

    /**
     * The column name goes straight to the text area. A later setDataSet does not change it.
     */
    public void setColumnNameNote(String columnName) {
        jdbTANote.setColumnName(columnName);
    }

    public String getColumnNameNote() {
        return jdbTANote.getColumnName();
    }

    public void setColumnNameBranch(String columnName) {
        jCboBranch1.setColumnName(columnName);
    }

    public void setEnableNote(boolean enabled) {
        jdbTANote.setEnabled(enabled);
    }

    public void setVisibleNote(boolean visible) {
        jLabel1.setVisible(visible);
        jdbTANote.setVisible(visible);
    }

    /**
     * Reports whether the text area is visible, not whether it is enabled. It returns false while
     * the component has not been created.
     */
    public boolean getEnableNote() {
        return (jdbTANote != null) ? jdbTANote.isVisible() : false;
    }

    public void setEnableBranch(boolean enabled) {
        jCboBranch1.setEnabled(enabled);
    }

    public void setVisibleBranch(boolean visible) {
        jLabel2.setVisible(visible);
        jCboBranch1.setVisible(visible);
    }

    /**
     * Like getEnableNote, this reports the combo's visibility, and setDataSet relies on that.
     */
    public boolean getEnableBranch() {
        return (jCboBranch1 != null) ? jCboBranch1.isVisible() : false;
    }

    /**
     * Does not call super and leaves the labels alone. Only the text area and the combo change.
     */
    @Override
    public void setEnabled(boolean enabled) {
        jdbTANote.setEnabled(enabled);
        jCboBranch1.setEnabled(enabled);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

         jLabel1 = new JLabel();
         jScrollPane1 = new JScrollPane();
         jdbTANote = new JdbTextArea();
         jLabel2 = new JLabel();
         jCboBranch1 = new JCboBranch();

         // Not opaque, so the parent's background shows through the panel.
         setOpaque(false);

         jLabel1.setFont(BUIResources.getDefaultFont());
         jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
         jLabel1.setText("Keterangan:");

         // Asks for 20 columns and 4 rows of text. The scroll pane below takes care of anything
         // longer.
         jdbTANote.setColumns(20);
         jdbTANote.setRows(4);
         jdbTANote.setFont(new Font("Bitstream Vera Sans", 0, 11));
         jdbTANote.setMaximumSize(new Dimension(104, 17));
         jScrollPane1.setViewportView(jdbTANote);

         jLabel2.setFont(BUIResources.getDefaultFont());
         jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
         jLabel2.setText("Cabang:");

         jCboBranch1.setFont(new Font("Bitstream Vera Sans", 0, 11));

         GroupLayout layout = new GroupLayout(this);
         this.setLayout(layout);
         // Labels share a trailing-aligned column. The combo and scroll pane share a second column
         // with a preferred width of 180 that can stretch without limit.
         layout.setHorizontalGroup(
              layout.createParallelGroup(Alignment.LEADING)
                   .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                             .addComponent(jLabel2)
                             .addComponent(jLabel1))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                             .addComponent(jCboBranch1, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                             .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)))
         );
         // The note row comes first and the branch row below it. Each field keeps its preferred
         // height, and its label is aligned to the top of the row.
         layout.setVerticalGroup(
              layout.createParallelGroup(Alignment.LEADING)
                   .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                             .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                             .addComponent(jLabel1))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(Alignment.LEADING)
                             .addComponent(jLabel2)
                             .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
         );
    }

    /**
     * Read-only is the inverse of editable, and getRONote reports that inverse back.
     */
    public void setRONote(boolean readonly) {
        jdbTANote.setEditable(!readonly);
    }

    public boolean getRONote() {
        return !jdbTANote.isEditable();
    }

    /**
     * Same inversion as the note, applied to the combo's editable state.
     */
    public void setROBranch(boolean readonly) {
        jCboBranch1.setEditable(!readonly);
    }

    public boolean getROBranch() {
        return !jCboBranch1.isEditable();
    }

     private JCboBranch jCboBranch1;
     private JLabel jLabel1;
     private JLabel jLabel2;
     private JScrollPane jScrollPane1;
     private JdbTextArea jdbTANote;
 
    /**
     * The lookup uses the runtime class, so subclasses resolve keys under their own class.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
