package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.TodoNote;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dbswing.JdbTextArea;
import com.borland.dbswing.JdbTextField;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.text.DateFormatter;
import com.borland.dx.text.TimeFormatter;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LayoutStyle;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements ResourceGetter so initLang can fetch labels with keys spelled after the component
 * field names, such as txtSubject.borderText; the keys are plain strings, so renaming a field does
 * not rename its key.
 */
public class PnlTodo extends JPanel implements ResourceGetter {

    /**
     * Shared by all panels and used only by doLoad to report load failures.
     */
    private static Logger logger = LoggerFactory.getLogger(PnlTodo.class);
    /**
     * Fetched once per panel when fields initialize, before the constructor body runs; all three
     * getResources methods go through it.
     */
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Each panel creates its own table, so panels do not share rows or cursor position.
     */
    private TodoNote todo = (TodoNote) BTableProvider.createTable(TodoNote.class);

    /**
     * Order matters: components must exist before initLang relabels them, and initForm binds them
     * to the data set last.
     */
    public PnlTodo() {
        initComponents();
        initLang();
        initForm();
    }

    /**
     * Formatters are set on the columns before binding, so the bound fields display dates and
     * times through them.
     */
    private void initForm() {
        // This is the same data set that getDataSet hands out, so formatting and binding apply to
        // what callers see.
        DataSet ds = todo.getDataSet();
        // One date formatter is shared by both date columns and one time formatter by both time
        // columns.
        DateFormatter dateFormatter = new DateFormatter();
        TimeFormatter timeFormatter = new TimeFormatter();
        ds.getColumn("startdate").setFormatter(dateFormatter);
        ds.getColumn("enddate").setFormatter(dateFormatter);
        ds.getColumn("starttime").setFormatter(timeFormatter);
        ds.getColumn("endtime").setFormatter(timeFormatter);

        // Binding comes after the formatters, so fields start out using the formatted display.
        initBinding(ds);
    }

    /**
     * Replaces the hardcoded border titles set in initComponents with localized text; the font is
     * repeated so the titles keep the 9 point size.
     */
    private void initLang() {
        // Font style 0 is plain; only the border titles are replaced here, and the field fonts set
        // in initComponents stay as they are.
        txtSubject.setBorder(BorderFactory.createTitledBorder(null, getResourcesUI("txtSubject.borderText"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 9)));
        txtStartDate.setBorder(BorderFactory.createTitledBorder(null, getResourcesUI("txtStartDate.borderText"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 9)));
        // jLabel3 sits between the two date fields and jLabel5 between the two time fields; they
        // are plain labels, so they get text rather than a border.
        jLabel3.setText(getResourcesUI("jLabel3.text"));
        txtEndDate.setBorder(BorderFactory.createTitledBorder(null, getResourcesUI("txtEndDate.borderText"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 9)));
        txtStartTime.setBorder(BorderFactory.createTitledBorder(null, getResourcesUI("txtStartTime.borderText"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 9)));
        jLabel5.setText(getResourcesUI("jLabel5.text"));
        txtEndTime.setBorder(BorderFactory.createTitledBorder(null, getResourcesUI("txtEndTime.borderText"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 9)));
        txtLocation.setBorder(BorderFactory.createTitledBorder(null, getResourcesUI("txtLocation.borderText"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 9)));
        // The border goes on the text area inside its scroll pane, whose own border initComponents
        // removes.
        txtNote.setBorder(BorderFactory.createTitledBorder(null, getResourcesUI("txtNote.borderText"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 9)));
        // txtAlarm gets a localized title but is never bound in initBinding, so it always stays
        // empty.
        txtAlarm.setBorder(BorderFactory.createTitledBorder(null, getResourcesUI("txtAlarm.borderText"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 9)));
    }

    /**
     * Each field receives its column name before its data set.
     */
    private void initBinding(DataSet ds) {
        //HEADER
        txtSubject.setColumnName("todosubject");
        txtSubject.setDataSet(ds);

        txtStartDate.setColumnName("startdate");
        txtStartDate.setDataSet(ds);

        txtEndDate.setColumnName("enddate");
        txtEndDate.setDataSet(ds);

        txtStartTime.setColumnName("starttime");
        txtStartTime.setDataSet(ds);

        txtEndTime.setColumnName("endtime");
        txtEndTime.setDataSet(ds);

        // Location and note are text areas but bind to their columns the same way as the
        // single-line fields.
        txtLocation.setColumnName("todolocation");
        txtLocation.setDataSet(ds);

        txtNote.setColumnName("todonote");
        txtNote.setDataSet(ds);
    }

    /**
     * Moving this data set's cursor changes what every bound field shows.
     */
    public DataSet getDataSet() {
        return todo.getDataSet();
    }

    /**
     * Load errors are only logged, so on failure the panel keeps showing whatever the data set
     * held before.
     */
    public void doLoad(String filter) {
        try {
            // The filter is passed to Load unchanged. Any Exception from Load, checked or runtime,
            // is caught, so callers get no signal of failure and can only check the data set
            // afterwards.
            todo.Load(filter);
        } catch (Exception ex) {
            // Logged with an empty message; the exception carries the detail.
            logger.error("", ex);
        }
    }

    @Override
    public String getResourcesUI(String key) {
        // All three lookups use the runtime class as the resource scope, so a subclass reads its
        // own bundle.
        return l.getMessageUI(getClass(), key);
    }

    /**
     * Required by ResourceGetter; within this class only getResourcesUI is called.
     */
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }

    /**
     * Creates every component with a hardcoded title and a 9 point Dialog font, then lays them
     * out. It must run first in the constructor, because initLang and initBinding dereference
     * these fields, which stay null until here.
     */
    private void initComponents() {

        txtSubject = new JdbTextField();
        txtStartDate = new JdbTextField();
        jLabel3 = new JLabel();
        txtEndDate = new JdbTextField();
        txtStartTime = new JdbTextField();
        jLabel5 = new JLabel();
        txtEndTime = new JdbTextField();
        jScrollPane1 = new JScrollPane();
        txtLocation = new JdbTextArea();
        jScrollPane2 = new JScrollPane();
        txtNote = new JdbTextArea();
        txtAlarm = new JdbTextField();

        // This title is temporary; initLang replaces it with the localized one.
        txtSubject.setBorder(BorderFactory.createTitledBorder(null, "Subject", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 9)));
        // Every field is set non-editable, so this panel never writes back to the data set.
        txtSubject.setEditable(false);
        txtSubject.setFont(new Font("Dialog", 0, 9));

        txtStartDate.setBorder(BorderFactory.createTitledBorder(null, "Tgl Mulai", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 9)));
        txtStartDate.setEditable(false);
        txtStartDate.setFont(new Font("Dialog", 0, 9));

        // Font style 1 is bold, so the two separator labels stand out against the plain fields,
        // which use style 0.
        jLabel3.setFont(new Font("Dialog", 1, 9));
        jLabel3.setText("s/d");

        txtEndDate.setBorder(BorderFactory.createTitledBorder(null, "Tgl Selesai", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 9)));
        txtEndDate.setEditable(false);
        txtEndDate.setFont(new Font("Dialog", 0, 9));

        txtStartTime.setBorder(BorderFactory.createTitledBorder(null, "Wkt Mulai", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 9)));
        txtStartTime.setEditable(false);
        txtStartTime.setFont(new Font("Dialog", 0, 9));

        jLabel5.setFont(new Font("Dialog", 1, 9));
        jLabel5.setText("s/d");

        txtEndTime.setBorder(BorderFactory.createTitledBorder(null, "Wkt Selesai", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 9)));
        txtEndTime.setEditable(false);
        txtEndTime.setFont(new Font("Dialog", 0, 9));

        // With no scroll pane border, the titled border of the text area inside is the only frame,
        // which matches the single-line fields.
        jScrollPane1.setBorder(null);

        txtLocation.setBorder(BorderFactory.createTitledBorder(null, "Tempat", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 9)));
        // Twenty columns only sets the preferred width; the horizontal layout below can still
        // stretch the pane up to Short.MAX_VALUE.
        txtLocation.setColumns(20);
        txtLocation.setEditable(false);
        // One row for location and two for the note set their preferred heights, since the layout
        // uses preferred size vertically.
        txtLocation.setRows(1);

        txtLocation.setFont(new Font("Dialog", 0, 9));
        jScrollPane1.setViewportView(txtLocation);

        jScrollPane2.setBorder(null);

        txtNote.setBorder(BorderFactory.createTitledBorder(null, "Note", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 9)));
        txtNote.setColumns(20);
        txtNote.setEditable(false);
        txtNote.setRows(2);

        txtNote.setFont(new Font("Dialog", 0, 9));
        jScrollPane2.setViewportView(txtNote);

        txtAlarm.setBorder(BorderFactory.createTitledBorder(null, "Alarm", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", 0, 9)));
        txtAlarm.setEditable(false);
        txtAlarm.setFont(new Font("Dialog", 0, 9));

        // The layout manages this panel itself, so every component added below becomes a child of
        // the panel.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // Horizontally it is one column: subject on top, then a row of three sub-columns (start
        // fields, separator labels, end fields), then location, note and alarm. Full-width
        // components prefer 252 pixels and each side field prefers 106, and all of them can grow
        // to Short.MAX_VALUE as the panel widens.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(txtSubject, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(txtStartTime, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)
                                .addComponent(txtStartDate, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(jLabel5)
                                .addComponent(jLabel3)
                        )
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addComponent(txtEndTime, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)
                                .addComponent(txtEndDate, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 106, Short.MAX_VALUE)
                        )
                )
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
                .addComponent(txtAlarm, GroupLayout.DEFAULT_SIZE, 252, Short.MAX_VALUE)
        );
        // Each component here has PREFERRED_SIZE as both minimum and maximum, so heights never
        // stretch and extra vertical space stays empty below txtAlarm. The start-date field and
        // jLabel3 share a baseline, and that pair is aligned at the bottom with the end-date
        // field; the time row aligns all three on one baseline.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(txtSubject, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(txtStartDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jLabel3))
                                .addComponent(txtEndDate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        )
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(txtStartTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(jLabel5)
                                .addComponent(txtEndTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtAlarm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }

    /**
     * The component fields are assigned only in initComponents; the constructor's call order keeps
     * them from being read before that.
     */
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    /**
     * Laid out full width under the note pane, like the location and note panes.
     */
    private JdbTextField txtAlarm;
    private JdbTextField txtEndDate;
    private JdbTextField txtEndTime;
    private JdbTextArea txtLocation;
    private JdbTextArea txtNote;
    private JdbTextField txtStartDate;
    private JdbTextField txtStartTime;
    private JdbTextField txtSubject;

}
