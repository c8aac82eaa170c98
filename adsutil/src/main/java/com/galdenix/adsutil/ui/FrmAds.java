/*
 * Internal frame that shows promo pictures as named cards and rotates through them. showAds starts
 * a PromoCheckWorker, which calls addToPanel on the Swing thread for each picture label and then
 * calls workerDone. workerDone creates the PromoRunner, which swipes to the next card on each
 * process call. Closing the frame cancels the runner before disposing it.
 */
package com.galdenix.adsutil.ui;

import com.galdenix.adsutil.worker.AServiceThread;
import com.galdenix.adsutil.worker.PromoCheckWorker;
import com.galdenix.bee.ui.abstraction.AdsForm;
import com.galdenix.bee.ui.myswing.JFormBackgroundPanel;
import com.intellij.ui.JBCardLayout;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class FrmAds extends JInternalFrame implements AdsForm, PromoCheckWorker.PromoCheckWorkerDoneListener {

    private PromoCheckWorker promoWorker;
    private final JBCardLayout cardLayout = new JBCardLayout();
    /**
     * Card names are 1-based: maxIndex counts the cards added so far. currentIndex starts at 1
     * because the card layout first shows the first card added.
     */
    private int maxIndex = 0, currentIndex = 1;
    private PromoRunner runner;
    private javax.swing.JButton btnClose;
    private javax.swing.JPanel jPanel2;
    private com.galdenix.bee.ui.myswing.JFormBackgroundPanel mainPanel;

    public FrmAds() {
        // initComponents installs a GroupLayout on mainPanel, so initCardLayout must run
        // afterwards to replace it; otherwise the named cards would not be managed by the card
        // layout.
        initComponents();
        initCardLayout();
    }

    private void initCardLayout() {
        mainPanel.setLayout(cardLayout);
    }

    /**
     * Requests cancellation, with interruption, of any earlier worker before a new one is started.
     */
    private void executeWorker() {
        if (null != promoWorker) {
            promoWorker.cancel(true);
        }
        promoWorker = new PromoCheckWorker(this);
        promoWorker.setListener(this);
        promoWorker.execute();
    }

    /**
     * Each call adds a card under the next name, so the third call registers "promo3". Cards are
     * never removed, so a later worker run continues the numbering. The worker calls this through
     * invokeLater, keeping it on the Swing thread.
     */
    public void addToPanel(JLabel label) {
        maxIndex++;
        String sIndex = "promo" + maxIndex;
        mainPanel.add(label, sIndex);
    }

    private void cleanRunner() {
        if (null != runner) {
            runner.cancel();
            runner = null;
        }
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel2 = new JPanel();
        btnClose = new JButton();
        mainPanel = new JFormBackgroundPanel();

        setTitle("Informasi Promo | Sistem");

        jPanel2.setOpaque(false);
        jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER, 0, 5));

        btnClose.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 11));
        btnClose.setMnemonic('T');
        btnClose.setText("Tutup");
        btnClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCloseActionPerformed(evt);
            }
        });
        jPanel2.add(btnClose);

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 448, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, 590, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        pack();
    }

    /**
     * Stops the rotation first so the runner does not keep swiping a disposed frame.
     */
    private void btnCloseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnCloseActionPerformed
        cleanRunner();
        dispose();
    }//GEN-LAST:event_btnCloseActionPerformed

    @Override
    public boolean showAds() {
        executeWorker();
        return false;
    }

    @Override
    public javax.swing.JInternalFrame getFormComponent() {
        return this;
    }

  
    class PromoRunner extends AServiceThread {

        public PromoRunner() {
            super("promo.runner", 6 * 1000, 1000, true);
        }

        /**
         * Advances to the next card and wraps to 1 after the last. With three cards the sequence
         * is promo2, promo3, promo1, promo2.
         */
        @Override
        public void process() throws Exception {
            currentIndex++;
            if (currentIndex > maxIndex) {
                currentIndex = 1;
            }
            String sIndex = "promo" + currentIndex;
            cardLayout.swipe(mainPanel, sIndex, JBCardLayout.SwipeDirection.FORWARD);
        }
    }

    @Override
    public void workerDone() {
        runner = new PromoRunner();
    }

}
