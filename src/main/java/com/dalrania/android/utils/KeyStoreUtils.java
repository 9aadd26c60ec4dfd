/*
 * Keeps one AES key in the Android Keystore that needs user authentication, and builds ciphers
 * over it that a BiometricPrompt unlocks to protect a saved username and password. To encrypt,
 * call getEncryptCipher, run the prompt, then call encryptCredentials, which stores the IV and
 * ciphertext through PreferencesManager. To decrypt, call getDecryptCipher, which rebuilds the
 * cipher from that stored IV, run the prompt, then call decryptCredentials. Each Keystore call
 * reopens the store by type name, so the only state shared between calls is the key entry under
 * USER_AUTH_KEY_NAME and the saved credentials in preferences.
 */
package com.dalrania.android.utils;

import android.annotation.TargetApi;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Log;

import androidx.biometric.BiometricPrompt;

import com.dalrania.android.managers.PreferencesManager;
import com.dalrania.common.utils.Credentials;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidParameterSpecException;
import java.util.Enumeration;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * TargetApi only silences lint; KeyGenParameterSpec and KeyPermanentlyInvalidatedException still
 * need API 23 at run time.
 */
@TargetApi(23)
public class KeyStoreUtils {
    private static final String KEY_STORE_ALIAS = "AndroidKeyStore";
    private static final String USER_AUTH_KEY_NAME = "com.dalrania.auth_key";
    private static final String ALGORITHM = KeyProperties.KEY_ALGORITHM_AES;
    private static final String BLOCK_MODE = KeyProperties.BLOCK_MODE_CBC;
    private static final String PADDING = KeyProperties.ENCRYPTION_PADDING_PKCS7;
    private static final int DEFAULT_KEY_SIZE = 256;
    /**
     * Resolves to "AES/CBC/PKCS7Padding" and must match the block mode and padding set in
     * createKey's spec, since the Keystore refuses to init a cipher with modes the key was not
     * made for.
     */
    private static final String CIPHER_ALGORITHM = ALGORITHM + "/" + BLOCK_MODE + "/" + PADDING;

    private PreferencesManager preferencesManager;
    private VSLogger logger;

    /**
     * Protected so code in this package or a subclass can supply its own collaborators;
     * newInstance passes the shared PreferencesManager and a new logger.
     */
    protected KeyStoreUtils(PreferencesManager preferencesManager, VSLogger logger) {
        this.preferencesManager = preferencesManager;
        this.logger = logger;
    }

    /**
     * The key requires user authentication, so it can only be used after a biometric check.
     * Any failure, including a missing Keystore provider, becomes a KeyStoreUtilsException.
     */
    private SecretKey createKey() throws KeyStoreUtilsException, IllegalStateException {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(ALGORITHM,
                    KEY_STORE_ALIAS);

            keyGenerator.init(new KeyGenParameterSpec.Builder(USER_AUTH_KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(DEFAULT_KEY_SIZE)
                    .setBlockModes(BLOCK_MODE)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(PADDING)
                    .build());

            // The Keystore provider stores the new key under USER_AUTH_KEY_NAME, so later
            // keyExists and getKey calls find it.
            return keyGenerator.generateKey();

        } catch (Exception e) {
            throw new KeyStoreUtilsException("Error creating key for " + USER_AUTH_KEY_NAME, e);
        }
    }

    /**
     * Removes the entry so the next getEncryptCipher goes through createKey. A KeyStore must be
     * loaded before use, and for the Android Keystore the null argument just opens it.
     */
    private void deleteKey() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE_ALIAS);
        keyStore.load(null);
        keyStore.deleteEntry(USER_AUTH_KEY_NAME);
    }

    /**
     * Reuses a stored key so earlier ciphertext stays decryptable, and creates one only when the
     * alias is absent.
     */
    private SecretKey findOrCreateKey() throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException, UnrecoverableKeyException, KeyStoreUtilsException {
        if (keyExists()) {
            return getKey();
        }

        return createKey();
    }

    /**
     * The Android Keystore takes no password, hence null. KeyStore.getKey returns null when no
     * entry exists, and the cast expects a secret key.
     */
    private SecretKey getKey() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException, UnrecoverableKeyException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE_ALIAS);
        keyStore.load(null);
        return (SecretKey) keyStore.getKey(USER_AUTH_KEY_NAME, null);
    }

    /**
     * Walks every alias and returns true on the first exact match; an empty store gives false.
     */
    private boolean keyExists() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE_ALIAS);
        keyStore.load(null);

        for (Enumeration<String> e = keyStore.aliases(); e.hasMoreElements(); ) {
            if (USER_AUTH_KEY_NAME.equals(e.nextElement())) {
                return true;
            }
        }

        return false;
    }

    public static KeyStoreUtils newInstance() {
        return new KeyStoreUtils(PreferencesManager.Companion.getInstance(), new VSLogger());
    }

    /**
     * The cipher must come from getDecryptCipher and be unlocked by the prompt. Returns null when
     * nothing is saved, and in that case the saved value is also cleared. Also returns null, after
     * logging, when any step throws.
     */
    public String[] decryptCredentials(BiometricPrompt.CryptoObject cryptoObject) {
        try {
            String savedCredentials = preferencesManager.getSavedCredentials();
            if (StringUtils.isNotBlank(savedCredentials)) {
                Credentials credentials = Credentials.Companion.fromString(savedCredentials);

                byte[] decryptedData = cryptoObject.getCipher().doFinal(credentials.getEncryptedUserPassBytes());

                String dataString = new String(decryptedData, 0, decryptedData.length, "UTF-8").trim();
                return credentials.parseCredentials(dataString);
            }
            preferencesManager.clearSavedCredentials();
        } catch (Exception e) {
            logger.e(Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * The cipher must come from getEncryptCipher and be unlocked by the prompt. Only the listed
     * checked exceptions are caught and logged, and unchecked ones reach the caller. Because
     * saving is the last step, a failure saves nothing.
     */
    public void encryptCredentials(BiometricPrompt.CryptoObject cryptoObject, String username, String password) {
        try {
            // The provider picked this IV at init. It is stored with the credentials because CBC
            // decryption in getDecryptCipher needs the same IV.
            byte[] iv = cryptoObject.getCipher().getParameters().getParameterSpec(IvParameterSpec.class).getIV();
            Credentials credentials = new Credentials(username, password, iv);

            byte[] encodedBytes = cryptoObject.getCipher().doFinal(credentials.getCredentialString().getBytes("UTF-8"));

            preferencesManager.saveCredentials(credentials.getPreferenceString(encodedBytes));
        } catch (IOException | BadPaddingException | InvalidParameterSpecException | IllegalBlockSizeException e) {
            logger.e(Log.getStackTraceString(e));
        }
    }

    /**
     * Needs credentials saved by encryptCredentials, because their IV is required here. If Android
     * reports the key permanently invalidated, for example after biometric enrollment changes, the
     * key is deleted and the fallback below runs.
     */
    public Cipher getDecryptCipher() throws KeyStoreUtilsException {
        try {
            Credentials credentials = Credentials.Companion.fromString(preferencesManager.getSavedCredentials());

            Cipher defaultCipher = Cipher.getInstance(CIPHER_ALGORITHM);
            SecretKey key = getKey();
            try {
                defaultCipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(credentials.getIv()));
                return defaultCipher;
            } catch (KeyPermanentlyInvalidatedException e) {
                deleteKey();
            }
            // Reached only after deleteKey, so the caller gets a cipher in ENCRYPT_MODE over a
            // fresh key. The saved ciphertext was made with the deleted key and can no longer be
            // decrypted.
            return getEncryptCipher();
        } catch (NoSuchAlgorithmException | KeyStoreException | UnrecoverableKeyException | NoSuchPaddingException
                | InvalidKeyException | CertificateException | IOException
                | InvalidAlgorithmParameterException e) {
            throw new KeyStoreUtilsException("Error could not create decryption cipher", e);
        }
    }



    public Cipher getEncryptCipher() throws KeyStoreUtilsException {
        try {
            Cipher defaultCipher = Cipher.getInstance(CIPHER_ALGORITHM);
            SecretKey key = findOrCreateKey();
            try {
                // No IV is given, so the provider generates a random one; encryptCredentials reads
                // it back from the cipher.
                defaultCipher.init(Cipher.ENCRYPT_MODE, key);
                return defaultCipher;
            } catch (KeyPermanentlyInvalidatedException e) {
                deleteKey();
            }
            // After deleteKey this call finds no key and creates one. A KeyStoreUtilsException
            // from createKey is caught below and wrapped again.
            return getEncryptCipher();
        } catch (CertificateException | KeyStoreUtilsException | IOException | NoSuchAlgorithmException | KeyStoreException
                | UnrecoverableKeyException | NoSuchPaddingException | InvalidKeyException e) {
            throw new KeyStoreUtilsException("Error creating cipher", e);
        }
    }

    /**
     * The cause's full stack trace is appended to the message, so logging getMessage alone shows
     * where the failure began.
     */
    public static class KeyStoreUtilsException extends Exception {
        public KeyStoreUtilsException(String message, Throwable cause) {
            super(message + "\n" + Log.getStackTraceString(cause), cause);
        }
    }
}
