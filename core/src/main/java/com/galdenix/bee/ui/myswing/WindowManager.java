/*
 * Panel with Prev, Next and Current buttons for moving among an ordered list of JInternalFrame
 * objects. addInternalFrame and removeInternalFrame maintain frameList and currentIndex, and the
 * navigation methods move currentIndex, select the frame at that index and re-enable the buttons
 * to match. The Current button opens a popup listing every frame, and choosing an item selects
 * that frame. The panel's own visibility follows the Current button's enabled state, so it is
 * hidden while no frames are tracked.
 */
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;
import java.util.ArrayList;

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Komponen ini merupakan komponen
 * yang dipakai untuk tempat button
 * navigasi, dropdown list dan list iframe yang
 * sedang dibuka
 */

public class WindowManager extends javax.swing.JPanel implements ResourceGetter {
    private Logger logger = LoggerFactory.getLogger(WindowManager.class);

    private ArrayList<JInternalFrame> frameList = new ArrayList<>();
    /**
     * Holds -1 until the first frame is added; otherwise it is meant to be an index into
     * frameList.
     */
    private int currentIndex = -1;

    /**
     * Creates new form WindowManager
     */
    public WindowManager() {
        initComponents();
        // The buttons must exist before this call; disabling Current also hides the panel until a
        // frame is added.
        this.enableAllButton(false, false, false);
        this.initLang();
    }

    private void initLang() {
        btnPrev.setToolTipText(this.getResourcesUI("left.tooltip"));
        btnNext.setToolTipText(this.getResourcesUI("right.tooltip"));
        btnCurrent.setToolTipText(this.getResourcesUI("current.tooltip"));
    }

    /**
     * Enable semua button, ada button Prev, Next, Current
     *
     * @param enablePrev - flag enable Prev
     * @param enableNext - flag enable Next
     * @param enableCurrent - flag enable Current
     */
    private void enableAllButton(boolean enablePrev,
            boolean enableNext,
            boolean enableCurrent) {
        enableButtonPrev(enablePrev);
        enableButtonNext(enableNext);
        enableButtonCurrent(enableCurrent);
    }

    /**
     * Enable button Prev
     *
     * @param enable - flag enable Prev
     */
    private void enableButtonPrev(boolean enable) {
        // An enable request on a button that is already enabled returns early; disable requests
        // always go through.
        if (enable && btnPrev.isEnabled()) {
            return;
        }

        btnPrev.setEnabled(enable);
    }

    /**
     * Enable button Next
     *
     * @param enable - flag enable Next
     */
    private void enableButtonNext(boolean enable) {
        if (enable && btnNext.isEnabled()) {
            return;
        }

        btnNext.setEnabled(enable);
    }

    /**
     * Enable button Current
     *
     * @param enable - flag enable Current
     */
    private void enableButtonCurrent(boolean enable) {
        if (enable && btnCurrent.isEnabled()) {
            return;
        }

        btnCurrent.setEnabled(enable);
        // The whole panel shows or hides together with this button.
        this.setVisible(enable);
    }

    /**
     * Show internalframe dan make selected internalframe
     *
     * @param iFrame - JInternalFrame
     */
    private void showInternalFrame(JInternalFrame iFrame) {
        // A null frame is ignored and currentIndex is left unchanged.
        if (iFrame == null) {
            return;
        }
        try {
            if (iFrame.isIcon()) {
                iFrame.setIcon(false);
            }
            iFrame.setSelected(true);
            // Uses the first matching position; a frame not in the list gives -1, which disables
            // Prev.
            currentIndex = frameList.indexOf(iFrame);
            enableButtonPrev(currentIndex > 0);
            enableButtonNext(currentIndex < (frameList.size() - 1));
        } catch (PropertyVetoException ex) {
            logger.error("", ex);
        }
    }

    /**
     * Show internalframe dan make selected internalframe berikutnya
     *
     */
    public void showNextIFrame() {
        currentIndex++;
        // Stepping past the last frame undoes the increment: with 3 frames and index 2, the index
        // goes to 3, fails the test and returns to 2.
        if (currentIndex > (frameList.size() - 1)) {
            currentIndex--;
            return;
        }

        JInternalFrame iFrame = frameList.get(currentIndex);
        showInternalFrame(iFrame);

        enableButtonNext(currentIndex < (frameList.size() - 1));
        enableButtonPrev(currentIndex > 0);
    }

    /**
     * Show internalframe dan make selected internalframe sebelumnya
     *
     */
    public void showPrevIFrame() {
        currentIndex--;
        // Stepping before the first frame is undone in the same way, so the index stays at 0.
        if (currentIndex < 0) {
            currentIndex++;
            return;
        }

        JInternalFrame iFrame = frameList.get(currentIndex);
        showInternalFrame(iFrame);

        enableButtonPrev(currentIndex > 0);
        enableButtonNext(currentIndex < (frameList.size() - 1));
    }

    /**
     * Tambah iframe
     *
     * @param iFrame - JInternalFrame
     */
    public void addInternalFrame(JInternalFrame iFrame) {
        if (iFrame == null) {
            return;
        }

        frameList.add(iFrame);
        // The new frame becomes current but is not selected here, and Next is disabled because it
        // is last.
        currentIndex = frameList.size() - 1;
        //Enabled buttons
        enableButtonCurrent(true);
        enableButtonPrev(currentIndex > 0);
        enableButtonNext(currentIndex < (frameList.size() - 1));
    }

    /**
     * Hapus iFrame dari aplikasi
     *
     * @param iFrame - JInternalFrame
     */
    public void removeInternalFrame(JInternalFrame iFrame) {
        if (iFrame == null) {
            return;
        }

        int index = frameList.indexOf(iFrame);
        if (index >= 0){
            frameList.remove(iFrame);
            // The index moves to the entry before the removed one, or to 0 when the first entry
            // was removed. For example, removing B from [A, B, C] gives index 0 (A). Emptying the
            // list leaves index 0 with all buttons disabled and the panel hidden.
            currentIndex = index == 0 ? 0 : index - 1;
            //Enabled button
            enableButtonCurrent(!frameList.isEmpty());
            enableButtonPrev(currentIndex > 0);
            enableButtonNext(currentIndex < (frameList.size() - 1));
        }
    }

    /**
     * Show popupmenu iframe dengan membuka
     * iframe saat ingin dicari jika ketemu
     * set currentindex dari hasil pencarian iframe yang dibuka
     */
    public void showIFrameMenu() {
        JPopupMenu iFrameMenu = createPopupMenu();

        // The popup position is offset from the button's own location by its height and width.
        iFrameMenu.show(btnCurrent, btnCurrent.getX() + btnCurrent.getHeight(),
                btnCurrent.getY() + btnCurrent.getWidth());
    }

    /**
     * Buat popupmenu iFrame
     *
     */
    private JPopupMenu createPopupMenu() {
        JPopupMenu iFrameMenu = new JPopupMenu();
        for (final JInternalFrame iFrame : frameList) {
            // indexOf returns the first match, so a frame added twice is labelled with its first
            // index in both items.
            int index = frameList.indexOf(iFrame);
            JMenuItem menuItem = new JMenuItem(index + " : " + iFrame.getTitle());
            menuItem.addActionListener(new java.awt.event.ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    showInternalFrame(iFrame);
                }
            });

            // The entry at currentIndex is marked in bold italic, one point smaller than the
            // menu's normal font.
            if (index == currentIndex) {
                int size = menuItem.getFont().getSize();
                String fontName = menuItem.getFont().getFontName();
                menuItem.setFont(new Font(fontName, Font.BOLD | Font.ITALIC, size - 1));
            }
            iFrameMenu.add(menuItem);
        }

        return iFrameMenu;
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        btnPrev = new javax.swing.JButton();
        btnNext = new javax.swing.JButton();
        btnCurrent = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        setOpaque(false);

        // Style value 1 is Font.BOLD.
        btnPrev.setFont(new java.awt.Font("Dialog", 1, 20)); // NOI18N
        btnPrev.setText("<");
        btnPrev.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        btnPrev.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnPrevActionPerformed(evt);
            }
        });

        btnNext.setFont(new java.awt.Font("Dialog", 1, 20)); // NOI18N
        btnNext.setText(">");
        btnNext.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        btnNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNextActionPerformed(evt);
            }
        });

        btnCurrent.setFont(new java.awt.Font("Dialog", 1, 24)); // NOI18N
        btnCurrent.setText("V");
        btnCurrent.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        btnCurrent.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCurrentActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Prev is fixed at width 21 and sits flush against Next; Current follows after the
        // standard related gap.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(btnPrev, javax.swing.GroupLayout.PREFERRED_SIZE, 21, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(btnNext)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnCurrent))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(btnPrev)
                .addComponent(btnNext))
            .addComponent(btnCurrent, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        // The button row sits in the SOUTH region of this panel's BorderLayout.
        add(jPanel1, java.awt.BorderLayout.SOUTH);
    }

    private void btnPrevActionPerformed(ActionEvent evt)
    {
        showPrevIFrame();
    }

    private void btnNextActionPerformed(ActionEvent evt)
    {
        showNextIFrame();
    }

    private void btnCurrentActionPerformed(ActionEvent evt)
    {
        showIFrameMenu();
    }

    private javax.swing.JButton btnCurrent;
    private javax.swing.JButton btnNext;
    private javax.swing.JButton btnPrev;
    private javax.swing.JPanel jPanel1;

    public String getResourcesUI(String key) {
        return LocaleInstance.getInstance().getMessageUI(this.getClass(), key);
    }

    /**
     * Only UI messages are resolved here; this method and getResourcesLib return null.
     */
    public String getResourcesBL(String key) {
        return null;
    }

    public String getResourcesLib(String key) {
        return null;
    }
}
