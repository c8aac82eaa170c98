/*
 * Computes a registration code from a serial number and a challenge code, optionally mixing in a
 * TANGGAL date string and a MAXLOGIN value. Each setRegCode overload sets those fields as needed
 * and then calls the two-argument form. That form splits both inputs into groups, interleaves
 * them, hashes the result with SHA-1 and then MD5, and stores three groups that getRegCode joins
 * with dashes. One shared instance keeps this state between calls.
 */
package com.galdenix.lib.security;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class RegCode {

    private static RegCode klas;

    private String      ccode;
    private String      SN;
    /**
     * Holds the three groups of the last computed code; they are null until setRegCode fills them.
     */
    private final String[]    regCode = new String[3];
    private String      TANGGAL;
    private int         MAXLOGIN;
    private final Random r = new Random();
    public static final String REG_OCTET2 = "O";

    public static RegCode getInstance() {
        if(klas==null) {
            klas = new RegCode();
        }
        return klas;
    }

    public void setChallengeCode(String code) {
        this.ccode = code;
    }

    public String getChallengeCode() {
        return this.ccode;
    }

    public void setSerialNumber(String sn) {
        this.SN = sn;
    }

    public String getSerialNumber() {
        return this.SN;
    }

    public void setRegCode(String sn, String ccode, String tanggal, String maxLogin) throws NoSuchAlgorithmException, UnsupportedEncodingException,Exception {

        // Passing both null turns the date part off; the fields must be set first because the
        // two-argument form reads them.
        if(tanggal==null && maxLogin==null) {
            this.TANGGAL = null;
            this.MAXLOGIN = 0;
        }
        else {
            this.TANGGAL = tanggal;
            // The first digit counts tens and the remaining length adds units, so '3000' gives 3 +
            // 3*10 = 33.
            this.MAXLOGIN = (maxLogin.length()-1)+(Integer.parseInt(maxLogin.substring(0, 1)))*10;
        }

        setRegCode(sn, ccode);
    }

    public void setRegCode(String sn, String tanggal, String maxLogin) throws NoSuchAlgorithmException, UnsupportedEncodingException,Exception {

        if(tanggal==null && maxLogin==null) {
            this.TANGGAL = null;
            this.MAXLOGIN = 0;
        }
        else {
            this.TANGGAL = tanggal;
            this.MAXLOGIN = (maxLogin.length()-1)+(Integer.parseInt(maxLogin.substring(0, 1)))*10;
        }

        // The challenge code is taken from the SecurityCode that SecurityCodeService returns.
        String chalCode = SecurityCodeService.getSecurityCode().getCode();

        setRegCode(sn, chalCode);
    }

    /**
     * Keeps the TANGGAL and MAXLOGIN values left by an earlier call on this shared instance.
     */
    public void setRegCode(String sn) throws NoSuchAlgorithmException, UnsupportedEncodingException,Exception {

        String chalCode = SecurityCodeService.getSecurityCode().getCode();        

        setRegCode(sn, chalCode);
    }
    
    public void setRegCode(String sn, String ccode) throws NoSuchAlgorithmException, UnsupportedEncodingException,Exception {
        
        try{
            // Every exception here, including these format checks, is wrapped again at the end, so
            // callers find the message in the cause.
            if (sn == null || ccode==null){
                throw new Exception("Serial Number or Challenge Code Have Null Value");
            }
            String[] BITS = {"","B","I","T","S","","","",""};
            String generate = "";
            String[] ccode2 = ccode.split("-");
            String[] sn2 = sn.split("-");

            // Dashed input must have two or three groups; an undashed value must be exactly 15
            // characters and is cut 5-5-5.
            if(sn2.length>=4) {
                throw new Exception("Invalid Serial Number Octet Format");
            }
            if(sn2.length<=1) {
                if(sn.length()!=15) {
                    throw new Exception("Invalid Serial Number Octet Format");
                }
                sn2 = new String[3];
                sn2[0] = sn.substring(0, 5);
                sn2[1] = sn.substring(5, 10);
                sn2[2] = sn.substring(10, 15);
            }
            if(ccode2.length>=4) {
                throw new Exception("Invalid Challenge Code Octet Format");
            }
            if(ccode2.length<=1) {
                if(ccode.length()!=15) {
                    throw new Exception("Invalid Challenge Code Octet Format");
                }
                ccode2 = new String[3];
                ccode2[0] = ccode.substring(0, 5);
                ccode2[1] = ccode.substring(5, 10);
                ccode2[2] = ccode.substring(10, 15);
            }
            // Serial groups are paired with challenge groups in reverse order, and each challenge
            // group is followed by BITS[i], which is empty for i = 0.
            for (int i = 0; i < sn2.length; i++) {
                generate = generate + ccode2[ccode2.length-i-1] + BITS[i] + sn2[i];
            }
            // The date part applies only with a non-null date and a non-zero MAXLOGIN; both are
            // then appended before hashing.
            if(TANGGAL!=null && MAXLOGIN!=0) {
                generate = generate+TANGGAL+MAXLOGIN;
            }

            // Only the first 12 characters of the uppercased hash are used.
            String tmp = Hash.getMD5_Hash(Hash.getSHA_1_Hash(generate)).toUpperCase();
            if(TANGGAL!=null && MAXLOGIN!=0) {
                // The first four and the next four date characters are each parsed as decimal and
                // written in hex.
                String  thn =   Integer.toHexString(Integer.parseInt(TANGGAL.substring(0, 4))).toUpperCase();
                String  blnTgl =   Integer.toHexString(Integer.parseInt(TANGGAL.substring(4, 8))).toUpperCase();
                String  max =   MAXLOGIN+"";
                regCode[0] = tmp.substring(0, 1) + thn.substring(0, 1) +
                             tmp.substring(1, 2) + thn.substring(1, 2) +
                             tmp.substring(2, 3) + thn.substring(2, 3) +
                             tmp.substring(3, 4);
                // The two MAXLOGIN digits and a literal 'O' are mixed in between hash characters 4
                // to 7.
                regCode[1] = tmp.substring(4, 5) + max.substring(0, 1) +
                             tmp.substring(5, 6) + max.substring(1, 2) +
                             tmp.substring(6, 7) + "O" +
                             tmp.substring(7, 8);
                // A three-digit hex value fills all three slots; otherwise the third slot holds
                // 'O'.
                if(blnTgl.length()==3) {
                    regCode[2] = tmp.substring(8, 9) + blnTgl.substring(0, 1) +
                                 tmp.substring(9, 10) + blnTgl.substring(1, 2)+
                                 tmp.substring(10, 11) + blnTgl.substring(2, 3)+
                                 tmp.substring(11, 12);
                }
                else {
                    regCode[2] = tmp.substring(8, 9) + blnTgl.substring(0, 1) +
                                 tmp.substring(9, 10) + blnTgl.substring(1, 2)+
                                 tmp.substring(10, 11) + "O"+
                                 tmp.substring(11, 12);
                }
            }
            else {
                // Without the date part the code is 12 hash characters in three groups of four,
                // for example 'ABCD-EFGH-IJKL'.
                regCode[0] = tmp.substring(0, 4);
                regCode[1] = tmp.substring(4, 8);
                regCode[2] = tmp.substring(8, 12);
            }
        }catch(Exception e){
            throw new Exception(e);
        }
    }

    public String getRegCode() {
        // An empty string is returned until all three groups are set.
        if(regCode[0]==null || regCode[1]==null || regCode[2]==null) {
            return "";
        }
        return regCode[0] + "-" + regCode[1] + "-" + regCode[2];
    }
}
