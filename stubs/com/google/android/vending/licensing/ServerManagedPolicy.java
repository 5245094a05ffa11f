/*
 * Stand-in for the Play licensing library's ServerManagedPolicy, which no package registry serves.
 * The stand-in licence server refuses every check, so this policy holds nothing.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy {

	public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
	}
}
