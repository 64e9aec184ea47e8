/*
 * Encrypts a string with DES under a fixed key built from a constant, and returns the cipher bytes
 * turned into a String using the platform default charset.
 */
package com.evrono.scm.hook;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class HookEncrypt 
{
	public String toString() { return ""; }
	  
	public static String getEncrypted(String hstr)
	throws Exception
	{
	    SecretKeySpec key = new SecretKeySpec(("CHANGEME").getBytes(), "DES");
	    Cipher cipher = Cipher.getInstance(key.getAlgorithm());
	    cipher.init(Cipher.ENCRYPT_MODE, key);
	    return new String(cipher.doFinal(hstr.getBytes()));
	}
	 
}
