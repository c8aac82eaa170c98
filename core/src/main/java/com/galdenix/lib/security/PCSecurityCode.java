/*
 * Computes the security code from this machine's identity: a Windows device ID or, elsewhere, the
 * MAC address. The ID is hashed with MD5 and cut into three five-character groups. getCode
 * generates the code on first use, logging failures and passing them to an optional ExceptionList.
 */
package com.galdenix.lib.security;

import com.galdenix.lib.OSInfo;
import com.galdenix.lib.exception.ExceptionList;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PCSecurityCode
        implements SecurityCode {

    private static final Logger logger = LoggerFactory.getLogger(PCSecurityCode.class);

    private String code;
    private ExceptionList exList;

    /**
     * Other systems use the MAC address because DeviceInfo.getDeviceID returns null off Windows.
     */
    private String generateId()
            throws IOException {
        if (OSInfo.isWindows()) {
            return DeviceInfo.getDeviceID();
        } else {
            return NetworkInfo.getMACAddress();
        }
    }

    private void generateCode()
            throws NoSuchAlgorithmException,
            UnsupportedEncodingException,
            IOException {
        String id = generateId();

        // Same slicing as ChallengeCode: hash characters 8 to 22 form XXXXX-XXXXX-XXXXX.
        code =
                Hash.getMD5_Hash(id).substring(8, 13) + "-"
                + Hash.getMD5_Hash(id).substring(13, 18) + "-"
                + Hash.getMD5_Hash(id).substring(18, 23);
    }

    private void addException(Exception ex) {
        if (exList != null) {
            exList.addException(ex);
        }
    }

    @Override
    public String getCode() {
        // If generation fails, code stays null, null is returned, and the next call retries.
        if (code == null) {
            try {
                generateCode();
            } catch (UnsupportedEncodingException ex) {
                logger.error("UnsupportedEncoding", ex);
                addException(ex);
            } catch (NoSuchAlgorithmException ex) {
                logger.error("NoSuchAlgorithm", ex);
                addException(ex);
            } catch (IOException ex) {
                logger.error("IOException", ex);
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
