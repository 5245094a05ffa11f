package com.zenmevio.android.call.history.pro.license;

public class LicenseUtil {
	
	// Replace with your own random salt bytes.
	public final static byte[] SALT = new byte[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14,
		    15, 16, 17, 18, 19, 20
		  };
	
	public final static String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

}
