// Stand-in for the Bukkit API on the plain test server in stubs/, not the real one.
package org.bukkit;

public final class ChatColor {
	public static final char COLOR_CHAR = '\u00a7';
	private static final String CODES = "0123456789abcdefklmnor";

	/** Turns altChar followed by a colour or format code into the colour character and that code in lower case. */
	public static String translateAlternateColorCodes(char altChar, String text) {
		char[] c = text.toCharArray();
		for (int i = 0; i + 1 < c.length; i++) {
			if (c[i] == altChar && CODES.indexOf(Character.toLowerCase(c[i + 1])) >= 0) {
				c[i] = COLOR_CHAR;
				c[i + 1] = Character.toLowerCase(c[i + 1]);
			}
		}
		return new String(c);
	}

	public static String stripColor(String text) {
		return text == null ? null : text.replaceAll("(?i)" + COLOR_CHAR + "[0-9a-fk-or]", "");
	}
}
