/*
 * Keeps a trial period per edition in user Preferences under keys formed as edition plus suffix,
 * e.g. "PRO" plus "SCKY_ENC" gives "PROSCKY_ENC". Construction runs init, which stores a DESede
 * key together with its algorithm and format, then an encrypted install date, expiry date and
 * security code, each only if absent. challengeWish rebuilds the key from those entries, decrypts
 * both dates and rejects the current date when it falls outside them. clutching checks a date kept
 * by ObjectTracker, and rechallengeWish checks that the key exists and then flushes. Every
 * rejection is an ObjectDataException carrying the localized "ex.trialover" message.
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

public class ObjectData implements ResourceGetter {

	private static Logger logger = LoggerFactory.getLogger(ObjectData.class);	
	
    private static final Preferences prefs = Preferences.userNodeForPackage(ObjectData.class);    
    private static final String INSDEST="INSDEST";
    private static final String EXPPOINT="EXPPOINT";
    private static final String CHIC="CHIC";
    private static final String SCKY_ALGO="SCKY_ALGO";
    private static final String SCKY_ENC="SCKY_ENC";
    private static final String SCKY_FORMAT="SCKY_FORMAT";
    private static final String ENC_MTD="DESede";
	
	/**
	 * One cached instance per edition string, guarded by the synchronized getInstance. Direct
	 * construction bypasses it but rereads the same stored entries.
	 */
	private static HashMap<String,ObjectData> mapInstance = new HashMap();
    
    /**
     * Dates are stored and parsed as four-digit year, month and day separated by commas. The same
     * formatter is used for writing in init and for parsing in the checks.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat ("yyyy,MM,dd"); 
	private LocaleInstance l = LocaleInstance.getInstance();
	private Base64 base64 = new Base64();
    private String edition;
    /**
     * Stays 0 until a challengeWish call reaches the day count.
     */
    private int trialRemainDays=0;
    private TrialMessenger trialMessenger;
    
    public ObjectData(String edition){
        init(edition);
    }
    
    synchronized public static ObjectData getInstance(String edition){
    	if(!mapInstance.containsKey(edition)){
         	mapInstance.put(edition, new ObjectData (edition));
        }
    	
		return mapInstance.get(edition);
    }
    
	/**
	 * @return the edition
	 */
	public String getEdition() {
		return edition;
	}

	/**
	 * @param edition the edition to set
	 */
	public void setEdition(String edition) {
		this.edition = edition;
	}
    
    public void rechallengeWish() throws ObjectDataException{
        // Only the presence of the stored key is checked, not its value.
        if(prefs.get(getEdition()+SCKY_ENC, null)==null){
        	throw new ObjectDataException (getResourcesLib("ex.trialover"));
        }
        
    	try {
			// flush pushes pending preference changes to the backing store. A failure is reported
			// as the same trial-over exception.
			prefs.flush ();
		} catch (BackingStoreException ex) {
			throw new ObjectDataException (getResourcesLib("ex.trialover"), ex);
		}    	
    }
    
    public void challengeWish () throws ObjectDataException {
    	String edate = null;
    	String idate = null;
        Date currentDate = BHelp.getCurrentDate();
        try {
        	// Stored entries are Base64 text, decoded back to ciphertext bytes.
        	byte[] ecipherText = base64.decode(prefs.get(getEdition()+EXPPOINT,null).getBytes());
        	byte[] icipherText = base64.decode(prefs.get(getEdition()+INSDEST, null).getBytes());
        	
        	byte[] cipherBytes = base64.decode(prefs.get(getEdition()+SCKY_ENC,"").getBytes());
        	// Rebuilds the stored key. getEncoded returns the decoded raw bytes, while
        	// getAlgorithm and getFormat decode their preference entries on each call.
        	SecretKey sk = new SecretKey (){
        		@Override
				public String getAlgorithm() {
					return new String(base64.decode(prefs.get(getEdition()+SCKY_ALGO,null).getBytes()));
				}

				@Override
				public byte[] getEncoded() {
					return cipherBytes;
				}

				@Override
				public String getFormat() {
					return new String(base64.decode(prefs.get(getEdition()+SCKY_FORMAT,null).getBytes()));
				}
			
        	};        	
        	
            // Uses the same transformation string as init, and therefore the same provider default
            // mode and padding, so init's ciphertext decrypts here.
            Cipher cipher = Cipher.getInstance(ENC_MTD);
            cipher.init(Cipher.DECRYPT_MODE, sk);
            byte[] edec = cipher.doFinal(ecipherText);
            // doFinal resets the cipher to its initialized state, so one instance decrypts both
            // values in turn.
            byte[] idec = cipher.doFinal(icipherText);

            // Decoded with the default charset, matching the getBytes call used when encrypting.
            edate=new String(edec);
            idate=new String(idec);
        } catch (NoSuchAlgorithmException ex) {
            logger.error("",ex);
            throw new ObjectDataException (getResourcesLib("ex.trialover"), ex);
        } catch (NoSuchPaddingException ex) {
            logger.error("", ex);
            throw new ObjectDataException (getResourcesLib("ex.trialover"), ex);
        } catch (InvalidKeyException ex) {
            logger.error("", ex);
            throw new ObjectDataException (getResourcesLib("ex.trialover"), ex);
        } catch (BadPaddingException ex) {
            logger.error("", ex);
            throw new ObjectDataException (getResourcesLib("ex.trialover"), ex);
        } catch (IllegalBlockSizeException ex) {
            logger.error("", ex);
            throw new ObjectDataException (getResourcesLib("ex.trialover"), ex);
        } 

        if(edate!=null){
        	try {
        		Date expiredDate = formatter.parse(edate);
	            // Rejects when DateDif.isAfter(currentDate, expiredDate) is true.
	            if(DateDif.isAfter(currentDate,expiredDate)){
	                throw new ObjectDataException (getResourcesLib("ex.trialover"));
	            }
	            
	            // The stored count comes from DateDif.dateDif. The messenger is called only for a
	            // positive count and only if one has been set.
	            trialRemainDays = DateDif.dateDif (currentDate, expiredDate);
	            if (trialRemainDays > 0) {
	            	if (getTrialMessenger () != null) {
	            		getTrialMessenger().handleTrialMessage(trialRemainDays);
	            	}
	            }

        	} catch (ParseException ex) {
                throw new ObjectDataException (getResourcesLib("ex.trialover"), ex);
            }
        }
        
        if(idate != null){
        	try{
	        	Date instDate = formatter.parse(idate);
	            // A current date for which DateDif.isBefore(currentDate, instDate) holds, meaning
	            // one earlier than the stored install date, is also rejected.
	            if(DateDif.isBefore(currentDate,instDate)){
	            	throw new ObjectDataException (getResourcesLib("ex.trialover"));
	            }
        	} catch (ParseException ex) {
                throw new ObjectDataException (getResourcesLib("ex.trialover"), ex);
            }
        }
    }

    public void clutching () throws ObjectDataException {
    	Date trackDDate = null;
    	Date trackTDate = null;
    	// The tracker is looked up per edition. A null trackD skips the check, and an unparseable
    	// one is rejected.
    	ObjectTracker track = ObjectTracker.getInstance(getEdition());
    	String trackD = track.getTrackD();
    	Date currentDate = BHelp.getCurrentDate();
    	
    	if (trackD != null) {
    		try { 
    			trackDDate = formatter.parse(trackD);
    		} catch (ParseException ex) {
                throw new ObjectDataException (getResourcesLib("ex.trialover"), ex);
            }
			
			if (trackDDate != null && DateDif.isBefore(currentDate,trackDDate)){
        		throw new ObjectDataException (getResourcesLib("ex.trialover"));
			}
    	}    	
    }
    
    public int getRemainTrialDays(){
    	// Reflects the last challengeWish that reached the day count; it is 0 before that.
    	return trialRemainDays;
    }

	/**
	 * @return the trialMessenger
	 */
	public TrialMessenger getTrialMessenger() {
		return trialMessenger;
	}

	/**
	 * @param trialMessenger the trialMessenger to set
	 */
	public void setTrialMessenger(TrialMessenger trialMessenger) {
		this.trialMessenger = trialMessenger;
	}
    
	@Override
	public String getResourcesUI(String key) {
		return l.getMessageUI(getClass(),key);
	}

	@Override
	public String getResourcesBL(String key) {
		return l.getMessageBL(getClass(),key);
	}

	@Override
	public String getResourcesLib(String key) {
		return l.getMessageLib(getClass(),key);
	}
	
    private void init (String edition){
    	setEdition(edition);
        
    	try {
            // A fresh key is generated on every call, but it is stored only when no key exists yet
            // for this edition.
            KeyGenerator kg = KeyGenerator.getInstance(ENC_MTD);
            SecretKey sk = kg.generateKey();
            
            if(prefs.get(getEdition()+SCKY_ENC, null)==null){
            	byte[] cipherBytes = sk.getEncoded();
            	byte[] encryptedBytes = base64.encode(cipherBytes);
            	// The raw key bytes are stored Base64-encoded, and challengeWish reads them back
            	// as the decryption key.
            	prefs.put(getEdition()+SCKY_ENC,new String(encryptedBytes));
            }
            
            if(prefs.get(getEdition()+SCKY_ALGO, null)==null){
            	byte[] cipherBytes = sk.getAlgorithm().getBytes();
            	byte[] encryptedBytes = base64.encode(cipherBytes);
            	prefs.put(getEdition()+SCKY_ALGO,new String(encryptedBytes));
            }
            
            if(prefs.get(getEdition()+SCKY_FORMAT, null)==null){
            	byte[] cipherBytes = sk.getFormat().getBytes();
            	byte[] encryptedBytes = base64.encode(cipherBytes);
            	prefs.put(getEdition()+SCKY_FORMAT,new String(encryptedBytes));
            }

            Cipher cipher = Cipher.getInstance(ENC_MTD);
            // Encrypts with the key generated in this call. On a first run that is the key just
            // stored above, which challengeWish later rebuilds.
            cipher.init(Cipher.ENCRYPT_MODE, sk);
            
            if(prefs.get(getEdition()+INSDEST, null)==null){
            	byte[] encrypted = cipher.doFinal(formatter.format(BHelp.getCurrentDate()).getBytes());
            	byte[] encryptedBytes = base64.encode(encrypted);
            	prefs.put(getEdition()+INSDEST, new String(encryptedBytes));
            }
            
            if(prefs.get(getEdition()+EXPPOINT, null)==null){
            	// The expiry entry holds DateDif.getDateBefore applied to the current date and 30,
            	// formatted like the install date.
            	byte[] encrypted = cipher.doFinal(formatter.format(DateDif.getDateBefore(BHelp.getCurrentDate(), 30)).getBytes());
            	byte[] encryptedBytes = base64.encode(encrypted);
            	prefs.put(getEdition()+EXPPOINT, new String(encryptedBytes));
            }
            
            if (prefs.get(getEdition()+CHIC, null)==null){
            	// The code from SecurityCodeService is encrypted with the same cipher and stored
            	// under the CHIC suffix.
            	byte[] encrypted = cipher.doFinal(SecurityCodeService.getSecurityCode().getCode().getBytes());
            	byte[] encryptedBytes = base64.encode(encrypted);
            	prefs.put(getEdition()+CHIC, new String(encryptedBytes));
            }
        } catch (NoSuchAlgorithmException ex) {
            logger.error("",ex);
        } catch (NoSuchPaddingException ex) {
            logger.error("",ex);
        } catch (InvalidKeyException ex) {
            logger.error("",ex);
        } catch (IllegalBlockSizeException ex) {
            logger.error("",ex);
        } catch (BadPaddingException ex) {
            logger.error("",ex);
		} catch (Exception ex) {
			// Every exception is logged and swallowed, so construction does not fail on them.
			// Entries left unwritten surface later when challengeWish reads them.
			logger.error("",ex);
		}
    }
}
