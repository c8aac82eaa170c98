/*
 * Pairs a multi-line note area and a branch combo box, each under a right-aligned label, in one
 * panel that binds both to a single DataSet. The constructor builds the controls, loads label
 * texts and then enables and shows both. setDataSet binds only controls that are visible at that
 * moment, because the getEnable methods report visibility, so visibility must be settled before
 * the dataset is assigned. Enabled, visible and read-only state are set per control through
 * separate setters.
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
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class JNoteBranch extends JPanel implements ResourceGetter {

    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Kept only to hand to the controls; the panel itself reads no data from it.
     */
    private DataSet dataSet;

    public JNoteBranch() {
        initComponents();
        initLang();
        defaultValue();
    }

    private void initLang() {
        // The second argument is the default text; initComponents set the same words with a
        // trailing colon, which this call replaces.
        jLabel1.setText(RUtil.defaultResource(getResourcesUI("jLabel1.text"),
                "Keterangan"));
        jLabel2.setText(RUtil.defaultResource(getResourcesUI("jLabel2.text"),
                "Cabang"));
    }

    /**
     * A null dataset clears the field but leaves both controls with whatever binding they already
     * had. A control hidden at this point is not bound by this call, so showing it later needs
     * another setDataSet.
     */
    public void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;
        if (getDataSet() != null) {
            // The null checks cover a call made before initComponents has created the controls.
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
     * Called last in the constructor, so both controls start enabled and visible and setDataSet
     * binds both unless a caller hides one first.
     */
    private void defaultValue() {
        setEnableBranch(true);
        setEnableNote(true);

        setVisibleBranch(true);
        setVisibleNote(true);
    }

    /**
     * Only the text area keeps the column name; no copy is stored here.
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

    /**
     * Changes editability through the enabled flag; getEnableNote does not report this value.
     */
    public void setEnableNote(boolean enabled) {
        jdbTANote.setEnabled(enabled);
    }

    /**
     * Label and text area are hidden together; the scroll pane around the area keeps its own
     * visibility.
     */
    public void setVisibleNote(boolean visible) {
        jLabel1.setVisible(visible);
        jdbTANote.setVisible(visible);
    }

    /**
     * Returns the text area's visibility, and false while it does not exist yet.
     */
    public boolean getEnableNote() {
        return jdbTANote != null ? jdbTANote.isVisible() : false;
    }

    public void setEnableBranch(boolean enabled) {
        jCboBranch1.setEnabled(enabled);
    }

    public void setVisibleBranch(boolean visible) {
        jLabel2.setVisible(visible);
        jCboBranch1.setVisible(visible);
    }

    /**
     * Same rule as getEnableNote: visibility of the combo, false before it exists.
     */
    public boolean getEnableBranch() {
        return jCboBranch1 != null ? jCboBranch1.isVisible() : false;
    }

    /**
     * super.setEnabled is not called, so the panel's own isEnabled() is unchanged and the labels
     * are untouched.
     */
    public void setEnabled(boolean enabled) {
        jdbTANote.setEnabled(enabled);
        jCboBranch1.setEnabled(enabled);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jdbTANote = new JdbTextArea();
        jLabel2 = new JLabel();
        jCboBranch1 = new JCboBranch();

        setOpaque(false);

        jLabel1.setFont(BUIResources.getDefaultFont());
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Keterangan:");

        // Preferred size of 20 columns by 4 rows; the layout places the scroll pane, not the area
        // itself.
        jdbTANote.setColumns(20);
        jdbTANote.setRows(4);
        jdbTANote.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jdbTANote.setMaximumSize(new Dimension(104, 17));
        jdbTANote.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent evt) {
                jdbTANoteKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jdbTANote);

        jLabel2.setFont(BUIResources.getDefaultFont() );
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Cabang:");

        // The combo and the note area use this fixed font, while the labels use the shared default
        // font.
        jCboBranch1.setFont(new Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Labels share a right-aligned column; the combo and the scroll pane share the column to
        // its right, starting at 180 pixels wide and growing with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel2)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboBranch1, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 180, Short.MAX_VALUE)))
        );
        // The note row comes first and the branch row under it, each field at its preferred
        // height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)                
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel2)
                    .addComponent(jCboBranch1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))                
        );
    }// </editor-fold>//GEN-END:initComponents

    private void jdbTANoteKeyPressed(KeyEvent evt) {// GEN-FIRST:event_jdbTANoteKeyPressed

        // Pressing Ctrl alone sends focus to jLabel1 and at once back to the text area, so the
        // request ends on the note field.
        if (evt.getKeyCode() == KeyEvent.VK_CONTROL) {
            jLabel1.requestFocus();
            jdbTANote.requestFocus();
        }

    }// GEN-LAST:event_jdbTANoteKeyPressed

    /**
     * Inverts the argument: readonly true makes the area non-editable, and getRONote inverts the
     * editable flag back.
     */
    public void setRONote(boolean readonly) {
        jdbTANote.setEditable(!readonly);
    }

    public boolean getRONote() {
        return !jdbTANote.isEditable();
    }

    /**
     * Same inversion on the combo's editable flag, read back by getROBranch.
     */
    public void setROBranch(boolean readonly) {
        jCboBranch1.setEditable(!readonly);
    }

    public boolean getROBranch() {
        return !jCboBranch1.isEditable();
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCboBranch jCboBranch1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JdbTextArea jdbTANote;
    // End of variables declaration//GEN-END:variables

    public String getResourcesUI(String string) {
        // Passes the runtime class, so a subclass passes its own class rather than JNoteBranch.
        return l.getMessageUI(this.getClass(), string);
    }

    public String getResourcesBL(String string) {
        return l.getMessageBL(this.getClass(), string);
    }

    public String getResourcesLib(String string) {
        return l.getMessageLib(this.getClass(), string);
    }
}
