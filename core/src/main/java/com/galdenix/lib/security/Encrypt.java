package com.galdenix.lib.security;

/** XOR Encryption
 *	Use the same key to decrypt it again.
*/

public class Encrypt{
	
	private char[] string;
	private char[] key;
	public Encrypt(String text, String key) {
		string = text.toCharArray();
		this.key = key.toCharArray();		
	}

	public String encrypt(){
		for ( int i = 0; i < string.length; i++ ) {
			string[i] ^= key[i%key.length];
		}
		return String.valueOf(string);		
	}
	
}
