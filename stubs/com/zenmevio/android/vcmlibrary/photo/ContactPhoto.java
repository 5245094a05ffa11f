/*
 * Small working replacement for the maker's library, which can't be had: reads a contact's photo
 * from the contacts provider, scaled to a square of the given size with rounded corners, the one
 * PhotoType there is.
 */
package com.zenmevio.android.vcmlibrary.photo;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.provider.ContactsContract.Contacts;

import java.io.IOException;
import java.io.InputStream;

public class ContactPhoto {

	private final Context context;
	private final int size;

	public ContactPhoto(Context context, PhotoType type, int size) {
		this.context = context;
		this.size = size;
	}

	/** The contact's photo, or null when the contact has none. */
	public Bitmap getImage(long contactId) {
		InputStream in = Contacts.openContactPhotoInputStream(context.getContentResolver(),
				ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId));
		if (in == null)
			return null;
		Bitmap photo;
		try {
			photo = BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException ignore) {
			}
		}
		return photo == null ? null : shape(photo);
	}

	private Bitmap shape(Bitmap photo) {
		Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		RectF bounds = new RectF(0, 0, size, size);
		float radius = size / 8f;
		canvas.drawRoundRect(bounds, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(photo, new Rect(0, 0, photo.getWidth(), photo.getHeight()), bounds, paint);
		return out;
	}
}
