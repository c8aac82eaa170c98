/*
 * A database-aware status bar panel that shows the database and user names, the created-by and
 * updated-by details of the dataset's current row, the CAPS/NUM/SCRL lock-key states and a running
 * clock. A view mode picks which of these label-and-separator pairs are visible, and each show
 * flag drives both parts of its pair. While the bar is on screen, a timer refreshes the clock and
 * the lock keys once a second. Row access events from the attached DataSet fill the audit labels.
 * Event bus messages for lost connections and general notifications raise a balloon over an icon
 * label in the expandable panel.
 */
package com.galdenix.lib.dbswing;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.abstraction.BUIResources;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.exception.UnexpectedConnectionClosed;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.notification.Notification;
import com.borland.dx.dataset.AccessEvent;
import com.borland.dx.dataset.AccessListener;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;
import com.borland.dx.dataset.DataSet;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import net.java.balloontip.BalloonTip;
import net.java.balloontip.styles.EdgedBalloonStyle;
import net.java.balloontip.utils.TimingUtils;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;

/**
 * Listens to a DataSet for row access and, through the event bus, to UnexpectedConnectionClosed;
 * message lookups go through the ResourceGetter methods keyed by this class.
 */
public class JBStatusbar extends JPanel implements DataChangeListener, AccessListener, ResourceGetter, EventSubscriber<UnexpectedConnectionClosed> {

    /**
     * Each show flag mirrors the visibility of one label and its separator; the
     * checkLockingKeyState and updateTime methods read these flags to skip work for hidden labels.
     */
    private boolean showDatabase;
    private boolean showUser;
    private boolean showCreate;
    private boolean showUpdate;
    private boolean showNum;
    private boolean showCaps;
    private boolean showScrl;
    private boolean showTime;
    private boolean showSupportedBy;
    /**
     * Values accepted by setViewMode; any other integer makes every section visible.
     */
    public static int VIEW_MAIN = 0;
    public static int VIEW_TRANS = 1;
    private final LocaleInstance l = LocaleInstance.getInstance();
    private int viewMode;
    /**
     * Formats the clock and also the created and updated timestamps in accessChange.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("dd MMMM yyyy  HH:mm:ss");
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
    private DataSet dataSet;
    private Timer timer;
    /**
     * Audit column names read from the current row; an empty string passed to a setter is stored
     * as null, which turns off the audit label refresh.
     */
    private String columnCrtBy;
    private String columnCrtDate;
    private String columnUpdBy;
    private String columnUpdDate;
    private String databaseName;
    private String userID;
    /**
     * Starts true and is set false for good once the toolkit cannot report lock-key states, so the
     * timer stops asking.
     */
    private boolean doCheckLockKey = true;
    private boolean enableCheckDatabase;
    private boolean enableNotification;
    /**
     * Icon shown on labelError while a connection-lost balloon is up; messageIcon plays the same
     * role for notifications.
     */
    private final ImageIcon errorIcon = new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/action_stop.gif"));
    private final ImageIcon messageIcon = new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/icon_accept.gif"));
    /**
     * Non-null exactly while notifications are enabled, so at most one subscriber is registered on
     * the bus.
     */
    private NotificationSubscriber notificationSubscriber;

    /**
     * Creates new form JBStatusbar
     */
    public JBStatusbar() {
        initComponents();
        initForm();
    }

    private void initForm() {
        // Passing 1 (VIEW_TRANS) shows only the created and updated sections by default; this also
        // hides the supported-by section.
        setViewMode(1);

        // Default audit column names, which must exist in any DataSet attached later unless they
        // are changed or cleared.
        setColumnCrtBy("crtby");
        setColumnCrtDate("crtdate");
        setColumnUpdBy("updby");
        setColumnUpdDate("upddate");

        // Runs once right away, so the labels reflect the key states before the timer's first tick
        // 5 seconds after the bar is shown.
        checkLockingKeyState();

        // Puts labelError into the expand panel first, so it sits at index 0 there.
        addLabelError();
    }

    /**
     * The timer runs only while the bar is shown: it starts when the bar joins a shown window and
     * is cancelled when it leaves it, so a closed form is not kept alive by its thread.
     */
    @Override
    public void addNotify() {
        super.addNotify();
        timer = new Timer(true);
        // The timer thread is a daemon (the true passed to Timer above), so it does not keep the
        // JVM alive. The task first runs 5000 ms after the bar is shown and then every 1000 ms. It
        // runs off the Swing event thread and touches the labels directly from the timer thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The clock is refreshed before the lock keys on each tick.
                updateTime();
                if (doCheckLockKey) {
                    checkLockingKeyState();
                }
            }
        }, 5000, 1000);
    }

    @Override
    public void removeNotify() {
        // A window disposed before it was ever shown calls this without addNotify having run.
        if (timer != null) {
            timer.cancel();
        }
        super.removeNotify();
    }

    public boolean isEnableCheckDatabase() {
        return enableCheckDatabase;
    }

    public void setEnableCheckDatabase(boolean enableCheckDatabase) {
        this.enableCheckDatabase = enableCheckDatabase;
    }

    public boolean isEnableNotification() {
        return enableNotification;
    }

    /**
     * Repeated calls with the same value do nothing extra: enabling only subscribes when no
     * subscriber exists, and disabling only unsubscribes an existing one.
     */
    public void setEnableNotification(boolean enableNotification) {
        this.enableNotification = enableNotification;
        if (this.enableNotification) {
            if (null == notificationSubscriber) {
                notificationSubscriber = new NotificationSubscriber();
                EventBus.subscribe(Notification.class, notificationSubscriber);
            }
        } else {
            if (null != notificationSubscriber) {
                EventBus.unsubscribe(Notification.class, notificationSubscriber);
                notificationSubscriber = null;
            }
        }
    }

    public boolean isShowSupportedBy() {
        return showSupportedBy;
    }

    /**
     * Hides or shows the supported-by label and its separator together; setViewMode always turns
     * this section off, so call this after changing the view mode.
     */
    public void setShowSupportedBy(boolean showSupportedBy) {
        this.showSupportedBy = showSupportedBy;
        labelSupportedBy.setVisible(this.showSupportedBy);
        separatorSupportedBy.setVisible(this.showSupportedBy);
    }

    /**
     * The prefix is fixed English text and the given text is appended as is, so null shows as
     * "null".
     */
    public void setSupportedByText(String text) {
        labelSupportedBy.setText("Supported by: " + text);
    }

    public boolean isShowDatabase() {
        return showDatabase;
    }

    /**
     * The database label and its separator are toggled as a pair, like the other show setters
     * below, so the layout shows no stray separator.
     */
    public void setShowDatabase(boolean showDatabase) {
        this.showDatabase = showDatabase;

        separatorDB.setVisible(isShowDatabase());
        lblDB.setVisible(isShowDatabase());
    }

    public boolean isShowUser() {
        return showUser;
    }

    public void setShowUser(boolean showUser) {
        this.showUser = showUser;

        separatorUser.setVisible(isShowUser());
        lblUser.setVisible(isShowUser());
    }

    public boolean isShowCreate() {
        return showCreate;
    }

    public void setShowCreate(boolean showCreate) {
        this.showCreate = showCreate;

        separatorCrt.setVisible(isShowCreate());
        lblCrt.setVisible(isShowCreate());
    }

    public boolean isShowUpdate() {
        return showUpdate;
    }

    public void setShowUpdate(boolean showUpdate) {
        this.showUpdate = showUpdate;

        separatorUpd.setVisible(isShowUpdate());
        lblUpd.setVisible(isShowUpdate());
    }

    public boolean isShowNum() {
        return showNum;
    }

    /**
     * Hiding the NUM label also makes the timer skip reading the Num Lock state.
     */
    public void setShowNum(boolean showNum) {
        this.showNum = showNum;

        separatorNum.setVisible(isShowNum());
        lblNum.setVisible(isShowNum());
    }

    public boolean isShowCaps() {
        return showCaps;
    }

    public void setShowCaps(boolean showCaps) {
        this.showCaps = showCaps;

        separatorCaps.setVisible(isShowCaps());
        lblCaps.setVisible(isShowCaps());
    }

    public boolean isShowScrl() {
        return showScrl;
    }

    public void setShowScrl(boolean showScrl) {
        this.showScrl = showScrl;

        separatorScrl.setVisible(isShowScrl());
        lblScrl.setVisible(isShowScrl());
    }

    public boolean isShowTime() {
        return showTime;
    }

    /**
     * With the time hidden, updateTime leaves the label text unchanged, so showing it again shows
     * the old text until the next tick.
     */
    public void setShowTime(boolean showTime) {
        this.showTime = showTime;

        separatorTime.setVisible(isShowTime());
        lblTime.setVisible(isShowTime());
    }

    public int getViewMode() {
        return viewMode;
    }

    /**
     * Overwrites all eight show flags at once, so individual setShow calls made earlier are lost;
     * apply them after the mode.
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        if (getViewMode() == VIEW_TRANS) {
            setShowCaps(false);
            setShowCreate(true);
            setShowDatabase(false);
            setShowNum(false);
            setShowScrl(false);
            setShowTime(false);
            setShowUpdate(true);
            setShowUser(false);
        } else if (getViewMode() == VIEW_MAIN) {
            setShowCaps(true);
            setShowCreate(false);
            setShowDatabase(true);
            setShowNum(true);
            setShowScrl(true);
            setShowTime(true);
            setShowUpdate(false);
            setShowUser(true);
        } else {
            setShowCaps(true);
            setShowCreate(true);
            setShowDatabase(true);
            setShowNum(true);
            setShowScrl(true);
            setShowTime(true);
            setShowUpdate(true);
            setShowUser(true);
        }
        setShowSupportedBy(false);
    }

    public DataSet getDataSet() {
        return dataSet;
    }

    /**
     * Registers this bar as an access listener so accessChange runs on row moves; null clears the
     * field without registering anything.
     */
    public void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;

        if (getDataSet() != null) {
            getDataSet().addAccessListener(this);
        }
    }

    public String getColumnCrtBy() {
        return columnCrtBy;
    }

    /**
     * Normalising "" to null lets a caller switch off the audit display by passing an empty name;
     * accessChange needs all four names non-null.
     */
    public void setColumnCrtBy(String columnCrtBy) {
        if (columnCrtBy != null && columnCrtBy.length() < 1) {
            this.columnCrtBy = null;
        } else {
            this.columnCrtBy = columnCrtBy;
        }
    }

    public String getColumnCrtDate() {
        return columnCrtDate;
    }

    public void setColumnCrtDate(String columnCrtDate) {
        if (columnCrtDate != null && columnCrtDate.length() < 1) {
            this.columnCrtDate = null;
        } else {
            this.columnCrtDate = columnCrtDate;
        }
    }

    public String getColumnUpdBy() {
        return columnUpdBy;
    }

    public void setColumnUpdBy(String columnUpdBy) {
        if (columnUpdBy != null && columnUpdBy.length() < 1) {
            this.columnUpdBy = null;
        } else {
            this.columnUpdBy = columnUpdBy;
        }
    }

    public String getColumnUpdDate() {
        return columnUpdDate;
    }

    public void setColumnUpdDate(String columnUpdDate) {
        if (columnUpdDate != null && columnUpdDate.length() < 1) {
            this.columnUpdDate = null;
        } else {
            this.columnUpdDate = columnUpdDate;
        }
    }

    public String getDatabaseName() {
        return databaseName;
    }

    /**
     * String.format turns a null name into "Database: null".
     */
    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
        lblDB.setText(String.format("Database: %s", getDatabaseName()));
    }

    public String getUserID() {
        return userID;
    }

    /**
     * The label text is built from a fixed English prefix, not from the message resources.
     */
    public void setUserID(String userID) {
        this.userID = userID;
        lblUser.setText(String.format("User: %s", getUserID()));
    }

    /**
     * All three labels are disabled first, so a hidden label stays disabled and an enabled label
     * means its key is on.
     */
    private void checkLockingKeyState() {
        lblCaps.setEnabled(false);
        lblNum.setEnabled(false);
        lblScrl.setEnabled(false);
        boolean hasil;
        try {
            if (isShowCaps()) {
                hasil = Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK);
                lblCaps.setEnabled(hasil);
            }
            if (isShowNum()) {
                hasil = Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_NUM_LOCK);
                lblNum.setEnabled(hasil);
            }
            if (isShowScrl()) {
                hasil = Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_SCROLL_LOCK);
                lblScrl.setEnabled(hasil);
            }
        } catch (UnsupportedOperationException ex) {
            doCheckLockKey = false;
        }
    }

    /**
     * Also resets the tooltip from the library messages on every tick.
     */
    private void updateTime() {
        if (isShowTime()) {
            lblTime.setText(timeFormat.format(BHelp.getCurrentDateTime()));
            lblTime.setToolTipText(getResourcesLib("lblTime.text"));
        }
    }

    /**
     * Components are appended after labelError in the expand panel's left-aligned FlowLayout; null
     * is ignored.
     */
    public void addExpandComponent(Component comp) {
        if (comp != null) {
            expandPanel.add(comp);
        }
    }

    /**
     * Indexes count from labelError at 0; an index outside the panel's component count is ignored.
     */
    public void removeExpandComponent(int index) {
        if (index >= 0 && index < expandPanel.getComponents().length) {
            expandPanel.remove(index);
        }
    }

    /**
     * Subscribes this bar so onEvent receives UnexpectedConnectionClosed messages; onEvent still
     * shows nothing unless checking is enabled.
     */
    private void addLabelError() {
        addExpandComponent(labelError);
        EventBus.subscribe(UnexpectedConnectionClosed.class, this);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        labelError = new JLabel();
        jProgressBar1 = new JProgressBar();
        lblDB = new JLabel();
        separatorDB = new JSeparator();
        separatorUser = new JSeparator();
        lblUser = new JLabel();
        separatorCrt = new JSeparator();
        lblCrt = new JLabel();
        separatorUpd = new JSeparator();
        lblUpd = new JLabel();
        separatorNum = new JSeparator();
        lblNum = new JLabel();
        separatorCaps = new JSeparator();
        lblCaps = new JLabel();
        separatorScrl = new JSeparator();
        lblScrl = new JLabel();
        separatorTime = new JSeparator();
        lblTime = new JLabel();
        expandPanel = new JPanel();
        separatorSupportedBy = new JSeparator();
        labelSupportedBy = new JLabel();

        setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        // Kept full at 100 from the start; nothing else in this class changes its value.
        jProgressBar1.setValue(100);

        lblDB.setFont(new Font(BUIResources.getDefaultFontName(), Font.PLAIN, 10));
        lblDB.setText("Database:");

        separatorDB.setOrientation(SwingConstants.VERTICAL);

        separatorUser.setOrientation(SwingConstants.VERTICAL);

        lblUser.setFont(new Font(BUIResources.getDefaultFontName(), Font.PLAIN, 10));
        lblUser.setText("User:");

        separatorCrt.setOrientation(SwingConstants.VERTICAL);

        lblCrt.setFont(new Font(BUIResources.getDefaultFontName(), Font.PLAIN, 10));
        lblCrt.setText("Dibuat oleh:");

        separatorUpd.setOrientation(SwingConstants.VERTICAL);

        lblUpd.setFont(new Font(BUIResources.getDefaultFontName(), Font.PLAIN, 10));
        lblUpd.setText("Diperbarui oleh:");

        separatorNum.setOrientation(SwingConstants.VERTICAL);

        lblNum.setFont(new Font(BUIResources.getDefaultFontName(), Font.PLAIN, 10));
        lblNum.setText("NUM");

        separatorCaps.setOrientation(SwingConstants.VERTICAL);

        lblCaps.setFont(new Font(BUIResources.getDefaultFontName(), Font.PLAIN, 10));
        lblCaps.setText("CAPS");

        separatorScrl.setOrientation(SwingConstants.VERTICAL);

        lblScrl.setFont(new Font(BUIResources.getDefaultFontName(), Font.PLAIN, 10));
        lblScrl.setText("SCRL");

        separatorTime.setOrientation(SwingConstants.VERTICAL);

        lblTime.setFont(new Font(BUIResources.getDefaultFontName(), Font.PLAIN, 10));
        // Placeholder text until the first timer tick replaces it with the formatted current time.
        lblTime.setText("08:00:00 AM");

        // Left-aligned flow with 2 px horizontal and no vertical gap, holding labelError and any
        // added components.
        expandPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));

        separatorSupportedBy.setOrientation(SwingConstants.VERTICAL);

        labelSupportedBy.setFont(new Font(BUIResources.getDefaultFontName(), Font.PLAIN, 10));
        labelSupportedBy.setText("Supported by:");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Left to right: progress bar at 86 px, then supported-by, database, user, created and
        // updated sections, each stretching up to Short.MAX_VALUE with no gaps, then NUM, CAPS,
        // SCRL and time at preferred size with 5 px gaps, and finally the expand panel at 56 px.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(separatorSupportedBy, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(labelSupportedBy, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(separatorDB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(lblDB, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(separatorUser, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(lblUser, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(separatorCrt, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(lblCrt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(separatorUpd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(lblUpd, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(separatorNum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(lblNum)
                .addGap(5, 5, 5)
                .addComponent(separatorCaps, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(lblCaps)
                .addGap(5, 5, 5)
                .addComponent(separatorScrl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(lblScrl)
                .addGap(5, 5, 5)
                .addComponent(separatorTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(5, 5, 5)
                .addComponent(lblTime)
                .addGap(5, 5, 5)
                .addComponent(expandPanel, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE))
        );
        // Every component spans the full bar height in one parallel group, so each one lines up
        // with the bar's top and bottom edges.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(separatorDB)
            .addComponent(lblDB, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(separatorUser)
            .addComponent(separatorCrt)
            .addComponent(lblCrt, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(separatorUpd)
            .addComponent(lblUpd, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(separatorNum)
            .addComponent(lblNum, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(separatorCaps)
            .addComponent(lblCaps, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(separatorScrl)
            .addComponent(lblScrl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(separatorTime)
            .addComponent(lblTime, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(expandPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jProgressBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(separatorSupportedBy, GroupLayout.Alignment.TRAILING)
            .addComponent(labelSupportedBy, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(lblUser, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    }

    @Override
    public void dataChanged(DataChangeEvent dataChangeEvent) {
        if (dataChangeEvent.getID() == 3) {
        }
    }

    @Override
    public void accessChange(AccessEvent event) {
        // Runs only for access event ID 1 and only when all four audit column names are set; it
        // then reads the current row of the attached dataSet.
        if (event.getID() == 1) {
            if (getColumnCrtDate() != null && getColumnCrtBy() != null && getColumnUpdBy() != null && getColumnUpdDate() != null) {
                // Start empty so a null column value leaves the part blank rather than failing in
                // getString or format.
                String crtBy = "";
                String crtDate = "";

                if (!dataSet.isNull(getColumnCrtBy())) {
                    crtBy = dataSet.getString(getColumnCrtBy());
                }
                if (!dataSet.isNull(getColumnCrtDate())) {
                    crtDate = timeFormat.format(dataSet.getTimestamp(getColumnCrtDate()));
                }
                // With both parts empty, for example a row whose creator and creation date columns
                // are null, the label falls back to the plain lblCrt.text message.
                if ((crtBy == null || crtBy.length() <= 0) && (crtDate == null || crtDate.length() <= 0)) {
                    lblCrt.setText(getResourcesLib("lblCrt.text"));
                } else {
                    // The lblCrt.access.text message must take two %s arguments, filled with the
                    // creator and then the formatted date.
                    lblCrt.setText(String.format(getResourcesLib("lblCrt.access.text"), crtBy, crtDate));
                }

                String updBy = "";
                String updDate = "";

                if (!dataSet.isNull(getColumnUpdBy())) {
                    updBy = dataSet.getString(getColumnUpdBy());
                }
                if (!dataSet.isNull(getColumnUpdDate())) {
                    updDate = timeFormat.format(dataSet.getTimestamp(getColumnUpdDate()));
                }
                // Same fallback as the created section, using the lblUpd messages and the update
                // columns.
                if ((updBy == null || updBy.length() <= 0) && (updDate == null || updDate.length() <= 0)) {
                    lblUpd.setText(getResourcesLib("lblUpd.text"));
                } else {
                    lblUpd.setText(String.format(getResourcesLib("lblUpd.access.text"), updBy, updDate));
                }
            }
        }
    }

    /**
     * These three lookups pass this class to LocaleInstance, so messages come from the bundle for
     * this class in the UI, BL or library set.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    @Override
    public void onEvent(UnexpectedConnectionClosed t) {
        // Nothing is shown unless database checking is enabled; a null event is also ignored.
        if (isEnableCheckDatabase() && null != t) {
            labelError.setIcon(errorIcon);
            // The balloon is anchored to labelError, placed left-above at its north-west corner
            // with offsets of 20 and 10, and the trailing true adds a close button.
            BalloonTip balloonTip = new BalloonTip(labelError, null, new EdgedBalloonStyle(Color.WHITE, Color.BLUE), BalloonTip.Orientation.LEFT_ABOVE,
                    BalloonTip.AttachLocation.NORTHWEST, 20, 10, true) {
                @Override
                public void closeBalloon() {
                    labelError.setIcon(null);
                    try {
                        BDM.getDefault().reconnect();
                    } catch (Exception ex) {
                    }
                    super.closeBalloon();
                }
            };
            balloonTip.setText(t.getMessage());
            // The event supplies how long the balloon stays up before it closes itself.
            TimingUtils.showTimedBalloon(balloonTip, t.getAutoCloseTime());
        }
    }

    /**
     * Registered on the event bus only while notifications are enabled, and it reuses labelError
     * as the balloon's anchor.
     */
    private class NotificationSubscriber implements EventSubscriber<Notification> {

        @Override
        public void onEvent(Notification t) {
            labelError.setIcon(messageIcon);
            BalloonTip balloonTip = new BalloonTip(labelError, null, new EdgedBalloonStyle(Color.WHITE, Color.BLUE), BalloonTip.Orientation.LEFT_ABOVE,
                    BalloonTip.AttachLocation.NORTHWEST, 20, 10, true) {
                @Override
                public void closeBalloon() {
                    labelError.setIcon(null);
                    Notification.NotificationAction action = t.getAction();
                    if (null != action) {
                        action.doAction();
                    }
                    super.closeBalloon();
                }
            };
            balloonTip.setText(t.getMessage());
            // Notification balloons stay up for a fixed 5000 ms, unlike connection balloons, which
            // use the event's own timeout.
            TimingUtils.showTimedBalloon(balloonTip, 5000);
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel expandPanel;
    private JProgressBar jProgressBar1;
    private JLabel labelError;
    private JLabel labelSupportedBy;
    private JLabel lblCaps;
    private JLabel lblCrt;
    private JLabel lblDB;
    private JLabel lblNum;
    private JLabel lblScrl;
    private JLabel lblTime;
    private JLabel lblUpd;
    private JLabel lblUser;
    private JSeparator separatorCaps;
    private JSeparator separatorCrt;
    private JSeparator separatorDB;
    private JSeparator separatorNum;
    private JSeparator separatorScrl;
    private JSeparator separatorSupportedBy;
    private JSeparator separatorTime;
    private JSeparator separatorUpd;
    private JSeparator separatorUser;
    // End of variables declaration//GEN-END:variables
}
