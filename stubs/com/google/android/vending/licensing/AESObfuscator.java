/*
 * Stand-in for the Play licensing library's AESObfuscator, which no package registry serves.
 * The stand-in licence server refuses every check, so nothing is stored and this holds nothing.
 */
package com.google.android.vending.licensing;

public class AESObfuscator {

	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
