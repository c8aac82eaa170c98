package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.TodoNoteTrans;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.bee.ui.myswing.JCboRecurType;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.BdbState;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBTimePicker;
import com.galdenix.lib.dbswing.JBTimeStampPicker;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbCheckBox;
import com.borland.dbswing.JdbTextArea;
import com.borland.dbswing.JdbTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Date;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The dialog observes InstanceMgr, which registers it in getInstance. It resolves its own UI text
 * through ResourceGetter and listens to its own state object as a PropertyChangeListener.
 */
public class DlgTodoNote extends JBDialog implements InstanceObserver, ResourceGetter, PropertyChangeListener {

    private static Logger logger = LoggerFactory.getLogger(DlgTodoNote.class);
    /**
     * Lazily created shared instance. It is built and registered only in getInstance and cleared
     * by doUpdate.
     */
    private static DlgTodoNote me = null;
    /**
     * Transaction that owns the master dataset every bound field reads and writes. It is created
     * with the dialog, so initComponents can bind to it.
     */
    TodoNoteTrans todoNote = new TodoNoteTrans();
    /**
     * Layout of jPanel1, taken in init so pnlRecur can be told to keep its space when hidden.
     */
    GroupLayout gl;
    LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Edit state shared with the toolbar through setState in init. Values used here are 0 (idle),
     * 1 (set by newTodo) and 2 (set by doEdit). Every change runs propertyChange.
     */
    public BdbState state = new BdbState();
    private Date date;
    /**
     * True only after a save or void in this dialog session succeeded. newTodo and doEdit reset
     * it, so callers read it after the dialog closes.
     */
    private boolean isUpdated = false;
    private JdbCheckBox chkAlarm;
    private JdbCheckBox chkRecur;
    private JBDatePicker jBDatePicker1;
    private JBDatePicker jBDatePicker2;
    private JBDatePicker jBDatePicker3;
    private JBDatePicker jBDatePicker4;
    private JBTimePicker jBTimePicker1;
    private JBTimePicker jBTimePicker2;
    private JBTimeStampPicker jBTimeStampPicker1;
    private JBToolbar jBToolbar1;
    private JCboRecurType jCboRecurType1;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JdbCheckBox jdbCheckBox1;
    private JdbTextArea jdbTextArea1;
    private JdbTextField jdbTextField1;
    private JdbTextField jdbTextField2;
    private JdbTextField jdbTextField3;
    private JPanel pnlAlarm;
    private JPanel pnlRecur;

    /**
     * Builds the dialog under ScreenManager's parent window. init does the layout, text, state
     * wiring and the first disabled panel.
     */
    public DlgTodoNote() {
        super(ScreenManager.getParent(), "Todo Note");
        init();
    }

    /**
     * Synchronized so concurrent callers cannot build two dialogs. Registration with InstanceMgr
     * happens once, when the instance is created; later calls return the same object.
     */
    public synchronized static DlgTodoNote getInstance() {
        if (me == null) {
            me = new DlgTodoNote();
            InstanceMgr.getInstance().addObserver(me);
        }
        return me;
    }

    public void newTodo(Date date) {
        this.isUpdated = false;
        this.date = date;
        // The date is stored before New so the toolbar New button can reuse it for the next blank
        // record.
        todoNote.New(date);
        chkAlarmActionPerformed(null);
        chkRecurActionPerformed(null);
        state.setState(BdbState.stNEW);
        jdbTextField1.requestFocus();
    }

    public void doEdit(String retval) {
        try {
            this.isUpdated = false;
            ScreenManager.setCursorThinking(this);
            if (retval != null && retval.length() > 0) {
                try {
                    // If loading fails, an error dialog is shown. The state and date keep
                    // their previous values, so the form stays in whatever mode it had.
                    todoNote.LoadID(retval);
                    chkAlarmActionPerformed(null);
                    chkRecurActionPerformed(null);
                    // The loaded note's startdate becomes the date a following toolbar New will
                    // use.
                    this.date = todoNote.getDataSetMaster().getDate("startdate");
                    state.setState(BdbState.stEDIT);
                } catch (Exception ex) {
                    UIMgr.showErrorDialog(ex.toString(), ex, logger);
                }
            }
        } finally {
            // Runs whether or not the load succeeded, so the busy cursor never sticks.
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Saves the current record. On success the state returns to 0, isUpdated becomes true, a
     * message is shown and the dialog closes through OK. On failure an error dialog appears and
     * the state is left alone, so the user can correct the fields and save again.
     */
    private void doSave() {
        try {
            ScreenManager.setCursorThinking(this);
            // If Save throws, the lines after it are skipped, so the state, the flag and the
            // closing only happen after a successful save.
            todoNote.Save();
            state.setState(BdbState.stNONE);
            this.isUpdated = true;
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
            OK();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.save"), ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    /**
     * Reached from the toolbar Void button. It voids the loaded record, clears the dataset, flags
     * the change and closes the dialog. A failure shows the error and leaves the record and state
     * as they were.
     */
    private void doDelete() {
        try {
            ScreenManager.setCursorThinking(this);
            todoNote.Void();
            state.setState(BdbState.stNONE);
            // Clearing the rows blanks every bound field once the record has been voided.
            todoNote.emptyAllRows();
            this.isUpdated = true;
            UIMgr.showMessageDialog(l.getMessageUI(null, "ok.del"), this);
            OK();
        } catch (Exception ex) {
            UIMgr.showErrorDialog(l.getMessageUI(null, "ex.del"), ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }

    public void doCancel() {
        todoNote.Cancel();
        state.setState(BdbState.stNONE);
        if (jdbTextField1.getText() == null || jdbTextField1.getText().length() == 0) {
            Cancel();
        }
    }

    /**
     * Tells a caller after the dialog closes whether a save or void succeeded during the last
     * newTodo or doEdit session.
     */
    public boolean isIsUpdated() {
        return isUpdated;
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        if (propertyChangeEvent.getPropertyName().equalsIgnoreCase("state")) {
            if (this.state.getState() == BdbState.stEDIT
                    || this.state.getState() == BdbState.stNEW) {
                // initPanel enables Void here, and the next check turns it off again for state 1.
                // The order matters, because a new unsaved record has nothing to void.
                initPanel(true);
                if (this.state.getState() == BdbState.stNEW) {
                    jBToolbar1.setEnableVoid(false);
                }
                jBToolbar1.setEnableDelete(false);
                jBToolbar1.setEnableEdit(false);
            } else {
                initPanel(false);
                // This reads getText() without a null check, unlike doCancel. It relies on the
                // bound field returning a string once the dialog is built.
                if (jdbTextField1.getText().length() > 0) {
                    jBToolbar1.setEnableEdit(true);
                }
            }
        }
    }

    private void initPanel(boolean enabled) {
        jBToolbar1.setEnableVoid(enabled);
        BUtil.setEnabledPanel(jPanel1, enabled);
        if (this.state.getState() == BdbState.stNEW) {
            jdbTextField1.setEditable(!Reg.getInstance().getValueBoolean("AUTONO_LOCK"));
        } else {
            jdbTextField1.setEditable(false);
        }
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jBToolbar1 = new JBToolbar();
        jPanel2 = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jdbTextField1 = new JdbTextField();
        jLabel2 = new JLabel();
        jBDatePicker1 = new JBDatePicker();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jBDatePicker2 = new JBDatePicker();
        jLabel5 = new JLabel();
        jBTimePicker1 = new JBTimePicker();
        jLabel6 = new JLabel();
        jBTimePicker2 = new JBTimePicker();
        jLabel7 = new JLabel();
        jdbTextField2 = new JdbTextField();
        jLabel8 = new JLabel();
        jdbTextField3 = new JdbTextField();
        jScrollPane1 = new JScrollPane();
        jdbTextArea1 = new JdbTextArea();
        jLabel9 = new JLabel();
        jBDatePicker3 = new JBDatePicker();
        chkRecur = new JdbCheckBox();
        pnlRecur = new JPanel();
        jLabel10 = new JLabel();
        jCboRecurType1 = new JCboRecurType();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jBDatePicker4 = new JBDatePicker();
        chkAlarm = new JdbCheckBox();
        pnlAlarm = new JPanel();
        jBTimeStampPicker1 = new JBTimeStampPicker();
        jSeparator2 = new JSeparator();
        jSeparator1 = new JSeparator();
        jdbCheckBox1 = new JdbCheckBox();

        // Closing the window disposes it. The shared instance in me still points to the disposed
        // dialog until doUpdate clears it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // These are only the starting enables; propertyChange changes Edit, Delete and Void on
        // every state change.
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableEdit(true);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
        // Sends toolbar events to the handler methods below. Open, print and refresh have no
        // action here.
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
            public void toolbarEditPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarEditPerformed(evt);
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarCancelPerformed(evt);
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarDeletePerformed(evt);
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarVoidPerformed(evt);
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }
        });

        jPanel2.setBackground(new java.awt.Color(204, 204, 204));
        jPanel2.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));

        jPanel1.setBorder(BorderFactory.createLineBorder(new java.awt.Color(238, 238, 238)));
        jPanel1.setOpaque(false);

        jLabel1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel1.setText("No. Todo :");

        jdbTextField1.setColumnName("todono");
        jdbTextField1.setDataSet(todoNote.getDataSetMaster());
        jdbTextField1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel2.setText("Tanggal :");

        jBDatePicker1.setColumnName("tododate");
        jBDatePicker1.setDataSet(todoNote.getDataSetMaster());
        jBDatePicker1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel3.setText("Start Date :");

        jLabel4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel4.setText("End Date :");

        jBDatePicker2.setColumnName("startdate");
        jBDatePicker2.setDataSet(todoNote.getDataSetMaster());
        jBDatePicker2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel5.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel5.setText("Start Time :");

        jBTimePicker1.setColumnName("starttime");
        jBTimePicker1.setDataSet(todoNote.getDataSetMaster());
        jBTimePicker1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel6.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel6.setText("End Time :");

        jBTimePicker2.setColumnName("endtime");
        jBTimePicker2.setDataSet(todoNote.getDataSetMaster());
        jBTimePicker2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel7.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel7.setText("Subject :");

        jdbTextField2.setColumnName("todosubject");
        jdbTextField2.setDataSet(todoNote.getDataSetMaster());
        jdbTextField2.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jLabel8.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel8.setText("Lokasi :");

        jdbTextField3.setColumnName("todolocation");
        jdbTextField3.setDataSet(todoNote.getDataSetMaster());
        jdbTextField3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jdbTextArea1.setColumns(20);
        jdbTextArea1.setRows(3);
        jdbTextArea1.setColumnName("todonote");
        jdbTextArea1.setDataSet(todoNote.getDataSetMaster());
        jdbTextArea1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        // The note text area sits inside a scroll pane, so longer notes scroll within its three
        // visible rows.
        jScrollPane1.setViewportView(jdbTextArea1);

        jLabel9.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel9.setText("Catatan :");

        jBDatePicker3.setColumnName("enddate");
        jBDatePicker3.setDataSet(todoNote.getDataSetMaster());
        jBDatePicker3.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        chkRecur.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkRecur.setText("Ulangi");
        chkRecur.setColumnName("isrecur");
        // The isrecur column value sets this box, but pnlRecur's visibility changes only through
        // chkRecurActionPerformed, on a click or after newTodo or doEdit loads a note.
        chkRecur.setDataSet(todoNote.getDataSetMaster());
        chkRecur.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        chkRecur.setMargin(new java.awt.Insets(0, 0, 0, 0));
        chkRecur.setOpaque(false);
        // User clicks on the box show or hide the recurrence panel through
        // chkRecurActionPerformed.
        chkRecur.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkRecurActionPerformed(evt);
            }
        });

        pnlRecur.setBorder(BorderFactory.createTitledBorder("Rekuring"));
        pnlRecur.setOpaque(false);

        jLabel10.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel10.setText("Tipe :");

        // The recurrence type combo is bound to the recurtype column and keeps its default font.
        jCboRecurType1.setColumnName("recurtype");
        jCboRecurType1.setDataSet(todoNote.getDataSetMaster());

        jLabel11.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel11.setText("Siklus :");

        jLabel12.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jLabel12.setText("Ulangi sampai :");

        jBDatePicker4.setColumnName("recuruntil");
        jBDatePicker4.setDataSet(todoNote.getDataSetMaster());
        jBDatePicker4.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        GroupLayout pnlRecurLayout = new GroupLayout(pnlRecur);
        pnlRecur.setLayout(pnlRecurLayout);
        // Two right-aligned label rows sit beside the type combo and the repeat-until date. The
        // trailing gap of at least 71 pixels leaves room when the panel stretches.
        pnlRecurLayout.setHorizontalGroup(
            pnlRecurLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlRecurLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlRecurLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel12, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel11, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel10, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(pnlRecurLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jBDatePicker4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jCboRecurType1, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE))
                .addContainerGap(71, Short.MAX_VALUE))
        );
        // The "Siklus :" label has its own row with no input beside it. A fixed 7-pixel gap comes
        // before the repeat-until row.
        pnlRecurLayout.setVerticalGroup(
            pnlRecurLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlRecurLayout.createSequentialGroup()
                .addGroup(pnlRecurLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel10)
                    .addComponent(jCboRecurType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel11)
                .addGap(7, 7, 7)
                .addGroup(pnlRecurLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBDatePicker4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12))
                .addContainerGap(14, Short.MAX_VALUE))
        );

        chkAlarm.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkAlarm.setText("Alarm");
        // Bound to the setAlarm column. A click shows or hides pnlAlarm, which holds the alarm
        // timestamp.
        chkAlarm.setColumnName("setAlarm");
        chkAlarm.setDataSet(todoNote.getDataSetMaster());
        chkAlarm.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        chkAlarm.setMargin(new java.awt.Insets(0, 0, 0, 0));
        chkAlarm.setOpaque(false);
        chkAlarm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                chkAlarmActionPerformed(evt);
            }
        });

        pnlAlarm.setBorder(BorderFactory.createTitledBorder("Alarm"));
        pnlAlarm.setOpaque(false);

        // The single alarm timestamp is bound to the alarmdt column and is the only content of
        // pnlAlarm.
        jBTimeStampPicker1.setColumnName("alarmdt");
        jBTimeStampPicker1.setDataSet(todoNote.getDataSetMaster());
        jBTimeStampPicker1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        GroupLayout pnlAlarmLayout = new GroupLayout(pnlAlarm);
        pnlAlarm.setLayout(pnlAlarmLayout);
        // The alarm panel holds only the timestamp picker at its preferred size, with stretchable
        // space to its right.
        pnlAlarmLayout.setHorizontalGroup(
            pnlAlarmLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlAlarmLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jBTimeStampPicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        pnlAlarmLayout.setVerticalGroup(
            pnlAlarmLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlAlarmLayout.createSequentialGroup()
                .addComponent(jBTimeStampPicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(14, Short.MAX_VALUE))
        );

        jdbCheckBox1.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        jdbCheckBox1.setText("Set Calendar");
        // Bound to the setcal column. It has no listener, so changing it only changes the record
        // value.
        jdbCheckBox1.setColumnName("setcal");
        jdbCheckBox1.setDataSet(todoNote.getDataSetMaster());
        jdbCheckBox1.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jdbCheckBox1.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jdbCheckBox1.setOpaque(false);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addComponent(jLabel9)
                            .addComponent(jLabel3)
                            .addComponent(jLabel8)
                            .addComponent(jLabel7)
                            .addComponent(jLabel1)
                            .addComponent(jLabel5)
                            .addComponent(jLabel4)
                            .addComponent(jLabel6))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(chkRecur, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jSeparator2, GroupLayout.DEFAULT_SIZE, 355, Short.MAX_VALUE)
                            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 355, Short.MAX_VALUE)
                            .addComponent(jdbTextField3, GroupLayout.DEFAULT_SIZE, 355, Short.MAX_VALUE)
                            .addComponent(jdbTextField2, GroupLayout.DEFAULT_SIZE, 355, Short.MAX_VALUE)
                            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                                .addComponent(jdbTextField1, GroupLayout.DEFAULT_SIZE, 132, Short.MAX_VALUE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel2)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, 146, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                        .addComponent(jBDatePicker3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jBDatePicker2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE))
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                        .addComponent(jBTimePicker1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jBTimePicker2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addGap(39, 39, 39)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(jPanel1Layout.createSequentialGroup()
                                        .addComponent(chkAlarm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addGap(43, 43, 43))
                                    .addComponent(pnlAlarm, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 355, Short.MAX_VALUE)))
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addGap(95, 95, 95)
                        .addComponent(pnlRecur, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Rows run top to bottom: number/date, subject, location, note, separator, dates with
        // alarm controls, times, separator, recur checkbox and recurrence panel. The alarm panel
        // sits level with the end-date and time rows.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2)
                    .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbCheckBox1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(chkAlarm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBDatePicker2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jBDatePicker3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel4))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jBTimePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jBTimePicker2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel6)))
                    .addComponent(pnlAlarm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(chkRecur, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pnlRecur, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(13, Short.MAX_VALUE))
        );

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // jPanel2 is the grey bordered frame and simply wraps jPanel1 with container gaps on every
        // side.
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The toolbar spans the full width, at least 511 pixels. The framed form starts 12 pixels
        // in from the left.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, 511, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The toolbar keeps a fixed height of 25 pixels, and a 16-pixel gap separates it from the
        // form.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addGap(16, 16, 16)
                .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // This pack sizes the dialog with both optional panels visible. init packs again after
        // hiding them.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The alarm panel follows the checkbox when the user clicks it or newTodo or doEdit loads a note. Because jPanel1 honors
     * pnlAlarm's visibility by default, hiding it removes its space from the layout.
     */
    private void chkAlarmActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkAlarmActionPerformed
        pnlAlarm.setVisible(chkAlarm.isSelected());
    }//GEN-LAST:event_chkAlarmActionPerformed

    /**
     * pnlRecur keeps its space while hidden because init turns off visibility honoring for it, so
     * toggling recurrence does not resize the form.
     */
    private void chkRecurActionPerformed(ActionEvent evt) {//GEN-FIRST:event_chkRecurActionPerformed
        pnlRecur.setVisible(chkRecur.isSelected());
    }//GEN-LAST:event_chkRecurActionPerformed

    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarSavePerformed
        doSave();
    }//GEN-LAST:event_jBToolbar1ToolbarSavePerformed

    private void jBToolbar1ToolbarDeletePerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarDeletePerformed
    }//GEN-LAST:event_jBToolbar1ToolbarDeletePerformed

    private void jBToolbar1ToolbarCancelPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarCancelPerformed
        doCancel();
    }//GEN-LAST:event_jBToolbar1ToolbarCancelPerformed

    /**
     * Passes the stored date, which is null before newTodo or doEdit has set it.
     */
    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarNewPerformed
        newTodo(date);
    }//GEN-LAST:event_jBToolbar1ToolbarNewPerformed

    private void jBToolbar1ToolbarEditPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarEditPerformed
        doEdit(jdbTextField1.getText());
    }//GEN-LAST:event_jBToolbar1ToolbarEditPerformed

    /**
     * Void on the toolbar maps to doDelete, which voids the record rather than removing it.
     */
    private void jBToolbar1ToolbarVoidPerformed(JBToolbarEvent evt) {//GEN-FIRST:event_jBToolbar1ToolbarVoidPerformed
        doDelete();
    }//GEN-LAST:event_jBToolbar1ToolbarVoidPerformed

    /**
     * Clearing the shared reference makes the next getInstance call build a fresh dialog and
     * register that one with InstanceMgr.
     */
    public void doUpdate() {
        me = null;
    }

    /**
     * The order is required. Components must exist before initLang sets their text, and the layout
     * must exist before its visibility settings are changed. The state listener must be attached
     * before the state is set, and the panel is disabled explicitly at the end whether or not
     * setState(BdbState.stNONE) fired an event.
     */
    private void init() {
        initComponents();
        initLang();
        ScreenManager.setCenter(this);
        gl = (GroupLayout) jPanel1.getLayout();
        // With visibility honoring off, the hidden recurrence panel still takes its place in the
        // layout, unlike pnlAlarm.
        gl.setHonorsVisibility(pnlRecur, false);
        pnlRecur.setVisible(false);
        pnlAlarm.setVisible(false);
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        // Packing again after hiding the panels sizes the dialog to what is now shown.
        pack();
        // Linking the toolbar to the same state object lets it follow each state change alongside
        // propertyChange.
        jBToolbar1.setState(state);
        state.addPropertyChangeListener("state", this);
        // This starts the dialog idle. initPanel(false) then locks the form even if the state was
        // already 0 and no event fired.
        state.setState(BdbState.stNONE);
        // This is the same call propertyChange makes for state 0, done directly so the form starts
        // locked.
        initPanel(false);
    }

    /**
     * Focus traversal policy whose every lookup returns null. Nothing in this class installs it.
     */
    class TraversalPolicy extends FocusTraversalPolicy {

        @Override
        public Component getComponentAfter(
                Container aContainer,
                Component aComponent) {
            return null;
        }

        @Override
        public Component getComponentBefore(
                Container aContainer,
                Component aComponent) {
            return null;
        }

        @Override
        public Component getFirstComponent(Container aContainer) {
            return null;
        }

        @Override
        public Component getLastComponent(Container aContainer) {
            return null;
        }

        @Override
        public Component getDefaultComponent(Container aContainer) {
            return null;
        }

    }

    /**
     * Replaces the title and the label and checkbox texts set in initComponents with strings
     * looked up for this class. jLabel10 to jLabel12 are not listed, so they keep their built-in
     * text.
     */
    private void initLang() {
        setTitle(getResourcesUI("title"));
        jLabel1.setText(getResourcesUI("jLabel1.text"));
        jLabel7.setText(getResourcesUI("jLabel7.text"));
        jLabel8.setText(getResourcesUI("jLabel8.text"));
        jLabel9.setText(getResourcesUI("jLabel9.text"));
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        jLabel4.setText(getResourcesUI("jLabel4.text"));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        jLabel6.setText(getResourcesUI("jLabel6.text"));
        jLabel2.setText(getResourcesUI("jLabel2.text"));
        chkAlarm.setText(getResourcesUI("chkAlarm.text"));
        jdbCheckBox1.setText(getResourcesUI("jdbCheckBox1.text"));
        chkRecur.setText(getResourcesUI("chkRecur.text"));
    }

    /**
     * Resolves a UI string for this class's key through the shared LocaleInstance. initLang uses
     * it for every translated text.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * Business-layer message lookup, scoped to this class in the same way as the UI lookup.
     */
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * Library message lookup, scoped to this class through the same LocaleInstance.
     */
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }
}
