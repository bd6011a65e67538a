package com.http.lib.utils;

import com.base.commonlib.buvid.DigestUtils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of the response sign (X-Sign). The server signs with this same class.
 */
public class VerifySignAESUtils {

    // Scheme: AES/ECB/PKCS5Padding, key = UTF-8 bytes of the app key zero-padded or cut to 16; output lower-case hex.
    private static final String CIPHER_ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final int KEY_LENGTH = 16;

    private static final Map<String, VerifySignAESUtils> INSTANCES = new ConcurrentHashMap<>();

    private final SecretKeySpec key;

    private VerifySignAESUtils(String secretKey) {
        byte[] bytes = secretKey.getBytes(StandardCharsets.UTF_8);
        key = new SecretKeySpec(Arrays.copyOf(bytes, KEY_LENGTH), "AES");
    }

    public static VerifySignAESUtils getInstance(String secretKey) {
        String k = secretKey == null ? "" : secretKey;
        VerifySignAESUtils instance = INSTANCES.get(k);
        if (instance == null) {
            instance = new VerifySignAESUtils(k);
            INSTANCES.put(k, instance);
        }
        return instance;
    }

    public String encrypt(String data) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return DigestUtils.toHexString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
