/*
 * Stand-in for the Play licensing library's callback interface, which no package registry serves.
 */
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {

	void allow(int policyReason);

	void dontAllow(int policyReason);

	void applicationError(int errorCode);
}
