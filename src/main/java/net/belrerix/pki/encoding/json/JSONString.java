/*
 * Wraps a Java string as a JSON value and renders it in two ways. encode writes an indented,
 * escaped JSON string literal, while normalize returns the raw UTF-8 bytes between quotes without
 * escaping.
 */
package net.belrerix.pki.encoding.json;

import java.io.UnsupportedEncodingException;

/**
 * Wrapper class for a JSON string, i.e. a list of characters.
 */
public final class JSONString extends JSON {
	private String str;
	/**
	 * Constructs a new <code>JSONString</code> object.
	 * @param str The Java <code>String</code> corresponding
	 * to the string.
	 */
	public JSONString(String str) {
		this.str = str;
	}
	/**
	 * Turns 0-15 into one uppercase hex digit; 48 is '0' and 65 is 'A', so 11 gives 'B'.
	 */
	private static char hexEncode(int val) {
		char x;
		if(val < 10) x = (char)(val + 48);
		else x = (char)(val - 10 + 65);
		return x;
	}
	public String encode(String lineSeparator, int depth, String tabCharacter) {
		char[] chars = str.toCharArray();
		int i = 0;
		char[] result = new char[(chars.length * 6) + 2 + (tabCharacter.length() * depth)];
		char[] tab = tabCharacter.toCharArray();
		for(int j = 0; j < depth; j++)
		    for(int k = 0; k < tab.length; k++)
                result[i++] = tab[k];
		result[i++] = '\"';
		for(int j = 0; j < chars.length; j++) {
			char ch = chars[j];
			if(ch == '\"') {
				result[i++] = '\\';
				result[i++] = '\"';
			} else if(ch == '\\') {
				result[i++] = '\\';
				result[i++] = '\\';
			} else if(ch == '/') {
				result[i++] = '\\';
				result[i++] = '/';
			} else if(ch == '\b') {
				result[i++] = '\\';
				result[i++] = 'b';
			} else if(ch == '\f') {
				result[i++] = '\\';
				result[i++] = 'f';
			} else if(ch == '\n') {
				result[i++] = '\\';
				result[i++] = 'n';
			} else if(ch == '\r') {
				result[i++] = '\\';
				result[i++] = 'r';
			} else if(ch == '\t') {
				result[i++] = '\\';
				result[i++] = 't';
			} else if((ch <= 0x1f) || ((ch >= '\uD800') && (ch <= '\uDFFF'))) {
				result[i++] = '\\';
				result[i++] = 'u';
				result[i++] = hexEncode((chars[j] >> 12) & 0x0F);
				result[i++] = hexEncode((chars[j] >> 8) & 0x0F);
				result[i++] = hexEncode((chars[j] >> 4) & 0x0F);
				result[i++] = hexEncode((chars[j]) & 0x0F);
			} else result[i++] = ch;
		}
		result[i++] = '\"';
		return new String(result, 0, i);
	}
	/**
	 * Retrieves the Java <code>String</code> associated with this
	 * JSON string.
	 * @return The Java string
	 */
	public String getString() {
		return str;
	}
	public byte[] normalize() {
		byte[] b;
		try {
			// Every Java platform must support UTF-8, so the catch below is not expected to run.
			b = str.getBytes("UTF-8");
		} catch (UnsupportedEncodingException x) {
			return null;
		}
		// Unlike encode, quotes, backslashes and control chars inside the string are copied
		// unescaped.
		byte[] b2 = new byte[b.length + 2];
		b2[0] = '\"';
		System.arraycopy(b, 0, b2, 1, b.length);
		b2[b2.length - 1] = '\"';
		return b2;
	}
}
