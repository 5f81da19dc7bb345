// Stand-in for the Bukkit API, which no registry here serves: only what this plugin calls.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	DARK_GREEN('2'), DARK_RED('4'), GRAY('7'), GREEN('a'), RED('c'), WHITE('f'), BOLD('l'), RESET('r');

	private static final String CODES = "0-9a-fk-orA-FK-OR";
	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	/** Turns altColorChar followed by a colour or format code into the section sign. */
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[" + CODES + "])", "\u00a7");
	}

	public static String stripColor(String text) {
		return text == null ? null : text.replaceAll("\u00a7[" + CODES + "]", "");
	}
}
