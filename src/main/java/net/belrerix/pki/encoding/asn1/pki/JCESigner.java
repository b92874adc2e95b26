/*
 * Produces signatures over data fed in pieces, either through a JCA private key and
 * java.security.Signature or through an SM2 key pair that digests with SM3 and signs the hash
 * itself. The constructor fixes the path: sm2 is non-null only for an ECCKeyPair or a
 * PrivateKeyInfo reporting SM2, and each later method checks it first. Calls go init, any number
 * of update, then sign; until init builds signObj or sm3, update and sign throw "init first".
 */
package net.belrerix.pki.encoding.asn1.pki;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.PSSParameterSpec;

import net.belrerix.pki.PkiException;
import net.belrerix.pki.algorithm.SM3;
import net.belrerix.pki.algorithm.ecc.ECCKeyPair;
import net.belrerix.pki.encoding.asn1.ASN1Object;

public final class JCESigner implements Signable, MultiStepSignable {
    /**
     * Extra OID-to-name aliases passed to JCEVerifier.getSignatureAlgorithmName, so they take
     * effect only for an init made after they are added; a repeated OID replaces the earlier name.
     */
    private java.util.HashMap<String, String> map = new java.util.HashMap<String, String>();
    private java.security.PrivateKey privkey;
    private ECCKeyPair sm2;
    private java.security.Signature signObj = null;
    /**
     * Recreated by each init and seeded with Z, so data from an unfinished earlier run is dropped.
     */
    private SM3 sm3 = null;

    public JCESigner(java.security.PrivateKey privkey) {
        this.privkey = privkey;
    }

    public JCESigner(ECCKeyPair sm2) {
        this.sm2 = sm2;
    }

    /**
     * Rebuilds a JCA key from the full PrivateKeyInfo DER, which KeyFactory reads as PKCS#8. For
     * SM2 it returns early with privkey left null, and an OID outside the three listed fails
     * before any KeyFactory lookup.
     */
    public JCESigner(PrivateKeyInfo pki) throws PkiException {
        if (pki.isSM2()) {
            this.sm2 = pki.getSM2KeyPair();
            return;
        }

        AlgorithmIdentifier ai = pki.getPrivateKeyAlgorithm();
        String algName;
        String oid = ai.getOid();
        if (oid.equals("1.2.840.113549.1.1.1") || oid.equals("1.2.840.113549.1.1.10")) {
            algName = "RSA";
        } else if (oid.equals("1.2.840.10045.2.1")) {
            algName = "EC";
        } else {
            throw new PkiException("unknow PrivateKeyInfo");
        }

        try {
            this.privkey = KeyFactory.getInstance(algName).generatePrivate(new PKCS8EncodedKeySpec(pki.getASN1Object().encode()));
        } catch (NoSuchAlgorithmException e) {
            throw new PkiException("generatePrivate fail", e);
        } catch (InvalidKeySpecException e) {
            throw new PkiException("generatePrivate fail", e);
        }
    }

    /**
     * Only the KeyFactory comes from the named provider, and an unregistered name becomes a
     * PkiException; init still looks up Signature without a provider.
     */
    public JCESigner(PrivateKeyInfo pki, String providerName) throws PkiException {
        if (pki.isSM2()) {
            this.sm2 = pki.getSM2KeyPair();
            return;
        }
        
        AlgorithmIdentifier ai = pki.getPrivateKeyAlgorithm();
        String algName;
        String oid = ai.getOid();
        if (oid.equals("1.2.840.113549.1.1.1") || oid.equals("1.2.840.113549.1.1.10")) {
            algName = "RSA";
        } else if (oid.equals("1.2.840.10045.2.1")) {
            algName = "EC";
        } else {
            throw new PkiException("unknow PrivateKeyInfo");
        }
        
        try {
            this.privkey = KeyFactory.getInstance(algName, providerName).generatePrivate(new PKCS8EncodedKeySpec(pki.getASN1Object().encode()));
        } catch (NoSuchAlgorithmException e) {
            throw new PkiException("generatePrivate fail", e);
        } catch (InvalidKeySpecException e) {
            throw new PkiException("generatePrivate fail", e);
        } catch (NoSuchProviderException e) {
            throw new PkiException("generatePrivate fail", e);
        }
    }
    
    /**
     * An SM2 key can sign only under the SM2 signature OID. The digest starts with Z from the
     * public key, so the signed hash covers Z followed by all updated data.
     */
    private void sm2Init(AlgorithmIdentifier ai) throws PkiException {
        String oid = ai.getOid();
        if (!oid.equals("1.2.156.10197.1.501")) {
            throw new PkiException("not sm2 sign,private key mismatch");
        }
        byte[] Z = sm2.getPublicKey().computeZ();
        sm3 = new SM3();
        sm3.update(Z);
    }
    
    public void addSignatureAlgorithmAlias(String sigAlgOid, String sigAlgName) {
        map.put(sigAlgOid, sigAlgName);
    }

    public void init(AlgorithmIdentifier sigAlgId) throws PkiException {
        if (sm2 != null) {
            sm2Init(sigAlgId);
            return;
        }
        
        String algName = JCEVerifier.getSignatureAlgorithmName(map, sigAlgId);
        if (algName == null) {
            throw new PkiException("unknown signature algorithm " + sigAlgId.getOid());
        }

        try {
            PSSParameterSpec paramSpec = null;
            // When the resolved name is the PSS OID itself, the identifier's parameters supply
            // both the PSSParameterSpec and, through JCEVerifier, the real JCA algorithm name.
            if (algName.equals("1.2.840.113549.1.1.10")) {
                ASN1Object param = sigAlgId.getParam();
                paramSpec = JCEVerifier.toPSSParameterSpec(param);
                algName = JCEVerifier.toPSSAlgoName(param);
            }
            signObj = java.security.Signature.getInstance(algName);
            signObj.initSign(privkey);
            if (paramSpec != null) {
                signObj.setParameter(paramSpec);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new PkiException("NoSuchAlgorithmException: " + e.getMessage(), e);
        } catch (InvalidKeyException e) {
            throw new PkiException("InvalidKeyException: " + e.getMessage(), e);
        } catch (InvalidAlgorithmParameterException e) {
            throw new PkiException("InvalidAlgorithmParameterException: " + e.getMessage(), e);
        }
    }

    /**
     * For SM2, the SM3 digest is signed with fresh randomness from JCESecureRandomGenerator and
     * the signature is returned encoded. For JCA, Signature.sign leaves signObj ready for a new
     * message under the same key.
     */
    public byte[] sign() throws PkiException {
        if (sm2 != null) {
            if (sm3 == null) {
                throw new PkiException("init first");
            }
            byte[] md = sm3.doFinal();
            return sm2.SM2SignHash(md, JCESecureRandomGenerator.getInstance()).encode();
        }
        
        if (signObj == null) {
            throw new PkiException("init first");
        }
        try {
            return signObj.sign();
        } catch (SignatureException e) {
            throw new PkiException("SignatureException: " + e.getMessage(), e);
        }
    }

    /**
     * Each call re-runs init, so the algorithm may change per call and any pending update data is
     * discarded.
     */
    public byte[] sign(AlgorithmIdentifier sigAlgId, byte[] data, int off, int len) throws PkiException {
        init(sigAlgId);
        update(data, off, len);
        return sign();
    }

    public void update(byte[] data, int off, int len) throws PkiException {
        if (sm2 != null) {
            if (sm3 == null) {
                throw new PkiException("init first");
            }
            sm3.update(data, off, len);
            return;
        }

        if (signObj == null) {
            throw new PkiException("init first");
        }
        try {
            signObj.update(data, off, len);
        } catch (SignatureException e) {
            throw new PkiException("SignatureException: " + e.getMessage(), e);
        }

    }
}
