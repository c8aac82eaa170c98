/*
 * Runs a full-screen customer display: a slideshow with a scrolling text strip beneath it, swapped
 * for a bill view when a bill is opened. The constructor builds the components, subscribes to
 * bill-print and host-status events, loads local settings and records slide1 as the panel shown in
 * rootSlide. run then adds the marquee, starts the slideshow threads and places the frame on the
 * second screen. A BillPrintEvent of type OPEN copies the event's detail rows into this frame's
 * own transaction, fills the total fields and swaps slide2 in through switchPanel; any other bill
 * event, or a PAID or BILL host status, swaps slide1 back.
 */
package com.galdenix.bee.slideshow;

import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.window.event.BillPrintEvent;
import com.galdenix.hospitality.bl.services.SalePRestoTrans;
import com.galdenix.hospitality.visual.event.HostStatusEvent;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.borland.dx.dataset.DataSet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.openide.util.Exceptions;

/**
 * Receives BillPrintEvent through EventBus as itself, while host-status events go to the inner
 * HostStatusSubscriber, so one frame reacts to both event types.
 */
public class BillViewFrame extends javax.swing.JFrame implements EventSubscriber<BillPrintEvent> {

    /**
     * Holds the rows shown in the bill table; onEvent refills it from each opened bill instead of
     * showing the event's transaction directly, and initComponents binds the table and the two
     * discount fields to its data sets.
     */
    private SalePRestoTrans saleTrans = new SalePRestoTrans();
    /**
     * GroupLayout of rootSlide, read once in initPanel; switchPanel swaps the slide panels through
     * it.
     */
    private GroupLayout slideLayout;
    private GroupLayout slide2Layout;
    /**
     * The slide panel that rootSlide's layout currently holds; switchPanel compares against it and
     * hands it to replace, so it must always match what the layout contains.
     */
    private JPanel currentSlidePanel;
    /**
     * Set once the slide2 slideshow thread has started, so initSlide2 starts at most one such
     * thread.
     */
    private boolean runningSlide2;
    /**
     * Local settings, loaded in the constructor before run reads RUNNING_TEXT from them.
     */
    LocalSetting lok = new LocalSetting();
    /**
     * EventBus.subscribe holds subscribers weakly by default, so this field keeps the inner
     * subscriber reachable for as long as the frame is.
     */
    private HostStatusSubscriber hostStatusSubscriber;
    /**
     * Groups every three digits and shows up to four decimals with trailing zeros dropped, using
     * the default locale's symbols; in an English locale 12500.5 becomes "12,500.5" and 1234567
     * becomes "1,234,567".
     */
    private DecimalFormat format = new DecimalFormat("#,###.####");
    private int w = 0;
    
    /**
     * Scrolling strip that initMarquee places in jPanel1; showOnScreen reads its height to size
     * the slideshow label.
     */
    MarqueePanel1 marqueePanel = new MarqueePanel1();
   
    /**
     * initComponents must run first, because initPanel reads the layouts it installs on rootSlide
     * and slide2 and onEvent uses the components it creates.
     */
    public BillViewFrame() {
        initComponents();
        initListener();
        lok.Load();
        initPanel();

    }

    private void initListener() {
        hostStatusSubscriber = new HostStatusSubscriber();
        EventBus.subscribe(BillPrintEvent.class, this);
        EventBus.subscribe(HostStatusEvent.class, hostStatusSubscriber);
    }

    /**
     * The casts hold because initComponents gives rootSlide and slide2 a GroupLayout; slide1 is
     * the panel rootSlide's layout was built around, so it starts as the current one.
     */
    private void initPanel() {
        slideLayout = (GroupLayout) rootSlide.getLayout();
        slide2Layout = (GroupLayout) slide2.getLayout();
        currentSlidePanel = slide1;
    }

    /**
     * Runs a SlideShow on jLabel1 in a new thread, so the image changes happen off the caller's
     * thread; each call starts another thread.
     */
    private void initSlide() {
        SlideShow slideShow = new SlideShow(jLabel1, false);
        Thread slide = new Thread(slideShow);
        slide.start();
    }

    /**
     * Same as initSlide but for jLabel3, the slideshow beside the bill on slide2.
     */
    private void initSlide2() {
        if (!runningSlide2) {
            SlideShow slideShow = new SlideShow(jLabel3, false);
            Thread localSlide = new Thread(slideShow);
            localSlide.start();
            runningSlide2 = true;
        }
    }

    private void initMarquee() {
        
        // An absent or empty RUNNING_TEXT setting falls back to the built-in greeting and
        // promotion text below.
        String s = lok.getString("RUNNING_TEXT");
        if(s==null || s.length()<=0) {
            s = "Selamat Datang di Bee Accounting Restoran. Promo hari ini : "
            + "Dapatkan diskon 30% untuk pembelian semua jenis masakan sea food. "
            + "Promo berlaku sampai dengan Pukul 20.00 WIB. "
            + "Selamat menikmati. "
            + "Powered by : Bee Accounting Resto. ";
        }
        JLabel marqueeLabel = new JLabel(s);
        marqueeLabel.setBackground(new Color(224, 121, 36));
        marqueeLabel.setForeground(new Color(255, 255, 255));
        marqueeLabel.setFont(new java.awt.Font("Serif", Font.ITALIC, 36));
        marqueePanel.setBackground(new Color(224, 121, 32));
        marqueePanel.setWrap(true);
        marqueePanel.setWrapAmount(50);
        marqueePanel.setScrollFrequency(20);
        marqueePanel.add(marqueeLabel);
        // jPanel1 has a BorderLayout, so add without a constraint puts the marquee in its center,
        // filling the 67-pixel-high strip.
        jPanel1.add(marqueePanel);
    }

    /**
     * Hides and locks every column of the detail data set, then shows only item name, quantity and
     * subtotal with their captions and widths, so the other copied columns such as itemid, unit,
     * discexp and listprice stay hidden.
     */
    private void initTable() {
        DataSet ds = saleTrans.getDataSetDetail();
        int columnCount = ds.getColumnCount();
        // Every column is made read-only as well as hidden; only the three below are shown again.
        for (int i = 0; i < columnCount; i++) {
            ds.getColumn(i).setEditable(false);
            ds.getColumn(i).setVisible(0);
        }
        ds.getColumn("itemdesc").setVisible(1);
        ds.getColumn("itemdesc").setCaption("Nama Item");
        ds.getColumn("itemdesc").setWidth(12);

        ds.getColumn("qty").setVisible(1);
        ds.getColumn("qty").setCaption("Qty");
        ds.getColumn("qty").setWidth(3);

        ds.getColumn("subtotal").setVisible(1);
        ds.getColumn("subtotal").setCaption("Subtotal");
        ds.getColumn("subtotal").setWidth(8);

    }

    private void switchPanel(JPanel panel) {
        // Does nothing when the panel is already shown, so repeated events of the same kind cause
        // no relayout.
        if (currentSlidePanel != panel) {

            try {
                System.out.println("panel :" + panel.getName());
                System.out.println("current panel :" + currentSlidePanel.getName());
                // replace puts panel in currentSlidePanel's place in rootSlide's layout, keeping
                // its size constraints; the field is updated right after so the next call replaces
                // the right panel.
                slideLayout.replace(currentSlidePanel, panel);
                currentSlidePanel = panel;
                // invokeAndWait blocks the caller until validate and repaint have run on the event
                // dispatch thread. Swing does not allow it to be called from that thread itself,
                // so on that thread validate and repaint run directly.
                if (SwingUtilities.isEventDispatchThread()) {
                    BillViewFrame.this.validate();
                    BillViewFrame.this.repaint();
                } else {
                SwingUtilities.invokeAndWait(
                        new Runnable() {
                            @Override
                            public void run() {
                                BillViewFrame.this.validate();
                                BillViewFrame.this.repaint();
                            }
                        });
                }
            } catch (InterruptedException ex) {

                // An interruption, or an exception thrown by validate or repaint inside
                // invokeAndWait, is only reported; the panel swap itself has already happened.
                Exceptions.printStackTrace(ex);
            } catch (InvocationTargetException ex) {
                Exceptions.printStackTrace(ex);
            }

        }
    }

    @Override
    public void onEvent(BillPrintEvent event) {
        // OPEN copies the bill and shows slide2; every other type shows slide1.
        if (event.getType().equals(BillPrintEvent.OPEN)) {

            SalePRestoTrans st = event.getSaleTrans();
            // New and emptyAllRows clear what the previous bill left, so rows from different bills
            // never mix.
            saleTrans.New();
            saleTrans.getDataSetDetail().emptyAllRows();
            DataSet ds = st.getDataSetDetail();
            // Bypass and data set events are turned off only for the copy loop and turned back on,
            // in reverse order, right after it.
            saleTrans.setBypass(true);
            saleTrans.enableDataSetEvents(false);
            // Each source row becomes one posted row: goToRow moves the source cursor,
            // getDetail().New() starts a target row, seven columns are copied and post commits it;
            // a bill of three rows yields three rows, and an empty bill leaves the table empty.
            int count = ds.getRowCount();
            for (int i = 0; i < count; i++) {
                ds.goToRow(i);
                saleTrans.getDetail().New();
                saleTrans.getDataSetDetail().setString("itemid", ds.getString("itemid"));
                saleTrans.getDataSetDetail().setString("itemdesc", ds.getString("itemdesc"));
                saleTrans.getDataSetDetail().setString("unit", ds.getString("unit"));
                saleTrans.getDataSetDetail().setBigDecimal("qty", ds.getBigDecimal("qty"));
                saleTrans.getDataSetDetail().setString("discexp", ds.getString("discexp"));
                saleTrans.getDataSetDetail().setBigDecimal("listprice", ds.getBigDecimal("listprice"));
                saleTrans.getDataSetDetail().setBigDecimal("subtotal", ds.getBigDecimal("subtotal"));
                saleTrans.getDataSetDetail().post();
            }
            saleTrans.enableDataSetEvents(true);
            saleTrans.setBypass(false);
            // Master amounts go through format after doubleValue, while the discount expression is
            // shown as its raw string; txtMeja then gets the host description, replacing the
            // placeholder set in initComponents.
            txtSubtotal.setText(format.format(st.getDataSetMaster().getBigDecimal("subtotal").doubleValue()));
            txtDiscAmt.setText(format.format(st.getDataSetMaster().getBigDecimal("discamt").doubleValue()));
            txtDiscExp.setText(st.getDataSetMaster().getString("discexp"));
            txtServiceCharge.setText(format.format(st.getDataSetMaster().getBigDecimal("scamt").doubleValue()));
            txtTaxAmt.setText(format.format(st.getDataSetMaster().getBigDecimal("taxamt").doubleValue()));
            txtTotal.setText(format.format(st.getDataSetMaster().getBigDecimal("total").doubleValue()));
            txtMeja.setText(event.getHostDesc());
            // initTable runs after the copy, and the table is given the data set again afterwards,
            // so the three visible columns and their captions are in place when it is bound.
            initTable();
            jBdbTable1.setDataSet(saleTrans.getDataSetDetail());
            slide2();
        } else {
            switchPanel(slide1);
        }
    }

    private void slide2() {
        switchPanel(slide2);
    }

    /**
     * Returns the display to the slideshow once a host's status becomes PAID or BILL; the
     * constant-first equals makes a null status simply not match.
     */
    private class HostStatusSubscriber implements EventSubscriber<HostStatusEvent> {

        @Override
        public void onEvent(HostStatusEvent event) {

            if ("PAID".equals(event.getHostStatus()) || "BILL".equals(event.getHostStatus())) {
                switchPanel(slide1);
            }
        }

    }

    public void setVisible(boolean b) {

        super.setVisible(b);
    }

    /**
     * Order matters: the marquee must be in jPanel1 before showOnScreen makes the frame visible,
     * since only then does marqueePanel have the height used to size jLabel1. Index 1 asks for the
     * second display.
     */
    public void run() {
        this.initMarquee();
        this.initSlide();
        this.initSlide2();
        showOnScreen(1, this,marqueePanel,jLabel1);
    }

    /**
     * Picks the screen at index screen, falls back to the first when the index is out of range,
     * and throws when there is none; with two screens and screen 1 the frame covers the second,
     * with one screen it covers the first.
     */
    public static void showOnScreen(int screen, JFrame dialog, MarqueePanel1 marqueePanel, JLabel jLabel) {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        GraphicsDevice[] gs = ge.getScreenDevices();
        GraphicsDevice selected=null;
        System.out.println(gs.length);
        if(screen > -1 && screen < gs.length) {
            System.out.println("Tampil di screen ke : "+screen);
            selected = gs[screen];
        }else if(gs.length > 0) {
            selected = gs[0];
            System.out.println("Tampil di screen default");
        }else{
            throw new RuntimeException("No Screens Found");
        }

        // Bounds are in the shared virtual coordinate space, so a second screen to the right of a
        // 1920-wide one gives x 1920 and y 0, and the frame moves there.
        Rectangle bounds = selected.getDefaultConfiguration().getBounds();
        System.out.println("x:"+bounds.getX()+" y:"+bounds.getY()+" height:"+bounds.getHeight()+" width:"+bounds.getWidth());
        dialog.setSize((int)bounds.getWidth(), (int)bounds.getHeight());
        dialog.setLocation((int)bounds.getX(), (int)bounds.getY());
        // setVisible comes before the two preferred sizes because marqueePanel.getHeight() is zero
        // until the frame is laid out; with a 1080-high display and the 67-pixel strip the label
        // asks for 1013.
        dialog.setVisible(true);
        marqueePanel.setPreferredWidth(selected.getDisplayMode().getWidth());
        // slideshow label fills the screen above the marquee
        jLabel.setPreferredSize(new Dimension(selected.getDisplayMode().getWidth(), selected.getDisplayMode().getHeight()-marqueePanel.getHeight()));
        
    }

    /**
     * Escape with no modifier keys.
     */
    private static final KeyStroke escapeStroke = KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0);

    /**
     * A key for dispatching a window closing event via the action map.
     */
    public static final String dispatchWindowClosingActionMapKey = "com.spodding.tackline.dispatch:WINDOW_CLOSING";

    /**
     * Key for closing using ESCAPE
     *
     * @param dialog
     */
    public static void installEscapeCloseOperation(final JDialog dialog) {

        // Sends WINDOW_CLOSING to the dialog, so its default close operation and window listeners
        // run as when the close button is pressed.
        Action dispatchClosing = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent event) {
                dialog.dispatchEvent(new WindowEvent(
                        dialog, WindowEvent.WINDOW_CLOSING));
            }
        };
        JRootPane root = dialog.getRootPane();
        // WHEN_IN_FOCUSED_WINDOW makes Escape work whichever component in the dialog has focus;
        // the action map then links the shared key to the action.
        root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
                escapeStroke, dispatchWindowClosingActionMapKey);
        root.getActionMap().put(dispatchWindowClosingActionMapKey,
                dispatchClosing);
    }

    /**
     * Builds every component. Fonts use style 1, which is Font.BOLD. The amount fields are aligned
     * right, so the amounts line up on the right.
     */
    private void initComponents() {

        slide2 = new JPanel();
        jLabel3 = new SlideShowLabel();
        jScrollPane1 = new JScrollPane();
        jBdbTable1 = new JBdbTable();
        jPanel2 = new JPanel();
        jLabel4 = new JLabel();
        txtSubtotal = new JBdbTextField();
        jLabel5 = new JLabel();
        txtDiscExp = new JBdbTextField();
        txtDiscAmt = new JBdbTextField();
        txtTaxAmt = new JBdbTextField();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        txtTotal = new JBdbTextField();
        txtMeja = new JLabel();
        jLabel8 = new JLabel();
        txtServiceCharge = new JBdbTextField();
        slideDummy = new JPanel();
        jPanel1 = new JPanel();
        rootSlide = new JPanel();
        slide1 = new JPanel();
        jLabel1 = new JLabel();

        slide2.setName("slide2");

        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);

        jScrollPane1.setBorder(BorderFactory.createTitledBorder(null, "Detail Menu", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));

        // The table and the two discount fields are bound to saleTrans, whose data sets onEvent
        // refills; deleting, appending and the popup menu are off, so the table only displays.
        jBdbTable1.setDataSet(saleTrans.getDataSetDetail());
        jBdbTable1.setEnableDeleteAction(false);
        jBdbTable1.setEnabledAppendRow(false);
        jBdbTable1.setPopupMenuEnabled(false);
        jScrollPane1.setViewportView(jBdbTable1);

        jLabel4.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel4.setText("Subtotal:");

        txtSubtotal.setEditable(false);
        txtSubtotal.setHorizontalAlignment(SwingConstants.RIGHT);
        txtSubtotal.setFont(new Font("DejaVu Sans", 1, 16)); // NOI18N

        jLabel5.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel5.setText("Diskon:");

        txtDiscExp.setEditable(false);
        txtDiscExp.setDataSet(saleTrans.getDataSetMaster());
        txtDiscExp.setFont(new Font("DejaVu Sans", 1, 16)); // NOI18N

        txtDiscAmt.setEditable(false);
        txtDiscAmt.setHorizontalAlignment(SwingConstants.RIGHT);
        txtDiscAmt.setDataSet(saleTrans.getDataSetMaster());
        txtDiscAmt.setFont(new Font("DejaVu Sans", 1, 16)); // NOI18N

        txtTaxAmt.setEditable(false);
        txtTaxAmt.setHorizontalAlignment(SwingConstants.RIGHT);
        txtTaxAmt.setFont(new Font("DejaVu Sans", 1, 16)); // NOI18N

        jLabel6.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel6.setText("Pajak:");

        jLabel7.setFont(new Font("DejaVu Sans", 1, 18)); // NOI18N
        jLabel7.setText("Total:");

        txtTotal.setEditable(false);
        txtTotal.setHorizontalAlignment(SwingConstants.RIGHT);
        txtTotal.setFont(new Font("DejaVu Sans", 1, 18)); // NOI18N

        txtMeja.setFont(new Font("DejaVu Sans", 1, 24)); // NOI18N
        txtMeja.setHorizontalAlignment(SwingConstants.CENTER);
        txtMeja.setText("MEJA 12");
        txtMeja.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));

        jLabel8.setFont(new Font("DejaVu Sans", 1, 12)); // NOI18N
        jLabel8.setText("Service:");

        txtServiceCharge.setEditable(false);
        txtServiceCharge.setHorizontalAlignment(SwingConstants.RIGHT);
        txtServiceCharge.setFont(new Font("DejaVu Sans", 1, 16)); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // txtMeja sits 169 pixels wide on the left, a stretching gap pushes labels and fields to
        // the right edge, labels are right-aligned in one column, and the non-resizable field
        // group sizes each field to the widest, with the discount row split into a 50-pixel
        // expression and a 71-pixel amount.
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addComponent(txtMeja, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel7, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel8, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel5, GroupLayout.Alignment.TRAILING)
                    .addComponent(jLabel4, GroupLayout.Alignment.TRAILING))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(txtSubtotal, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtTaxAmt, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(txtServiceCharge, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addComponent(txtDiscExp, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(txtDiscAmt, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE))
                    .addComponent(txtTotal, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The five label and field pairs stack on shared baselines with 27-pixel labels, while
        // txtMeja stretches over the full height beside them.
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtSubtotal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addGap(6, 6, 6)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtDiscAmt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtDiscExp, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtServiceCharge, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtTaxAmt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtTotal, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
            .addComponent(txtMeja, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        GroupLayout slide2Layout = new GroupLayout(slide2);
        slide2.setLayout(slide2Layout);
        // jLabel3's slideshow takes all spare width on the left; the right column is 380 pixels,
        // since the non-resizable group follows jPanel2's fixed width and the scroll pane, with
        // minimum 0, is stretched to the same width.
        slide2Layout.setHorizontalGroup(slide2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(slide2Layout.createSequentialGroup()
                .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, 501, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(slide2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 380, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)))
        );
        // The detail table fills the height above the totals panel, which keeps its preferred
        // height at the bottom.
        slide2Layout.setVerticalGroup(slide2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(slide2Layout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 434, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // An empty panel with a 100 by 100 preferred size that may grow freely.
        GroupLayout slideDummyLayout = new GroupLayout(slideDummy);
        slideDummy.setLayout(slideDummyLayout);
        slideDummyLayout.setHorizontalGroup(slideDummyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        slideDummyLayout.setVerticalGroup(slideDummyLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        setExtendedState(JFrame.MAXIMIZED_BOTH);
        setMaximumSize(new Dimension(1600, 800));
        // setUndecorated is only allowed while the frame is not displayable, so it must stay
        // before the pack at the end of this method.
        setUndecorated(true);

        jPanel1.setBackground(new Color(224, 121, 36));
        jPanel1.setLayout(new BorderLayout());

        slide1.setName("slide1");

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);

        GroupLayout slide1Layout = new GroupLayout(slide1);
        slide1.setLayout(slide1Layout);
        slide1Layout.setHorizontalGroup(slide1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 691, Short.MAX_VALUE)
        );
        slide1Layout.setVerticalGroup(slide1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 549, Short.MAX_VALUE)
        );

        GroupLayout rootSlideLayout = new GroupLayout(rootSlide);
        rootSlide.setLayout(rootSlideLayout);
        // The 691 by 549 gap fixes rootSlide's preferred size whichever slide it holds; slide1 is
        // the component switchPanel later replaces.
        rootSlideLayout.setHorizontalGroup(rootSlideLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 691, Short.MAX_VALUE)
            .addGroup(rootSlideLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(slide1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        rootSlideLayout.setVerticalGroup(rootSlideLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 549, Short.MAX_VALUE)
            .addGroup(rootSlideLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(slide1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, 691, Short.MAX_VALUE)
            .addComponent(rootSlide, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // rootSlide takes all height above the fixed 67-pixel jPanel1 strip, and both span the
        // full width.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(rootSlide, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE))
        );

        // pack sizes the frame from preferred sizes; showOnScreen later sets its real size and
        // position.
        pack();
    }

    private JBdbTable jBdbTable1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JScrollPane jScrollPane1;
    /**
     * Holds slide1 or slide2, one at a time, exchanged by switchPanel.
     */
    private javax.swing.JPanel rootSlide;
    private javax.swing.JPanel slide1;
    private javax.swing.JPanel slide2;
    private javax.swing.JPanel slideDummy;
    private JBdbTextField txtDiscAmt;
    private JBdbTextField txtDiscExp;
    /**
     * A plain label rather than a bound field; onEvent writes the host description into it.
     */
    private javax.swing.JLabel txtMeja;
    private JBdbTextField txtServiceCharge;
    private JBdbTextField txtSubtotal;
    private JBdbTextField txtTaxAmt;
    private JBdbTextField txtTotal;
}
