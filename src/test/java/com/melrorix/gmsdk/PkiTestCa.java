package com.melrorix.gmsdk;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.cms.CMSObjectIdentifiers;
import org.bouncycastle.asn1.cms.ContentInfo;
import org.bouncycastle.asn1.cms.EncryptedContentInfo;
import org.bouncycastle.asn1.cms.EnvelopedData;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.cms.KeyTransRecipientInfo;
import org.bouncycastle.asn1.cms.RecipientIdentifier;
import org.bouncycastle.asn1.cms.RecipientInfo;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.KeyUsage;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.util.PublicKeyFactory;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Base64;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** The CA and the sender in the tests: issues SM2 certificates, envelopes keys and data, verifies signatures. */
public final class PkiTestCa {
    public static final Provider BC = new BouncyCastleProvider();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final KeyPair CA = newSm2KeyPair();
    private static long serial = 100;

    private PkiTestCa() {
    }

    public static KeyPair newSm2KeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
            generator.initialize(new ECGenParameterSpec("sm2p256v1"), RANDOM);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The public key of a Base64 PKCS#10 request. */
    public static SubjectPublicKeyInfo requestKey(String p10) throws Exception {
        PKCS10CertificationRequest request = new PKCS10CertificationRequest(Base64.decode(p10));
        return request.getSubjectPublicKeyInfo();
    }

    /** A one-day certificate (Base64 DER) for the key, with the given key usage bits. */
    public static String issue(SubjectPublicKeyInfo key, String subject, int keyUsage) throws Exception {
        X509v3CertificateBuilder builder = new X509v3CertificateBuilder(new X500Name("CN=Test CA"), BigInteger.valueOf(serial++),
                new Date(System.currentTimeMillis() - 60_000), new Date(System.currentTimeMillis() + 86_400_000L), new X500Name(subject), key);
        builder.addExtension(Extension.keyUsage, true, new KeyUsage(keyUsage));
        return Base64.toBase64String(builder.build(new JcaContentSignerBuilder("SM3withSM2").setProvider(BC).build(CA.getPrivate())).getEncoded());
    }

    /** The encryption key pair enveloped to signKey: SEQUENCE { version, alg, SM2(session key), SM4-ECB(d), 04||X||Y }. */
    public static String envelopedKeyBlob(SubjectPublicKeyInfo signKey, KeyPair enc) throws Exception {
        byte[] sessionKey = new byte[16];
        RANDOM.nextBytes(sessionKey);
        Cipher cipher = Cipher.getInstance("SM4/ECB/NoPadding", BC);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sessionKey, "SM4"));
        byte[] d = BigIntegers.asUnsignedByteArray(32, ((org.bouncycastle.jce.interfaces.ECPrivateKey) enc.getPrivate()).getD());
        ASN1EncodableVector v = new ASN1EncodableVector();
        v.add(new ASN1Integer(1));
        v.add(new ASN1Integer(0x401));
        v.add(new DEROctetString(sm2Encrypt(signKey, sessionKey)));
        v.add(new DEROctetString(cipher.doFinal(d)));
        v.add(new DEROctetString(((org.bouncycastle.jce.interfaces.ECPublicKey) enc.getPublic()).getQ().getEncoded(false)));
        return Base64.toBase64String(new DERSequence(v).getEncoded());
    }

    /** CMS EnvelopedData of content for the certificate's key: SM2 key transport, SM4-CBC content. */
    public static byte[] envelope(String certificate, byte[] content) throws Exception {
        X509CertificateHolder cert = new X509CertificateHolder(Base64.decode(certificate));
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        RANDOM.nextBytes(key);
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("SM4/CBC/PKCS5Padding", BC);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "SM4"), new IvParameterSpec(iv));
        KeyTransRecipientInfo recipient = new KeyTransRecipientInfo(
                new RecipientIdentifier(new IssuerAndSerialNumber(cert.getIssuer(), cert.getSerialNumber())),
                new AlgorithmIdentifier(GMObjectIdentifiers.sm2encrypt), new DEROctetString(sm2Encrypt(cert.getSubjectPublicKeyInfo(), key)));
        EncryptedContentInfo encrypted = new EncryptedContentInfo(CMSObjectIdentifiers.data,
                new AlgorithmIdentifier(GMObjectIdentifiers.sms4_cbc, new DEROctetString(iv)), new DEROctetString(cipher.doFinal(content)));
        EnvelopedData enveloped = new EnvelopedData(null, new DERSet(new RecipientInfo(recipient)), encrypted, (org.bouncycastle.asn1.ASN1Set) null);
        return new ContentInfo(CMSObjectIdentifiers.envelopedData, enveloped).getEncoded();
    }

    /** SM3withSM2 verification of a DER signature with the certificate's key. */
    public static boolean verify(String certificate, byte[] data, byte[] signature) throws Exception {
        X509CertificateHolder cert = new X509CertificateHolder(Base64.decode(certificate));
        Signature verifier = Signature.getInstance("SM3withSM2", BC);
        verifier.initVerify(BouncyCastleProvider.getPublicKey(cert.getSubjectPublicKeyInfo()));
        verifier.update(data);
        return verifier.verify(signature);
    }

    /** Verifies every signer of a CMS SignedData (detached content given separately). */
    public static boolean verifyP7(byte[] signedData, byte[] content) throws Exception {
        CMSSignedData cms = new CMSSignedData(new CMSProcessableByteArray(content), signedData);
        for (SignerInformation signer : cms.getSignerInfos().getSigners()) {
            @SuppressWarnings("unchecked")
            X509CertificateHolder cert = (X509CertificateHolder) cms.getCertificates().getMatches(signer.getSID()).iterator().next();
            if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder().setProvider(BC).build(cert))) {
                return false;
            }
        }
        return !cms.getSignerInfos().getSigners().isEmpty();
    }

    private static byte[] sm2Encrypt(SubjectPublicKeyInfo key, byte[] data) throws Exception {
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(true, new ParametersWithRandom(PublicKeyFactory.createKey(key), RANDOM));
        return engine.processBlock(data, 0, data.length);
    }
}
