package com.galdenix.lib.security;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

/**
 * ChallengeCode
 *
 * Kode tantangan yang diturunkan dari MAC address komputer.
 */
public class ChallengeCode
{
	private String MyID; // ID aplikasi
	private String Code; // Kode Unik hasil parsing dari MyID
	private static ChallengeCode challengeCode;
	
	/*** PUBLISH METHOD ***/
	
	/**
	 * Publish method digunakan untuk menyediakan kode tantangan.
	 * 
	 * @return  kode tantangan (challenge code)
	*/
	public static String getCode()
            throws NoSuchAlgorithmException,UnsupportedEncodingException, IOException{
		if (challengeCode == null) {
			challengeCode = new ChallengeCode();
			challengeCode.Parse();
		}
		
		return challengeCode.getChallengeCode();
	}
	
	/*** PRIVATE METHOD ***/	
		
	private void GenerateID() throws IOException{
		String mac = NetworkInfo.getMACAddress();
		MyID = mac;
	}
	
	private void Parse() throws NoSuchAlgorithmException,UnsupportedEncodingException,IOException{
		GenerateID();		
		
		Code = Hash.getMD5_Hash(MyID).substring(8, 13) + "-" + 
							Hash.getMD5_Hash(MyID).substring(13, 18) + "-" + 
							Hash.getMD5_Hash(MyID).substring(18, 23);
	}
	
	private String getChallengeCode(){
		return Code;
	}
}
