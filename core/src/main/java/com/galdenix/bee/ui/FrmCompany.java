/*
 * Internal frame for viewing and editing the company record held by a Cmp table. Every data-aware
 * widget in the form is bound by column name to that table's dataset. The constructor builds the
 * widgets, loads the record, hides the period and owner-tax controls, replaces the design-time
 * texts with localized ones and shows both logo images. Picking an image checks it, stores its
 * stream in the "logo" or "logonota" column, previews it and copies the file to a path supplied by
 * imageMgr. Saving runs the form's field checks, the table's own validation and saveChanges, then
 * stores the printer name in user preferences.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.Cmp;
import com.galdenix.bee.ui.myswing.BtnPreview;
import com.galdenix.bee.ui.myswing.JCboCity;
import com.galdenix.bee.ui.myswing.JCboCrc;
import com.galdenix.bee.ui.myswing.JCboOwnerTaxType;
import com.galdenix.bee.ui.myswing.JCboState;
import com.galdenix.bee.ui.res.SystemProperties;
import com.galdenix.lib.BUtil;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBStatusbar;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.report.BTextReport;
import com.galdenix.lib.swing.ExtensionFileFilter;
import com.borland.dbswing.JdbLabel;
import com.borland.dbswing.JdbTextArea;
import com.borland.dbswing.JdbTextField;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.prefs.Preferences;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;

import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements ResourceGetter so that message keys resolve against this class. The three
 * getResources methods at the end delegate the lookups to the locale instance, and initLang, the
 * dialogs and copyfile's message all go through them or the same instance.
 */
public class FrmCompany extends JInternalFrame implements ResourceGetter {

    /**
     * Receives the errors that reach the constructor's catch block. It is also passed to
     * UIMgr.showErrorDialog, so failures in changing a logo or saving are logged together with the
     * dialog.
     */
    private final static Logger logger = LoggerFactory.getLogger(FrmCompany.class);
    private static final int openFrameCount = 0;
    private static final int xOffset = 10, yOffset = 10;
    /**
     * Created at field initialization, which runs before the constructor body, so initComponents
     * can already bind each widget to cmp.getDataSet(). That one dataset is read by validateData,
     * written by both image choosers and persisted by Save, so every part of the frame works on
     * the same record.
     */
    private Cmp cmp = (Cmp) BTableProvider.createTable(Cmp.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Static, so all frames of this class share one Preferences node. The node belongs to
     * BTextReport's package rather than this one, so the "printer.logonota" key lives beside that
     * package's preferences. initLogo reads the key and Save writes it.
     */
    private static final Preferences prefs =
            Preferences.userNodeForPackage(BTextReport.class);

    /**
     * Creates a new instance of FrmCompany
     */
    public FrmCompany() {
        // The order matters. initComponents must run first because every widget referenced below
        // is created there. Load then fills the dataset the widgets are already bound to. initLang
        // overwrites the design-time texts set in initComponents. Any exception skips the
        // remaining steps and is only logged, so the frame can still open partly initialized, for
        // example with no localized title or no logos.
        try {
            this.setLocation(0, 0);
            initComponents();
            cmp.Load();
            // These labels and date pickers stay bound to their columns but are hidden, so their
            // values are neither shown nor editable. jdbLabel20 and the owner tax combo on the
            // Setting tab are hidden the same way below.
            jdbLabel6.setVisible(false);
            jdbLabel7.setVisible(false);
            jdbLabel11.setVisible(false);
            jdbLabel12.setVisible(false);
            jdbLabel13.setVisible(false);
            jBDatePicker2.setVisible(false);
            jBDatePicker3.setVisible(false);
            jBDatePicker4.setVisible(false);
            jBDatePicker5.setVisible(false);
            jBDatePicker6.setVisible(false);
            jdbLabel20.setVisible(false);
            jCboOwnerTaxType1.setVisible(false);
            // Runs after the hidden widgets are set, but setting their texts does not make them
            // visible again.
            initLang();
            // Runs last, so a failed Load or initLang above skips the logo previews and the
            // printer name too.
            initLogo();
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Copies the chosen file over the logo file that imageMgr reports, then shows a confirmation.
     * Any exception from copyfile reaches the catch, including the IllegalArgumentException thrown
     * for identical paths, and is shown in a localized error dialog and logged through logger.
     */
    private void changeLogo(String src) {

        try {
            copyfile(src, imageMgr.getInstance().getFile().toString());
            UIMgr.showMessageDialog(getResourcesUI("ok.logo"), this);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.logo"), ex, this, logger);
        }

    }
    
    /**
     * Works like changeLogo for the second logo, except that the target path is first written
     * under "logonota.url" and persisted to the system properties. Because that happens before
     * copyfile, the property stays stored even when the copy then throws.
     */
    private void changeLogoNota(String src) {
        try {
            String logoNotaFile = imageMgr.getInstance().getLogoNotaFile().toString();
            SystemProperties props = SystemProperties.getDefault();
            props.putSystemProperty("logonota.url", logoNotaFile);
            props.persistProperties();
            copyfile(src, logoNotaFile);
            UIMgr.showMessageDialog(getResourcesUI("ok.logo"), this);
        } catch (Exception ex) {
            UIMgr.showErrorDialog(getResourcesUI("ex.logo"), ex, this, logger);
        }
    }
    
    /**
     * Reads the file with ImageIO and shows it in the Logo tab's label. A null file does nothing.
     * An IOException is printed and leaves the previous icon in place.
     */
    private void previewLogo(File file) {
        if (file != null) {
            try {
                labelLogo.setIcon(new ImageIcon(ImageIO.read(file)));
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }
    
    /**
     * Same as previewLogo, but it targets the logoNota label on the Logo Nota tab.
     */
    private void previewLogoNota(File file) {
        if (file != null) {
            try {
                logoNota.setIcon(new ImageIcon(ImageIO.read(file)));
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }

    /**
     * Two separate try blocks, so a missing or unreadable main logo does not stop the second logo
     * from loading. Each failure is printed, and the affected label keeps whatever icon it had,
     * none on a fresh frame.
     */
    private void initLogo() {
        try {
            labelLogo.setIcon(new ImageIcon(ImageIO.read(imageMgr.getInstance().getFile())));
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        try {
            logoNota.setIcon(new ImageIcon(ImageIO.read(imageMgr.getInstance().getLogoNotaFile())));
        } catch (Exception ex) {
            Exceptions.printStackTrace(ex);
        }
        
        // The default is null when the key was never saved. JTextComponent.setText(null) clears
        // the field, so in that case the printer box starts empty rather than showing text.
        String logoNotaPrinter = prefs.get("printer.logonota", null);
        txtLogoNotaPrinter.setText(logoNotaPrinter);
    }

    /**
     * Checks the required columns in a fixed order and stops at the first failure, so the user
     * sees one dialog naming the first missing field. A string column fails when it is null or
     * empty. For example, a cmpname of "" has length 0, which is less than 1, so the method
     * returns false before cmpaddr is looked at. Save calls this before any other step, so nothing
     * is saved while a field is missing.
     */
    private boolean validateData() {
        if (cmp.getDataSet().isNull("cmpname") ||
                cmp.getDataSet().getString("cmpname").length() < 1) {
            UIMgr.showErrorDialog(getResourcesUI("ex.cmpname"));
            return false;
        }

        if (cmp.getDataSet().isNull("cmpaddr") ||
                cmp.getDataSet().getString("cmpaddr").length() < 1) {
            UIMgr.showErrorDialog(getResourcesUI("ex.cmpaddr"));
            return false;
        }

        if (cmp.getDataSet().isNull("zipcode") ||
                cmp.getDataSet().getString("zipcode").length() < 1) {
            UIMgr.showErrorDialog(getResourcesUI("ex.zipcode"));
            return false;
        }

        if (cmp.getDataSet().isNull("cityid") ||
                cmp.getDataSet().getString("cityid").length() < 1) {
            UIMgr.showErrorDialog(getResourcesUI("ex.cityid"));
            return false;
        }

        if (cmp.getDataSet().isNull("stateid") ||
                cmp.getDataSet().getString("stateid").length() < 1) {
            UIMgr.showErrorDialog(getResourcesUI("ex.stateid"));
            return false;
        }

        if (cmp.getDataSet().isNull("phone") ||
                cmp.getDataSet().getString("phone").length() < 1) {
            UIMgr.showErrorDialog(getResourcesUI("ex.phone"));
            return false;
        }

        // crcid is required here even though its combo is disabled in initComponents. The value
        // must therefore already be in the loaded record or be set by the image choosers when they
        // create a row.
        if (cmp.getDataSet().isNull("crcid") ||
            cmp.getDataSet().getString("crcid").length() < 1) {
            UIMgr.showErrorDialog(getResourcesUI("ex.crcid"));
            return false;
        }

        // fiscalyear is checked only for null, with no length test like the string columns above.
        if (cmp.getDataSet().isNull("fiscalyear")) {
            UIMgr.showErrorDialog(getResourcesUI("ex.fiscalyear"));
            return false;
        }

        return true;
    }

    /**
     * Starts a new record through cmp.New(). The bound widgets then follow whatever row the
     * dataset moves to.
     */
    public void setNew() {
        cmp.New();
    }

    /**
     * Copies srFile to dtFile in chunks, creating dtFile or overwriting it. The method is static
     * and reads no frame state, so both logo paths share it.
     */
    private static void copyfile(String srFile, String dtFile) throws Exception {
        try {
            // Checked before any stream is opened, because FileOutputStream truncates its target
            // on open, so with equal paths the source would be emptied before it is read.
            // IllegalArgumentException is unchecked and neither catch below handles it, so it goes
            // straight to the caller's catch.
            if (dtFile.equals(srFile)) {
                throw new IllegalArgumentException(
                        LocaleInstance.getInstance().getMessageUI(
                        FrmCompany.class, "ex.logo.same"));
            }

            File f1 = new File(srFile);
            File f2 = new File(dtFile);
            InputStream in = new FileInputStream(f1);

            //For Overwrite the file.
            OutputStream out = new FileOutputStream(f2);

            // read returns the number of bytes read, or -1 at end of stream, and only the first
            // len bytes of buf are written. A 2500-byte file gives reads of 1024, 1024 and 452,
            // then -1 ends the loop.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        } catch (FileNotFoundException ex) {
            System.out.println(ex.getMessage() + " in the specified directory.");
            throw ex;
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Replaces the hardcoded texts from initComponents with strings looked up against this class.
     * Any widget left out here keeps its design-time text.
     */
    private void initLang() {
        this.setTitle(getResourcesUI("title"));
        jLabel20.setText(this.getResourcesUI("jLabel20.text"));
        // Tabs are addressed by index, in the order initComponents adds them: 0 is Info (jPanel2),
        // 1 is Setting (jPanel1) and 2 is Logo (jPanel4). Reordering the addTab calls would give
        // these titles to other tabs. The fourth tab, index 3, keeps its design-time title.
        jTabbedPane1.setTitleAt(0, getResourcesUI("jPanel2.TabTitle"));
        jTabbedPane1.setTitleAt(1, getResourcesUI("jPanel1.TabTitle"));
        jTabbedPane1.setTitleAt(2, getResourcesUI("jPanel4.TabTitle"));
        jdbLabel1.setText(getResourcesUI("jdbLabel1.text"));
        jdbLabel2.setText(getResourcesUI("jdbLabel2.text"));
        jdbLabel9.setText(getResourcesUI("jdbLabel9.text"));
        jdbLabel18.setText(getResourcesUI("jdbLabel18.text"));
        jdbLabel19.setText(getResourcesUI("jdbLabel19.text"));
        jdbLabel20.setText(getResourcesUI("jdbLabel20.text"));
        jdbLabel3.setText(getResourcesUI("jdbLabel3.text"));
        jdbLabel4.setText(getResourcesUI("jdbLabel4.text"));
        jdbLabel8.setText(getResourcesUI("jdbLabel8.text"));
        jdbLabel10.setText(getResourcesUI("jdbLabel10.text"));
        jdbLabel5.setText(getResourcesUI("jdbLabel5.text"));
        jdbLabel14.setText(getResourcesUI("jdbLabel14.text"));
        jdbLabel15.setText(getResourcesUI("jdbLabel15.text"));
        jdbLabel16.setText(getResourcesUI("jdbLabel16.text"));
        jdbLabel17.setText(getResourcesUI("jdbLabel17.text"));
        jdbLabel6.setText(getResourcesUI("jdbLabel6.text"));
        jdbLabel7.setText(getResourcesUI("jdbLabel7.text"));
        jdbLabel11.setText(getResourcesUI("jdbLabel11.text"));
        jdbLabel12.setText(getResourcesUI("jdbLabel12.text"));
        jdbLabel13.setText(getResourcesUI("jdbLabel13.text"));
        btnPreview1.setText(getResourcesUI("btnPreview1.text"));
    }

    /**
     * Lets the user pick the main logo. It opens a chooser limited to JPG, JPEG, PNG and GIF,
     * checks size and dimensions with validateImage, then stores, previews and copies the file.
     * Cancelling the dialog or failing validation leaves the record and the files unchanged.
     */
    private void changeLogoImage() {
        JFileChooser jfc = new JFileChooser();
        FileFilter filter1 = new ExtensionFileFilter(
                "JPG JPEG PNG GIF (*.jpg,*.jpeg,*.png,*.gif)", new String[]{"JPG",
                    "JPEG", "PNG", "GIF"});
        jfc.setFileFilter(filter1);
        // Removes the all-files entry, so the extension filter is the only choice offered.
        jfc.setAcceptAllFileFilterUsed(false);
        jfc.setDialogType(JFileChooser.OPEN_DIALOG);

        // The chooser is parented to ScreenManager.getParent() rather than this frame, so the
        // dialog is placed relative to that component.
        int rv = jfc.showOpenDialog(ScreenManager.getParent());
        if (rv == JFileChooser.APPROVE_OPTION) {
            if (validateImage(jfc.getSelectedFile().toString())) {
                try {
                    InputStream is =
                            new BufferedInputStream(new FileInputStream(jfc.
                            getSelectedFile()));
                    // BufferedInputStream supports mark, so this branch runs. Marking the start
                    // with an unlimited read-ahead lets any reader of the stream call reset() and
                    // read it again from the first byte.
                    if (is.markSupported()) {
                        is.mark(Integer.MAX_VALUE);
                    }

                    // With no row there is no record for setBinaryStream to write, so a new row is
                    // created first. Its crcid then gets "-" and the row count appended, where the
                    // count is read after New(); a crcid of "X" with one row becomes "X-1".
                    if (cmp.getDataSet().getRowCount() == 0) {
                        cmp.New();
                        cmp.getDataSet().setString("crcid", cmp.getDataSet().
                                getString("crcid") + "-" + String.valueOf(
                                cmp.getDataSet().getRowCount()));
                    }
                    // The stream goes into the dataset column. Nothing here calls saveChanges, so
                    // the column value is persisted only when Save runs, while the file copy in
                    // changeLogo takes effect at once.
                    cmp.getDataSet().setBinaryStream("logo", is);
                    // The preview reads the file itself, not the stream just handed to the
                    // dataset.
                    previewLogo(jfc.getSelectedFile());

                    // Passes the chosen file's path as a string; copyfile rejects it when it
                    // equals the target path reported by imageMgr.
                    changeLogo(jfc.getSelectedFile().toString());


                } catch (FileNotFoundException ex) {
                } catch (IOException ex) {
                }
            }
        }

    }
    
    /**
     * Counterpart of changeLogoImage for the second logo. It accepts only BMP files, writes the
     * "logonota" column, previews in logoNota and copies the file through changeLogoNota, which
     * also records the target path.
     */
    private void changeLogoNotaImage() {
        JFileChooser jfc = new JFileChooser();
        FileFilter filter1 = new ExtensionFileFilter(
                "BMP (*.bmp)", new String[]{"BMP"});
        jfc.setFileFilter(filter1);
        jfc.setAcceptAllFileFilterUsed(false);
        jfc.setDialogType(JFileChooser.OPEN_DIALOG);

        // Cancelling here leaves the column, the preview, the system property and the file
        // untouched.
        int rv = jfc.showOpenDialog(ScreenManager.getParent());
        if (rv == JFileChooser.APPROVE_OPTION) {
            if (validateImage(jfc.getSelectedFile().toString())) {
                try {
                    InputStream is =
                            new BufferedInputStream(new FileInputStream(jfc.
                            getSelectedFile()));
                    if (is.markSupported()) {
                        is.mark(Integer.MAX_VALUE);
                    }

                    // Same empty-table handling as changeLogoImage, so either chooser can create
                    // the first row.
                    if (cmp.getDataSet().getRowCount() == 0) {
                        cmp.New();
                        cmp.getDataSet().setString("crcid", cmp.getDataSet().
                                getString("crcid") + "-" + String.valueOf(
                                cmp.getDataSet().getRowCount()));
                    }
                    cmp.getDataSet().setBinaryStream("logonota", is);
                    previewLogoNota(jfc.getSelectedFile());

                    changeLogoNota(jfc.getSelectedFile().toString());


                } catch (FileNotFoundException ex) {
                } catch (IOException ex) {
                }
            }
        }
    }
    
    
// <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // All widgets are created before any is configured, because the layouts below refer to
        // components from several panels. Each data-aware widget then gets a column name and cmp's
        // dataset, which is why cmp must exist before this runs.
        jBDatePicker3 = new JBDatePicker();
        jdbLabel6 = new JdbLabel();
        jBDatePicker2 = new JBDatePicker();
        jdbLabel7 = new JdbLabel();
        jdbLabel11 = new JdbLabel();
        jBDatePicker4 = new JBDatePicker();
        jdbLabel12 = new JdbLabel();
        jBDatePicker5 = new JBDatePicker();
        jdbLabel13 = new JdbLabel();
        jBDatePicker6 = new JBDatePicker();
        jBToolbar1 = new JBToolbar();
        jBStatusbar1 = new JBStatusbar();
        jPanel3 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        jPanel2 = new JPanel();
        jCboState1 = new JCboState();
        jdbLabel1 = new JdbLabel();
        jCboCity1 = new JCboCity();
        jdbTextField1 = new JdbTextField();
        jdbLabel2 = new JdbLabel();
        jdbLabel9 = new JdbLabel();
        jdbTextField6 = new JdbTextField();
        jdbLabel3 = new JdbLabel();
        jdbTextField2 = new JdbTextField();
        jdbLabel4 = new JdbLabel();
        jdbTextField3 = new JdbTextField();
        jdbLabel18 = new JdbLabel();
        jdbLabel19 = new JdbLabel();
        jScrollPane3 = new JScrollPane();
        jdbTextArea2 = new JdbTextArea();
        jPanel1 = new JPanel();
        jdbLabel8 = new JdbLabel();
        jCboCrc1 = new JCboCrc();
        jdbLabel10 = new JdbLabel();
        jBDatePicker1 = new JBDatePicker();
        jdbLabel5 = new JdbLabel();
        jdbTextField4 = new JdbTextField();
        jdbLabel14 = new JdbLabel();
        jdbTextField5 = new JdbTextField();
        jdbLabel15 = new JdbLabel();
        jdbTextField7 = new JdbTextField();
        jdbLabel16 = new JdbLabel();
        jdbTextField8 = new JdbTextField();
        jdbLabel17 = new JdbLabel();
        jBDatePicker7 = new JBDatePicker();
        jdbLabel20 = new JdbLabel();
        jCboOwnerTaxType1 = new JCboOwnerTaxType();
        jdbLabel24 = new JdbLabel();
        jdbTextField9 = new JdbTextField();
        jPanel4 = new JPanel();
        btnPreview1 = new BtnPreview();
        jPanel5 = new JPanel();
        jScrollPane1 = new JScrollPane();
        labelLogo = new JLabel();

        jPanel6 = new JPanel();
        btnPreview2 = new BtnPreview();
        jPanel7 = new JPanel();
        jScrollPane2 = new JScrollPane();
        logoNota = new JLabel();
        jdbLabel21 = new JdbLabel();
        txtLogoNotaPrinter = new JdbTextField();
        jdbLabel22 = new JdbLabel();
        jdbLabel23 = new JdbLabel();
        jLabel20 = new JLabel();

        // The four period date pickers and their labels are bound here but hidden by the
        // constructor right after this method returns.
        jBDatePicker3.setColumnName("prcwarnbf");
        jBDatePicker3.setDataSet(cmp.getDataSet());
        jBDatePicker3.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel6.setText("Periode Active:");
        jdbLabel6.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jBDatePicker2.setColumnName("prdactive");
        jBDatePicker2.setDataSet(cmp.getDataSet());
        jBDatePicker2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel7.setText("Periode Warning Before:");
        jdbLabel7.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel11.setText("Periode Warning After:");
        jdbLabel11.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jBDatePicker4.setColumnName("prcwarnaf");
        jBDatePicker4.setDataSet(cmp.getDataSet());
        jBDatePicker4.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel12.setText("Periode Error Before:");
        jdbLabel12.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jBDatePicker5.setColumnName("prderrbf");
        jBDatePicker5.setDataSet(cmp.getDataSet());
        jBDatePicker5.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel13.setText("Periode Error After:");
        jdbLabel13.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jBDatePicker6.setColumnName("prderraf");
        jBDatePicker6.setDataSet(cmp.getDataSet());
        jBDatePicker6.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // The title set here is replaced in initLang by the localized "title" key.
        setClosable(true);
        setIconifiable(true);
        setResizable(true);
        setTitle("Perusahaan | Sistem");

        // Disables every toolbar action except edit and save. Of the listener methods below, only
        // the save handler does anything: it routes to Save.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableNew(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableRefresh(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }
            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }
            public void toolbarSavePerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarSavePerformed(evt);
            }
            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }
            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
            }
            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }
            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }
            public void toolbarNewPerformed(JBToolbarEvent evt) {
            }
            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }
        });

        jPanel3.setBackground(new Color(204, 204, 204));
        jPanel3.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jTabbedPane1.setBackground(new Color(255, 255, 255));
        jTabbedPane1.setFont(new Font("Dialog", 1, 11));

        // The city and state combos write stateid and cityid, the two columns validateData reads
        // with getString.
        jCboState1.setColumnName("stateid");
        jCboState1.setDataSet(cmp.getDataSet());

        jdbLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel1.setText("Nama:");
        jdbLabel1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jCboCity1.setColumnName("cityid");
        jCboCity1.setDataSet(cmp.getDataSet());

        jdbTextField1.setColumnName("cmpname");
        jdbTextField1.setDataSet(cmp.getDataSet());
        jdbTextField1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel2.setText("Alamat:");
        jdbLabel2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel9.setText("Kode Pos:");
        jdbLabel9.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbTextField6.setColumnName("zipcode");
        jdbTextField6.setDataSet(cmp.getDataSet());
        jdbTextField6.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel3.setText("Telepon:");
        jdbLabel3.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbTextField2.setColumnName("phone");
        jdbTextField2.setDataSet(cmp.getDataSet());
        jdbTextField2.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel4.setText("Fax:");
        jdbLabel4.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbTextField3.setColumnName("fax");
        jdbTextField3.setDataSet(cmp.getDataSet());
        jdbTextField3.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel18.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel18.setText("Kota:");
        jdbLabel18.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel19.setHorizontalAlignment(SwingConstants.RIGHT);
        jdbLabel19.setText("Propinsi:");
        jdbLabel19.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // The address is edited in a three-row text area inside jScrollPane3, bound to cmpaddr.
        jdbTextArea2.setColumns(20);
        jdbTextArea2.setRows(3);
        jdbTextArea2.setColumnName("cmpaddr");
        jdbTextArea2.setDataSet(cmp.getDataSet());
        jScrollPane3.setViewportView(jdbTextArea2);

        // Info tab: labels sit right-aligned in one column and the editors in the next, with each
        // label and its editor in the same vertical group.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                        .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 290, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jdbTextField1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jdbTextField6, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jdbTextField2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jdbTextField3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jCboCity1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboState1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(25, 25, 25))
        );
        // Gives the phone, fax and zip code fields a common width, the widest of their preferred
        // widths.
        jPanel2Layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {jdbTextField2, jdbTextField3, jdbTextField6});

        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbTextField1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(10, 10, 10)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jdbLabel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbTextField6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel18, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboCity1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jCboState1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel19, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbTextField2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbTextField3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(96, Short.MAX_VALUE))
        );
        // Links heights of the name and zip fields, and below the phone and fax fields, so paired
        // rows line up.
        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jdbTextField1, jdbTextField6});

        jPanel2Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jdbTextField2, jdbTextField3});

        // Added first, so it is index 0 for setTitleAt in initLang.
        jTabbedPane1.addTab("Info", jPanel2);

        jdbLabel8.setText("Mata Uang:");
        jdbLabel8.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jCboCrc1.setColumnName("crcid");
        jCboCrc1.setDataSet(cmp.getDataSet());
        // The currency combo shows crcid but is disabled, so the form cannot change that column by
        // hand.
        jCboCrc1.setEnabled(false);

        jdbLabel10.setText("Tanggal Mulai:");
        jdbLabel10.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jBDatePicker1.setColumnName("startdate");
        jBDatePicker1.setDataSet(cmp.getDataSet());
        jBDatePicker1.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel5.setText("Tahun Fiskal:");
        jdbLabel5.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // The fiscal year column, the one validateData checks only for null.
        jdbTextField4.setColumnName("fiscalyear");
        jdbTextField4.setDataSet(cmp.getDataSet());
        jdbTextField4.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel14.setText("Prefix No Seri Faktur Pajak:");
        jdbLabel14.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbTextField5.setColumnName("formserno");
        jdbTextField5.setDataSet(cmp.getDataSet());
        jdbTextField5.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel15.setText("N.P.W.P:");
        jdbLabel15.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbTextField7.setColumnName("taxregno");
        jdbTextField7.setDataSet(cmp.getDataSet());
        jdbTextField7.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel16.setText("P.K.P:");
        jdbLabel16.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbTextField8.setColumnName("vatregno");
        jdbTextField8.setDataSet(cmp.getDataSet());
        jdbTextField8.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel17.setText("Tanggal P.K.P:");
        jdbLabel17.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jBDatePicker7.setColumnName("vatregdate");
        jBDatePicker7.setDataSet(cmp.getDataSet());
        jBDatePicker7.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel20.setText("Pajak Penghasilan:");
        jdbLabel20.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jCboOwnerTaxType1.setColumnName("ownertaxtype");
        jCboOwnerTaxType1.setDataSet(cmp.getDataSet());

        jdbLabel24.setText("Nama N.P.W.P:");
        jdbLabel24.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbTextField9.setColumnName("taxregname");
        jdbTextField9.setDataSet(cmp.getDataSet());
        jdbTextField9.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // Setting tab: labels are trailing-aligned in one column; the date pickers and the fiscal
        // year field keep fixed widths of 122 and 72.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(12, 12, 12)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel8, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel10, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel5, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel14, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel15, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel24, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel16, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel17, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel20, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jdbTextField8, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jdbTextField9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jdbTextField7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(jdbTextField5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jCboOwnerTaxType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jBDatePicker7, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jdbTextField4, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE))
                                .addGap(0, 101, Short.MAX_VALUE)))
                        .addGap(33, 33, 33))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jdbLabel8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboCrc1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(9, 9, 9)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jBDatePicker1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jdbLabel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbTextField4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(9, 9, 9)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbTextField5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel14, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbTextField7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel15, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel24, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbTextField9, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbTextField8, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabel16, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel17, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jBDatePicker7, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel20, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jCboOwnerTaxType1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(113, Short.MAX_VALUE))
        );
        // Links the heights of these editors so the label rows on the Setting tab line up.
        jPanel1Layout.linkSize(SwingConstants.VERTICAL, new Component[] {jBDatePicker1, jBDatePicker7, jCboCrc1, jdbTextField4, jdbTextField5, jdbTextField7, jdbTextField8});

        // Added second, so it is index 1 in initLang.
        jTabbedPane1.addTab("Setting", jPanel1);

        // The icon is loaded as a classpath resource by absolute path, so it must be packaged at
        // that location.
        btnPreview1.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/browse.png")));
        btnPreview1.setText("Ganti Logo");
        btnPreview1.setFont(new Font("Dialog", 1, 11));
        btnPreview1.setMargin(new Insets(2, 2, 2, 2));
        // The main logo button runs changeLogoImage through btnPreview1ActionPerformed.
        btnPreview1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview1ActionPerformed(evt);
            }
        });

        jPanel5.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        labelLogo.setHorizontalAlignment(SwingConstants.CENTER);
        // The logo label sits in a scroll pane, so images larger than the panel can be scrolled;
        // validateImage keeps each side below 1360 pixels.
        jScrollPane1.setViewportView(labelLogo);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 394, Short.MAX_VALUE)
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 308, Short.MAX_VALUE)
        );

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jPanel5, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(btnPreview1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnPreview1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Added third, so it is index 2 in initLang.
        jTabbedPane1.addTab("Logo", jPanel4);

        btnPreview2.setIcon(new ImageIcon(getClass().getResource("/com/galdenix/bee/ui/myswing/images/icon/browse.png")));
        btnPreview2.setText("Ganti Logo");
        btnPreview2.setFont(new Font("Dialog", 1, 11));
        btnPreview2.setMargin(new Insets(2, 2, 2, 2));
        // The second logo button runs changeLogoNotaImage through btnPreview2ActionPerformed.
        btnPreview2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnPreview2ActionPerformed(evt);
            }
        });

        jPanel7.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        logoNota.setHorizontalAlignment(SwingConstants.CENTER);
        jScrollPane2.setViewportView(logoNota);

        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING)
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel7Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 238, Short.MAX_VALUE))
        );

        jdbLabel21.setText("*Setting Printer:");
        jdbLabel21.setFont(new Font("Bitstream Vera Sans", 0, 11));

        // This field is not bound to any column. Its value lives only in the preferences: initLogo
        // loads it, and Save writes it after the record is saved.
        txtLogoNotaPrinter.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel22.setText("* khusus Linux, berlaku lokal di komputer ini");
        jdbLabel22.setFont(new Font("Bitstream Vera Sans", 0, 11));

        jdbLabel23.setText("* untuk Windows silahkan share printer Anda");
        jdbLabel23.setFont(new Font("Bitstream Vera Sans", 0, 11));

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel7, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                        .addGap(0, 290, Short.MAX_VALUE)
                        .addComponent(btnPreview2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel6Layout.createSequentialGroup()
                        .addComponent(jdbLabel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(txtLogoNotaPrinter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(jPanel6Layout.createSequentialGroup()
                                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(jdbLabel23, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(jdbLabel22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(0, 0, Short.MAX_VALUE)))))
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabel21, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(txtLogoNotaPrinter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbLabel22, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jdbLabel23, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnPreview2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Added fourth, index 3; initLang sets no title for it.
        jTabbedPane1.addTab("Logo Nota", jPanel6);

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jTabbedPane1, GroupLayout.Alignment.TRAILING)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jTabbedPane1)
                .addContainerGap())
        );

        // The header label; initLang replaces its text with the "jLabel20.text" key.
        jLabel20.setFont(new Font("DejaVu Sans", 1, 12));
        jLabel20.setForeground(new Color(102, 102, 102));
        jLabel20.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel20.setText("PERUSAHAAN");

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The content pane stacks the toolbar, the header, the tab panel and the status bar; the
        // toolbar and status bar span the full width without container gaps.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jBStatusbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel20, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically the toolbar is fixed at 25 pixels and only jPanel3 grows, so extra height
        // goes to the tabs.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel20)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jBStatusbar1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Sizes the frame to its preferred layout size; the constructor placed it at 0,0
        // beforehand.
        pack();
    }// </editor-fold>                        

    /**
     * Returns false after one error dialog for the first failed check: file size, then width, then
     * height. 750 * 1024 = 768000 bytes, so a 768000-byte file is rejected and a 767999-byte file
     * passes. A width or height of 1360 pixels or more is rejected, so 1359 x 1359 is the largest
     * accepted. When the width passes, the image properties are read a second time for the height.
     */
    private boolean validateImage(String filePath) {
        boolean res = true;
        if (BUtil.getFileSize(filePath) >= 750 * 1024) {
            UIMgr.showErrorDialog(getResourcesUI("ex.imagesize"));
            res = false;
        } else if (BUtil.getImageProperties(filePath).getWidth() >= 1360) {
            UIMgr.showErrorDialog(getResourcesUI("ex.imageheight"));
            res = false;
        } else if (BUtil.getImageProperties(filePath).getHeight() >= 1360) {
            UIMgr.showErrorDialog(getResourcesUI("ex.imagewidth"));
            res = false;
        }
        return res;
    }

    /**
     * Handler of the main logo button.
     */
    private void btnPreview1ActionPerformed(ActionEvent evt) {                                            
        changeLogoImage();
    }                                           

    /**
     * Handler of the toolbar save action.
     */
    private void jBToolbar1ToolbarSavePerformed(JBToolbarEvent evt) {                                                
        Save();
    }                                               

    /**
     * Runs validateData, then cmp.validasi() and saveChanges. Any exception from those shows a
     * localized error, is logged, and skips the preference update. The printer name is stored only
     * after the record is saved, and flush pushes the preference to its backing store immediately.
     */
    private void Save() {
        if (validateData()) {
            try {
                cmp.validasi();
                cmp.saveChanges();
                // getText of an empty field is "", so saving an empty box stores an empty string
                // rather than removing the key; initLogo then shows it as blank.
                prefs.put("printer.logonota", txtLogoNotaPrinter.getText());
                prefs.flush();
                // This success text is looked up with a null class, unlike the other messages,
                // which go through getResourcesUI for this class.
                UIMgr.showMessageDialog(l.getMessageUI(null, "ok.save"), this);
            } catch (Exception e) {
                UIMgr.showErrorDialog(getResourcesUI("ex.save"), e, this, logger);
            }
        }
    }

    /**
     * Handler of the second logo button.
     */
    private void btnPreview2ActionPerformed(ActionEvent evt) {                                            
        changeLogoNotaImage();
    }                                           

    /**
     * Looks a UI message up against this class. initLang, validateData, validateImage and the logo
     * and save dialogs all take their texts from here.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(getClass(), key);
    }

    /**
     * Same lookup, through the locale instance's BL messages.
     */
    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(getClass(), key);
    }

    /**
     * Same lookup, through the locale instance's Lib messages.
     */
    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(getClass(), key);
    }
    // Variables declaration - do not modify                     
    private BtnPreview btnPreview1;
    private BtnPreview btnPreview2;
    private JBDatePicker jBDatePicker1;
    private JBDatePicker jBDatePicker2;
    private JBDatePicker jBDatePicker3;
    private JBDatePicker jBDatePicker4;
    private JBDatePicker jBDatePicker5;
    private JBDatePicker jBDatePicker6;
    private JBDatePicker jBDatePicker7;
    private JBStatusbar jBStatusbar1;
    private JBToolbar jBToolbar1;
    /**
     * Writes cityid, which validateData requires.
     */
    private JCboCity jCboCity1;
    /**
     * Disabled in initComponents; it shows crcid but the user cannot change it here.
     */
    private JCboCrc jCboCrc1;
    private JCboOwnerTaxType jCboOwnerTaxType1;
    private JCboState jCboState1;
    private JLabel jLabel20;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JScrollPane jScrollPane3;
    /**
     * Holds the four tabs whose titles initLang sets by index 0 to 2.
     */
    private JTabbedPane jTabbedPane1;
    private JdbLabel jdbLabel1;
    private JdbLabel jdbLabel10;
    private JdbLabel jdbLabel11;
    private JdbLabel jdbLabel12;
    private JdbLabel jdbLabel13;
    private JdbLabel jdbLabel14;
    private JdbLabel jdbLabel15;
    private JdbLabel jdbLabel16;
    private JdbLabel jdbLabel17;
    private JdbLabel jdbLabel18;
    private JdbLabel jdbLabel19;
    private JdbLabel jdbLabel2;
    private JdbLabel jdbLabel20;
    private JdbLabel jdbLabel21;
    private JdbLabel jdbLabel22;
    private JdbLabel jdbLabel23;
    private JdbLabel jdbLabel24;
    private JdbLabel jdbLabel3;
    private JdbLabel jdbLabel4;
    private JdbLabel jdbLabel5;
    private JdbLabel jdbLabel6;
    private JdbLabel jdbLabel7;
    private JdbLabel jdbLabel8;
    private JdbLabel jdbLabel9;
    private JdbTextArea jdbTextArea2;
    private JdbTextField jdbTextField1;
    private JdbTextField jdbTextField2;
    private JdbTextField jdbTextField3;
    private JdbTextField jdbTextField4;
    private JdbTextField jdbTextField5;
    private JdbTextField jdbTextField6;
    private JdbTextField jdbTextField7;
    private JdbTextField jdbTextField8;
    private JdbTextField jdbTextField9;
    /**
     * Shows the main logo; filled by initLogo at start and by previewLogo after a pick.
     */
    private JLabel labelLogo;
    /**
     * Shows the second logo; filled by initLogo and previewLogoNota.
     */
    private JLabel logoNota;
    /**
     * Printer name kept in preferences rather than in the dataset.
     */
    private JdbTextField txtLogoNotaPrinter;
    // End of variables declaration                   
}
