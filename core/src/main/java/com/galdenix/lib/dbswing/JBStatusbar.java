package com.galdenix.lib.dbswing;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.exception.UnexpectedConnectionClosed;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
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
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import net.java.balloontip.BalloonTip;
import net.java.balloontip.styles.EdgedBalloonStyle;
import net.java.balloontip.utils.TimingUtils;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;

/**
 * Statusbar untuk form.
 */
public class JBStatusbar extends JPanel implements DataChangeListener, AccessListener, ResourceGetter, EventSubscriber<UnexpectedConnectionClosed> {

    private boolean showDatabase;
    private boolean showUser;
    private boolean showCreate;
    private boolean showUpdate;
    private boolean showNum;
    private boolean showCaps;
    private boolean showScrl;
    private boolean showTime;
    /**
     * These mode values are public and not final. setViewMode compares against their current
     * values, and anything else counts as the show-all mode.
     */
    public static int VIEW_MAIN = 0;
    public static int VIEW_TRANS = 1;
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Menentukan mode statusbar. Ada dua mode, yaitu VIEW_MAIN dan VIEW_TRANS.
     */
    private int viewMode;
    /**
     * SimpleDateFormat is not thread-safe. This instance is used from both the timer thread and
     * the listener callbacks.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("dd MMMM yyyy  HH:mm:ss");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
    /**
     * dataset yang dipantau atribut crtBy, crtDate, updBy, updDate nya
     */
    private DataSet dataSet;
    private Timer timer;
    private String columnCrtBy;
    private String columnCrtDate;
    private String columnUpdBy;
    private String columnUpdDate;
    private String databaseName;
    private String userID;
    private boolean doCheckLockKey = true;
    private BalloonTip balloonException;
    private boolean enableCheckDatabase;
    private JPanel expandPanel;
    private JProgressBar jProgressBar1;
    private JLabel labelError;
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
    private JSeparator separatorTime;
    private JSeparator separatorUpd;
    private JSeparator separatorUser;

    /** Creates new form JBStatusbar */
    public JBStatusbar() {
        initComponents();

        initForm();
    }

    /**
     * Order matters here: setViewMode runs first because checkLockingKeyState reads isShowCaps,
     * isShowNum and isShowScrl. The default column names are set before any dataset can fire
     * accessChange.
     */
    private void initForm() {
        setViewMode(VIEW_TRANS);

        setColumnCrtBy("crtby");
        setColumnCrtDate("crtdate");
        setColumnUpdBy("updby");
        setColumnUpdDate("upddate");

        // This first check runs once at construction, so the lock labels are correct before the
        // timer's first tick, five seconds after the bar is shown.
        checkLockingKeyState();

        // The error label must be added before any caller uses addExpandComponent, so it is always
        // at index 0 of expandPanel.
        addLabelError();
    }

    /**
     * The timer runs only while the bar is shown: it starts when the bar joins a shown window and
     * is cancelled when it leaves it, so a closed form is not kept alive by its thread.
     */
    @Override
    public void addNotify() {
        super.addNotify();

        //proses update label waktu setiap detik
        timer = new Timer(true);
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                updateTime();
                // This flag is cleared once the toolkit throws UnsupportedOperationException, so
                // the clock keeps updating while the key polling stops for good.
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

    /**
     * Jika true, maka setiap kali ada exception terkait database, class ini harus menampilkannya.
     * @return the enableCheckDatabase
     */
    public boolean isEnableCheckDatabase() {
        return enableCheckDatabase;
    }

    /**
     * Setiap kali ada exception terkait database, class ini harus menampilkannya.
     * @param enableCheckDatabase nilai enableCheckDatabase yang akan di-set.
     */
    public void setEnableCheckDatabase(boolean enableCheckDatabase) {
        this.enableCheckDatabase = enableCheckDatabase;
    }

    /**
     * Status untuk komponen database
     * @return the showDatabase
     */
    public boolean isShowDatabase() {
        return showDatabase;
    }

    /**
     * Status untuk komponen database
     * @param showDatabase nilai showDatabase yang akan di-set.
     */
    public void setShowDatabase(boolean showDatabase) {
        // Each show flag toggles its label together with the separator before it, so hiding a
        // label leaves no stray divider.
        this.showDatabase = showDatabase;

        separatorDB.setVisible(isShowDatabase());
        lblDB.setVisible(isShowDatabase());
    }

    /**
     * Status untuk komponen user
     * @return the showUser
     */
    public boolean isShowUser() {
        return showUser;
    }

    /**
     * Status untuk komponen user
     * @param showUser nilai showUser yang akan di-set.
     */
    public void setShowUser(boolean showUser) {
        this.showUser = showUser;

        separatorUser.setVisible(isShowUser());
        lblUser.setVisible(isShowUser());
    }

    /**
     * Status untuk komponen create
     * @return the showCreate
     */
    public boolean isShowCreate() {
        return showCreate;
    }

    /**
     * Status untuk komponen create
     * @param showCreate nilai showCreate yang akan di-set.
     */
    public void setShowCreate(boolean showCreate) {
        this.showCreate = showCreate;

        separatorCrt.setVisible(isShowCreate());
        lblCrt.setVisible(isShowCreate());
    }

    /**
     * Status untuk komponen update
     * @return the showUpdate
     */
    public boolean isShowUpdate() {
        return showUpdate;
    }

    /**
     * Status untuk komponen update
     * @param showUpdate nilai showUpdate yang akan di-set.
     */
    public void setShowUpdate(boolean showUpdate) {
        this.showUpdate = showUpdate;

        separatorUpd.setVisible(isShowUpdate());
        lblUpd.setVisible(isShowUpdate());
    }

    /**
     * Status untuk komponen num
     * @return the showNum
     */
    public boolean isShowNum() {
        return showNum;
    }

    /**
     * Status untuk komponen num
     * @param showNum nilai showNum yang akan di-set.
     */
    public void setShowNum(boolean showNum) {
        this.showNum = showNum;

        separatorNum.setVisible(isShowNum());
        lblNum.setVisible(isShowNum());
    }

    /**
     * Status untuk komponen caps
     * @return the showCaps
     */
    public boolean isShowCaps() {
        return showCaps;
    }

    /**
     * Status untuk komponen caps
     * @param showCaps nilai showCaps yang akan di-set.
     */
    public void setShowCaps(boolean showCaps) {
        this.showCaps = showCaps;

        separatorCaps.setVisible(isShowCaps());
        lblCaps.setVisible(isShowCaps());
    }

    /**
     * Status untuk komponen scrl
     * @return the showScrl
     */
    public boolean isShowScrl() {
        return showScrl;
    }

    /**
     * Status untuk komponen scrl
     * @param showScrl nilai showScrl yang akan di-set.
     */
    public void setShowScrl(boolean showScrl) {
        this.showScrl = showScrl;

        separatorScrl.setVisible(isShowScrl());
        lblScrl.setVisible(isShowScrl());
    }

    /**
     * Status untuk komponen time
     * @return the showTime
     */
    public boolean isShowTime() {
        return showTime;
    }

    /**
     * Status untuk komponen time
     * @param showTime nilai showTime yang akan di-set.
     */
    public void setShowTime(boolean showTime) {
        this.showTime = showTime;

        separatorTime.setVisible(isShowTime());
        lblTime.setVisible(isShowTime());
    }

    /**
     * Mode statusbar
     * @return the viewMode
     */
    public int getViewMode() {
        return viewMode;
    }

    /**
     * Mode statusbar
     * @param viewMode nilai viewMode yang akan di-set.
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;

        // VIEW_TRANS shows only the created and updated labels. VIEW_MAIN shows every other label.
        // Any other value shows all of them. Every branch sets all eight flags, so the result does
        // not depend on the previous mode.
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
    }

    /**
     * dataset yang dipantau atribut crtBy, crtDate, updBy, updDate nya
     * @return the dataSet
     */
    public DataSet getDataSet() {
        return dataSet;
    }

    /**
     * dataset yang dipantau atribut crtBy, crtDate, updBy, updDate nya
     * @param dataSet nilai dataSet yang akan di-set.
     */
    public void setDataSet(DataSet dataSet) {
        this.dataSet = dataSet;

        // A null dataset is accepted and only stored. A non-null one registers this bar as its
        // access listener, so row moves drive accessChange.
        if (getDataSet() != null) {
            getDataSet().addAccessListener(this);
        }
    }

    /**
     * @return the columnCrtBy
     */
    public String getColumnCrtBy() {
        return columnCrtBy;
    }

    /**
     * @param columnCrtBy nilai columnCrtBy yang akan di-set.
     */
    public void setColumnCrtBy(String columnCrtBy) {
        // An empty name is stored as null, and null is stored as it is. Either one makes
        // accessChange skip all label updates.
        if (columnCrtBy != null && columnCrtBy.length() < 1) {
            this.columnCrtBy = null;
        } else {
            this.columnCrtBy = columnCrtBy;
        }
    }

    /**
     * @return the columnCrtDate
     */
    public String getColumnCrtDate() {
        return columnCrtDate;
    }

    /**
     * @param columnCrtDate nilai columnCrtDate yang akan di-set.
     */
    public void setColumnCrtDate(String columnCrtDate) {
        // An empty name becomes null, with the same effect on accessChange as for columnCrtBy.
        if (columnCrtDate != null && columnCrtDate.length() < 1) {
            this.columnCrtDate = null;
        } else {
            this.columnCrtDate = columnCrtDate;
        }
    }

    /**
     * @return the columnUpdBy
     */
    public String getColumnUpdBy() {
        return columnUpdBy;
    }

    /**
     * @param columnUpdBy nilai columnUpdBy yang akan di-set.
     */
    public void setColumnUpdBy(String columnUpdBy) {
        // An empty name becomes null, with the same effect on accessChange as for columnCrtBy.
        if (columnUpdBy != null && columnUpdBy.length() < 1) {
            this.columnUpdBy = null;
        } else {
            this.columnUpdBy = columnUpdBy;
        }
    }

    /**
     * @return the columnUpdDate
     */
    public String getColumnUpdDate() {
        return columnUpdDate;
    }

    /**
     * @param columnUpdDate nilai columnUpdDate yang akan di-set.
     */
    public void setColumnUpdDate(String columnUpdDate) {
        // An empty name becomes null, with the same effect on accessChange as for columnCrtBy.
        if (columnUpdDate != null && columnUpdDate.length() < 1) {
            this.columnUpdDate = null;
        } else {
            this.columnUpdDate = columnUpdDate;
        }
    }

    /**
     * @return the databaseName
     */
    public String getDatabaseName() {
        return databaseName;
    }

    /**
     * @param databaseName nilai databaseName yang akan di-set.
     */
    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;

        // String.format writes a null name as "Database: null".
        lblDB.setText(String.format("Database: %s", getDatabaseName()));
    }

    /**
     * @return the userID
     */
    public String getUserID() {
        return userID;
    }

    /**
     * @param userID nilai userID yang akan di-set.
     */
    public void setUserID(String userID) {
        this.userID = userID;

        // String.format writes a null id as "User: null".
        lblUser.setText(String.format("User: %s", getUserID()));
    }

    /**
     * Update informasi status tombol num, caps, dan scrl.
     */
    private void checkLockingKeyState() {
        // All three labels are disabled first, so a hidden key, or a toolkit that throws partway
        // through, leaves its label shown as off rather than stale.
        lblCaps.setEnabled(false);
        lblNum.setEnabled(false);
        lblScrl.setEnabled(false);

        try {
            // Only visible keys are queried. In VIEW_TRANS all three are hidden, so the toolkit is
            // never asked.
            if (isShowCaps()) {
                boolean hasil = Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK);
                lblCaps.setEnabled(hasil);
            }

            if (isShowNum()) {
                boolean hasil = Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_NUM_LOCK);
                lblNum.setEnabled(hasil);
            }

            if (isShowScrl()) {
                boolean hasil = Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_SCROLL_LOCK);
                lblScrl.setEnabled(hasil);
            }

        } catch (UnsupportedOperationException ex) {
            //status tombol tidak didukung, hentikan pengecekan berikutnya
            doCheckLockKey = false;
        }
    }

    /**
     * Update informasi waktu.
     */
    private void updateTime() {
        // The clock text and tooltip change only while the time label is shown. A hidden label
        // keeps its old text.
        if (isShowTime()) {
            // The pattern puts two spaces between the date and the time. The same format is used
            // for the created and updated stamps.
            lblTime.setText(timeFormat.format(BHelp.getCurrentDateTime()));
            lblTime.setToolTipText(getResourcesLib("lblTime.text"));
        }
    }

    /**
     * Komponen tambahan selain yang sudah disediakan oleh statusbar ini.
     * @param comp komponen tambahan yang akan disisipkan.
     */
    public void addExpandComponent(Component comp) {
        // A null component is ignored.
        if (comp != null) {
            expandPanel.add(comp);
        }
    }

    /**
     * Komponen tambahan selain yang sudah disediakan oleh statusbar ini. Hapus komponen tambahan yang
     * disisipkan.
     * @see #addExpandComponent(java.awt.Component)
     * @param index pada urutan ke berapa komponen dihapus. Urutan komponen dihitung dari kiri, mulai
     * dari 0.
     */
    public void removeExpandComponent(int index) {
        // An index out of range is ignored instead of throwing. Index 0 is the error label added
        // during construction, so caller components start at index 1.
        if (index >= 0 && index < expandPanel.getComponents().length) {
            expandPanel.remove(index);
        }
    }

    private void addLabelError() {
        addExpandComponent(labelError);
        // The error icon stays hidden until onEvent receives a connection-closed event.
        labelError.setVisible(false);

        //subscribe
        EventBus.subscribe(UnexpectedConnectionClosed.class, this);
    }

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

        labelError.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/lib/dbswing/images/action_stop.gif"))); // NOI18N

        setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

        jProgressBar1.setValue(100);

        lblDB.setFont(new Font("Dialog", 0, 10)); // NOI18N
        lblDB.setText("Database:");

        separatorDB.setOrientation(SwingConstants.VERTICAL);

        separatorUser.setOrientation(SwingConstants.VERTICAL);

        lblUser.setFont(new Font("Dialog", 0, 10)); // NOI18N
        lblUser.setText("User:");

        separatorCrt.setOrientation(SwingConstants.VERTICAL);

        lblCrt.setFont(new Font("Dialog", 0, 10)); // NOI18N
        lblCrt.setText("Dibuat oleh:");

        separatorUpd.setOrientation(SwingConstants.VERTICAL);

        lblUpd.setFont(new Font("Dialog", 0, 10)); // NOI18N
        lblUpd.setText("Diperbarui oleh:");

        separatorNum.setOrientation(SwingConstants.VERTICAL);

        lblNum.setFont(new Font("Dialog", 0, 10)); // NOI18N
        lblNum.setText("NUM");

        separatorCaps.setOrientation(SwingConstants.VERTICAL);

        lblCaps.setFont(new Font("Dialog", 0, 10)); // NOI18N
        lblCaps.setText("CAPS");

        separatorScrl.setOrientation(SwingConstants.VERTICAL);

        lblScrl.setFont(new Font("Dialog", 0, 10)); // NOI18N
        lblScrl.setText("SCRL");

        separatorTime.setOrientation(SwingConstants.VERTICAL);

        lblTime.setFont(new Font("Dialog", 0, 10)); // NOI18N
        // This is placeholder text. updateTime replaces it on the first tick once the time is
        // shown.
        lblTime.setText("08:00:00 AM");

        expandPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 2, 0));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The fixed gap of 59 separates the record labels from the key and clock group.
        // expandPanel takes whatever width is left at the right end.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jProgressBar1, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separatorDB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblDB, GroupLayout.DEFAULT_SIZE, 54, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separatorUser, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblUser, GroupLayout.DEFAULT_SIZE, 28, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separatorCrt, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblCrt, GroupLayout.DEFAULT_SIZE, 64, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separatorUpd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblUpd, GroupLayout.DEFAULT_SIZE, 83, Short.MAX_VALUE)
                .addGap(59, 59, 59)
                .addComponent(separatorNum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblNum)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separatorCaps, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblCaps)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separatorScrl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblScrl)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(separatorTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(lblTime)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(expandPanel, GroupLayout.DEFAULT_SIZE, 12, Short.MAX_VALUE)));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(separatorDB)
                .addComponent(lblDB, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(separatorUser)
                .addComponent(lblUser, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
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
                .addComponent(jProgressBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }

    /**
     * {@inheritDoc}
     */
    public void postRow(DataChangeEvent dataChangeEvent) throws Exception {
    }

    public void dataChanged(DataChangeEvent dataChangeEvent) {
        // ROW_CHANGED events are matched but do nothing. Record labels change only through
        // accessChange.
        if (dataChangeEvent.getID() == DataChangeEvent.ROW_CHANGED) {
        }
    }

    /**
     * ini untuk mendeteksi ketika data crtBy, crtDate, updBy, updDate yang terdapat di dataset berubah.
     * @param event
     */
    public void accessChange(AccessEvent event) {
        // All four column names must be non-null, or nothing is updated. A setter given an empty
        // string stores null, so blanking any one column turns off both labels. Only OPEN events
        // are handled. This reads the dataSet field directly, so it expects setDataSet to
        // have been called with the dataset that raises the event.
        if (event.getID() == AccessEvent.OPEN && getColumnCrtDate() != null && getColumnCrtBy() != null
                && getColumnUpdBy() != null && getColumnUpdDate() != null) {
            // When the created date is null, the label keeps its previous text, which may belong
            // to an earlier row.
            if (!dataSet.isNull(getColumnCrtDate())) {
                lblCrt.setText(
                        String.format(getResourcesLib("lblCrt.access.text"),
                        dataSet.getString(getColumnCrtBy()),
                        timeFormat.format(dataSet.getTimestamp(getColumnCrtDate()))));
            }
            // Same rule as the created label: a null updated date leaves the old text in place.
            if (!dataSet.isNull(getColumnUpdDate())) {
                lblUpd.setText(
                        String.format(getResourcesLib("lblUpd.access.text"),
                        dataSet.getString(getColumnUpdBy()),
                        timeFormat.format(dataSet.getTimestamp(getColumnUpdDate()))));
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    /**
     * {@inheritDoc}
     */
    public String getResourcesBL(String key) {
        return l.getMessageBL(this.getClass(), key);
    }

    /**
     * {@inheritDoc}
     */
    public String getResourcesLib(String key) {
        return l.getMessageLib(this.getClass(), key);
    }

    @Override
    public void onEvent(UnexpectedConnectionClosed t) {
        // Nothing is shown unless enableCheckDatabase is true, and it starts false. Each event
        // builds a new balloon on the same error label.
        if (isEnableCheckDatabase() && null != t) {
            labelError.setVisible(true);
            balloonException = new BalloonTip(labelError, null, new EdgedBalloonStyle(Color.WHITE, Color.BLUE),
                    BalloonTip.Orientation.LEFT_ABOVE, BalloonTip.AttachLocation.NORTH, 20, 10, true) {

                @Override
                public void closeBalloon() {
                    // Closing the balloon, whether by the user or by the timer, hides the error
                    // icon again. The icon stays visible only while a balloon is open.
                    labelError.setVisible(false);
                    super.closeBalloon();
                }
            };

            balloonException.setText(t.getMessage());
            // The balloon closes itself after the event's getAutoCloseTime.
            TimingUtils.showTimedBalloon(balloonException, t.getAutoCloseTime());
        }
    }
}
