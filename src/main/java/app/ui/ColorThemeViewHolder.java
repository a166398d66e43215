/*
 * Creates a theme row's holder and also works out which of sixteen built-in palettes equals the
 * theme saved in preferences. The saved value is read from key "f" and parsed by the adapter's
 * gson into a String array. A palette that equals it element by element sets adapter.selectedIndex
 * to that palette's number, from 1 to 16. Each palette holds six decimal strings, all within 0 to
 * 255. Taps on the row go to a ClickDispatcher created with code 5.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;

import com.bridezo.android.R;

import java.util.Arrays;

public final class ColorThemeViewHolder extends recycler.BaseViewHolder
{
	public final MenuAdapter adapter;
	public final String[] palette1;
	public final String[] palette2;
	public final String[] palette3;
	public final String[] palette4;
	public final String[] palette5;
	public final String[] palette6;
	public final String[] palette7;
	public final String[] palette8;
	public final String[] palette9;
	public final String[] palette10;
	public final String[] palette11;
	public final String[] palette12;
	public final String[] palette13;
	public final String[] palette14;
	public final String[] palette15;
	public final String[] palette16;
	public final View container;
	public final View divider;
	public final ImageView checkIcon;
	public final ImageView previewIcon;
	public final ImageView selectIcon;

	public ColorThemeViewHolder(final MenuAdapter adapter, View view)
	{
		super(view);
		this.adapter = adapter;

		// A null parse result, as when the key is absent and null is passed in, becomes an empty
		// array. An empty array equals no palette, so selectedIndex keeps whatever value it
		// already had.
		String[] savedTheme = (String[]) adapter.gson.b(String[].class, adapter.prefs.getString("f", null));
		if (savedTheme == null)
		{
			savedTheme = new String[0];
		}

		// Every holder builds its own palette arrays and runs the matching again, so each new
		// holder overwrites selectedIndex, but only when a palette matches.
		this.palette1 = new String[]{"44", "62", "80", "189", "195", "199"};
		this.palette2 = new String[]{"101", "78", "163", "234", "175", "200"};
		this.palette3 = new String[]{"127", "0", "255", "225", "0", "255"};
		this.palette4 = new String[]{"0", "114", "255", "0", "198", "255"};
		this.palette5 = new String[]{"91", "134", "229", "54", "209", "220"};
		this.palette6 = new String[]{"17", "153", "142", "56", "239", "125"};
		this.palette7 = new String[]{"22", "160", "133", "204", "208", "63"};
		this.palette8 = new String[]{"255", "152", "0", "255", "203", "20"};
		this.palette9 = new String[]{"250", "76", "40", "247", "183", "51"};
		this.palette10 = new String[]{"239", "57", "53", "227", "93", "91"};
		this.palette11 = new String[]{"247", "121", "125", "249", "205", "133"};
		this.palette12 = new String[]{"238", "156", "167", "245", "200", "206"};
		this.palette13 = new String[]{"185", "29", "115", "249", "83", "198"};
		this.palette14 = new String[]{"60", "16", "83", "173", "83", "137"};
		this.palette15 = new String[]{"117", "127", "154", "215", "221", "232"};
		this.palette16 = new String[]{"198", "147", "32", "252", "194", "1"};

		// Mark the palette matching the saved theme as selected
		if (Arrays.asList(this.palette1).equals(Arrays.asList(savedTheme)))
		{
			// List equality compares length, order and each string. A saved
			// ["127","0","255","225","0","255"] therefore lands on palette3 and sets 3, while the
			// same values in another order match nothing. The chain stops at the first match.
			adapter.selectedIndex = 1;
		}
		else if (Arrays.asList(this.palette2).equals(Arrays.asList((Object[]) savedTheme)))
		{
			adapter.selectedIndex = 2;
		}
		else if (Arrays.asList(this.palette3).equals(Arrays.asList((Object[]) savedTheme)))
		{
			adapter.selectedIndex = 3;
		}
		else if (Arrays.asList(this.palette4).equals(Arrays.asList((Object[]) savedTheme)))
		{
			adapter.selectedIndex = 4;
		}
		else if (Arrays.asList(this.palette5).equals(Arrays.asList((Object[]) savedTheme)))
		{
			adapter.selectedIndex = 5;
		}
		else if (Arrays.asList(this.palette6).equals(Arrays.asList((Object[]) savedTheme)))
		{
			adapter.selectedIndex = 6;
		}
		else if (Arrays.asList(this.palette7).equals(Arrays.asList((Object[]) savedTheme)))
		{
			adapter.selectedIndex = 7;
		}
		else if (Arrays.asList(this.palette8).equals(Arrays.asList((Object[]) savedTheme)))
		{
			adapter.selectedIndex = 8;
		}
		else if (Arrays.asList(this.palette9).equals(Arrays.asList((Object[]) savedTheme)))
		{
			adapter.selectedIndex = 9;
		}
		else if (Arrays.asList(this.palette10).equals(Arrays.asList((Object[]) savedTheme)))
		{
			adapter.selectedIndex = 10;
		}
		else if (Arrays.asList(this.palette11).equals(Arrays.asList((Object[]) savedTheme)))
		{
			adapter.selectedIndex = 11;
		}
		else if (Arrays.asList(this.palette12).equals(Arrays.asList((Object[]) savedTheme)))
		{
			adapter.selectedIndex = 12;
		}
		else if (Arrays.asList(this.palette13).equals(Arrays.asList((Object[]) savedTheme)))
		{
			adapter.selectedIndex = 13;
		}
		else if (Arrays.asList(this.palette14).equals(Arrays.asList((Object[]) savedTheme)))
		{
			adapter.selectedIndex = 14;
		}
		else if (Arrays.asList(this.palette15).equals(Arrays.asList((Object[]) savedTheme)))
		{
			adapter.selectedIndex = 15;
		}
		else if (Arrays.asList(this.palette16).equals(Arrays.asList((Object[]) savedTheme)))
		{
			// Numbers are 1-based: the sixteenth palette sets 16, and no palette ever sets 0.
			adapter.selectedIndex = 16;
		}

		this.container = view.findViewById(R.id.row);
		this.divider = view.findViewById(R.id.black);
		this.checkIcon = view.findViewById(R.id.imgViewPicDatum);
		this.previewIcon = view.findViewById(R.id.imgViewColors1);
		this.selectIcon = view.findViewById(R.id.imgViewColors);
		// The dispatcher gets this holder and code 5, and the whole row, not one icon, takes the
		// click.
		view.setOnClickListener(new ClickDispatcher(this, 5));
	}
}
