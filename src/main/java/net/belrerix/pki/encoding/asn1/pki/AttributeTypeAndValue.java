/*
 * Wraps one name component, a SEQUENCE of an object identifier and a value. It can be built from
 * an OID and a value, decoded from bytes, or taken from an existing Sequence after a type check.
 * Its main use is rendering NAME=value text: the OID becomes a short name, looked up first in a
 * caller mapping and then in a built-in table, and text values are escaped. A value with no short
 * name, or one that is not a recognized string type, is written as # followed by the hex of its
 * encoding.
 */
package net.belrerix.pki.encoding.asn1.pki;

import java.util.Map;

import net.belrerix.pki.PkiException;
import net.belrerix.pki.encoding.Hex;
import net.belrerix.pki.encoding.asn1.ASN1Object;
import net.belrerix.pki.encoding.asn1.ASN1TypeManager;
import net.belrerix.pki.encoding.asn1.BMPString;
import net.belrerix.pki.encoding.asn1.IA5String;
import net.belrerix.pki.encoding.asn1.NumericString;
import net.belrerix.pki.encoding.asn1.ObjectIdentifier;
import net.belrerix.pki.encoding.asn1.PrintableString;
import net.belrerix.pki.encoding.asn1.Sequence;
import net.belrerix.pki.encoding.asn1.SequenceType;
import net.belrerix.pki.encoding.asn1.TeletexString;
import net.belrerix.pki.encoding.asn1.UTF8String;
import net.belrerix.pki.encoding.asn1.UniversalString;
import net.belrerix.pki.encoding.asn1.Unknown;
import net.belrerix.pki.encoding.asn1.VisibleString;

/**
 * <p>AttributeTypeAndValue类描述</p>
 *
 * <P><code>AttributeTypeAndValue::= SEQUENCE
 *	{
 *		type           OBJECT IDENTIFIER,
 *		value          AttributeValue
 *	}
 *	
 * AttributeValue ::= ANY DEFINED BY AttributeType
 * </code> </p>
 *
 */
public final class AttributeTypeAndValue {

    /**
     * Shared type definition, looked up by name once when the class loads; every constructor
     * builds against it or checks against it.
     */
    private static final SequenceType type = (SequenceType) ASN1TypeManager
            .getInstance().get("AttributeTypeAndValue");

    private Sequence attr;

    public AttributeTypeAndValue(String oid, ASN1Object value)
            throws PkiException {
        // Element order matters: getType reads index 0 as the OID and getValue reads index 1.
        this.attr = new Sequence(type);
        this.attr.add(new ObjectIdentifier(oid));
        this.attr.add(value);
    }

    private AttributeTypeAndValue(byte[] encode) throws PkiException {
        // The bytes are decoded against the shared AttributeTypeAndValue type, so the element
        // layout that getType and getValue rely on comes from that definition.
        this.attr = (Sequence) ASN1Object.decode(encode, type);
    }

    public AttributeTypeAndValue(Sequence aTypeAndValue) throws PkiException {
        // An external Sequence is kept only if it matches the shared type, which protects the
        // index-based getters.
        if (!type.match(aTypeAndValue)) {
            throw new PkiException("not AttributeTypeAndValue");
        }
        this.attr = aTypeAndValue;
    }

    public static AttributeTypeAndValue decode(byte[] encode)
            throws PkiException {
        return new AttributeTypeAndValue(encode);
    }

    public static SequenceType getASN1Type() {
        return type;
    }

    /**
     * Escapes one value. A leading #, a leading or trailing space, and any of " + , ; < = > \ get
     * a backslash, and NUL becomes \00, so "a,b " becomes a\,b\ followed by an escaped space.
     */
    private void getLdapAttrValue(StringBuilder dnString, String v) {
        char[] buffer = v.toCharArray();
        int length = buffer.length;
        for (int i = 0; i < length; i++) {
            char c = buffer[i];
            if (c == '#' && i == 0) {
                dnString.append("\\#");
            } else if (c == '"' || c == '+' || c == ',' || c == ';' || c == '<'
                    || c == '=' || c == '>' || c == '\\') {
                dnString.append("\\");
                dnString.append(buffer[i]);
            } else if (c == ' ' && i == length - 1 || c == ' ' && i == 0) {
                dnString.append("\\ ");
            } else if (c == '\0') {
                dnString.append("\\00");
            } else {
                dnString.append(c);
            }
        }
    }

    /**
     * The caller's mapping is checked first, so it can rename or add OIDs. A null mapping or a
     * missing key falls through to the fixed table, and an OID found in neither gives null.
     */
    private String getLdapOidName(Map<String, String> oidMapping, String oid) {
        if (oidMapping != null) {
            String name = (String) oidMapping.get(oid);
            if (name != null) {
                return name;
            }
        }
        if (oid.equals("2.5.4.6")) {
            return "C";
        }
        if (oid.equals("2.5.4.8")) {
            return "ST";
        }
        if (oid.equals("2.5.4.7")) {
            return "L";
        }
        if (oid.equals("2.5.4.10")) {
            return "O";
        }
        if (oid.equals("2.5.4.11")) {
            return "OU";
        }
        if (oid.equals("2.5.4.3")) {
            return "CN";
        }
        if (oid.equals("2.5.4.9")) {
            return "STREET";
        }
        if (oid.equals("0.9.2342.19200300.100.1.25")) {
            return "DC";
        }
        if (oid.equals("0.9.2342.19200300.100.1.1")) {
            return "UID";
        }
        if (oid.equals("1.2.840.113549.1.9.1")) {
            return "E";
        }
        return null;
    }

    public Sequence getASN1Object() throws PkiException {
        return attr;
    }

    public String getLdapName() throws PkiException {
        return getLdapName(null);
    }

    public String getLdapName(Map<String, String> oidMapping) throws PkiException {
        StringBuilder sb = new StringBuilder();
        getLdapName(sb, oidMapping);
        return sb.toString();
    }

    public void getLdapName(StringBuilder sb, Map<String, String> oidMapping) throws PkiException {
        String typeOid = getType();
        String typeName = getLdapOidName(oidMapping, typeOid);
        // With no short name, the value is not read as text: the dotted OID is followed by # and
        // the hex of the value's encoding.
        if (typeName == null) {
            sb.append(typeOid);
            sb.append("=");
            byte[] value = getValue().encode();
            sb.append("#");
            sb.append(Hex.encode(true, value));
        } else {
            sb.append(typeName);
            sb.append("=");
            String v;
            // A named attribute whose value is not a supported string type falls back to the same
            // #-hex form instead of throwing.
            try {
                v = getStringValue();
            } catch (Exception e) {
                byte[] value = getValue().encode();
                sb.append("#");
                sb.append(Hex.encode(true, value));
                return;
            }
            getLdapAttrValue(sb, v);
        }
    }

    public String getStringValue() throws PkiException {
        ASN1Object v = getValue();
        // A value held as Unknown is first converted to a basic type so the string-type checks
        // below can recognize it.
        if (v instanceof Unknown) {
            v = ((Unknown) v).toBasicASN1Object();
        }
        if (v instanceof BMPString) {
            return ((BMPString) v).getString();
        }
        if (v instanceof IA5String) {
            return ((IA5String) v).getString();
        }
        if (v instanceof NumericString) {
            return ((NumericString) v).getString();
        }
        if (v instanceof PrintableString) {
            return ((PrintableString) v).getString();
        }
        if (v instanceof UniversalString) {
            return ((UniversalString) v).getString();
        }
        if (v instanceof UTF8String) {
            return ((UTF8String) v).getString();
        }
        if (v instanceof VisibleString) {
            return ((VisibleString) v).getString();
        }
        // Teletex bytes become characters only when every byte is 7-bit ASCII. Java bytes are
        // signed, so the >= 0 test alone rules out 0x80 and above.
        if (v instanceof TeletexString) {
            byte[] teletexBytes = ((TeletexString) v).getValue();
            char[] value = new char[teletexBytes.length];
            for (int i = 0; i < teletexBytes.length; ++i) {
                if (teletexBytes[i] >= 0 && teletexBytes[i] <= 0x7f) {
                    value[i] = (char) teletexBytes[i];
                } else {
                    throw new PkiException("unsupport t61string,not ascii");
                }
            }
            return new String(value);
        }
        throw new PkiException("not string type");
    }

    /**
     * Assumes element 0 is an ObjectIdentifier and returns its dotted text.
     */
    public String getType() {
        return ((ObjectIdentifier) attr.get(0)).getString();
    }

    public ASN1Object getValue() {
        return attr.get(1);
    }
}
