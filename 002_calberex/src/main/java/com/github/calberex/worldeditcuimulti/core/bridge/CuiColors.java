package com.github.calberex.worldeditcuimulti.core.bridge;

import java.util.List;

/**
 * Lecture et écriture des couleurs hexadécimales en ARGB.
 */
public final class CuiColors
{
	/**
	 * Formate un ARGB en {@code #RRGGBBAA}.
	 */
	public static String format(int argb)
	{
		// The unsigned shift keeps alpha in 0..255. For example, 0x80FF0000 formats as
		// "#FF000080".
		int alpha = argb >>> 24;
		int rgb = argb & 0xFFFFFF;
		return String.format("#%06X%02X", rgb, alpha);
	}

	/**
	 * Lit une couleur {@code #RRGGBBAA} / {@code RRGGBBAA} / {@code RRGGBB}
	 * (alpha optionnel, 255 par défaut) en ARGB ; {@code null} si invalide.
	 */
	public static Integer parse(String hex)
	{
		if(hex == null)
			return null;
		String h = hex.strip();
		if(h.startsWith("#"))
			h = h.substring(1);
		try
		{
			// Lengths other than 6 or 8 fall through to null.
			if(h.length() == 6)
				return 0xFF000000 | Integer.parseInt(h, 16);
			if(h.length() == 8)
			{
				// Parsed as a long because values above 7FFFFFFF overflow an int. For example,
				// "FF000080" gives alpha 0x80 and rgb 0xFF0000, which is ARGB 0x80FF0000.
				long rgba = Long.parseLong(h, 16);
				int alpha = (int) (rgba & 0xFF);
				int rgb = (int) (rgba >>> 8);
				return (alpha << 24) | rgb;
			}
		}
		catch(NumberFormatException ignored)
		{
			// null ci-dessous
		}
		return null;
	}

	private CuiColors()
	{
	}

	/**
	 * Couleur ARGB à l'index demandé, ou {@code null} si la liste ne la fournit
	 * pas ou si elle est invalide.
	 */
	public static Integer argb(List<String> colors, int idx)
	{
		if(colors == null || idx < 0 || idx >= colors.size())
			return null;
		return parse(colors.get(idx));
	}
}
