// Stand-in for the platform's "AndroidKeyStore" JCA provider (a device keystore that Robolectric lacks): software RSA/EC keys held in memory; tests and the start command install it.
package standin.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AndroidKeyStoreProvider extends Provider {
    static final Map<String, KeyPair> ENTRIES = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "in-memory stand-in for the Android keystore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", Rsa.class.getName());
        put("KeyPairGenerator.EC", Ec.class.getName());
    }

    /** Puts the provider in place of any earlier one of the same name. */
    public static void install() {
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new AndroidKeyStoreProvider());
    }

    /** A certificate that only carries the entry's public key. */
    static final class KeyCertificate extends Certificate {
        private final PublicKey key;

        KeyCertificate(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        @Override
        public byte[] getEncoded() {
            return key.getEncoded();
        }

        @Override
        public void verify(PublicKey k) {
        }

        @Override
        public void verify(PublicKey k, String sigProvider) {
        }

        @Override
        public String toString() {
            return "KeyCertificate[" + key.getAlgorithm() + "]";
        }

        @Override
        public PublicKey getPublicKey() {
            return key;
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyPair pair = ENTRIES.get(alias);
            return pair == null ? null : pair.getPrivate();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Certificate cert = engineGetCertificate(alias);
            return cert == null ? null : new Certificate[]{cert};
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            KeyPair pair = ENTRIES.get(alias);
            return pair == null ? null : new KeyCertificate(pair.getPublic());
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return ENTRIES.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            ENTRIES.put(alias, new KeyPair(chain[0].getPublicKey(), (PrivateKey) key));
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(ENTRIES.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, KeyPair> e : ENTRIES.entrySet()) {
                if (e.getValue().getPublic().equals(cert.getPublicKey())) {
                    return e.getKey();
                }
            }
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    /** Generates in software and files the pair under the spec's alias (KeyPairGeneratorSpec or KeyGenParameterSpec). */
    abstract static class Generator extends KeyPairGeneratorSpi {
        private final String algorithm;
        private String alias;
        private AlgorithmParameterSpec params;
        private int keySize;

        Generator(String algorithm) {
            this.algorithm = algorithm;
        }

        @Override
        public void initialize(int keysize, SecureRandom random) {
            keySize = keysize;
        }

        @Override
        public void initialize(AlgorithmParameterSpec spec, SecureRandom random) {
            alias = (String) call(spec, "getKeystoreAlias");
            if (alias == null) {
                alias = (String) call(spec, "getAlias");
            }
            Object size = call(spec, "getKeySize");
            keySize = size instanceof Integer ? (Integer) size : -1;
            params = (AlgorithmParameterSpec) call(spec, "getAlgorithmParameterSpec");
        }

        private static Object call(Object target, String method) {
            try {
                return target.getClass().getMethod(method).invoke(target);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator gen = KeyPairGenerator.getInstance(algorithm);
                if (params != null) {
                    gen.initialize(params);
                } else if (keySize > 0) {
                    gen.initialize(keySize);
                } else {
                    gen.initialize("RSA".equals(algorithm) ? 2048 : 256);
                }
                KeyPair pair = gen.generateKeyPair();
                if (alias != null) {
                    ENTRIES.put(alias, pair);
                }
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Rsa extends Generator {
        public Rsa() {
            super("RSA");
        }
    }

    public static final class Ec extends Generator {
        public Ec() {
            super("EC");
        }
    }
}
