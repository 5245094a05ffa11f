/*
 * Lists the widget background skins, each pairing a numeric id with a drawable, a label string
 * resource and a light or dark theme. getSkin maps a stored id back to its constant. skinList
 * resolves each label through the context, so the constants show as readable names when they are
 * displayed as text.
 */
package com.zenmevio.android.call.history.pro.constants;

import android.content.Context;

import com.zenmevio.android.call.history.pro.R;

import java.util.ArrayList;
import java.util.List;

public enum Skins{
		BLACK_WITH_BLUE_BORDER(0,R.drawable.shape_skin_black_w_border,R.string.st_skin_black_w_border,Theme.DARK),
		WHITE_WITH_BLUE_BORDER(1,R.drawable.shape_skin_white_w_border,R.string.st_skin_white_w_border,Theme.LIGHT),
		BLACK(2,R.drawable.shape_skin_black,R.string.st_skin_black,Theme.DARK),
		WHITE(3,R.drawable.shape_skin_white,R.string.st_skin_white,Theme.LIGHT),
		PINK_SOLID(4,R.drawable.shape_skin_pink_solid,R.string.st_skin_pink_solid,Theme.LIGHT),
		GREEN_SOLID(6,R.drawable.shape_skin_green_solid,R.string.st_skin_green_solid,Theme.LIGHT),
		YELLOW_SOLID(8,R.drawable.shape_skin_yellow_solid,R.string.st_skin_yellow_solid,Theme.LIGHT),
		/**
		 * The ids are not contiguous, so look skins up with getSkin rather than by ordinal.
		 */
		BLUE_SOLID(10,R.drawable.shape_skin_blue_solid,R.string.st_skin_blue_solid,Theme.LIGHT);

		
		private Skins(int id,int drawable,int stringResource,Theme theme)
		{
			this.id=id;
			this.drawable=drawable;
			this.stringResource=stringResource;
			this.theme=theme;
		}
		
		public static Skins getSkin(int id)
		{
			for (Skins s : Skins.values())
			{
				if(s.getId()==id)
					return s;
			}
			// An unknown id, such as 5, returns null.
			return null;
		}
		
		public static List<Skins> skinList(Context context)
		{
			List<Skins> skinList = new ArrayList<Skins>();
			
			for(Skins s : Skins.values())
			{
				// Writes the name into the shared enum constant, so the label stays set for every
				// later use of that skin.
				s.setName(context.getString(s.stringResource));
				skinList.add(s);
			}
			
			
			return skinList;
		}
		
		int id;
		int drawable;
		int stringResource;
		Theme theme;
		String name;
		
		
		
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public int getDrawable() {
			return drawable;
		}
		public void setDrawable(int drawable) {
			this.drawable = drawable;
		}
		public int getStringResource() {
			return stringResource;
		}
		public void setStringResource(int stringResource) {
			this.stringResource = stringResource;
		}
		public Theme getTheme() {
			return theme;
		}
		public void setTheme(Theme theme) {
			this.theme = theme;
		}
		
		String getName() {
			return name;
		}
		void setName(String name) {
			this.name = name;
		}
		
		@Override
		public String toString() {
			// Until skinList has run, this falls back to the constant's own name.
			return this.getName()!=null?this.getName():super.toString();
		}
}
