/*
 * Asks which bulk-sale report to print and whether to preview or print it, then records the answer
 * in fields that callers read after the dialog closes. One checkbox stands for the invoice report,
 * and the Preview and Print buttons both go through OK, where Preview first sets prv. OK accepts
 * only when the checkbox is ticked; it then sets invoice and doPrint and closes through JBDialog.
 * setDefault and reset bring the checkbox and flags back to their starting state, and reset also
 * clears doPrint. Like the other dialogs, it is a shared instance, dropped by doUpdate.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.BtnPrint;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.FlowLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import org.jdesktop.layout.LayoutStyle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DlgPrintBulkSale extends JBDialog implements InstanceObserver, ResourceGetter
{

    private static Logger logger = LoggerFactory.getLogger(DlgPrintBulkSale.class);
    private static DlgPrintBulkSale singleton = null;
    /**
     * False until OK accepts; it is then copied from the checkbox, so callers should read it only
     * after the dialog closes.
     */
    private boolean invoice = false;
    /**
     * Set to true only by the Preview button; the Print button clears it.
     */
    private boolean prv = false;
    /**
     * Becomes true only when OK passes checking, which lets a caller tell an accepted dialog from
     * one that was closed or cancelled.
     */
    private boolean doPrint = false;
    LocaleInstance l = LocaleInstance.getInstance();

    public DlgPrintBulkSale()
    {
        super(ScreenManager.getParent(), "Dialog PRINT");
        init();
    }

    public static synchronized DlgPrintBulkSale getInstance()
    {
        if (singleton == null)
        {
            singleton = new DlgPrintBulkSale();
            InstanceMgr.getInstance().addObserver(singleton);
        }
        return singleton;
    }

    public boolean getInvoice()
    {
        return invoice;
    }

    public boolean getPrv()
    {
        return prv;
    }

    public boolean getDoPrint()
    {
        return doPrint;
    }

    /**
     * Ticks the invoice checkbox, relabels it from the rpt1 resource, and clears prv and invoice,
     * but leaves doPrint alone. That is why reset, not setDefault, is needed to clear the result
     * of an earlier accepted dialog.
     */
    public void setDefault()
    {
        cbInvoice.setSelected(true);
        setTextInvoice(getResourcesUI("rpt1"));
        prv = false;
        invoice = false;
    }

    public void reset()
    {
        doPrint = false;
        setDefault();
    }

    /**
     * Accepts only a ticked invoice checkbox. If it is unticked, OK shows the ex.rpt error and the
     * dialog stays open.
     */
    protected boolean checking()
    {
        boolean betul = false;
        if (cbInvoice.isSelected())
        {
            betul = true;
        }
        return betul;
    }

    public void setTextInvoice(String s)
    {
        cbInvoice.setText(s);
    }

    /**
     * Records the choice before calling super.OK, so the flags are already set when the dialog
     * closes.
     */
    @Override
    protected void OK()
    {
        if (checking())
        {
            invoice = cbInvoice.isSelected();
            doPrint = true;
            super.OK();
        } else
        {
            UIMgr.showErrorDialog(getResourcesUI("ex.rpt"));
        }
    }

	private void initComponents() {
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        btnPreview3 = new BtnPreview();
        btnPrint1 = new BtnPrint();
        jPanel3 = new JPanel();
        cbInvoice = new JCheckBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

		btnPreview3.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(
					java.awt.event.ActionEvent evt)
			{
				btnPreview3ActionPerformed(evt);
			}
		});
        jPanel2.add(btnPreview3);

		btnPrint1.addActionListener(new java.awt.event.ActionListener()
		{
			@Override
			public void actionPerformed(
					java.awt.event.ActionEvent evt)
			{
				btnPrint1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnPrint1);

        jPanel3.setBorder(BorderFactory.createTitledBorder("Pilih laporan yang akan dicetak"));

        cbInvoice.setMnemonic('1');
        cbInvoice.setText("1. Invoice");
        cbInvoice.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        cbInvoice.setMargin(new Insets(0, 0, 0, 0));

        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(cbInvoice)
                .addContainerGap(176, Short.MAX_VALUE))
            );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(cbInvoice)
                .addContainerGap(53, Short.MAX_VALUE))
            );

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)
            .add(jPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .add(jPanel3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            );

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            );

        pack();
		}

	/**
	 * prv is set before OK and is not cleared if checking fails. A later Print in the same showing
	 * clears it again before calling OK.
	 */
	private void btnPreview3ActionPerformed(
			java.awt.event.ActionEvent evt)
	{
		prv = true;
		OK();
	}

	private void btnPrint1ActionPerformed(
			java.awt.event.ActionEvent evt)
	{
		prv = false;
		OK();
	}

    /**
     * Clears only the shared reference; the next getInstance call creates and registers a new
     * dialog.
     */
    @Override
    public void doUpdate()
    {
        singleton = null;

    }

    /**
     * Replaces the built-in Indonesian texts with localized resources; the border cast works
     * because initComponents gave jPanel3 a titled border.
     */
    private void initLang()
    {
        setTitle(getResourcesUI("title"));
        cbInvoice.setText(getResourcesUI("cbInvoice.text"));
        ((TitledBorder) jPanel3.getBorder()).setTitle(getResourcesUI("jPanel3.border.Title"));

    }

    @Override
    public String getResourcesUI(String key)
    {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key)
    {
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key)
    {
        return l.getMessageLib(this.getClass(), key);
    }

    /**
     * setDefault runs after initComponents and initLang, so the rpt1 label from setDefault
     * overrides the cbInvoice.text label set by initLang.
     */
    private void init()
    {
        initComponents();
        ScreenManager.setCenter(this);
        initLang();
        setDefault();
        setBackground(ComponentResources.DIALOG_BACKGROUND);
    }
    private BtnPreview btnPreview3;
    private BtnPrint btnPrint1;
    private JCheckBox cbInvoice;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
}
