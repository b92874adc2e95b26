/*
 * Parses JSON text into a tree of JSON values by recursive descent over a char array, and declares
 * the encode and normalize operations that each value type implements. The public decode entry
 * creates one shared InOutParam cursor. Every decodeX step starts reading at that cursor, moves it
 * past what it consumed, and returns null on malformed input, which the callers pass straight up.
 * Object and array parsers skip whitespace around separators and after closing brackets. A parse
 * succeeds only when the cursor ends exactly at the end of the input.
 */
package net.belrerix.pki.encoding.json;

import java.math.BigDecimal;
import java.util.regex.Pattern;

public abstract class JSON {
	/** Mutable position shared between the decoding steps. */
	public static class InOutParam {
		private InOutParam() {
			value = 0;
		}
		public InOutParam(InOutParam param) {
			this();
		}
		public int value;
	}
	/**
	 * Full JSON number grammar: an optional minus sign, no leading zeros, an optional fraction
	 * with at least one digit, and an optional exponent; "-0.5E+3" matches, while "01" and "1." do
	 * not.
	 */
	private static final Pattern pattern = Pattern.compile("^[-]?(0|([1-9][0-9]*))([.][0-9]+)?([eE][-+]?[0-9]+)?$");
	public static JSON decode(String json) {
        JSON val = null;
		try {
			if(json.length() <= 1) return null;
			char[] chars = json.toCharArray();
			InOutParam index = new InOutParam();
			val = decode(chars, index);
			// Text left after a complete value, as in "[1] x", leaves the cursor short of the end,
			// so the whole input is rejected.
			if(index.value != chars.length) return null;
		} catch(Exception e) {
		} catch(StackOverflowError e) {
			// Each nesting level of arrays or objects adds a recursive call, so running out of
			// stack is reported as a failed parse instead of being thrown.
			return null;
		}
		// If an exception was caught, val is still null here, because decode never returned.
		return val;
	}
	private static JSON decode(char[] chars, InOutParam index) {
		// Literals, strings and numbers are matched on the current char without skipping
		// whitespace, so only objects and arrays may be preceded by whitespace; at top level "
		// true" fails while " {}" parses.
		char ch = chars[index.value];
		if(ch == 'f') return decodeFalse(chars, index);
		else if(ch == 't') return decodeTrue(chars, index);
		else if(ch == 'n') return decodeNull(chars, index);
		else if(ch == '"') return decodeString(chars, index);
		else if(!(ch == '-' || ch >= '0' && ch <= '9')) {
			eatWs(chars, index);
			if(index.value == chars.length) return null;
			if(chars[index.value] == '{') return decodeObject(chars, index);
			else if(chars[index.value] == '[') return decodeArray(chars, index);
			else return null;
		} else return decodeNumber(chars, index);
	}
	/**
	 * Entered with the cursor on '['. On success it returns with the cursor past ']' and any
	 * whitespace after it.
	 */
	private static JSONArray decodeArray(char[] chars, InOutParam index) {
		index.value++;
		eatWs(chars, index);
		if(index.value == chars.length) return null;
		JSONArray array = new JSONArray();
		if(chars[index.value] == ']') {
			index.value++;
			eatWs(chars, index);
			return array;
		}
		do {
			JSON val = decode(chars, index);
			if(val == null) return null;
			array.add(val);
            eatWs(chars, index);
            
            if(index.value == chars.length) return null;
            
            if(chars[index.value] == ']') {
				index.value++;
				eatWs(chars, index);
				return array;
			} else if(chars[index.value] != ',') return null;
			
			// A comma must be followed by another value: "[1,]" fails because decode sees ']' and
			// returns null, and "[1," fails when the loop reaches the end of input.
			index.value++;
			eatWs(chars, index);
		} while (index.value != chars.length);
		return null;
	}
	/**
	 * Maps one hex digit of either case to 0-15, or to -1 for any other char, which hexDecode
	 * treats as failure.
	 */
	private static int decodeByte(char ch) {
		int val = -1;
		switch(ch) {
		case '1': val = 1; break;
		case '2': val = 2; break;
		case '3': val = 3; break;
		case '4': val = 4; break;
		case '5': val = 5; break;
		case '6': val = 6; break;
		case '7': val = 7; break;
		case '8': val = 8; break;
		case '9': val = 9; break;
		case '0': val = 0; break;
		case 'a': val = 10; break;
		case 'b': val = 11; break;
		case 'c': val = 12; break;
		case 'd': val = 13; break;
		case 'e': val = 14; break;
		case 'f': val = 15; break;
		case 'A': val = 10; break;
		case 'B': val = 11; break;
		case 'C': val = 12; break;
		case 'D': val = 13; break;
		case 'E': val = 14; break;
		case 'F': val = 15; break;
		}
		return val;
	}
	private static JSONBoolean decodeFalse(char[] chars, InOutParam i) {
		// The length check keeps the four reads below in bounds, so only a mismatched letter can
		// fail; on success the cursor sits past the final 'e'.
		if(chars.length - i.value < 5) return null;
		i.value++;
		if(chars[i.value] != 'a') return null;
		i.value++;
		if(chars[i.value] != 'l') return null;
		i.value++;
		if(chars[i.value] != 's') return null;
		i.value++;
		if(chars[i.value] != 'e') return null;
		i.value++;
		return JSONBoolean.False;
	}
	private static JSONNull decodeNull(char[] chars, InOutParam i) {
		if(chars.length - i.value < 4) return null;
		i.value++;
		if(chars[i.value] != 'u') return null;
		i.value++;
		if(chars[i.value] != 'l') return null;
		i.value++;
		if(chars[i.value] != 'l') return null;
		i.value++;
		return JSONNull.Null;
	}
	private static JSONNumber decodeNumber(char[] chars, InOutParam index) {
		// Greedily collects every char that can appear in a number, then validates the run as a
		// whole: for "12," it stops at the comma, while "1-2" is collected whole and then rejected
		// by the pattern.
		int i = index.value;
		while(i < chars.length) {
			char ch = chars[i];
			if((ch == 'e') || (ch == 'E') || (ch == '-') || (ch == '+') || (ch == '.') || ((ch >= '0') && (ch <= '9'))) i++;
			else break;
		}
		String str = new String(chars, index.value, i - index.value);
		if(!pattern.matcher(str).matches()) return null;
		BigDecimal v = new BigDecimal(str);
		// The cursor moves only after the text is known to be a valid number.
		index.value = i;
		return new JSONNumber(v);
	}
	/**
	 * Each key must be a JSON string, followed by ':' and a value, with pairs separated by ',';
	 * whitespace is allowed around each token.
	 */
	private static JSONObject decodeObject(char[] chars, InOutParam index) {
		index.value++;
		eatWs(chars, index);
		if(index.value == chars.length) return null;
		JSONObject obj = new JSONObject();
		if(chars[index.value] == '}') {
			index.value++;
			eatWs(chars, index);
			return obj;
		}
		do {
			JSONString str = decodeString(chars, index);
			if(str == null) return null;
			eatWs(chars, index);
			if(index.value == chars.length) return null;
			if(chars[index.value] != ':') return null;
			index.value++;
			eatWs(chars, index);
			if(index.value == chars.length) return null;
			JSON val = decode(chars, index);
			if(val == null) return null;
			eatWs(chars, index);
			if(index.value == chars.length) return null;
			obj.add(str.getString(), val);
			if(chars[index.value] == '}') {
				index.value++;
				eatWs(chars, index);
				return obj;
			}
			if(chars[index.value] != ',') return null;
			index.value++;
			eatWs(chars, index);
		} while (index.value != chars.length);
		return null;
	}
	private static JSONString decodeString(char[] chars, InOutParam index) {
		// Each escape or plain char yields at most one output char, so the number of chars after
		// the opening quote bounds the decoded length.
		char[] result = new char[chars.length - (index.value + 1)];
		int i = 0;
		int j = index.value + 1;
		while(j < chars.length) {
			char ch = chars[j];
			if(ch == '"') break;
			if(ch == '\\') {
				j++;
				if(j == chars.length) return null;
				ch = chars[j];
				if(ch == '\\') result[i++] = '\\';
				else if(ch == '"') result[i++] = '"';
				else if(ch == '/') result[i++] = '/';
				else if(ch == 'b') result[i++] = '\b';
				else if(ch == 'f') result[i++] = '\f';
				else if(ch == 'n') result[i++] = '\n';
				else if(ch == 'r') result[i++] = '\r';
				else if(ch == 't') result[i++] = '\t';
				else if(ch == 'u') {
					j++;
					int index2 = j + 4;
					if(index2 > chars.length) return null;
					InOutParam val = new InOutParam();
					val.value = result[i];
					if(!hexDecode(chars, j, val)) return null;
					result[i] = (char)val.value;
					// a high surrogate must be followed by an escaped low surrogate
					if((result[i] >= '\uD800') && (result[i] < '\uDC00')) {
						// A high surrogate in D800-DBFF needs six more chars, a backslash, 'u' and
						// four hex digits, forming a low surrogate in DC00-DFFF; the pair is
						// stored as two consecutive chars.
						if(index2 + 6 > chars.length) return null;
						if(chars[index2] != '\\') return null;
						index2++;
						if(chars[index2] != 'u') return null;
						index2++;
						i++;
						val.value = result[i];
						if(!hexDecode(chars, index2, val)) return null;
						result[i] = (char)val.value;
						index2 += 4;
						if((result[i] > '\uDFFF') || (result[i] < '\uDC00')) return null;
					} else if((result[i] >= '\uDC00') && (result[i] <= '\uDFFF')) return null;
					// A low surrogate without a preceding high one was rejected just above. j now
					// points past all consumed hex digits, and continue skips the j++ at the end
					// of the loop.
					j = index2;
					i++;
					continue;
				} else return null;
			} else if(ch > 31) result[i++] = ch;
			else return null;
			j++;
		}
		// Running out of input before a closing quote fails; otherwise the cursor lands just past
		// that quote.
		if(j == chars.length) return null;
		index.value = j + 1;
		return new JSONString(new String(result, 0, i));
	}
	private static JSONBoolean decodeTrue(char[] chars, InOutParam i) {
	    if(chars.length - i.value < 4) return null;
	    i.value++;
	    if(chars[i.value] != 'r') return null;
	    i.value++;
	    if(chars[i.value] != 'u') return null;
	    i.value++;
	    if(chars[i.value] != 'e') return null;
	    i.value++;
	    return JSONBoolean.True;
	}
	private static void eatWs(char[] chars, InOutParam i) {
	    while(i.value < chars.length && isWs(chars[i.value])) i.value++;
	}
	/**
	 * Reads exactly four chars starting at index, most significant digit first, so "00e9" gives
	 * 0xE9; the caller has already checked that all four are in bounds.
	 */
	private static boolean hexDecode(char[] chars, int index, InOutParam val) {
		int bt = decodeByte(chars[index++]);
		if(bt < 0) return false;
		char ch = (char)(bt << 12);
		bt = decodeByte(chars[index++]);
		if(bt < 0) return false;
		ch |= (char)(bt << 8);
		bt = decodeByte(chars[index++]);
		if(bt < 0) return false;
		ch |= (char)(bt << 4);
		bt = decodeByte(chars[index]);
		if(bt < 0) return false;
		ch |= bt;
		val.value = ch;
		return true;
	}
	private static boolean isWs(char x) {
		// Only the four JSON whitespace chars count: space, tab, CR and LF.
		return x == 0x20 || x == 0x09 || x == 0x0D || x == 0x0A;
	}
	public abstract String encode(String lineSeparator, int depth, String tabCharacter);
	public String encode() {
		// Renders from depth 0 with newline line breaks and tab indentation.
		return encode("\n", 0, "\t");
	}
	public abstract byte[] normalize();
}
