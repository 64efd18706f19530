/*
 * Hashes a string with SHA-1 and returns the digest as lowercase hex, through one static helper.
 */
package com.ND.FamilyandFriendTracker;

import android.app.Activity;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Szyfrowanie extends Activity {
	
    /**
     * Bytes come from the default charset; the result has 40 hex characters, or is null if SHA-1
     * is unavailable.
     */
    public static String sha1(String data) {       
    	
    String po_zaszyfrowaniu = null;
    
        	try {
        		final byte[] bufor = data.getBytes();
        			
        			final MessageDigest skrot = MessageDigest.getInstance("SHA-1");
        					
        					skrot.reset();
        					skrot.update(bufor);
        					final byte[] messageDigest = skrot.digest();        					
        					final StringBuilder po_zaszyfrowaniu1 = new StringBuilder();
        					
        					for (int i = 0; i < messageDigest.length; i++) {
        						// Adding 0x100 forces three hex digits, and substring(1) keeps a
        						// leading zero: byte 0x0A gives 266, then "10a", then "0a".
        						final String s = Integer.toString((messageDigest[i] & 0xff) + 0x100, 0x10).substring(1);
        							po_zaszyfrowaniu1.append(s);
        					}
        					
        					  po_zaszyfrowaniu = po_zaszyfrowaniu1.toString();
        			
        		} catch (NoSuchAlgorithmException e) {
        				
        		}
        	
        	return po_zaszyfrowaniu;
    }
}
