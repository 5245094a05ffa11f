/*
 * Small replacement for the maker's library, which can't be had: the shape of a contact photo.
 */
package com.zenmevio.android.vcmlibrary.photo;

public enum PhotoType {
	ROUND_CORNER
}
