/*
 * Keeps the same trial record as ObjectData, but per plugin, in this package's Preferences node.
 * Every entry key is the plugin name with each whitespace run turned into one underscore and
 * upper-cased, then an underscore and a suffix. Construction generates a DESede key and fills any
 * absent entries: the key bytes, its algorithm and format, encrypted install and expiry dates, an
 * encrypted security code, and the registration code passed in. trialCheck rebuilds the key,
 * decrypts both dates and throws ObjectDataException when today is past the expiry or before the
 * install date. clutching checks an ObjectTracker date, and reTrialCheck requires the key entry
 * and flushes the node.
 */
package com.galdenix.lib.object;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.DateDif;
import com.galdenix.lib.exception.ObjectDataException;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.galdenix.lib.security.SecurityCodeService;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ObjectDataPlugin implements ResourceGetter {
    private static final Logger logger = LoggerFactory.getLogger(ObjectDataPlugin.class);
    private static final Preferences prefs = Preferences.userNodeForPackage(ObjectDataPlugin.class);
    private static final String SCKY_ALGO = "SCKY_ALGO";
    private static final String SCKY_ENC = "SCKY_ENC";
    private static final String SCKY_FORMAT = "SCKY_FORMAT";
    private static final String ENC_MTD = "DESede";
    private static final String ENC_PLUGIN_MTD = "AES/CBC/NOPADDING";
    private static final String PLUG_KEY = "PLUGKEY";
    private static final HashMap<String, ObjectDataPlugin> mapInstance = new HashMap();
    private final LocaleInstance l = LocaleInstance.getInstance();
    private final SimpleDateFormat formatter = new SimpleDateFormat("yyyy,MM,dd");
    private final Base64 base64 = new Base64();
    private String pluginname;
    private String plugincode;
    private int trialRemainDays = 0;
    private TrialMessenger trialMessenger;
    private static final String INSDEST = "INSDEST";
    private static final String EXPPOINT = "EXPPOINT";
    private static final String CHIC = "CHIC";

    /**
     * Each call runs init directly with no instance cache, so several objects for one plugin may
     * exist; they read and write the same Preferences entries.
     */
    public ObjectDataPlugin(String pluginname, String code) {
        init(pluginname, code);
    }

    public String getPluginName() {
        return pluginname;
    }

    public void setPluginName(String pluginname) {
        this.pluginname = pluginname;
    }

    public String getRegistrationPluginCode() {
        // For example, plugin name "My  Tool" becomes "MY_TOOL" and the lookup key is
        // "MY_TOOL_PLUGKEY"; an absent entry returns an empty string rather than null.
        final String regPluginCode = prefs.get(getPluginName().replaceAll("\\s+", "_").toUpperCase() + "_" + PLUG_KEY, "");
        return regPluginCode;
    }

    /**
     * Passes only when init stored the key entry under the normalized name; flush then pushes
     * pending writes, and a store failure becomes trial over.
     */
    public void reTrialCheck() throws ObjectDataException {
        if (prefs.get(getPluginName().replaceAll("\\s+", "_").toUpperCase() + "_" + SCKY_ENC, null) == null) {
            throw new ObjectDataException(getResourcesLib("ex.trialover"));
        }
        try {
            prefs.flush();
        } catch (BackingStoreException ex) {
            throw new ObjectDataException(getResourcesLib("ex.trialover"), ex);
        }
    }

    public void trialCheck() throws ObjectDataException {
        String edate = null;
        String idate = null;
        final Date currentDate = BHelp.getCurrentDate();
        setPluginName(pluginname);
        // The name is normalized once here for the key and date entries; the anonymous key below
        // recomputes it from the name for its algorithm and format lookups.
        final String plugkeyname = getPluginName().replaceAll("\\s+", "_").toUpperCase();


        try {
            // An absent expiry or install entry makes get return null, and the
            // NullPointerException from getBytes leaves the method uncaught.
            final byte[] ecipherText = base64.decode(prefs.get(plugkeyname + "_" + EXPPOINT, null).getBytes());
            final byte[] icipherText = base64.decode(prefs.get(plugkeyname + "_" + INSDEST, null).getBytes());
            final byte[] encodedBytes = prefs.get(plugkeyname + "_" + SCKY_ENC, "").getBytes();
            final byte[] cipherBytes = base64.decode(encodedBytes);
            //retrieve the secret key
            SecretKey sk = new javax.crypto.SecretKey() {

                public String getAlgorithm() {
                    return new String(base64.decode(prefs.get(getPluginName().replaceAll("\\s+", "_").toUpperCase() + "_" + SCKY_ALGO, null).getBytes()));

                }

                public byte[] getEncoded() {
                    return cipherBytes;
                }

                public String getFormat() {
                    return new String(base64.decode(prefs.get(getPluginName().replaceAll("\\s+", "_").toUpperCase() + "_" + SCKY_FORMAT, null).getBytes()));
                }
            };


            // Uses the same transformation as init; one initialized cipher serves both doFinal
            // calls, because it resets after each call.
            Cipher cipher = Cipher.getInstance(ENC_MTD);
            cipher.init(Cipher.DECRYPT_MODE, sk);

            byte[] edec = cipher.doFinal(ecipherText);
            byte[] idec = cipher.doFinal(icipherText);
            edate = new String(edec);
            idate = new String(idec);
        } catch (NoSuchAlgorithmException ex) {
            logger.error("", ex);
        } catch (NoSuchPaddingException ex) {
            logger.error("", ex);
        } catch (InvalidKeyException ex) {
            // A stored key or ciphertext that does not match surfaces here or in the next two
            // clauses and is reported as trial over.
            throw new ObjectDataException(getResourcesLib("ex.trialover"), ex);
        } catch (BadPaddingException ex) {
            throw new ObjectDataException(getResourcesLib("ex.trialover"), ex);
        } catch (IllegalBlockSizeException ex) {
            throw new ObjectDataException(getResourcesLib("ex.trialover"), ex);
        }

        if (edate != null) {
            try {
                Date expiredDate = formatter.parse(edate);
                if (DateDif.isAfter(currentDate, expiredDate)) {
                    throw new ObjectDataException(getResourcesLib("ex.trialover"));
                }
                // Stored through the setter so that getTrialRemainDays reports it; the field keeps
                // its old value when no expiry date was decrypted.
                setTrialRemainDays(DateDif.dateDif(currentDate, expiredDate));

                if (getTrialRemainDays() > 0) {
                }
            } catch (ParseException ex) {
                throw new ObjectDataException(getResourcesLib("ex.trialover"), ex);
            }
        }
        if (idate != null) {
            try {
                Date instDate = formatter.parse(idate);
                // Fails when today is earlier than the recorded install date.
                if (DateDif.isBefore(currentDate, instDate)) {
                    throw new ObjectDataException(getResourcesLib("ex.trialover"));
                }
            } catch (ParseException ex) {
                throw new ObjectDataException(getResourcesLib("ex.trialover"), ex);
            }
        }
    }

    public void clutching() throws ObjectDataException {
        Date trackDDate = null;
        Date trackTDate = null;
        // The tracker is looked up by the raw plugin name, not the normalized form used for the
        // Preferences entries.
        ObjectTracker track = ObjectTracker.getInstance(getPluginName());
        String trackD = track.getTrackD();
        Date currentDate = BHelp.getCurrentDate();
        if (trackD != null) {
            try {
                trackDDate = formatter.parse(trackD);
            } catch (ParseException ex) {
                throw new ObjectDataException(getResourcesLib("ex.trialover"), ex);
            }
            if (trackDDate != null) {
                if (DateDif.isBefore(currentDate, trackDDate)) {
                    throw new ObjectDataException(getResourcesLib("ex.trialover"));
                }
            }
        }
    }

    /**
     * These lookups resolve against ObjectData rather than this class, so messages such as
     * ex.trialover come from the keys bound to ObjectData.
     */
    public String getResourcesUI(String key) {
        return l.getMessageUI(ObjectData.class, key);
    }

    public String getResourcesBL(String key) {
        return l.getMessageBL(ObjectData.class, key);
    }

    public String getResourcesLib(String key) {
        return l.getMessageLib(ObjectData.class, key);
    }

    //Don't add to MapInstance
    private void init(String pluginname, String code) {
        // A new key is generated each time, but each entry is written only when it is absent, so
        // the first construction for a plugin name fixes the key and dates and later ones reuse
        // them.
        setPluginName(pluginname);
        // This line runs before the try, so a null plugin name makes the constructor throw instead
        // of being logged.
        final String plugkeyname = getPluginName().replaceAll("\\s+", "_").toUpperCase();
        try {

            KeyGenerator kg = KeyGenerator.getInstance(ENC_MTD);

            SecretKey sk = kg.generateKey();

//encoding
            if (prefs.get(plugkeyname + "_" + SCKY_ENC, null) == null) {//if not encoded yet
                final byte[] cipherBytes = sk.getEncoded();
                final byte[] encryptedBytes = base64.encode(cipherBytes);
                prefs.put(plugkeyname + "_" + SCKY_ENC, new String(encryptedBytes));
            }

            if (prefs.get(plugkeyname + "_" + SCKY_ALGO, null) == null) {//if not encoded yet
                byte[] encryptedBytes = base64.encode(sk.getAlgorithm().getBytes());
                prefs.put(plugkeyname + "_" + SCKY_ALGO, new String(encryptedBytes));
            }

            if (prefs.get(plugkeyname + "_" + SCKY_FORMAT, null) == null) {//if not encoded yet
                byte[] encryptedBytes = base64.encode(sk.getFormat().getBytes());
                prefs.put(plugkeyname + "_" + SCKY_FORMAT, new String(encryptedBytes));
            }

            Cipher cipher = Cipher.getInstance(ENC_MTD);
            cipher.init(Cipher.ENCRYPT_MODE, sk);


//installation point
            if (prefs.get(plugkeyname + "_" + INSDEST, null) == null) {//if not encoded yet
                // The install date is today formatted as year,month,day, then encrypted and
                // Base64-encoded.
                byte[] encrypted = cipher.doFinal(formatter.format(BHelp.getCurrentDate()).getBytes());
                byte[] encryptedBytes = base64.encode(encrypted);
                prefs.put(plugkeyname + "_" + INSDEST, new String(encryptedBytes));
            }

//expired point
            if (prefs.get(plugkeyname + "_" + EXPPOINT, null) == null) {//if not encoded yet
                // The expiry point is the date that DateDif.getDateBefore derives from today and
                // 14, encrypted the same way.
                byte[] encrypted = cipher.doFinal(formatter.format(DateDif.getDateBefore(BHelp.getCurrentDate(), 14)).getBytes());
                byte[] encryptedBytes = base64.encode(encrypted);
                prefs.put(plugkeyname + "_" + EXPPOINT, new String(encryptedBytes));
            }

//check it on current computer
            if (prefs.get(plugkeyname + "_" + CHIC, null) == null) {//if not encoded yet
                byte[] encrypted = cipher.doFinal(SecurityCodeService.getSecurityCode().getCode().getBytes());
                byte[] encryptedBytes = base64.encode(encrypted);
                prefs.put(plugkeyname + "_" + CHIC, new String(encryptedBytes));
            }

            // The registration code is stored once and only when it is non-null; a later
            // construction with a different code leaves the first one in place.
            if (prefs.get(plugkeyname + "_" + PLUG_KEY, null) == null) {//if not encoded yet
                if (code != null) {
                    prefs.put(plugkeyname + "_" + PLUG_KEY, code);
                }
            }

        } catch (NoSuchAlgorithmException ex) {
            logger.error("", ex);
        } catch (NoSuchPaddingException ex) {
            logger.error("", ex);
        } catch (InvalidKeyException ex) {
            logger.error("", ex);
        } catch (IllegalBlockSizeException ex) {
            logger.error("", ex);
        } catch (BadPaddingException ex) {
            logger.error("", ex);
        } catch (Exception ex) {
            logger.error("", ex);
        }
    }

    /**
     * Stays 0 until trialCheck decrypts and parses an expiry date.
     */
    public int getTrialRemainDays() {
        return trialRemainDays;
    }

    public void setTrialRemainDays(int trialRemainDays) {
        this.trialRemainDays = trialRemainDays;
    }
}
