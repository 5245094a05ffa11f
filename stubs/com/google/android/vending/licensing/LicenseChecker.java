/*
 * Stand-in for the Play licensing library's LicenseChecker, which no package registry serves.
 * It stands for a licence server that always refuses: every check answers dontAllow.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {

	/** The reason handed to dontAllow: the server found no licence. */
	public static final int NOT_LICENSED = 0x0231;

	public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
	}

	/**
	 * Answers at once on the caller's thread, unlike the library.
	 */
	public void checkAccess(LicenseCheckerCallback callback) {
		callback.dontAllow(NOT_LICENSED);
	}
}
