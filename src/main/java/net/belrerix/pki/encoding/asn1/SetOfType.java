/*
 * Describes an ASN.1 SET OF with one element type and inclusive item-count bounds, tagged as
 * universal, constructed number 17. Definite-length content is decoded item by item until the byte
 * buffer runs out. Indefinite-length content is decoded until an end-of-contents marker appears.
 * Encoding sorts the set and then writes each item with its own type. The match methods check the
 * tag, item types and item count against the same min and max that decoding enforces.
 */
package net.belrerix.pki.encoding.asn1;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 
 * <p>
 * SetOf类型描述
 * </p>
 * 
 *        <P>
 *        <code>SetOf<SUB>l</SUB>::= UNIVERSAL 17 IMPLICIT SET OF T<SUB>l</SUB>
 * </code>
 * </p>
 * 
 * @see ASN1Type
 */
public final class SetOfType extends ASN1Type {

	/**
	 * Lower bound on the item count; the one-argument constructor sets 0 and Integer.MAX_VALUE for
	 * max, so only the counted constructors restrict size.
	 */
	private int min;

	private int max;

	/**
	 * Element type that every item is decoded with and matched against.
	 */
	private ASN1Type type;

	public SetOfType(ASN1Type type) {
		min = 0;
		max = Integer.MAX_VALUE;

		this.type = type;
	}

	public SetOfType(ASN1Type type, int minItemCount) {
		max = Integer.MAX_VALUE;

		this.type = type;
		min = minItemCount;
	}

	public SetOfType(ASN1Type type, int minItemCount, int maxItemCount) {
		this.type = type;
		min = minItemCount;
		max = maxItemCount;
	}

	/** 内容解码 */
	public ASN1Object decodeContent(boolean constructed, byte[] content)
			throws ASN1Exception {
		// A primitive encoding is rejected before any parsing, because SET OF content is a
		// sequence of nested encodings.
		if (!constructed) {
			throw new ASN1Exception("setof  must be constructed");
		}
		try {
			SetOf ints = new SetOf(this, true);
			ByteArrayInputStream in = new ByteArrayInputStream(content);
			// Items are read back to back until the buffer is empty. Empty content gives an empty
			// set, which passes only when min is 0.
			while (in.available() > 0) {
				ASN1Object.LongOutputParam len = new ASN1Object.LongOutputParam();
				ASN1Object item = ASN1Object.decode(in, type, len);
				ints.add(item);
			}
			// Count limits are checked only after every item has decoded, so an oversized set
			// still decodes fully before it fails.
			if (ints.size() < min) {
				throw new ASN1Exception("too little item");
			}
			if (ints.size() > max) {
				throw new ASN1Exception("too much item");
			}
			return ints;
		} catch (IOException e) {
			throw new ASN1Exception("read content fail");
		}
	}

	/**
	 * decode content in indefinite form length in BER decode
	 * 
	 * @param is
	 *            inputstream to read
	 * @param contentLen
	 *            the param to store the length of content
	 * @return the decoded SetOf
	 * @throws IOException
	 *             throw when read invalid from is
	 * @throws ASN1Exception
	 *             throw when bad accept indefinite form length encode
	 */
	public ASN1Object decodeIndefiniteFormContent(InputStream is,
			ASN1Object.LongOutputParam contentLen) throws IOException,
			ASN1Exception {
		// Each element is decoded as a choice between the item type and the end-of-contents
		// marker, so the loop stops at the first marker without needing a length.
		ChoiceType item = new ChoiceType();
		item.add("type", type);
		item.add("endofContents", EndofContentsType.getInstance());
		SetOf ints = new SetOf(this, true);
		ASN1Object.LongOutputParam len = new ASN1Object.LongOutputParam();
		long totalLen = 0;
		for (;;) {
			ASN1Object obj = ASN1Object.decode(is, item, len);
			// The running total also includes the marker's own encoded length, so contentLen
			// covers every byte consumed after the header.
			totalLen += len.value;
			if (obj instanceof EndofContents) {
				break;
			}
			ints.add(obj);
		}
		if (ints.size() < min) {
			throw new ASN1Exception("too little item");
		}
		if (ints.size() > max) {
			throw new ASN1Exception("too much item");
		}
		// contentLen is written only after both count checks pass; on failure the caller's value
		// is left untouched.
		contentLen.value = totalLen;
		return ints;
	}

	/** 内容编码 */
	public void encodeContent(OutputStream out, ASN1Object object)
			throws IOException, ASN1Exception {
		SetOf ints = (SetOf) object;
		// The set is sorted before writing, so the encoded items follow the set's sort order
		// rather than the order they were added.
		ints.sort();
		int length = ints.size();
		for (int i = 0; i < length; i++) {
			ASN1Object obj = ints.get(i);
			// Each item is encoded through the type it reports for itself, not through the
			// declared item type.
			obj.getASN1Type().encode(out, obj);
		}
	}

	/** 判断2个类型是否相同 */
	public boolean equals(Object obj) {
		// Two SET OF types are equal only when the item type and both bounds agree.
		if (!(obj instanceof SetOfType)) {
			return false;
		}
		SetOfType other = (SetOfType) obj;
		if (!type.equals(other.type)) {
			return false;
		}
		if (min != other.min) {
			return false;
		}
		if (max != other.max) {
			return false;
		}
		return true;
	}

	public ASN1Type getItemType() {
		return type;
	}

	public int getMaxItemCount() {
		return max;
	}

	public int getMinItemCount() {
		return min;
	}

	/** 判断制定值是否符合当前 */
	public boolean match(ASN1Object object) {
		if (!(object instanceof SetOf)) {
			return false;
		}
		SetOf ints = (SetOf) object;
		int length = ints.size();
		if (length < min) {
			return false;
		}
		if (length > max) {
			return false;
		}
		// Every item must match the declared item type, checked after the cheaper count checks.
		for (int i = 0; i < length; i++) {
			ASN1Object obj = ints.get(i);
			if (!type.match(obj)) {
				return false;
			}
		}
		return true;
	}

	/** 判断constructed是否和当前 */
	public boolean matchConstructed(boolean constructed) {
		if (constructed) {
			return true;
		}
		return false;
	}

	/** 从is中读取内容查看是否和当前类型匹配 */
	public boolean matchContent(boolean constructed, boolean isIndefiniteForm,
			InputStream is, long contentLen) throws IOException {
		if (!constructed) {
			return false;
		}
		int count = 0;
		// Each match reports the bytes that item used; subtracting them walks the definite-length
		// content and counts the items for the bound checks.
		while (contentLen > 0) {
			ASN1Object.LongOutputParam readLen = new ASN1Object.LongOutputParam();
			if (!ASN1Object.match(constructed, is, type, readLen)) {
				return false;
			}
			contentLen -= readLen.value;
			count++;
		}
		if (contentLen != 0) {
			return false;
		}
		if (count < min) {
			return false;
		}
		if (count > max) {
			return false;
		}
		return true;
	}

	public boolean matchIndefiniteFormContent(boolean constructed,
			InputStream is, ASN1Object.LongOutputParam contentLen)
			throws IOException {
		ASN1Type matchType;
		// This is the same item-or-marker choice used by decodeIndefiniteFormContent, so matching
		// and decoding stop at the same point.
		ChoiceType item = new ChoiceType();
		try {
			item.add("type", type);
			item.add("endofContents", EndofContentsType.getInstance());
		} catch (ASN1Exception e) {
			return false;
		}
		ASN1Object.LongOutputParam readLen = new ASN1Object.LongOutputParam();
		long totalLen = 0;
		int count = 0;
		for (;;) {
			// A null result means the next element is neither an item nor the end marker, so the
			// whole content fails to match.
			matchType = ASN1Object.getMatchType(constructed, is, item, readLen);
			if (matchType == null) {
				return false;
			}
			totalLen += readLen.value;
			if (matchType instanceof EndofContentsType) {
				break;
			}
			count++;
		}
		if (count < min) {
			return false;
		}
		if (count > max) {
			return false;
		}
		contentLen.value = totalLen;
		return true;
	}

	/** 判断lengthForm是否和当前 */
	public boolean matchLengthForm(boolean isIndefiniteForm) {
		// Both definite and indefinite length forms are accepted.
		return true;
	}

	/** 判断tagNumber是否和当前 */
	public boolean matchTag(int tagClass, boolean constructed, int tagNumber) {
		// Tag class 0 is universal and tag number 17 is SET; only the constructed form matches.
		return tagClass == 0 && constructed
				&& tagNumber == 17;
	}
}
