/*
 * Lets staff move a bill's undelivered order lines into a delivery transaction, whole or with a
 * partial quantity, and save it. HostInfo events from EventBus set the current host and bill.
 * postView then loads, for that bill number, the delivered lines, the undelivered lines and the
 * bill's delivery list, and clears pending delivery rows. doAddItem takes quantity from an
 * undelivered row's qty_sisa and adds it as a delivery detail row. doRemoveItem deletes a detail
 * row and returns its quantity to the undelivered list, adding a new row there when isEdit reports
 * false. The first line added creates the delivery master and fixes its customer, currency, branch
 * and rate fields. saveAction sets the bill number on the SPDeli_New that deliTrans holds and then
 * calls Save.
 */
package com.galdenix.bee.window.screen;

import com.galdenix.bee.bl.DeliTrans;
import com.galdenix.bee.window.FrameViewManager;
import com.galdenix.bee.window.MainContainer;
import com.galdenix.bee.window.dialog.ItemPackDialog;
import com.galdenix.bee.window.dialog.PaxDialog;
import com.galdenix.bee.window.message.MessageManager;
import com.galdenix.core.ui.factory.IconFactory;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.core.ui.touch.TouchLabel;
import com.galdenix.core.ui.touch.TouchSmallButton;
import com.galdenix.core.ui.touch.TouchToggleButton;
import com.galdenix.core.windows.screen.Screen;
import com.galdenix.hospitality.bl.data.HostInfo;
import com.galdenix.hospitality.bl.model.BillDeliveryList;
import com.galdenix.hospitality.bl.model.DeliveredBillOrderLine;
import com.galdenix.hospitality.bl.model.UndeliverBillOrderLine;
import com.galdenix.hospitality.bl.procedure.SPDeli_New;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBdbTable;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.bushe.swing.event.EventBus;
import org.bushe.swing.event.EventSubscriber;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Pengisian item yg akan dikirim ke host.
 * Bisa manipulasi qty (dari sisa qtynya).
 * custid, crcid, branchid, excrate, fisrate TIDAK di-pindah-kan ke Detail
 * Load DeliBillOrderLine(Table Menu Terkirim) berdasarkan billno (bill di Hostnya)
 */
public class MenuDeliveryScreen extends Screen implements EventSubscriber<HostInfo> {

    /**
     * Used only by saveAction and postView to log failures.
     */
    private static Logger logger = LoggerFactory.getLogger(MenuDeliveryScreen.class);

    /**
     * Moves the cursor one row up in the undelivered list for command UNDELIVER, or in the
     * delivery detail for DELIVER; other commands do nothing. The command comes from the button,
     * not from the action, because each pair of arrow buttons shares this one instance.
     */
    Action goUpAction = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			String command = e.getActionCommand();
			if("UNDELIVER".equals(command)) {
				int currentRow = billOrderLine.getDataSet().getRow();
				billOrderLine.getDataSet().goToRow(currentRow-1);
			} else if("DELIVER".equals(command)) {
				int currentRow = deliTrans.getDataSetDetail().getRow();
				deliTrans.getDataSetDetail().goToRow(currentRow-1);
			}
		}
    };

    /**
     * Mirror of goUpAction, one row down; the same instance serves both the UNDELIVER and the
     * DELIVER down arrows.
     */
    Action goDownAction = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			String command = e.getActionCommand();
			if("UNDELIVER".equals(command)) {
				int currentRow = billOrderLine.getDataSet().getRow();
				billOrderLine.getDataSet().goToRow(currentRow+1);
			} else if("DELIVER".equals(command)) {
				int currentRow = deliTrans.getDataSetDetail().getRow();
				deliTrans.getDataSetDetail().goToRow(currentRow+1);
			}
		}
    };
	
    /**
     * paxDialog was bound in the constructor to the qty column of the delivery detail dataset, so
     * it works on whichever detail row is current.
     */
    Action editQtyAction = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			paxDialog.open();
		}
    };
	
    /**
     * Thin wrappers that let the buttons in jPanel3 call the private move methods; addItem honours
     * the SPLIT QTY toggle, addAllItem never does.
     */
    Action addItem = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			doAddItem();
		}
    };

    Action addAllItem = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			doAddAllItem();
		}
    };

    /**
     * Wrappers for returning one detail row, or resetting all of them, to the undelivered list.
     */
    Action removeItem = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			doRemoveItem();
		}
    };

    Action removeAllItem = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			doRemoveAllItem();
		}
    };

    /**
     * Asks for confirmation only when the delivery detail still has rows; with none it returns
     * straight to the host screen. Leaving does not clear pending rows; postView empties them on
     * the next visit that has a bill number.
     */
    Action closeAction = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			if(deliTrans.getDataSetDetail().getRowCount()>0) {
			    int retval = MessageManager.showYesNoDialog("Konfirmasi", "Data belum disimpan, yakin ingin keluar ?");
			    if(retval==JOptionPane.YES_OPTION) {
					MainContainer.getDefault().showView("HOST_SCREEN");
			    }
			} else {
				MainContainer.getDefault().showView("HOST_SCREEN");
			}
		}
    };

	
	
    /**
     * Saves only a non-empty delivery. An empty detail raises an IllegalArgumentException, which
     * the catch below reports with the same error dialog and log entry as a failed save.
     */
    Action saveAction = new AbstractAction() {
		@Override
		public void actionPerformed(ActionEvent e) {
			try {
			    if(deliTrans.getDataSetDetail().getRowCount()>0) {
					// spDeli_New is the object handed to deliTrans through setspNew in the
					// constructor, so its bill number has to be set here, before Save runs.
					spDeli_New.setBillNo(hostInfo.getBillInfo().getBillNumber());
			    	deliTrans.Save();
					MessageManager.showMessageDialog("Save Kirim Menu Status", "SAVED, OK !");
					// Navigation and emptying the detail happen only after Save returns; if Save
					// throws, neither runs and the pending rows stay on screen.
					MainContainer.getDefault().showView("HOST_SCREEN");
					deliTrans.emptyAllRows();
			    } else {
			    	throw new IllegalArgumentException("Detail kirim menu masih kosong !");
			    }
			} catch (Exception ex) {
			    // Both the empty-detail check and Save failures end here; the screen and its rows
			    // are left as they were.
			    MessageManager.showErrorDialog("", BHelp.getExceptionDetail(ex) , true);
			    logger.error("Error Saving Kirim Menu", ex);
			}
		}
	};
	
    /**
     * Undelivered lines of the current bill, shown in tableUndeliver. doAddItem lowers or deletes
     * its rows and doRemoveItem restores them, so its qty_sisa values reflect pending moves until
     * it is reloaded.
     */
    private UndeliverBillOrderLine billOrderLine = new UndeliverBillOrderLine();
    /**
     * Already delivered lines of the bill, shown in the Menu Terkirim tab; it is loaded only in
     * postView.
     */
    private DeliveredBillOrderLine deliBillOrderLine = new DeliveredBillOrderLine();
    /**
     * Second instance used only for the getQtyDelivered lookup in doRemoveItem.
     */
    private UndeliverBillOrderLine checkQtyDelivered = new UndeliverBillOrderLine();
    /**
     * Last HostInfo received through onEvent; it is null until the first event, and postView and
     * doRemoveAllItem skip loading while it is null.
     */
    private HostInfo hostInfo;
    /**
     * Delivery being built: its detail dataset backs tableDeli and paxDialog, and its master takes
     * header fields from the first line added.
     */
    private DeliTrans deliTrans = new DeliTrans();
    /**
     * Created here in the constructor path and loaded in postView with a billno filter.
     */
    private BillDeliveryList billDeliveryList;
    private PaxDialog paxDialog;
    /**
     * Shared with deliTrans through setspNew; saveAction sets its bill number before each save.
     */
    private SPDeli_New spDeli_New = new SPDeli_New();
	
    /**
     * Creates new form MenuDeliveryScreen
     */
    
    public MenuDeliveryScreen() {
		// Order matters here. deliTrans gets its procedure and paxDialog its dataset first.
		// initTable then adjusts the columns of the dataset that initComponents has just bound to
		// tableDeli. Subscribing last means onEvent cannot run while labelHost or labelBill is
		// still null.
		deliTrans.setspNew(spDeli_New);
		billDeliveryList = new BillDeliveryList();
		paxDialog = new PaxDialog(true);
		paxDialog.setColumnName("qty");
		paxDialog.setDataSet(deliTrans.getDataSetDetail());
		initComponents();
		initTable();
		initListener();
	}

    private void initListener() {
		// Each HostInfo published on the bus replaces hostInfo through onEvent.
		EventBus.subscribe(HostInfo.class, this);
    }
	
    private void initTable() {
	// Every detail column is made non-editable and given visible flag 0 first; then only qty and
	// itemdesc get flag 1, a caption and a width.
	DataSet ds = deliTrans.getDataSetDetail();
	int col = ds.getColumnCount();
	for (int i = 0; i < col; i++) {
	    ds.getColumn(i).setEditable(false);
	    ds.getColumn(i).setVisible(0);
	}
	ds.getColumn("qty").setVisible(1);
	ds.getColumn("qty").setCaption("Qty");
	ds.getColumn("qty").setWidth(8);
	
	ds.getColumn("itemdesc").setVisible(1);
	ds.getColumn("itemdesc").setCaption("Nama Item");
	ds.getColumn("itemdesc").setWidth(20);
    }
    
    /**
     * Ambil item dari baris menu belum terkirim.
     * Tampilkan Dialog utk ambil Qty
     */
    private void doAddItem() {
    	// The single add button always goes through the split check; doAddAllItem calls the
    	// overload with false instead.
    	doAddItem(true);
    }
    
    /**
     * Ambil item dari baris menu belum terkirim.
     * Tampilkan Dialog utk ambil Qty
     * @param checkSplit
     */
    private void doAddItem(boolean checkSplit) {
		// Works on the current row of the undelivered list; when that row's sono is null, the
		// method does nothing.
		DataSet ds = billOrderLine.getDataSet();
		int row = ds.getRow();
		ds.goToRow(row);
		if (!ds.isNull("sono")) {
		    // The first line added to an empty detail opens a new delivery master and fixes its
		    // header from this row. Lines added later do not change custid, crcid, branchid or the
		    // two rates.
		    if(deliTrans != null && deliTrans.getDataSetDetail().getRowCount()==0) {
		    	deliTrans.New();
		    	deliTrans.getDataSetMaster().setString("custid", ds.getString("custid"));
		    	deliTrans.getDataSetMaster().setString("crcid", ds.getString("crcid"));
				// branchid is copied only when the row has one; otherwise the master keeps
				// whatever New gave it.
				if(! ds.isNull("branchid")) {
					deliTrans.getDataSetMaster().setString("branchid", ds.getString("branchid"));
				}
		    	deliTrans.getDataSetMaster().setBigDecimal("excrate", ds.getBigDecimal("excrate"));
		    	deliTrans.getDataSetMaster().setBigDecimal("fisrate", ds.getBigDecimal("fisrate"));
		    }
			// By default the whole remaining quantity is moved. The dialog is offered only when
			// SPLIT QTY is on and the remaining quantity is not exactly one. compareTo is used so
			// that 1.00 also counts as one.
			BigDecimal realQty = ds.getBigDecimal("qty_sisa");
			BigDecimal splitQty = realQty;
			if(checkSplit && isSplitQty() && splitQty.compareTo(BigDecimal.ONE) != 0) {
				// Tampilkan Dialog utk ambil Qty
				ItemPackDialog dialog = new ItemPackDialog(FrameViewManager.getDefault().getMainFrameView().getFrame(), "MASUKKAN QTY", true);
				// The dialog starts at the full remaining quantity. Cancelling returns before any
				// detail row is added or the undelivered row is changed.
				dialog.setQty(realQty);
				dialog.open();
				if(dialog.isCanceled()) {
					return;
				}
				// The dialog's value becomes the quantity moved; the rest stays in qty_sisa below.
				splitQty = dialog.getReturnValue();
			}
			// Each add creates a new detail row, even for a sono/sodno already in the detail. The
			// row carries the keys that doRemoveItem later uses to find or rebuild the undelivered
			// row.
			deliTrans.detailNew();
			deliTrans.getDataSetDetail().setString("itemid", ds.getString("itemid"));
			deliTrans.getDataSetDetail().setString("sono", ds.getString("sono"));
			deliTrans.getDataSetDetail().setShort("sodno", ds.getShort("sodno"));
	    	deliTrans.getDataSetDetail().setString("whid", ds.getString("whid"));
			deliTrans.getDataSetDetail().setBigDecimal("qty", splitQty);
			deliTrans.getDataSetDetail().setString("unit", ds.getString("unit"));
			// Example: qty_sisa 5 with a split of 2 gives a detail qty of 2 and leaves qty_sisa at
			// 3. A split of 5, or any add without a split, deletes the undelivered row.
			if(realQty.compareTo(splitQty)==0) {
				billOrderLine.getDataSet().deleteRow();
			} else {
				BigDecimal selisih = realQty.subtract(splitQty);
				billOrderLine.getDataSet().setBigDecimal("qty_sisa", selisih);
			}
		}
    }
    
    /**
     * Ambil semua item dari menu belum terkirim, tanpa split qty
     */
    private void doAddAllItem() {
    	// rowCount is captured before the loop so it runs once per original row, even though
    	// doAddItem deletes rows as it goes. Example: with three movable rows, index stays 0 and
    	// each pass takes row 0. A row with a null sono is not removed, so index steps past it.
    	int rowCount = billOrderLine.getDataSet().getRowCount();
    	int bookmark = billOrderLine.getDataSet().getRow();
    	// With checkSplit false the split dialog never opens, so each row with a sono is moved
    	// whole and deleted.
    	boolean checkSplit = false;
    	try {
    		int index = 0;
    		for(int i=0;i<rowCount;i++) {
    			billOrderLine.getDataSet().goToRow(index);
    			// Comparing the counts before and after the add shows whether the current row was
    			// removed.
    			int before = billOrderLine.getDataSet().getRowCount();
    			doAddItem(checkSplit);
    			// baris yg dihapus menggeser baris berikutnya ke posisi yg sama
    			if(billOrderLine.getDataSet().getRowCount() == before) {
    				index++;
    			}
    		}
    	} finally {
    		// The saved cursor position is restored even if an add throws. After deletions it
    		// points into a shorter list.
    		billOrderLine.getDataSet().goToRow(bookmark);
    	}
    }
    
    private void doRemoveItem() {
    	// Works on the current delivery detail row; when its sono is null, the method does
    	// nothing.
    	DataSet ds = deliTrans.getDataSetDetail();
    	DataSet dm = deliTrans.getDataSetMaster();
		if (!ds.isNull("sono")) {
		    // sono and sodno identify the same order line in both lists.
		    String sono = ds.getString("sono");
		    short sodno = ds.getShort("sodno");
		    // kembalikan ke menu belum terkirim, tambah baris baru bila belum ada
		    if(!billOrderLine.isEdit(sono, sodno, ds.getBigDecimal("qty"), billOrderLine.getDataSet())){
				// The header fields come from the master below because doAddItem stored them only
				// there, not on detail rows.
				DataRow dr = new DataRow(billOrderLine.getDataSet());
				dr.setString("sono", sono);
				dr.setShort("sodno", sodno);
				dr.setString("itemid", ds.getString("itemid"));
				dr.setString("itemdesc", ds.getString("itemdesc"));
				dr.setBigDecimal("qty_sisa", ds.getBigDecimal("qty"));
				dr.setString("whid", ds.getString("whid"));
				dr.setString("unit", ds.getString("unit"));
				// qtydelivered is looked up for this sono, sodno and the current bill number, so
				// this path reads hostInfo.
				dr.setBigDecimal("qtydelivered",checkQtyDelivered.getQtyDelivered(sono,sodno, hostInfo.getBillInfo().getBillNumber()));
				// Copy dari master kirim
				dr.setString("custid", dm.getString("custid"));
				dr.setString("crcid", dm.getString("crcid"));
				// branchid is copied only when the master has one, as in doAddItem.
				if(!dm.isNull("branchid")) {
					dr.setString("branchid", dm.getString("branchid"));
				}
				dr.setBigDecimal("excrate", dm.getBigDecimal("excrate"));
				dr.setBigDecimal("fisrate", dm.getBigDecimal("fisrate"));
				billOrderLine.getDataSet().addRow(dr);
		    }
		    deliTrans.getDataSetDetail().deleteRow();
		}
    }
    
    private void doRemoveAllItem() {
    	// reload billOrderLine dari Bill di Hostnya
    	if(null != hostInfo) {
    		// Reloading from the bill discards every local qty_sisa change, so the detail can be
    		// emptied without returning quantities row by row.
    		String billNumber = hostInfo.getBillInfo().getBillNumber();
    		billOrderLine.doLoad(billNumber);
    	}
    	// This runs even when hostInfo is null, in which case the undelivered list keeps its
    	// reduced quantities. The delivery master is not reset here.
    	deliTrans.getDataSetDetail().emptyAllRows();
    }
    
    private boolean isSplitQty() {
    	// Read on each single add, so toggling SPLIT QTY affects the next add at once.
    	return buttonSplitQty.isSelected();
    }
    
    @SuppressWarnings("unchecked")
    // <editor-fold desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        touchButton6 = new TouchButton();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        jScrollPane3 = new JScrollPane();
        tableDeliver = new JBdbTable();
        jPanel4 = new JPanel();
        jPanel2 = new JPanel();
        jScrollPane1 = new JScrollPane();
        tableUndeliver = new JBdbTable();
        jScrollPane2 = new JScrollPane();
        tableDeli = new JBdbTable();
        jPanel3 = new JPanel();
        touchButton1 = new TouchButton();
        touchButton2 = new TouchButton();
        touchButton3 = new TouchButton();
        touchButton4 = new TouchButton();
        touchSmallButton3 = new TouchSmallButton();
        touchSmallButton4 = new TouchSmallButton();
        touchSmallButton1 = new TouchSmallButton();
        touchSmallButton2 = new TouchSmallButton();
        jPanel5 = new JPanel();
        touchButton5 = new TouchButton();
        touchButton12 = new TouchButton();
        jPanel6 = new JPanel();
        labelHost = new TouchLabel();
        jSeparator1 = new JSeparator();
        labelBill = new TouchLabel();
        buttonSplitQty = new TouchToggleButton();

        touchButton6.setAction(editQtyAction);
        touchButton6.setText("QTY");
        touchButton6.setName("touchButton6"); // NOI18N

        setName("Form"); // NOI18N

        jTabbedPane1.setFont(new Font("DejaVu Sans", 1, 14)); // NOI18N
        jTabbedPane1.setName("jTabbedPane1"); // NOI18N

        jPanel1.setName("jPanel1"); // NOI18N

        jScrollPane3.setName("jScrollPane3"); // NOI18N

        // Menu Terkirim tab: delivered lines of the bill.
        tableDeliver.setDataSet(deliBillOrderLine.getDataSet());
        tableDeliver.setName("tableDeliver"); // NOI18N
        jScrollPane3.setViewportView(tableDeliver);

        jPanel4.setName("jPanel4"); // NOI18N

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 495, Short.MAX_VALUE)
        );

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 314, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jScrollPane3, GroupLayout.DEFAULT_SIZE, 503, Short.MAX_VALUE)
        );

        // Tabs are added in order, so the delivered tab is first and the working tab second.
        jTabbedPane1.addTab("Menu Terkirim", jPanel1);

        jPanel2.setName("jPanel2"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Menu Belum Terkirim tab: undelivered lines on the left, the move buttons of jPanel3 in
        // the middle and the pending delivery detail on the right.
        tableUndeliver.setDataSet(billOrderLine.getDataSet());
        tableUndeliver.setName("tableUndeliver"); // NOI18N
        jScrollPane1.setViewportView(tableUndeliver);

        jScrollPane2.setName("jScrollPane2"); // NOI18N

        tableDeli.setDataSet(deliTrans.getDataSetDetail());
        tableDeli.setName("tableDeli"); // NOI18N
        jScrollPane2.setViewportView(tableDeli);

        jPanel3.setName("jPanel3"); // NOI18N
        jPanel3.setLayout(new GridBagLayout());

        // Each button's action is set before its icon or text, because setAction copies the
        // action's name and icon onto the button and would replace values set earlier.
        touchButton1.setAction(addItem);
        touchButton1.setIcon(IconFactory.getIcon("next_32.png"));
        touchButton1.setName("touchButton1"); // NOI18N
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(3, 0, 3, 0);
        jPanel3.add(touchButton1, gridBagConstraints);

        touchButton2.setAction(removeItem);
        touchButton2.setIcon(IconFactory.getIcon("previous_32.png"));
        touchButton2.setName("touchButton2"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(3, 0, 3, 0);
        jPanel3.add(touchButton2, gridBagConstraints);

        touchButton3.setAction(addAllItem);
        touchButton3.setText("KIRIM SEMUA");
        touchButton3.setName("touchButton3"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.insets = new Insets(6, 0, 3, 0);
        jPanel3.add(touchButton3, gridBagConstraints);

        touchButton4.setAction(removeAllItem);
        touchButton4.setText("RESET");
        touchButton4.setName("touchButton4"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.insets = new Insets(3, 0, 3, 0);
        jPanel3.add(touchButton4, gridBagConstraints);

        touchSmallButton3.setAction(goDownAction);
        touchSmallButton3.setIcon(IconFactory.getIcon("down_32.png"));
        // The command must be set after setAction, which resets it from the action. It tells the
        // shared goDown and goUp actions which list to move. These two arrows drive the
        // undelivered list.
        touchSmallButton3.setActionCommand("UNDELIVER");
        touchSmallButton3.setName("touchSmallButton3"); // NOI18N

        touchSmallButton4.setAction(goUpAction);
        touchSmallButton4.setIcon(IconFactory.getIcon("up_32.png"));
        touchSmallButton4.setActionCommand("UNDELIVER");
        touchSmallButton4.setName("touchSmallButton4"); // NOI18N

        touchSmallButton1.setAction(goDownAction);
        touchSmallButton1.setIcon(IconFactory.getIcon("down_32.png"));
        // The DELIVER arrows drive the delivery detail list in the same way.
        touchSmallButton1.setActionCommand("DELIVER");
        touchSmallButton1.setName("touchSmallButton1"); // NOI18N

        touchSmallButton2.setAction(goUpAction);
        touchSmallButton2.setIcon(IconFactory.getIcon("up_32.png"));
        touchSmallButton2.setActionCommand("DELIVER");
        touchSmallButton2.setName("touchSmallButton2"); // NOI18N

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(touchSmallButton3, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(touchSmallButton4, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addComponent(touchSmallButton1, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(touchSmallButton2, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
            )
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, 495, Short.MAX_VALUE)
            .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 435, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(touchSmallButton3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(touchSmallButton4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                        .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 433, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(touchSmallButton1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(touchSmallButton2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );

        jTabbedPane1.addTab("Menu Belum Terkirim", jPanel2);

        jPanel5.setBorder(BorderFactory.createTitledBorder(""));
        jPanel5.setName("jPanel5"); // NOI18N

        // Side panel: host and bill labels, CLOSE, the SPLIT QTY toggle and SAVE.
        touchButton5.setAction(saveAction);
        touchButton5.setText("SAVE");
        touchButton5.setName("touchButton5"); // NOI18N

        touchButton12.setAction(closeAction);
        touchButton12.setText("CLOSE");
        touchButton12.setName("touchButton12"); // NOI18N

        jPanel6.setBorder(new LineBorder(new Color(0, 0, 0), 1, true));
        jPanel6.setName("jPanel6"); // NOI18N

        // labelHost and labelBill start empty and are filled by onEvent.
        labelHost.setHorizontalAlignment(SwingConstants.CENTER);
        labelHost.setText("");
        labelHost.setName("labelHost"); // NOI18N

        jSeparator1.setName("jSeparator1"); // NOI18N

        labelBill.setHorizontalAlignment(SwingConstants.CENTER);
        labelBill.setText("");
        labelBill.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        labelBill.setName("labelBill"); // NOI18N

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jSeparator1)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(labelHost, GroupLayout.DEFAULT_SIZE, 163, Short.MAX_VALUE)
                    .addComponent(labelBill, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(labelHost, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.DEFAULT_SIZE, 4, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(labelBill, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        buttonSplitQty.setText("SPLIT QTY");
        buttonSplitQty.setName("buttonSplitQty"); // NOI18N

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchButton12, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE)
                    .addComponent(touchButton5, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonSplitQty, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(touchButton12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(buttonSplitQty, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(30, 30, 30)
                .addComponent(touchButton5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // The tabbed pane takes the spare width, while the side panel keeps its preferred width.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 425, Short.MAX_VALUE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(jTabbedPane1)
            .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents
    
     /**
      * Does nothing; this screen loads its data in postView instead.
      */
     @Override
    public void reloadScreen() {
        
    }

    public String getScreenName() {
        return "MENUDELIVERY_SCREEN";
    }

    @Override
    public void postView() {
    	// Data is loaded only when a bill number is known. Without one, the lists and pending rows
    	// stay as they were.
    	if(hostInfo!=null && hostInfo.getBillInfo() != null && hostInfo.getBillInfo().getBillNumber()!=null) {
            String billNumber = hostInfo.getBillInfo().getBillNumber();
        	// Delivered and undelivered lines are both read for the same bill number.
        	deliBillOrderLine.doLoad(billNumber);
        	billOrderLine.doLoad(billNumber);
            if(billDeliveryList != null) {
		    	try {
					// The delivery list is filtered by a billno condition built from the bill
					// number passed through BHelp.QuoteSingle.
					billDeliveryList.Load(String.format("billno=%s", BHelp.QuoteSingle(hostInfo.getBillInfo().getBillNumber())));
					// doRemoveAllItem reloads the undelivered list again and clears any pending
					// delivery rows, so each visit starts with an empty detail. If loading
					// billDeliveryList throws, only the pending delivery rows are cleared.
					doRemoveAllItem();
				} catch (Exception ex) {
					// The failure is only logged; the screen stays open with the two lists loaded
					// above.
					logger.error("Error Loading Data", ex);
					deliTrans.getDataSetDetail().emptyAllRows();
				}
            }
    	}
    }
	
    @Override
    public void onEvent(HostInfo event) {
		// Only stores the host and updates the labels; data for the bill is loaded later in
		// postView. getBillInfo is used without a check, so each event must carry bill info.
		hostInfo = event;
		labelHost.setText(event.getHostDesc());
		labelBill.setText(event.getBillInfo().getBillNumber());
    }

    @Override
    public void postView(Properties pro) {
    	// The properties are ignored; both postView entry points load the same way.
    	postView();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private TouchToggleButton buttonSplitQty;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    private JSeparator jSeparator1;
    private JTabbedPane jTabbedPane1;
    private TouchLabel labelBill;
    private TouchLabel labelHost;
    private JBdbTable tableDeli;
    private JBdbTable tableDeliver;
    private JBdbTable tableUndeliver;
    private TouchButton touchButton1;
    private TouchButton touchButton12;
    private TouchButton touchButton2;
    private TouchButton touchButton3;
    private TouchButton touchButton4;
    private TouchButton touchButton5;
    private TouchButton touchButton6;
    private TouchSmallButton touchSmallButton1;
    private TouchSmallButton touchSmallButton2;
    private TouchSmallButton touchSmallButton3;
    private TouchSmallButton touchSmallButton4;
    // End of variables declaration//GEN-END:variables
}
