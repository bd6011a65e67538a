/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, carrying ciphertext as
 * unwrapped Base64. One process-wide instance holds the key text. The key and then each cipher are
 * built lazily on first use, and every failure is logged and reported as a null result.
 */
package com.base.commonlib.device;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESTools {

    private static final String TAG = "AESUtils";
    /**
     * 密钥长度不足时的补位字符
     */
    private static final String DEFAULT_VALUE = "0";
    /**
     * 密钥默认长度
     */
    public static final int SECRET_KEY_LENGTH = 32;
    /**
     * 加解密统一使用的编码方式
     */
    private final static Charset CHARSET_UTF8 = Charset.forName("UTF-8");

    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final String KEY_ALGORITHM = "AES";

    private static AESTools INSTANCE;

    private String secretKey;
    private Key key;
    private Cipher encryptCipher;
    private Cipher decryptCipher;

    /**
     * Only the first call's secretKey is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static AESTools getInstance(String secretKey) {
        if (INSTANCE == null) {
            // Locking on the interned algorithm constant shares one monitor with both cipher
            // getters.
            synchronized (CIPHER_ALGORITHM) {
                if (INSTANCE == null) {
                    INSTANCE = new AESTools(secretKey);
                }
            }
        }

        return INSTANCE;
    }

    private AESTools(String secretKey) {
        this.secretKey = secretKey;
    }

    private Cipher getEncryptCipher() {
        if (encryptCipher == null) {
            synchronized (CIPHER_ALGORITHM) {
                if (encryptCipher == null) {
                    try {
                        encryptCipher = Cipher.getInstance(CIPHER_ALGORITHM);
                        encryptCipher.init(Cipher.ENCRYPT_MODE, getKey());
                    } catch (Exception e) {
                        // Leaving the field null lets the next call retry creation; until that
                        // succeeds, encrypt returns null.
                        encryptCipher = null;
                        e.printStackTrace();
                    }
                }
            }
        }

        return encryptCipher;
    }

    private Cipher getDecryptCipher() {
        if (null == decryptCipher) {
            synchronized (CIPHER_ALGORITHM) {
                if (decryptCipher == null) {
                    try {
                        decryptCipher = Cipher.getInstance(CIPHER_ALGORITHM);
                        decryptCipher.init(Cipher.DECRYPT_MODE, getKey());
                    } catch (Exception e) {
                        decryptCipher = null;
                        e.printStackTrace();
                    }
                }
            }
        }

        return decryptCipher;
    }

    private Key getKey() {
        if (null == key) {
            // Short keys are padded to 32 characters, so an ASCII key becomes 32 bytes and selects
            // AES-256. A key already longer than 32 characters is left as is; if its UTF-8 length
            // is not 16, 24 or 32 bytes, the cipher init fails.
            secretKey = toMakeKey(secretKey, SECRET_KEY_LENGTH, DEFAULT_VALUE);
            key = new SecretKeySpec(secretKey.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
        }

        return key;
    }

    public String encrypt(String clearText) {
        if (TextUtils.isEmpty(clearText))
            return null;
        Cipher cipher = getEncryptCipher();
        if (cipher != null) {
            try {
                // Clear text is encoded as UTF-8, and decrypt decodes with the same charset so the
                // text round-trips.
                return base64Encode(cipher.doFinal(clearText.getBytes(CHARSET_UTF8)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    public String decrypt(String encrypted) {
        if (TextUtils.isEmpty(encrypted))
            return null;
        Cipher cipher = getDecryptCipher();
        if (cipher != null) {
            try {
                // Malformed Base64, a wrong key or bad padding throws here and yields null.
                return new String(cipher.doFinal(base64Decode(encrypted)), CHARSET_UTF8);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }


    /**
     * Appends fLength until the key reaches strLength; for example, "abc" with length 32 gets 29
     * "0" characters. The length counts chars, not bytes.
     */
    private static String toMakeKey(String key, int strLength, String fLength) {
        int tLength = key.length();
        if (tLength < strLength) {
            StringBuilder builder = new StringBuilder();
            builder.append(key);
            for (int i = 0; i < strLength - tLength; i++)
                builder.append(fLength);
            key = builder.toString();

        }

        return key;
    }


    /**
     * byte数组Base64编码
     */
    public static String base64Encode(byte[] bytes) {
        // NO_WRAP keeps the output on one line, with no line breaks inserted.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * byte数组Base64解码
     */
    public static byte[] base64Decode(String encryptedStr) {
        return Base64.decode(encryptedStr, Base64.NO_WRAP);
    }


}
