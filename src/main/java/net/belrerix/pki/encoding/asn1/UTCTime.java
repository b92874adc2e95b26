/*
 * Holds an ASN.1 UTCTime both as its encoded ASCII bytes and as the Date they represent. Built
 * from a Date, it writes YYMMDDhhmmssZ using UTC fields. Built from bytes, it validates the
 * digits, maps the two-digit year, accepts optional seconds and then either Z or a signed hhmm
 * offset, and converts the result to a UTC Date. equals compares only the encoded bytes.
 */
package net.belrerix.pki.encoding.asn1;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 
 * <p>
 * UTC时间类型
 * </p>
 * 
 *        <P>
 *        <code>UTCTime::= UNIVERSAL 23 IMPLICIT VisibleString
 *        </code>
 * </p>
 * 
 * @see ASN1Object
 */

public final class UTCTime extends ASN1Object {

	/**
	 * Encoded text bytes; getContentLength and equals work from these, not from time.
	 */
	private byte[] encode;

	private ASN1Type type;

	private Date time;

	public UTCTime(Date time) throws ASN1Exception {
		init(time, UTCTimeType.getInstance());
	}

	public UTCTime(byte[] value) throws ASN1Exception {
		encode = value;
		type = UTCTimeType.getInstance();

		// At least YYMMDDhhmm plus one more character is required, and the first ten bytes must be
		// ASCII digits (48 to 57).
		if (encode.length < 11) {
			throw new ASN1Exception("bad UTCTime encode length");
		}
		for (int i = 0; i < 10; i++) {
			byte c = encode[i];
			if (c < 48 || c > 57) {
				throw new ASN1Exception("bad UTCTime encode format");
			}
		}

		int y = GetInteger(encode, 0, 2);
		int m = GetInteger(encode, 2, 2);
		int d = GetInteger(encode, 4, 2);
		int h = GetInteger(encode, 6, 2);
		int il = GetInteger(encode, 8, 2);
		// A two-digit year from 50 to 99 maps to the 1900s and one from 00 to 49 to the 2000s;
		// init applies the reverse mapping.
		if (y >= 50) {
			y += 1900;
		} else {
			y += 2000;
		}
		if (m <= 0 || m > 12) {
			throw new ASN1Exception("bad UTCTime month value");
		}
		if (d <= 0 || d > 31) {
			throw new ASN1Exception("bad UTCTime day value");
		}
		if (h > 24) {
			throw new ASN1Exception("bad UTCTime hour value");
		}
		if (il > 60) {
			throw new ASN1Exception("bad UTCTime minute value");
		}
		
		// A digit after the minutes means seconds are present; they must be two digits, and index
		// then moves past them to the zone designator.
		byte ch = encode[10];
		int index = 10;
		int sis = 0;
		if(ch>=48&&ch<=57){
			if(11==encode.length){
				throw new ASN1Exception("bad UTCTime encode format");
			}
			byte ch2 =encode[11];
			if(ch2<48||ch2>57){
				throw new ASN1Exception("bad UTCTime encode format");
			}
			sis= GetInteger(encode, 10, 2);
			if(sis>61){
				throw new ASN1Exception("bad UTCTime second value");
			}
			index+=2;
		}
			
		
		// A zone designator must follow the time fields, so an encoding that ends there is
		// rejected.
		if(index==encode.length){
			throw new ASN1Exception("bad UTCTime encode format");
		}
		
		ch = encode[index];
		// Z means the fields are already in UTC, and it must be the final byte.
		if (ch == 'Z') {
			// 已经到头了，就是这样
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
			calendar.set(y, m - 1, d, h, il, sis);
			calendar.set(Calendar.MILLISECOND, 0);
			time = calendar.getTime();
			index++;
			if(index!=encode.length){
				throw new ASN1Exception("bad UTCTime encode format");
			}
			return;
		}

		int iSign = 0;
		// An offset gives local time ahead of (+) or behind (-) UTC, so it is applied with the
		// opposite sign: 1200+0130 becomes 10:30 UTC.
		if (ch == '+') {
			iSign = -1;
		} else if (ch == '-') {
			iSign = 1;
		} else {
			throw new ASN1Exception("bad UTCTime encode format");
		}
		index++;
		// The offset must be exactly four digits, hhmm, ending the encoding.
		if (encode.length - index != 4) {
			throw new ASN1Exception("bad UTCTime encode format");
		}
		for (int i = index; i < encode.length; i++) {
			if (encode[i] < 48 || encode[i] > 57) {
				throw new ASN1Exception("bad UTCTime encode format");
			}
		}
		int h2 = GetInteger(encode, index, 2);
		int il2 = GetInteger(encode, index + 2, 2);
		if (h2 > 24) {
			throw new ASN1Exception("bad UTCTime hour2 value");
		}
		if (il2 > 60) {
			throw new ASN1Exception("bad UTCTime minute2 value");
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
		calendar.set(y, m - 1, d, h, il,sis);
		calendar.set(Calendar.MILLISECOND, 0);
		// The calendar's add carries across hour and day boundaries when the offset is applied.
		calendar.add(Calendar.HOUR, iSign * h2);
		calendar.add(Calendar.MINUTE, iSign * il2);
		time = calendar.getTime();
	}

	/**
	 * Reads length decimal digits starting at begin, so the bytes '0','9' give 9. Callers check
	 * the digit range first.
	 */
	private int GetInteger(byte[] value, int begin, int length) {
		int r = 0;
		for (int i = 0; i < length; i++) {
			r *= 10;
			r += value[i + begin] - '0';
		}
		return r;
	}

	/**
	 * Builds the 13-character form YYMMDDhhmmssZ; year must already be reduced to two digits.
	 */
	private static String getTimeFormat(int year, int month, int day, int hour,
			int min,int sis) {
		char[] c = new char[13];
		writeInt(c, 0, year, 2);
		writeInt(c, 2, month, 2);
		writeInt(c, 4, day, 2);
		writeInt(c, 6, hour, 2);
		writeInt(c, 8, min, 2);
		writeInt(c, 10, sis, 2);
		c[12] = 'Z';
		return new String(c);
	}

	private void init(Date time, ASN1Type type) throws ASN1Exception {
		// Fields are read in UTC so that the trailing Z is correct whatever the default time zone
		// is.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		calendar.setTime(time);
		int year = calendar.get(Calendar.YEAR);
		// Only years 1950 through 2049 fit the two-digit window; any other year throws.
		if (year >= 1950 && year < 2000) {
			year -= 1900;
		} else if (year >= 2000 && year < 2050) {
			year -= 2000;
		} else {
			throw new ASN1Exception("bad year " + year);
		}
		String value = getTimeFormat(year, calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH), calendar
						.get(Calendar.HOUR_OF_DAY), calendar
						.get(Calendar.MINUTE),calendar.get(Calendar.SECOND));
		encode = new byte[value.length()];
		char[] encodeChars = value.toCharArray();
		// Every character produced is an ASCII digit or Z, so narrowing each one to a byte keeps
		// its value.
		for (int j = 0; j < encode.length; j++) {
			encode[j] = (byte) encodeChars[j];
		}
		this.time = time;
		this.type = type;
	}

	/**
	 * Fills count positions with zeros, then right-aligns the decimal digits, so 5 with count 2
	 * gives 05. A number with more digits keeps only its leading count digits.
	 */
	private static void writeInt(char[] c, int aIndex, int i, int count) {
		char[] c2 = new Integer(i).toString().toCharArray();
		for (int j = 0; j < count; j++) {
			c[aIndex + j] = '0';
		}
		int len;
		if (c2.length < count) {
			aIndex += count - c2.length;
			len = c2.length;
		} else {
			len = count;
		}
		for (int j = 0; j < len; j++) {
			c[aIndex + j] = c2[j];
		}
	}

	/** 和其他对象是否相等 */
	public boolean equals(Object obj) {
		// Equality is byte-for-byte on the encoding, so the same instant written with an offset
		// and written with Z compares unequal.
		if (!(obj instanceof UTCTime)) {
			return false;
		}
		UTCTime other = (UTCTime) obj;
		int length = encode.length;
		byte[] otherValue = other.getEncode();
		if (length != otherValue.length) {
			return false;
		}
		for (int i = 0; i < length; i++) {
			if (otherValue[i] != encode[i]) {
				return false;
			}
		}
		return true;
	}

	/** 获取ASN1Type */
	public ASN1Type getASN1Type() {
		return type;
	}

	/** 内容长度 */
	public long getContentLength() {
		return encode.length;
	}

	/** 获取encode */
	public byte[] getEncode() {
		return encode;
	}

	/** 获取Tag class */
	public int getTagClass() {
		return 0;
	}

	/** 获取Tag number */
	public int getTagNumber() {
		return 23;
	}

	public Date getTime() throws ASN1Exception {
		if (time == null) {
			throw new ASN1Exception("bad UTCTime");
		}
		return time;
	}

	/** 是否constructed */
	public boolean isConstructed() {
		return false;
	}

	/** 是否为indefinite form length */
	public boolean isIndefiniteFormLength() {
		return false;
	}
}
