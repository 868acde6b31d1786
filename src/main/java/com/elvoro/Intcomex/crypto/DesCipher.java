/*
 * Encrypts and decrypts strings with DES or DESede, producing and accepting Base64 text. The
 * constructor checks the key and builds the key spec and factory once. Each encrypt or decrypt
 * call derives a fresh SecretKey and Cipher from them, so calls share no cipher state.
 */
package com.elvoro.Intcomex.crypto;

import com.elvoro.Intcomex.util.LogUtil;

import it.sauronsoftware.base64.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

public final class DesCipher {
    private String algorithm;
    private KeySpec keySpec;
    private SecretKeyFactory keyFactory;

    public DesCipher(String algorithm, String key) throws CryptoException {
        if (key == null) {
            throw new IllegalArgumentException("encryption key was null");
        }

        // The check counts characters after trimming, while the key spec below reads the untrimmed
        // key's UTF-8 bytes: DESedeKeySpec takes the first 24 and DESKeySpec the first 8.
        if (key.trim().length() < 24) {
            throw new IllegalArgumentException("encryption key was less than 24 characters");
        }

        this.algorithm = algorithm;
        try {
            byte[] keyBytes = key.getBytes("UTF8");
            if ("DESede".equals(algorithm)) {
                keySpec = new DESedeKeySpec(keyBytes);
            } else {
                if (!"DES".equals(algorithm)) {
                    // This IllegalArgumentException is not among the caught types, so it reaches
                    // the caller unwrapped.
                    throw new IllegalArgumentException("encryption scheme not supported: " + algorithm);
                }
                keySpec = new DESKeySpec(keyBytes);
            }
            keyFactory = SecretKeyFactory.getInstance(algorithm);
        } catch (InvalidKeyException e) {
            throw new CryptoException(e);
        } catch (UnsupportedEncodingException e) {
            throw new CryptoException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new CryptoException(e);
        }
    }

    private static String bytesToString(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            // Each byte becomes one char, and Base64 output is ASCII, so byte 0x41 becomes 'A' and
            // the encoded text is unchanged.
            char c = (char) b;
            sb.append(c);
        }
        return sb.toString();
    }

    public final String encrypt(String s) throws CryptoException {
        // Null or empty input is rejected before the try block, so it surfaces as
        // IllegalArgumentException rather than CryptoException.
        if (s == null || s.length() == 0) {
            throw new IllegalArgumentException("unencrypted string was null or empty");
        }
        try {
            SecretKey key = keyFactory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance(algorithm);
            // Mode 1 is Cipher.ENCRYPT_MODE; the transformation is the bare algorithm name, so
            // mode and padding are the provider's defaults.
            cipher.init(1, key);
            byte cleartext[] = s.getBytes("UTF8");
            String message = "encrypt1: " + new String(cleartext);
            LogUtil.noOpB();
            cleartext = cipher.doFinal(cleartext);
            message = "encrypt2: " + new String(cleartext);
            LogUtil.noOpB();
            // The ciphertext bytes are Base64-encoded so the result can be carried as text.
            cleartext = Base64.encode(cleartext);
            message = "encrypt3: " + bytesToString(cleartext);
            LogUtil.noOpB();
            return bytesToString(cleartext);
        } catch (Exception e) {
            String message = "encrypt exception : " + e.toString();
            LogUtil.noOpB();
            throw new CryptoException(e);
        }
    }

    public final String decrypt(String s) throws CryptoException {
        if (s == null || s.length() <= 0) {
            throw new IllegalArgumentException("encrypt string was null or empty");
        }
        try {
            String message = "decrypt1 : " + new String(s.getBytes());
            LogUtil.noOpB();
            // This reverses encrypt in the opposite order: the Base64 text is decoded before
            // deciphering.
            byte encrypted[] = Base64.decode(s.getBytes());
            message = "decrypt2 : " + new String(encrypted);
            LogUtil.noOpB();

            SecretKey key = keyFactory.generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance(algorithm);
            // Mode 2 is Cipher.DECRYPT_MODE; key and transformation match encrypt, so text from
            // encrypt with the same algorithm and key round-trips.
            cipher.init(2, key);

            encrypted = cipher.doFinal(encrypted);
            message = "decrypt3 : " + new String(encrypted, "UTF8");
            LogUtil.noOpB();
            String ret = new String(encrypted, "UTF8");
            return ret;
        } catch (Exception e) {
            String message = "decrypt exception : " + e.toString();
            LogUtil.noOpB();
            // Any exception inside the try, such as a padding failure from doFinal, is wrapped in
            // CryptoException.
            throw new CryptoException(e);
        }
    }
}
