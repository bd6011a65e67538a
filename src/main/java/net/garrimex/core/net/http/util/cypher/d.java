/*
 * Encrypts and decrypts bytes in 8-byte blocks under a 128-bit key stored in one shared instance,
 * so a key set with a(String) applies to all later calls until it is replaced. Each block is read
 * as two little-endian ints, run through 32 rounds and written back little-endian. Because
 * decryption trims every trailing zero byte, plaintext that ends in zeros comes back shorter.
 */
package net.garrimex.core.net.http.util.cypher;

import android.os.Build;

import java.nio.charset.StandardCharsets;

/**
 * Block cipher (TEA) with a 16-byte key.
 * <p>
 * Set the key with a(String), then encrypt with b(byte[]) and decrypt with a(byte[]).
 * Encrypted data is zero-padded to a multiple of 8 bytes; trailing zeros are removed after decryption.
 */
public class d {

    private static final int CORE_ROUND = 32;
    /**
     * Per-round increment of sum. CORE_MELDATS equals 32 times this value modulo 2^32, which is
     * the sum the encrypt loop ends on, so decryption starts there and steps down.
     */
    private static final int CORE_MELDATL = 0x9e3779b9;
    private static final int CORE_MELDATS = 0xc6ef3720;

    private final int[] a = new int[4];
    private volatile static d b;

    private d() {
    }

    /**
     * Double-checked locking; the volatile field b makes the constructed instance visible to other
     * threads.
     */
    public static d a() {
        if (b == null) {
            synchronized (d.class) {
                if (b == null) {
                    b = new d();
                }
            }
        }
        return b;
    }

    private byte[] c(byte[] array) {
        // Scans back past zero bytes, so an all-zero or empty array yields a zero-length result.
        int i = array.length - 1;
        while (i >= 0 && array[i] == 0) {
            --i;
        }
        byte[] trimmedArray = new byte[i + 1];
        System.arraycopy(array, 0, trimmedArray, 0, i + 1);
        return trimmedArray;
    }

    public byte[] b(byte[] data) {

        // Rounds up to a multiple of 8: a length of 13 gives 8 * (20 / 8) = 16, 16 stays 16, and 0
        // gives 0.
        int paddedLength = 8 * ((data.length + 7) / 8);

        // Create a byte array with padded length
        byte[] paddedData = new byte[paddedLength];

        // Copy data to padded array
        System.arraycopy(data, 0, paddedData, 0, data.length);

        // Split padded data into 8-byte chunks and encrypt each chunk
        int numChunks = paddedLength / 8;
        byte[] result = new byte[paddedLength];
        for (int i = 0; i < numChunks; i++) {
            int offset = i * 8;
            int iarr[] = new int[]{
                    (paddedData[offset] & 0xFF) | ((paddedData[offset + 1] & 0xFF) << 8) | ((paddedData[offset + 2] & 0xFF) << 16) | ((paddedData[offset + 3] & 0xFF) << 24),
                    (paddedData[offset + 4] & 0xFF) | ((paddedData[offset + 5] & 0xFF) << 8) | ((paddedData[offset + 6] & 0xFF) << 16) | ((paddedData[offset + 7] & 0xFF) << 24),
            };
            b(iarr);
            // fill result
            for (int j = 0; j < 4; j++) {
                result[offset + j] = (byte) (iarr[0] >>> (8 * j));
            }
            for (int j = 0; j < 4; j++) {
                result[offset + j + 4] = (byte) (iarr[1] >>> (8 * j));
            }
        }
        return result;
    }

    /**
     * Rejects any key whose char count is not 16, lowercases it, and packs its first 16 encoded
     * bytes little-endian into four ints; it returns the shared instance for chaining.
     */
    public d a(String keyString) {
        if (keyString.length() != 16) {
            throw new IllegalArgumentException("Key length must be 16 bytes.");
        }
        byte[] bs;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            bs = keyString.toLowerCase().getBytes(StandardCharsets.UTF_8);
        } else {
            bs = keyString.toLowerCase().getBytes();
        }
        for (int i = 0; i < 4; i++) {
            a[i] = (bs[i * 4] & 0xFF) | ((bs[i * 4 + 1] & 0xFF) << 8) | ((bs[i * 4 + 2] & 0xFF) << 16) | ((bs[i * 4 + 3] & 0xFF) << 24);
        }
        return b;
    }

    private void b(int[] piarr) {
        int text0 = piarr[0], text1 = piarr[1];
        int sum = 0;
        for (int i = 0; i < CORE_ROUND; i++) {
            sum += CORE_MELDATL;
            // Since + binds tighter than ^, each step is ((x << 4) + k) ^ (x + sum) ^ ((x >>> 5) +
            // k'), with key words 0 and 1 used for text0 and words 2 and 3 used for text1.
            text0 += (text1 << 4) + a[0] ^ text1 + sum ^ (text1 >>> 5) + a[1];
            text1 += (text0 << 4) + a[2] ^ text0 + sum ^ (text0 >>> 5) + a[3];
        }
        piarr[0] = text0;
        piarr[1] = text1;
    }

    public byte[] a(byte[] data) {
        // Split data into 8-byte chunks and decrypt each chunk
        int numChunks = data.length / 8;
        byte[] result = new byte[data.length];
        for (int i = 0; i < numChunks; i++) {
            int offset = i * 8;
            int iarr[] = new int[]{
                    (data[offset] & 0xFF) | ((data[offset + 1] & 0xFF) << 8) | ((data[offset + 2] & 0xFF) << 16) | ((data[offset + 3] & 0xFF) << 24),
                    (data[offset + 4] & 0xFF) | ((data[offset + 5] & 0xFF) << 8) | ((data[offset + 6] & 0xFF) << 16) | ((data[offset + 7] & 0xFF) << 24),
            };
            a(iarr);
            // fill result
            for (int j = 0; j < 4; j++) {
                result[offset + j] = (byte) (iarr[0] >>> (8 * j));
            }
            for (int j = 0; j < 4; j++) {
                result[offset + j + 4] = (byte) (iarr[1] >>> (8 * j));
            }
        }

        return c(result);
    }

    private void a(int[] piarr) {
        int text0 = piarr[0], text1 = piarr[1];
        int end = CORE_MELDATS;
        for (int i = 0; i < CORE_ROUND; i++) {
            // Undoes the encrypt steps in reverse order, text1 first and then text0, while end
            // steps down from the final sum.
            text1 -= (text0 << 4) + a[2] ^ text0 + end ^ (text0 >>> 5) + a[3];
            text0 -= (text1 << 4) + a[0] ^ text1 + end ^ (text1 >>> 5) + a[1];
            end -= CORE_MELDATL;
        }
        piarr[0] = text0;
        piarr[1] = text1;
    }
}
