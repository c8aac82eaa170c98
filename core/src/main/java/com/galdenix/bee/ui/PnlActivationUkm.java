/*
 * Collects a user's business details in a Swing form, posts them with this machine's challenge
 * code to an activation web service, and checks and stores the serial number and activation code
 * that come back. The constructor builds the widgets, creates a "PC" security code and keeps its
 * prefixed challenge code in CalCode, then fills in the localized labels. Every edit re-runs
 * setTxtProblems, which shows a hint for the first missing field and enables Next only when
 * nothing is missing. Next calls doActivate, which validates the form, posts it, and on a true
 * status passes the returned sn and ac to saveActivationCode. That method rebuilds the expected
 * code through RegCode and compares it, and on a match writes both values to LocalSetting and
 * ConfMgr before calling the ActivationPanelListener.
 */
package com.galdenix.bee.ui;

import com.galdenix.bee.bl.BLConst;
import com.galdenix.bee.bl.BusinessGrp;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.syncengine.client.api.ApiProvider;
import com.galdenix.bee.bl.syncengine.client.model.ActivationPost;
import com.galdenix.bee.confui.ConfMgr;
import com.galdenix.bee.ui.listener.ActivationPanelListener;
import com.galdenix.bee.ui.util.ChallUtil;
import com.galdenix.bee.version.BeeVersion;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.GenerateSN;
import com.galdenix.lib.security.RegCode;
import com.galdenix.lib.security.SecurityCode;
import com.galdenix.lib.security.SecurityCodeFactory;
import com.galdenix.lib.security.SecurityCodeService;

import java.awt.Dialog;
import java.awt.event.KeyEvent;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextField;

import org.json.JSONObject;
import org.openide.util.Exceptions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements ResourceGetter so that every UI string is looked up by key through LocaleInstance,
 * using this class as the bundle owner.
 */
public class PnlActivationUkm extends javax.swing.JPanel implements ResourceGetter {

    /**
     * Passed to UIMgr.showErrorDialog together with the failing exception whenever activation or
     * saving fails.
     */
    private static Logger logger = LoggerFactory.getLogger(PnlActivationUkm.class);
    /**
     * Shared LocaleInstance. It backs the three getResources methods, and doActivate also uses it
     * to fetch the connection-error text it compares against.
     */
    private LocaleInstance l = LocaleInstance.getInstance();
    /**
     * Local settings store. saveActivationCode writes serial, regcode and CODE into it and calls
     * Save only after the returned code has matched.
     */
    LocalSetting lok = new LocalSetting();
    /**
     * Challenge code computed once in initVal. It is sent as cc in the activation post, and after
     * any two-character p-, d- or o- prefix is stripped it is also an input to RegCode.
     */
    private String CalCode;
    /**
     * Product name from ConfMgr, substituted into the title, the information label and the success
     * and error messages.
     */
    private String varian;
    /**
     * May be null; every use is null-checked. doNext is called only after a successful save, and
     * doCancel only from the Cancel button.
     */
    private ActivationPanelListener activationPanelListener;
    
    /**
     * Kept here and also forwarded to the business-group picker by setParent.
     */
    private Dialog parentDlg;
    /**
     * Key of the "other" business group. When it is selected, the custom text field is shown and
     * its text is sent as usaha_custom in place of an id.
     */
    private static String usaha_id_lain = BusinessGrp.businessgrpid_lain;

    /**
     * initComponents has to run first, because initLang and setTxtProblems read and write the
     * widgets it creates. initVal runs before initLang so that varian is already set when the
     * formatted title and information labels are built.
     */
    public PnlActivationUkm() {
        initComponents();
        
        initVal();
        initLang();
    }

    /**
     * Hands the same dialog on to the business-group picker, so call this before the picker is
     * used.
     */
    public void setParent(Dialog parentDlg) {
        this.parentDlg = parentDlg;
        pikBusinessGrp.setParent(parentDlg);
    }

    /**
     * Sets the config CODE to "PC", builds a matching SecurityCode and registers it with
     * SecurityCodeService, then derives CalCode from the registered code.
     */
    private void initVal() {        
        varian = ConfMgr.getInstance().getProductName();
        ConfMgr.getConfig().setString("CODE", "PC");
        SecurityCode securityCode = SecurityCodeFactory.createSecurityCode("PC");
        // Registration has to come first, because the next line reads the code back through the
        // service rather than from the local variable.
        SecurityCodeService.setSecurityCode(securityCode);
        CalCode = ChallUtil.getPrefixedChalCode(SecurityCodeService.getSecurityCode().getCode());        
    }

    public void setActivationPanelListener(ActivationPanelListener activationPanelListener) {
        this.activationPanelListener = activationPanelListener;
    }

    /**
     * Runs when Next is pressed. Any exception is caught and shown in one error dialog titled with
     * varian, whether it comes from validation, the network call, JSON parsing or a false status.
     * The thinking cursor set at the start is reset in finally on every path.
     */
    private void doActivate() {
        try {
            ScreenManager.setCursorThinking(this);
            // On the first missing field this throws an Exception carrying that field's localized
            // hint, and the hint becomes the text of the error dialog.
            validateData();
            String name = jdbTextFieldNama.getText();
            String cmp = jdbTextFieldCmp.getText();
            // Strips the dashes that addStripText inserts, so the server receives digits only; for
            // example "081-234-567-89" is sent as "08123456789".
            String noHp = jdbTextFieldNoHp.getText().replace("-", "");
            String email = jdbTextFieldEmail.getText();
            String addr = jdbTextAreaAlamat.getText();
            String city = jCboCity.getKeyValue();
            // At most one of the two business values is filled. A normal group sends its key as
            // usaha_id with usaha_custom left null. The "other" group sends an empty usaha_id with
            // the typed text in usaha_custom. A null key leaves both at these defaults.
            String usaha_id = "";
            String usaha_custom = null;
            if(pikBusinessGrp.getKeyValue() != null && !pikBusinessGrp.getKeyValue().equals(usaha_id_lain)){
                usaha_id = pikBusinessGrp.getKeyValue();
            } else if(pikBusinessGrp.getKeyValue() != null && pikBusinessGrp.getKeyValue().equals(usaha_id_lain)){
                usaha_custom = jdbTextFieldBusinessGrpLain.getText();
            }
                  
            // The variant comes from BeeVersion.getPRODUK, whereas saveActivationCode checks the
            // serial against BLConst.getPRODUK.
            String variantCode = BeeVersion.getPRODUK();
            ActivationPost activationPost = new ActivationPost();
            activationPost.setNama(name);
            activationPost.setPerusahaan(cmp);
            activationPost.setPhone(noHp);
            activationPost.setEmail(email);
            activationPost.setAlamat(addr);
            activationPost.setCity_id(city);
            activationPost.setVariant(variantCode);
            activationPost.setCc(CalCode);
            activationPost.setVersi("2.9");
            activationPost.setUsaha_id(usaha_id);
            activationPost.setUsaha_custom(usaha_custom);
            
            // ApiProvider is a shared singleton, so setRequestPost must come before execute on the
            // same instance. The response is expected back as a JSON string.
            ApiProvider apiProvider = ApiProvider.getInstance();
            apiProvider.setRequestPost("https://activation-server.example/api/sn/aktivasi", activationPost);
            String result = apiProvider.execute();
            // The response must hold a boolean status, a message string when status is false, and
            // a data object with sn and ac strings when it is true. A missing key makes org.json
            // throw, and that exception is caught below.
            JSONObject json = new JSONObject(result);
            boolean status = json.getBoolean("status");
            if (!status) {
                String message = json.getString("message");
                // The server's own message is rethrown, so it becomes the text of the error
                // dialog.
                throw new Exception(message);
            } else {
                JSONObject jaData = json.getJSONObject("data");
                String sn = jaData.getString("sn");
                String ac = jaData.getString("ac");
                saveActivationCode(sn, ac);
            }
        } catch (Exception e) {
            // When the message exactly equals ApiProvider's localized ex.conninet text, it is
            // replaced with an Indonesian message asking the user to check their internet
            // connection; any other message is shown unchanged.
            Exception ex = e;
            Exceptions.printStackTrace(ex);
            if (ex != null && ex.getMessage() != null) {
                if (ex.getMessage().equals(l.getMessageBL(ApiProvider.class, "ex.conninet"))) {
                    ex = new Exception("\nGagal submit data aktivasi Bee "
                            + varian + "!\n"
                            + "Pastikan komputer anda terhubung dengan internet untuk memulai aktivasi.");
                }
            }
            UIMgr.showErrorDialog("Gagal submit data aktivasi Bee " + varian + "!", ex, logger);
        } finally {
            ScreenManager.setCursorDefault(this);
        }
    }
    
    /**
     * Throws nothing to its caller: every failure is shown as a dialog, and only the local flag
     * val decides whether anything is saved. RCode must be 23 or 14 characters long; any other
     * length gets the not-valid dialog.
     */
    private void saveActivationCode(String serialNumber, String RCode){
        boolean val = false;
        String CCode = CalCode;
        
        // CalCode must be at least two characters long, because this substring runs outside the
        // try and would otherwise throw StringIndexOutOfBoundsException back to doActivate's
        // catch.
        if(CCode.substring(0, 2).contains("p-") || CCode.substring(0, 2).contains("d-") || CCode.substring(0, 2).contains("o-"))
            CCode = CCode.substring(2,CCode.length());
        String getTanggal = "";
        try {
            // The serial is checked against the product before the activation code is parsed at
            // all; an invalid serial only shows the serial error.
            if (GenerateSN.getInstance().isValidSN(BLConst.getPRODUK(), serialNumber)) {
                // 23-character codes carry an encoded expiry date and limit; 14-character codes have none
                if (RCode.length() == 23) {
                    // The code must split on '-' into at least three groups. Only the characters
                    // at positions 1, 3 and 5 of a group are read.
                    String[] RC = RCode.split("-");  
                    int pow = 1;
                    // pow becomes 10 raised to the digit at position 3 of the second group, and
                    // getMax is the digit at position 1 times pow. For example, digits 5 and 2
                    // give 5 × 100 = 500. A non-digit makes parseInt throw NumberFormatException,
                    // which the generic catch reports as not valid.
                    for(int i=1; i<=Integer.parseInt(RC[1].substring(3, 4)); i++)
                        pow = pow*10;
                    int getMax = Integer.parseInt(RC[1].substring(1, 2))*pow;     
                    String temp = "";
                    // If position 5 of the third group is the letter O, only positions 1 and 3
                    // form the hex number; otherwise positions 1, 3 and 5 do. For example, "C1"
                    // parses to 193.
                    if(RC[2].substring(5, 6).equals("O"))
                        temp += (Integer.parseInt(RC[2].substring(1, 2)+RC[2].substring(3, 4), 16));
                    else
                        temp += (Integer.parseInt(RC[2].substring(1, 2)+RC[2].substring(3, 4)+RC[2].substring(5, 6), 16));
                    // Positions 1, 3 and 5 of the first group are read as one hex number and
                    // become the start of getTanggal; for example "7E9" gives 2025.
                    getTanggal += (Integer.parseInt(RC[0].substring(1, 2)+RC[0].substring(3, 4)+RC[0].substring(5, 6), 16));
                    // Only one '0' is added, and only when temp is shorter than four characters,
                    // so 193 becomes "0193".
                    if(temp.length()<4) temp = ("0"+temp);
                    getTanggal += temp;
                    // currDate is a lexicographic string comparison against today's date in
                    // yyyyMMdd form. For example, "20250193" against "20250601" differs first at
                    // '1' versus '6', which gives a negative result and leads to the trial-expired
                    // message.
                    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                    int currDate = getTanggal.compareTo(dateFormat.format(new Date()));
                    temp = getMax + "";
                    
                    // The four parsed parts (serial, stripped challenge, getTanggal and getMax as
                    // text) define the code RegCode builds, and getRegCode then returns the
                    // expected code for the comparison.
                    RegCode.getInstance().setRegCode(serialNumber, CCode, getTanggal, temp);

                    RegCode.getInstance().getRegCode();
                    // Expiry is checked before the comparison, so an expired code never sets val,
                    // even when it would match.
                    if (currDate < 0) {
                        UIMgr.showMessageDialog("Masa trial telah habis", this);
                    } else if (((RegCode.getInstance().getRegCode().substring(0, 13) + RegCode.getInstance().getRegCode().substring(14, 23)).equalsIgnoreCase
                            (RCode.substring(0, 13) + RCode.substring(14, 23)))) { 
                        val = true;
                    }else
                        UIMgr.showErrorDialog("Activation Code Not Valid..!!");
                    }else if(RCode.length() == 14){
                        // A 14-character code carries no extra fields, so RegCode is built with a
                        // null date and limit, and the whole code must match, ignoring case.
                        RegCode.getInstance().setRegCode(serialNumber, CCode, null, null);
                        RegCode.getInstance().getRegCode();
                        if (RegCode.getInstance().getRegCode().equalsIgnoreCase (RCode)) {
                            val = true;
                    } else {
                        UIMgr.showErrorDialog("Activation Code Not Valid..!!");
                    }
                }else
                    UIMgr.showErrorDialog("Activation Code Not Valid..!!");
            } else {
                // The serial number returned by the server failed the product check in GenerateSN.
                UIMgr.showErrorDialog("Serial Number Not Valid..!!");
            }
        } catch (UnsupportedEncodingException ex) {
            // All three catch blocks show the same not-valid message, whether the failure is one
            // of the two checked exceptions or any runtime parse error.
            UIMgr.showErrorDialog("Activation Code Not Valid !", ex, this, logger);
        } catch (NoSuchAlgorithmException ex) {
            UIMgr.showErrorDialog("Activation Code Not Valid !", ex, this, logger);
        } catch (Exception ex) {
            UIMgr.showErrorDialog("Activation Code Not Valid !", ex, this, logger);
        }

        // LocalSetting is saved before ConfMgr is updated. If Save throws, the in-memory config
        // stays unchanged, doNext is not called, and the exception message is shown instead.
        if (val) {
            lok.setString("serial", serialNumber);
            lok.setString("regcode", RCode);
            lok.setString("CODE", "PC");
            try {
                lok.Save();

                ConfMgr.getConfig().setString("serial", serialNumber);
                ConfMgr.getConfig().setString("regcode", RCode);

                UIMgr.showMessageDialog("Data berhasil disimpan!\nAktivasi Beeaccounting " + varian + " anda berhasil!", this);
                // The cursor is reset here as well, before doNext hands control to the listener;
                // doActivate's finally resets it again afterwards.
                ScreenManager.setCursorDefault(this);
                if (activationPanelListener != null) {
                    activationPanelListener.doNext();
                }
            } catch (Exception ex) {
                UIMgr.showErrorDialog(ex.getMessage(), ex, this, logger);
            }
        }
    }

    /**
     * Formats the "title" resource with varian through String.format.
     */
    public String getTitle() {
        return String.format(getResourcesUI("title"), varian);
    }
    
    /**
     * Replaces the fonts and hard-coded texts set by initComponents with localized resources, then
     * calls setTxtProblems. On a fresh form that shows the name hint and leaves Next disabled.
     */
    private void initLang() {
        jdbTextAreaAlamat.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        txtProblems.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11));
        btnCancel.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11));
        btnNext.setFont(new java.awt.Font("Bitstream Vera Sans", 1, 11));

        jdbLabelNama.setText(getResourcesUI("jdbLabelNama.text"));
        jdbLabelCmp.setText(getResourcesUI("jdbLabelCmp.text"));
        jdbLabelNoHp.setText(getResourcesUI("jdbLabelNoHp.text"));
        jdbLabelEmail.setText(getResourcesUI("jdbLabelEmail.text"));
        jdbLabelAlamat.setText(getResourcesUI("jdbLabelAlamat.text"));
        jdbLabelKota.setText(getResourcesUI("jdbLabelKota.text"));
        jdbLabelBidangUsaha.setText(getResourcesUI("jdbLabelBidangUsaha.text"));
        
        jLabelTitle.setText(String.format(getResourcesUI("jLabelTitle.text"), varian));
        jdbLabelInformation.setText(String.format(getResourcesUI("jdbLabelInformation.text"), varian));
        
        setTxtProblems();
        
        btnCancel.setText(getResourcesUI("btnCancel.text"));
        btnNext.setText(getResourcesUI("btnNext.text")); 
    }
    
    /**
     * Shows the custom business field only while the "other" group is selected. Hiding it also
     * clears its text, so selecting "other" again starts with an empty field.
     */
    private void visibleBidangUsahaLain(){
        if(pikBusinessGrp.getKeyValue() != null && pikBusinessGrp.getKeyValue().equals(usaha_id_lain)){
            jPanelOther.setVisible(true);
        }else{
            jPanelOther.setVisible(false);
            jdbTextFieldBusinessGrpLain.setText(null);
        }
    }
    
    /**
     * Disables Next first and re-enables it only in the last branch, when every check passes. The
     * checks run in a fixed order (name, phone, email, company, business group, other text, city,
     * address), and only the first failing one sets its hint. Each check treats null and
     * whitespace-only text as empty. The method ends by syncing the visibility of the custom
     * business panel.
     */
    private void setTxtProblems(){
        btnNext.setEnabled(false);
        if (jdbTextFieldNama.getText() == null || jdbTextFieldNama.getText().trim().length() == 0) {
            txtProblems.setText(getResourcesUI("nama.hint"));
        } else if (jdbTextFieldNoHp.getText() == null || jdbTextFieldNoHp.getText().trim().length() == 0) {
            txtProblems.setText(getResourcesUI("nohp.hint"));
        } else if (jdbTextFieldEmail.getText() == null || jdbTextFieldEmail.getText().trim().length() == 0) {
            txtProblems.setText(getResourcesUI("email.hint"));
        } else if (jdbTextFieldCmp.getText() == null || jdbTextFieldCmp.getText().trim().length() == 0) {
            txtProblems.setText(getResourcesUI("cmp.hint"));
        } else if (pikBusinessGrp.getKeyValue() == null || pikBusinessGrp.getKeyValue().length() == 0) {
            txtProblems.setText(getResourcesUI("bidangusaha.hint"));
        } else if(pikBusinessGrp.getKeyValue().equals(usaha_id_lain) && (jdbTextFieldBusinessGrpLain.getText() == null || jdbTextFieldBusinessGrpLain.getText().trim().length() == 0)){
            txtProblems.setText(getResourcesUI("bidangusahalain.hint"));
        } else if (jCboCity.getSelectedIndex() == -1) {
            txtProblems.setText(getResourcesUI("kota.hint"));
        } else if (jdbTextAreaAlamat.getText() == null || jdbTextAreaAlamat.getText().trim().length() == 0) {
            txtProblems.setText(getResourcesUI("alamat.hint"));
        } else {
            btnNext.setEnabled(true);
            txtProblems.setText("");
        }
        visibleBidangUsahaLain();
    }

    /**
     * Called from doActivate, so pressing Next re-checks the form. Each failure throws an
     * Exception whose message is the same localized hint that setTxtProblems shows. It first
     * refreshes the visibility of the custom business panel.
     */
    private void validateData() throws Exception {
        visibleBidangUsahaLain();
        if (jdbTextFieldNama.getText() == null || jdbTextFieldNama.getText().trim().length() == 0) {
            throw new Exception(getResourcesUI("nama.hint"));
        }
        if (jdbTextFieldNoHp.getText() == null || jdbTextFieldNoHp.getText().trim().length() == 0) {
            throw new Exception(getResourcesUI("nohp.hint"));
        }
        if (jdbTextFieldEmail.getText() == null || jdbTextFieldEmail.getText().trim().length() == 0) {
            throw new Exception(getResourcesUI("email.hint"));
        }
        if (jdbTextFieldCmp.getText() == null || jdbTextFieldCmp.getText().trim().length() == 0) {
            throw new Exception(getResourcesUI("cmp.hint"));
        } 
        if(pikBusinessGrp.getKeyValue() == null || pikBusinessGrp.getKeyValue().length() == 0){
            throw new Exception(getResourcesUI("bidangusaha.hint"));
        }
        if(pikBusinessGrp.getKeyValue().equals(usaha_id_lain) && (jdbTextFieldBusinessGrpLain.getText() == null || jdbTextFieldBusinessGrpLain.getText().trim().length() == 0)){
            txtProblems.setText(getResourcesUI("bidangusahalain.hint"));
        } else{
            if (jCboCity.getSelectedIndex() == -1) {
                throw new Exception(getResourcesUI("kota.hint"));
            }
            if (jdbTextAreaAlamat.getText() == null || jdbTextAreaAlamat.getText().trim().length() == 0) {
                throw new Exception(getResourcesUI("alamat.hint"));
            }
            if(pikBusinessGrp.getKeyValue().length() > 0){
                // Looks the selected key up in BusinessGrp's description list; a null result means
                // the key is not known there, which throws the ex.bidangusaha message.
                String businessGrpDesc = BusinessGrp.getInstance().getDescList(pikBusinessGrp.getKeyValue());
                if(businessGrpDesc == null){
                    throw new Exception(getResourcesUI("ex.bidangusaha"));
                }
            }
        }   
    }
    
    /**
     * Rebuilds the field text with a dash before every third character, after trimming it and
     * removing existing dashes. For example, "08123456789" becomes "081-234-567-89", with dashes
     * inserted before indices 3, 6 and 9. Because old dashes are stripped first, running it again
     * on formatted text gives the same result.
     */
    private void addStripText(KeyEvent evt, JTextField textfield) {
        StringBuilder sb = new StringBuilder();
        char[] chars = textfield.getText().trim().replace("-", "").toCharArray();
        // x counts the groups written so far; a dash goes in when i reaches 3 × x.
        int x = 1;
        for (int i = 0; i < chars.length; i++) {
            if (i == 3 * x) {
                sb.append("-");
                x++;
            }
            sb.append(chars[i]);
        }
        textfield.setText(sb.toString());
    }

    /**
     * Returns true for characters to reject. Digits, '+', and the characters equal to the
     * backspace, delete, enter and tab key codes return false and are let through. The keyTyped
     * handler consumes the key event when this returns true.
     */
    private boolean isNumeric(char c) {
        boolean b = false;
        if ((c >= '0' && c <= '9')
                || c == KeyEvent.VK_BACK_SPACE
                || c == KeyEvent.VK_DELETE
                || c == KeyEvent.VK_ENTER
                || c == KeyEvent.VK_TAB
                || c == '+') {
        } else {
            b = true;
        }
        return b;
    }

    /**
     * Looks up a key in the UI bundle, using this class as the owner.
     */
    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(this.getClass(), key);
    }

    @Override
    public String getResourcesBL(String key) {
        // Same lookup in the BL bundle.
        return l.getMessageBL(this.getClass(), key);
    }

    @Override
    public String getResourcesLib(String key) {
        // Same lookup in the Lib bundle.
        return l.getMessageLib(this.getClass(), key);
    }
    
    

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates all the widgets. The Borland dbswing fields are used here as plain text inputs,
        // with their column names set empty below.
        jPanel1 = new javax.swing.JPanel();
        jLabelTitle = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jSeparator2 = new javax.swing.JSeparator();
        jPanel5 = new javax.swing.JPanel();
        btnCancel = new javax.swing.JButton();
        btnNext = new javax.swing.JButton();
        jdbLabelNama = new com.borland.dbswing.JdbLabel();
        jdbTextFieldNama = new com.borland.dbswing.JdbTextField();
        jdbLabelKota = new com.borland.dbswing.JdbLabel();
        jdbLabelInformation = new com.borland.dbswing.JdbLabel();
        jdbTextFieldCmp = new com.borland.dbswing.JdbTextField();
        jdbLabelCmp = new com.borland.dbswing.JdbLabel();
        jdbLabelNoHp = new com.borland.dbswing.JdbLabel();
        jdbTextFieldNoHp = new com.borland.dbswing.JdbTextField();
        jdbLabelEmail = new com.borland.dbswing.JdbLabel();
        jdbTextFieldEmail = new com.borland.dbswing.JdbTextField();
        jdbLabelAlamat = new com.borland.dbswing.JdbLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        jdbTextAreaAlamat = new com.borland.dbswing.JdbTextArea();
        txtProblems = new javax.swing.JLabel();
        jdbLabelBidangUsaha = new com.borland.dbswing.JdbLabel();
        // Business-group picker. Its key value drives the business-group checks, and the "other"
        // key shows the custom field.
        pikBusinessGrp = new com.galdenix.bee.ui.myswing.PikBusinessGrp();
        jPanelOther = new javax.swing.JPanel();
        jdbTextFieldBusinessGrpLain = new com.borland.dbswing.JdbTextField();
        jPanel2 = new javax.swing.JPanel();
        // City selector. Its key value is sent as city_id, and a selected index of -1 counts as no
        // city.
        jCboCity = new com.galdenix.bee.ui.myswing.JCboCityCPanel();

        jLabelTitle.setFont(new java.awt.Font("DejaVu Sans", 1, 12)); // NOI18N
        // Placeholder text; initLang replaces it with the localized title formatted with varian.
        jLabelTitle.setText("Aktivasi Bee UKM");

        // Both button captions are replaced by localized text in initLang.
        btnCancel.setText("BATAL");
        btnCancel.setPreferredSize(new java.awt.Dimension(140, 25));
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        btnNext.setText("LANJUTKAN");
        btnNext.setPreferredSize(new java.awt.Dimension(140, 25));
        btnNext.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnNextActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap(312, Short.MAX_VALUE)
                .addComponent(btnCancel, javax.swing.GroupLayout.PREFERRED_SIZE, 89, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnNext, javax.swing.GroupLayout.PREFERRED_SIZE, 98, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // Links the two buttons so they keep the same width.
        jPanel5Layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {btnCancel, btnNext});

        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btnCancel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnNext, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                )
        );

        jdbLabelNama.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jdbLabelNama.setText("Nama:");
        jdbLabelNama.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jdbTextFieldNama.setColumnName("");
        jdbTextFieldNama.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        // Uses keyReleased, so the text already includes the typed character when setTxtProblems
        // reads it.
        jdbTextFieldNama.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jdbTextFieldNamaKeyReleased(evt);
            }
        });

        jdbLabelKota.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jdbLabelKota.setText("Kota:");
        jdbLabelKota.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jdbLabelInformation.setText("Isi data informasi bisnis anda untuk memulai aktivasi Bee UKM anda!");
        jdbLabelInformation.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jdbTextFieldCmp.setColumnName("");
        jdbTextFieldCmp.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jdbTextFieldCmp.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                jdbTextFieldCmpKeyTyped(evt);
            }
        });

        jdbLabelCmp.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jdbLabelCmp.setText("Nama Perusahaan:");
        jdbLabelCmp.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jdbLabelNoHp.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jdbLabelNoHp.setText("No Hp:");
        jdbLabelNoHp.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jdbTextFieldNoHp.setColumnName("");
        jdbTextFieldNoHp.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        // Two listeners: keyTyped filters the characters through isNumeric, and keyReleased
        // refreshes the hint and re-inserts the dashes.
        jdbTextFieldNoHp.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jdbTextFieldNoHpKeyReleased(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                jdbTextFieldNoHpKeyTyped(evt);
            }
        });

        jdbLabelEmail.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jdbLabelEmail.setText("Email :");
        jdbLabelEmail.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jdbTextFieldEmail.setColumnName("");
        jdbTextFieldEmail.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        jdbTextFieldEmail.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jdbTextFieldEmailKeyReleased(evt);
            }
        });

        jdbLabelAlamat.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jdbLabelAlamat.setText("Alamat:");
        jdbLabelAlamat.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        jdbTextAreaAlamat.setColumns(20);
        jdbTextAreaAlamat.setRows(3);
        jdbTextAreaAlamat.setColumnName("");
        jdbTextAreaAlamat.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jdbTextAreaAlamatKeyReleased(evt);
            }
        });
        jScrollPane3.setViewportView(jdbTextAreaAlamat);

        txtProblems.setFont(new java.awt.Font("Dialog", 1, 11)); // NOI18N
        txtProblems.setForeground(new java.awt.Color(51, 51, 255));
        // Initial hint, replaced by setTxtProblems during construction.
        txtProblems.setText("Silahkan masukkan Nama Anda !");

        jdbLabelBidangUsaha.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jdbLabelBidangUsaha.setText("Bidang Usaha:");
        jdbLabelBidangUsaha.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N

        // A selection change in the picker re-runs setTxtProblems, which also shows or hides the
        // custom business panel.
        pikBusinessGrp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pikBusinessGrpActionPerformed(evt);
            }
        });

        jdbTextFieldBusinessGrpLain.setColumnName("");
        jdbTextFieldBusinessGrpLain.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11)); // NOI18N
        // The keyReleased listener refreshes the hint; the keyTyped handler does nothing.
        jdbTextFieldBusinessGrpLain.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jdbTextFieldBusinessGrpLainKeyReleased(evt);
            }
            public void keyTyped(java.awt.event.KeyEvent evt) {
                jdbTextFieldBusinessGrpLainKeyTyped(evt);
            }
        });

        // jPanelOther wraps only the custom field with zero gaps. GroupLayout leaves out invisible
        // components by default, so hiding the panel removes its row.
        javax.swing.GroupLayout jPanelOtherLayout = new javax.swing.GroupLayout(jPanelOther);
        jPanelOther.setLayout(jPanelOtherLayout);
        jPanelOtherLayout.setHorizontalGroup(
            jPanelOtherLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jdbTextFieldBusinessGrpLain, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        jPanelOtherLayout.setVerticalGroup(
            jPanelOtherLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelOtherLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jdbTextFieldBusinessGrpLain, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );

        jCboCity.setColumnName("");
        // Any change in the city selection re-runs setTxtProblems.
        jCboCity.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jCboCityItemStateChanged(evt);
            }
        });

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jCboCity, javax.swing.GroupLayout.PREFERRED_SIZE, 140, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jCboCity, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(jdbLabelInformation, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(10, 10, 10))
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jdbLabelNama, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jdbLabelNoHp, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jdbLabelEmail, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jdbLabelCmp, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 96, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jdbLabelBidangUsaha, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jdbLabelKota, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(jdbLabelAlamat, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 292, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                .addComponent(jdbTextFieldCmp, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jdbTextFieldEmail, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jdbTextFieldNoHp, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jdbTextFieldNama, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(pikBusinessGrp, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 287, Short.MAX_VALUE)
                                .addComponent(jPanelOther, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    )
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGap(40, 40, 40)
                        .addComponent(txtProblems, javax.swing.GroupLayout.PREFERRED_SIZE, 475, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(19, Short.MAX_VALUE))
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(jSeparator2, javax.swing.GroupLayout.Alignment.TRAILING)
                        .addComponent(jSeparator1)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(jLabelTitle, javax.swing.GroupLayout.PREFERRED_SIZE, 130, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGap(0, 0, Short.MAX_VALUE))
                        .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap()))
            );
        // Vertical order follows the fields from top to bottom. The custom business panel sits
        // between the business-group row and the city row with no gap below it.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(38, 38, 38)
                .addComponent(jdbLabelInformation, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(39, 39, 39)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jdbTextFieldNama, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabelNama, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jdbTextFieldNoHp, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabelNoHp, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jdbTextFieldEmail, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabelEmail, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jdbLabelCmp, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbTextFieldCmp, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jdbLabelBidangUsaha, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(pikBusinessGrp, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(jPanelOther, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jdbLabelKota, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 75, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jdbLabelAlamat, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, Short.MAX_VALUE)
                .addComponent(txtProblems)
                .addGap(58, 58, 58))
            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabelTitle)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jSeparator1, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 393, Short.MAX_VALUE)
                    .addComponent(jSeparator2, javax.swing.GroupLayout.PREFERRED_SIZE, 10, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(jPanel5, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap()))
            );

        // The outer layout stretches jPanel1 to fill this panel in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only notifies the listener; no form state is cleared or saved.
     */
    private void btnCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnCancelActionPerformed
        if (activationPanelListener != null) {
            activationPanelListener.doCancel();
        }
    }//GEN-LAST:event_btnCancelActionPerformed

    private void btnNextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_btnNextActionPerformed
        // The whole activation, including the HTTP call, runs inside this button handler.
        doActivate();
    }//GEN-LAST:event_btnNextActionPerformed

    private void jdbTextFieldNamaKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jdbTextFieldNamaKeyReleased
        setTxtProblems();
    }//GEN-LAST:event_jdbTextFieldNamaKeyReleased

    private void jCboCityItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jCboCityItemStateChanged
        setTxtProblems();
    }//GEN-LAST:event_jCboCityItemStateChanged

    private void jdbTextFieldCmpKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jdbTextFieldCmpKeyTyped
        setTxtProblems();
    }//GEN-LAST:event_jdbTextFieldCmpKeyTyped

    private void jdbTextFieldNoHpKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jdbTextFieldNoHpKeyReleased
        // The hint is refreshed before the dashes are re-inserted. Inserting dashes never turns a
        // non-empty field empty, so this order does not change the result.
        setTxtProblems();
        addStripText(evt, jdbTextFieldNoHp);
    }//GEN-LAST:event_jdbTextFieldNoHpKeyReleased

    private void jdbTextFieldEmailKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jdbTextFieldEmailKeyReleased
        setTxtProblems();
    }//GEN-LAST:event_jdbTextFieldEmailKeyReleased

    private void jdbTextAreaAlamatKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jdbTextAreaAlamatKeyReleased
        setTxtProblems();
    }//GEN-LAST:event_jdbTextAreaAlamatKeyReleased

    private void jdbTextFieldNoHpKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jdbTextFieldNoHpKeyTyped
        if (isNumeric(evt.getKeyChar())) {
            // Consuming the event keeps the rejected character out of the field.
            evt.consume();
        }
    }//GEN-LAST:event_jdbTextFieldNoHpKeyTyped

    private void pikBusinessGrpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_pikBusinessGrpActionPerformed
        setTxtProblems();
    }//GEN-LAST:event_pikBusinessGrpActionPerformed

    private void jdbTextFieldBusinessGrpLainKeyTyped(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jdbTextFieldBusinessGrpLainKeyTyped
        
    }//GEN-LAST:event_jdbTextFieldBusinessGrpLainKeyTyped

    private void jdbTextFieldBusinessGrpLainKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jdbTextFieldBusinessGrpLainKeyReleased
        // Re-runs the checks so that the "other" hint clears and Next is enabled once the text is
        // filled in.
        setTxtProblems();
    }//GEN-LAST:event_jdbTextFieldBusinessGrpLainKeyReleased


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton btnCancel;
    /**
     * Enabled only in the last branch of setTxtProblems, when no required field is missing.
     */
    private javax.swing.JButton btnNext;
    private com.galdenix.bee.ui.myswing.JCboCityCPanel jCboCity;
    private javax.swing.JLabel jLabelTitle;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel5;
    /**
     * Holds only the custom business text field; shown only while the "other" group is selected.
     */
    private javax.swing.JPanel jPanelOther;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private com.borland.dbswing.JdbLabel jdbLabelAlamat;
    private com.borland.dbswing.JdbLabel jdbLabelBidangUsaha;
    private com.borland.dbswing.JdbLabel jdbLabelCmp;
    private com.borland.dbswing.JdbLabel jdbLabelEmail;
    private com.borland.dbswing.JdbLabel jdbLabelInformation;
    private com.borland.dbswing.JdbLabel jdbLabelKota;
    private com.borland.dbswing.JdbLabel jdbLabelNama;
    private com.borland.dbswing.JdbLabel jdbLabelNoHp;
    private com.borland.dbswing.JdbTextArea jdbTextAreaAlamat;
    /**
     * Its text is read by doActivate only when the "other" group is selected, and is then sent as
     * usaha_custom.
     */
    private com.borland.dbswing.JdbTextField jdbTextFieldBusinessGrpLain;
    private com.borland.dbswing.JdbTextField jdbTextFieldCmp;
    private com.borland.dbswing.JdbTextField jdbTextFieldEmail;
    private com.borland.dbswing.JdbTextField jdbTextFieldNama;
    /**
     * Contains digits with inserted dashes; doActivate strips the dashes before sending.
     */
    private com.borland.dbswing.JdbTextField jdbTextFieldNoHp;
    private com.galdenix.bee.ui.myswing.PikBusinessGrp pikBusinessGrp;
    /**
     * Shows the hint for the first missing field, or stays empty once everything is filled in.
     */
    private javax.swing.JLabel txtProblems;
    // End of variables declaration//GEN-END:variables
}
