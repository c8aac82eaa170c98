/*
 * Provides previous/next paging buttons for a screen that implements Paginable. Before running its
 * query the owner passes the SQL to handlePrePagination, which appends LIMIT and OFFSET from the
 * page counter. After the query it passes the result to handlePostPagination, which decides
 * whether Next stays enabled. A button click moves the counter and queues Paginable.Load, which
 * rebuilds the query through the same pre/post calls. setReset(true) marks a new query: the static
 * defaults are read again, the unpaged SQL is remembered and paging restarts at page 0.
 */
package com.galdenix.lib.dbswing;

import com.galdenix.lib.abstraction.Paginable;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.jidesoft.swing.DefaultOverlayable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class PanelPaging extends JPanel
{

	public static final boolean PAGING_ENB_DEFAULT = true;
	public static final int PAGING_LIMIT_DEFAULT = 30;
	/**
	 * Static defaults shared by all panels; a change reaches an existing panel only on its next
	 * reset.
	 */
	private static boolean pagingEnb = true;
	private static int pagingLimit = 30;

	/**
	 * Zero-based page index; the offset is mLimit * mCounter.
	 */
	private int mCounter;
	/**
	 * Ensures the scroll pane is swapped into the overlay only on the first show.
	 */
	private boolean mVisibleFirst = false;
	private Paginable mPaginable;
	private JScrollPane mFakeScroll;
	private JScrollPane mRealScroll;
	private GroupLayout mSwingGroupLayout;
	private org.jdesktop.layout.GroupLayout mJDesktopGroupLayout;
	/**
	 * SQL without the LIMIT clause, captured on reset and reused for every page turn.
	 */
	private String mOldQuery = null;
	private boolean mEnablePagination = true;
	private int mLimit = 30;
	private boolean mReset = false;

	public PanelPaging(Paginable paginable, JScrollPane fakeScroll,
	        JScrollPane realScroll, GroupLayout overlayGroup)
	{
		initForm(paginable, fakeScroll, realScroll);
		mSwingGroupLayout = overlayGroup;
		init();
	}

	public PanelPaging(Paginable paginable, JScrollPane fakeScroll,
	        JScrollPane realScroll,
	        org.jdesktop.layout.GroupLayout overlayGroup)
	{
		initForm(paginable, fakeScroll, realScroll);
		mJDesktopGroupLayout = overlayGroup;
		init();
	}

	private void initForm(Paginable paginable, JScrollPane fakeScroll,
	        JScrollPane realScroll)
	{
		initComponents();
		mPaginable = paginable;
		mFakeScroll = fakeScroll;
		mRealScroll = realScroll;
	}

	private void init()
	{
		mEnablePagination = pagingEnb;
		mLimit = pagingLimit;
	}

	public static void setPagingEnb(boolean pagingEnb)
	{
		PanelPaging.pagingEnb = pagingEnb;
	}

	public static void setPagingLimit(int pagingLimit)
	{
		PanelPaging.pagingLimit = pagingLimit;
	}

	public int getmCounter()
	{
		return mCounter;
	}
	
	public void handleVisibility(boolean visible) {
		// Whichever layout the constructor received replaces the placeholder scroll pane with an
		// overlay of the real scroll pane and this panel.
		if (visible && !mVisibleFirst) {
			mVisibleFirst = true;
			if (mSwingGroupLayout != null) {
				mSwingGroupLayout.replace(mFakeScroll, new DefaultOverlayable(
				        mRealScroll, this, 6));
			} else if (mJDesktopGroupLayout != null) {
				mJDesktopGroupLayout.replace(mFakeScroll,
				        new DefaultOverlayable(mRealScroll, this, 6));
			}
		}
		
		// The panel is shown only when it is asked to be visible and paging is enabled.
		setVisible(visible && mEnablePagination);
	}

	public void handlePrePagination(StringBuffer sql)
	{
		// Settings are read again before the enable check below, so a reset uses the current
		// static values.
		if (mReset) {
			mEnablePagination = pagingEnb;
			mLimit = pagingLimit;
			setVisible(mEnablePagination);
		}
		
		if(!mEnablePagination)
			return;
		
		if (mReset) {
			mOldQuery = sql.toString();
			mCounter = 0;
			btnPrev.setEnabled(false);
			btnNext.setEnabled(false);
		} else {
			// On a page turn the caller's SQL is discarded and replaced by the text remembered at
			// the last reset.
			sql.setLength(0);
			sql.append(mOldQuery);
		}

		// With limit 30 and counter 2 this appends " LIMIT 30 OFFSET 60".
		sql.append(" LIMIT ").append(mLimit).append(" OFFSET ")
		        .append(mLimit * mCounter);
	}
	
	/**
	 * Same steps as the StringBuffer overload, for a StringBuilder.
	 */
	public void handlePrePagination(StringBuilder sql)
	{
		if (mReset) {
			mEnablePagination = pagingEnb;
			mLimit = pagingLimit;
			setVisible(mEnablePagination);
		}
		
		if(!mEnablePagination)
			return;
		
		if (mReset) {
			mOldQuery = sql.toString();
			mCounter = 0;
			btnPrev.setEnabled(false);
			btnNext.setEnabled(false);
		} else {
			sql.setLength(0);
			sql.append(mOldQuery);
		}

		sql.append(" LIMIT ").append(mLimit).append(" OFFSET ")
		        .append(mLimit * mCounter);
	}

	public void handlePostPagination(QueryDataSet qds)
	{
		// A short page (e.g. 12 rows at limit 30) is the last one, so Next is disabled; a full
		// page leaves Next enabled even if no later rows exist.
		if (qds.getRowCount() < mLimit) {
			if (btnNext.isEnabled())
				btnNext.setEnabled(false);
		} else {
			if (qds.getRowCount() == 0) {
				if (btnNext.isEnabled())
					btnNext.setEnabled(false);
			} else {
				if (!btnNext.isEnabled())
					btnNext.setEnabled(true);
			}
		}
	}

	private void initComponents()
	{

		// GEN-BEGIN:initComponents
		btnPrev = new JButton();
		btnNext = new JButton();

		setOpaque(false);

		btnPrev.setIcon(new ImageIcon(getClass().getResource(
		        "/com/galdenix/lib/icons/swing/arrow-left-bold-circle.png"))); // NOI18N
		btnPrev.setToolTipText("Previous Data");
		btnPrev.setBorder(null);
		btnPrev.setEnabled(false);
		btnPrev.setOpaque(false);
		btnPrev.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				btnPrevActionPerformed(evt);
			}
		});

		btnNext.setIcon(new ImageIcon(getClass().getResource(
		        "/com/galdenix/lib/icons/swing/arrow-right-bold-circle.png"))); // NOI18N
		btnNext.setToolTipText("Next Data");
		btnNext.setBorder(null);
		btnNext.setOpaque(false);
		btnNext.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt)
			{
				btnNextActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(
		        GroupLayout.Alignment.LEADING).addGroup(
		        layout.createSequentialGroup().addGap(0, 0, 0).addComponent(
		                btnPrev).addGap(0, 0, 0).addComponent(btnNext)));
		layout.setVerticalGroup(layout.createParallelGroup(
		        GroupLayout.Alignment.LEADING).addComponent(btnPrev)
		        .addComponent(btnNext));
		// GEN-END:initComponents
	}

	private void btnNextActionPerformed(ActionEvent evt)
	{
		// No upper bound is checked here; handlePostPagination disables Next once a short page
		// arrives.
		mCounter++;

		if (!btnPrev.isEnabled())
			btnPrev.setEnabled(true);

		runLoadOnBackground();
	}

	private void btnPrevActionPerformed(ActionEvent evt)
	{
		mCounter--;

		// Clamps at page 0, and Previous is disabled on the first page.
		if (mCounter < 0) {
			mCounter = 0;
		}

		if (mCounter == 0) {
			btnPrev.setEnabled(false);
		}

		runLoadOnBackground();
	}

	private void runLoadOnBackground()
	{
		// invokeLater runs Load later on the event dispatch thread, after this click handler
		// returns.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run()
			{
				mPaginable.Load();
			}
		});

	}

	private JButton btnNext;
	private JButton btnPrev;

	public void setReset(boolean reset)
	{
		// handlePrePagination reads this flag but never clears it; the caller decides when a query
		// counts as new.
		this.mReset = reset;
	}

}
