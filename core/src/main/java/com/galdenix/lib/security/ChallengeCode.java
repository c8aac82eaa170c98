/*
 * Builds a machine-bound challenge code once and caches it in a static instance. An ID is read
 * from DeviceInfo on Windows or from the MAC address elsewhere. The ID is hashed with MD5, and 15
 * hash characters are shown as three dash-separated groups of five.
 */
package com.galdenix.lib.security;

import com.galdenix.lib.OSInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class ChallengeCode
{

    // Class fields

    private String      MyID;
    /**
     * Formatted result, filled by Parse.
     */
    private String      Code;
    private static ChallengeCode challengeCode;


    // Class methods

    public static String getCode()
        throws  NoSuchAlgorithmException,
                UnsupportedEncodingException,
                IOException
    {


        // The first call creates and parses the shared instance; later calls return its stored
        // code without reading the hardware again.
        if (challengeCode == null) {
            challengeCode = new ChallengeCode();
            challengeCode.Parse();
        }

        return challengeCode.getChallengeCode();


    }

    private void GenerateID()
            throws IOException
    {
        String id;
        
        if (OSInfo.isWindows()) {
            id = DeviceInfo.getDeviceID();
        } else {
            id = NetworkInfo.getMACAddress();
        }
		
        MyID = id;
    }

    private void Parse()
            throws  NoSuchAlgorithmException,
                    UnsupportedEncodingException,
                    IOException
    {

            GenerateID();
            // Uses hash characters 8 to 22, giving the form XXXXX-XXXXX-XXXXX, 17 characters in
            // all.
            Code = 
            Hash.getMD5_Hash(MyID).substring(8, 13)+"-"+
            Hash.getMD5_Hash(MyID).substring(13,18)+"-"+
            Hash.getMD5_Hash(MyID).substring(18,23);

    }

    // Getter

    private String getChallengeCode()
    {
        return Code;
    }
}
