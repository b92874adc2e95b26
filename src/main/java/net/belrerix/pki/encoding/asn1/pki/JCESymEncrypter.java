/*
 * Encrypts or decrypts a whole buffer in one call with a symmetric cipher chosen by the OID of an
 * AlgorithmIdentifier. cipher maps the OID to a JCE transformation and key algorithm name, and
 * checks key length where the OID fixes it. It then builds an IV spec, an RC2 spec or no parameter
 * spec from the identifier's parameters. A new Cipher is made per call, from the provider named at
 * construction or by the default lookup, so the only shared state is that provider name.
 */
package net.belrerix.pki.encoding.asn1.pki;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.RC2ParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import net.belrerix.pki.PkiException;
import net.belrerix.pki.encoding.asn1.ASN1Object;
import net.belrerix.pki.encoding.asn1.Null;
import net.belrerix.pki.encoding.asn1.OctetString;
import net.belrerix.pki.encoding.asn1.OctetStringType;
import net.belrerix.pki.encoding.asn1.Sequence;
import net.belrerix.pki.encoding.asn1.Unknown;

public final class JCESymEncrypter implements SymEncrypter {
    /**
     * Null means Cipher.getInstance picks the provider by the usual JCE preference order.
     */
    private String cipherProvider;
    
    public JCESymEncrypter() {
        cipherProvider = null;
    }
    
    public JCESymEncrypter(String cipherProvider) {
        this.cipherProvider = cipherProvider;
    }

    /**
     * Reads the IV from the identifier's parameter, which may already be an OctetString or may be
     * an Unknown that is converted to one. A null or any other parameter throws "bad algorithm
     * param".
     */
    private byte[] getIV(AlgorithmIdentifier ai) throws PkiException {
        ASN1Object param = ai.getParam();
        ASN1Object p;
        if (param instanceof OctetString) {
            p = param;
        } else if (param instanceof Unknown) {
            p = param.to(OctetStringType.getInstance());
        } else {
            throw new PkiException("bad algorithm param");
        }
        return ((OctetString) p).getValue();
    }

    /**
     * Returns a new array holding the result over data[dataPos, dataPos+dataLen). Every JCE
     * failure, such as a wrong key size, an unusable IV or bad padding on decrypt, becomes a
     * PkiException carrying the JCE message. Unknown OIDs throw before any Cipher is looked up.
     */
    public byte[] cipher(boolean isEncrypt, byte[] key, AlgorithmIdentifier enAlg, byte[] data, int dataPos, int dataLen) throws PkiException {
        AlgorithmParameterSpec param = null;
        // Set only when cipher has built its own combined key copy, so the finally block wipes
        // that copy and never the caller's key array.
        boolean clearKey = false;
        String transformation = null, algName = null;
        String oid = enAlg.getOid();
        if (oid.equals("1.3.14.3.2.7")) {
            byte[] iv = getIV(enAlg);
            param = new IvParameterSpec(iv);
            transformation = "DES/CBC/PKCS5Padding";
            algName = "DES";
        } else if (oid.equals("1.2.840.113549.3.7")) {
            // Only a 24-byte DESede key is accepted. DES, SM1, SSF33 and SM4 have no length check
            // here and rely on cipher init rejecting a bad key.
            if (key.length != 24) {
                throw new PkiException("3des's key length must be 24");
            }
            byte[] iv = getIV(enAlg);
            param = new IvParameterSpec(iv);
            transformation = "DESede/CBC/PKCS5Padding";
            algName = "DESede";
        } else if (oid.equals("2.16.840.1.101.3.4.1.22")) {
            if (key.length != 24) {
                throw new PkiException("aes-192's key length must be 24");
            }
            byte[] iv = getIV(enAlg);
            param = new IvParameterSpec(iv);
            transformation = "AES/CBC/PKCS5Padding";
            algName = "AES";
        } else if (oid.equals("2.16.840.1.101.3.4.1.42")) {
            if (key.length != 32) {
                throw new PkiException("aes-256's key length must be 32");
            }
            byte[] iv = getIV(enAlg);
            param = new IvParameterSpec(iv);
            transformation = "AES/CBC/PKCS5Padding";
            algName = "AES";
        } else if (oid.equals("2.16.840.1.101.3.4.1.2")) {
            if (key.length != 16) {
                throw new PkiException("aes-128's key length must be 16");
            }
            byte[] iv = getIV(enAlg);
            param = new IvParameterSpec(iv);
            transformation = "AES/CBC/PKCS5Padding";
            algName = "AES";
        } else if (oid.equals("1.2.840.113549.3.2")) {
            ASN1Object algParam = enAlg.getParam();
            if (algParam == null) {
                throw new PkiException("no rc2 algorithm param");
            }
            // RC2 needs an explicit parameter. It is read as a sequence holding the effective key
            // bits and the IV, and both are passed to RC2ParameterSpec.
            RC2CBCParameter p = new RC2CBCParameter((Sequence) algParam.to(RC2CBCParameter.getASN1Type()));
            int effBits = p.getEffectiveKeyBits();
            byte[] iv = p.getIV();
            param = new RC2ParameterSpec(effBits, iv);
            transformation = "RC2/CBC/PKCS5Padding";
            algName = "RC2";
        } else if (oid.equals("1.2.840.113549.3.4")) {
            ASN1Object algParam = enAlg.getParam();
            // an octet-string parameter is appended to the key; the combined key is wiped afterwards
            if (algParam instanceof Unknown) {
                // An unparsed parameter is dispatched on its tag. Universal tag 4 is an OCTET
                // STRING whose bytes are appended to the key, and tag 5 is NULL, meaning no
                // parameter. For example, a 16-byte key with a 5-byte octet string yields a
                // 21-byte RC4 key.
                int tn = ((Unknown) algParam).getTagNumber();
                if (tn == 4) {
                    byte[] arr = ((OctetString) algParam.to(OctetStringType.getInstance())).getValue();
                    // mk keeps the caller's array, so the reassigned key is a separate copy and
                    // the original is left intact.
                    byte[] mk = key;
                    key = new byte[mk.length + arr.length];
                    System.arraycopy(mk, 0, key, 0, mk.length);
                    System.arraycopy(arr, 0, key, mk.length, arr.length);
                    clearKey = true;
                } else if (tn == 5) {
                    param = null;
                } else {
                    throw new PkiException("bad rc4 algorithm param");
                }
            } else if (algParam instanceof OctetString) {
                byte[] arr = ((OctetString) algParam).getValue();
                byte[] mk = key;
                key = new byte[mk.length + arr.length];
                System.arraycopy(mk, 0, key, 0, mk.length);
                System.arraycopy(arr, 0, key, mk.length, arr.length);
                clearKey = true;
            } else if (algParam instanceof Null) {
                param = null;
            } else {
                throw new PkiException("bad rc4 algorithm param");
            }
            transformation = "RC4";
            algName = "RC4";
        } else if (oid.equals("1.3.6.1.4.1.18760.8.1")) {
            byte[] iv = getIV(enAlg);
            param = new IvParameterSpec(iv);
            transformation = "SM1/CBC/PKCS5Padding";
            algName = "SM1";
        } else if (oid.equals("1.3.6.1.4.1.18760.8.2")) {
            byte[] iv = getIV(enAlg);
            param = new IvParameterSpec(iv);
            transformation = "SSF33/CBC/PKCS5Padding";
            algName = "SSF33";
        } else if (oid.equals("1.3.6.1.4.1.18760.8.3") || oid.equals("1.2.156.10197.1.104.1")) {
            byte[] iv = getIV(enAlg);
            param = new IvParameterSpec(iv);
            transformation = "SM4/CBC/PKCS5Padding";
            algName = "SM4";
        } else if (oid.equals("1.2.156.10197.1.102")) {
            // The ECB variants take no IV and no padding, so the data length must be a whole
            // number of cipher blocks, or doFinal's IllegalBlockSizeException is reported.
            transformation = "SM1/ECB/NoPadding";
            algName = "SM1";
        } else if (oid.equals("1.2.156.10197.1.103")) {
            transformation = "SSF33/ECB/NoPadding";
            algName = "SSF33";
        } else if (oid.equals("1.2.156.10197.1.104")) {
            transformation = "SM4/ECB/NoPadding";
            algName = "SM4";
        } else {
            throw new PkiException("unknown algorithm");
        }
        try {
            Cipher cipher;
            if (cipherProvider != null) {
                cipher = Cipher.getInstance(transformation, cipherProvider);
            } else {
                cipher = Cipher.getInstance(transformation);
            }
            // The two branches differ only in mode. The key is wrapped in a SecretKeySpec under
            // algName, and a spec is passed only when the chosen algorithm produced one; for RC4
            // and the ECB modes it stays null.
            if (isEncrypt) {
                if (param != null) {
                    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, algName), param);
                } else {
                    cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, algName));
                }   
            } else {
                if (param != null) {
                    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, algName), param);
                } else {
                    cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, algName));
                }   
            }
            return cipher.doFinal(data, dataPos, dataLen);
        } catch(NoSuchAlgorithmException e) {
            throw new PkiException("NoSuchAlgorithmException: " + e.getMessage());
        } catch(InvalidKeyException e) {
            throw new PkiException("InvalidKeyException: " + e.getMessage());
        } catch(NoSuchPaddingException e) {
            throw new PkiException("NoSuchPaddingException: " + e.getMessage());
        } catch(IllegalBlockSizeException e) {
            throw new PkiException("IllegalBlockSizeException: " + e.getMessage());
        } catch(BadPaddingException e) {
            throw new PkiException("BadPaddingException: " + e.getMessage());
        } catch(NoSuchProviderException e) {
            throw new PkiException("NoSuchProviderException: " + e.getMessage());
        } catch(InvalidAlgorithmParameterException e) {
            throw new PkiException("InvalidAlgorithmParameterException: " + e.getMessage());
        } finally {
            // Runs on success and on every exception, so the combined RC4 key never outlives the
            // call.
            if (clearKey) {
                Arrays.fill(key, (byte) 0);
            }
        }
    }
}
