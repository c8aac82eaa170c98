/*
 * Produces the security code from a hardware dongle ID read through HidProviderService. An ID
 * shorter than 15 characters is padded to 15 with MD5 hash characters and formatted as three
 * dash-separated groups of five; a longer ID is used unchanged. getCode builds the value on first
 * use and reports failures to an optional ExceptionList.
 */
package com.galdenix.lib.security;

import com.galdenix.lib.exception.ExceptionList;
import com.galdenix.lib.hidprovider.HidProvider;
import com.galdenix.lib.hidprovider.HidProviderService;
import com.galdenix.lib.hidprovider.exception.HidProviderException;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DongleSecurityCode
        implements SecurityCode {

    private static final Logger logger = LoggerFactory.getLogger(DongleSecurityCode.class);

    private String code;
    private ExceptionList exList;
    /**
     * Appended to the ID to form the hash input when the ID alone is too short to supply enough
     * characters.
     */
    private final String combination = "bitsloveyu";

    private void generateCode()
            throws HidProviderException,
            NoSuchAlgorithmException,
            UnsupportedEncodingException {
        HidProvider hidProvider = HidProviderService.getHidProvider("JSDX");

        String hid = hidProvider.getHid();
        String combineHid = hid + combination;
        int hidLength = hid.length();
        String addition;

        // For example, a 10-character ID gives a demand of 5. Its first 5 characters are hashed,
        // the first 5 hash characters are appended, and the resulting 15 characters are split
        // 5-5-5.
        if (hidLength < 15) {
            int demand = 15 - hidLength;

            // When more characters are needed than the ID holds, for example length 4 and demand
            // 11, the hash input is cut from the ID followed by the combination string.
            if (demand > hidLength) {
                addition = combineHid.substring(0, demand);
            } else {
                addition = hid.substring(0, demand);
            }

            addition = Hash.getMD5_Hash(addition).substring(0, demand);
            hid = hid + addition;

            code =
                    String.format("%s-%s-%s", hid.substring(0, 5), hid.substring(5, 10), hid.substring(10, 15));

        } else {
            // At 15 or more characters the ID is used as-is, without dashes or truncation.
            code = hid;
        }

    }

    private void addException(Exception ex) {
        if (exList != null) {
            exList.addException(ex);
        }
    }

    @Override
    public String getCode() {
        // On a caught failure the error is logged and recorded, code stays null, null is returned,
        // and the next call tries again.
        if (code == null) {
            try {
                generateCode();
            } catch (UnsupportedEncodingException ex) {
                logger.error("Encoding Error", ex);
                addException(ex);
            } catch (NoSuchAlgorithmException ex) {
                logger.error("Hash Error", ex);
                addException(ex);
            } catch (HidProviderException ex) {
                logger.error("HID Error", ex);
                addException(ex);
            }
        }
        return code;
    }

    @Override
    public void setExceptionList(ExceptionList exList) {
        this.exList = exList;
    }
}
