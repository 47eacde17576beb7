/*
 * A string-keyed byte cipher that builds a fresh 256-entry permutation from the key's chars on
 * every call, then XORs each data byte with a keystream byte drawn from it. No state is kept
 * between calls.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

public abstract class Rc4Util {
    static {
        AdUtils.xorToString(new byte[]{},
                new byte[]{});
    }

    // RC4 stream cipher; the same call encrypts and decrypts.
    public static byte[] crypt(byte[] data, String key) {
        int[] stateSbox = new int[256];
        char[] keySbox = new char[256];
        // An empty key makes the modulo below throw ArithmeticException, and only a key's first
        // 256 chars take part. Each char is added at its full value before reduction mod 256.
        int keyLen = key.length();
        int dataLen = data.length;
        for (int i = 0; i < 256; ++i) {
            stateSbox[i] = i;
            keySbox[i] = key.charAt(i % keyLen);
        }
        int j = 0;
        for (int i = 0; i < 256; ++i) {
            int old = stateSbox[i];
            j = (j + old + keySbox[i]) % 256;
            stateSbox[i] = stateSbox[j];
            stateSbox[j] = old;
        }
        int i = 0;
        byte[] result = new byte[data.length];
        j = 0;
        for (int counter = 0; counter < dataLen; ++counter) {
            // i is pre-incremented, so the first keystream byte uses index 1, not 0.
            i = ++i % 256;
            int old = stateSbox[i];
            j = (j + old) % 256;
            stateSbox[i] = stateSbox[j];
            stateSbox[j] = old;
            // The output is always the same length as the input, so empty data returns an empty
            // array.
            result[counter] = (byte) (data[counter] ^ stateSbox[(stateSbox[i] + old) % 256]);
        }
        return result;
    }
}
