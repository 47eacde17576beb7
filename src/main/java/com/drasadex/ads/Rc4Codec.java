/*
 * Encrypts strings with RC4 under a fixed key from AdUtils and returns the ciphertext as Base64
 * without line breaks. rc4Crypt runs the key schedule and then the keystream over the data, and
 * encode wraps it, turning any exception into an empty string.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

/**
 * RC4 cipher with Base64 output.
 */
public abstract class Rc4Codec {
    public static final String key = AdUtils.xorToString(new byte[]{}, new byte[]{});

    /** RC4 stream cipher. */
    public static byte[] rc4Crypt(byte[] data, String key) {
        int[] S = new int[256];
        char[] k = new char[256];
        int keyLen = key.length();
        int dataLen = data.length;
        for (int i = 0; i < 256; i++) {
            // The key repeats to fill 256 slots; for example, the key "ab" gives a, b, a, b and so
            // on. Each char's full value enters the sum before the % 256.
            k[i] = key.charAt(i % keyLen);
            S[i] = i;
        }

        int swapIdx = 0;
        for (int i = 0; i < 256; i++) {
            int tmp = S[i];
            swapIdx = (swapIdx + tmp + k[i]) % 256;
            S[i] = S[swapIdx];
            S[swapIdx] = tmp;
        }

        // The same call both encrypts and decrypts, since the output is the data XORed with the
        // keystream, and the output is as long as the input.
        byte[] out = new byte[data.length];
        int i = 0;
        swapIdx = 0;
        for (int row = 0; row < dataLen; row++) {
            i = (i + 1) % 256;
            swapIdx = (swapIdx + S[i]) % 256;
            int tmp = S[i];
            S[i] = S[swapIdx];
            S[swapIdx] = tmp;
            int outIdx = (S[i] + (S[swapIdx] % 256)) % 256;
            out[row] = (byte) (S[outIdx] ^ data[row]);
        }
        return out;
    }

    /** RC4-encrypts a string and Base64-encodes the ciphertext. */
    public static String encode(String original) {
        try {
            // getBytes() uses the platform default charset, so the ciphertext depends on it.
            byte[] cipher = rc4Crypt(original.getBytes(), key);
            return new String(Base64.encode(cipher, Base64.NO_WRAP));
        } catch (Exception e) {
            int logLevel = DefaultStatusHolder.DEFAULT_STATUS;
            if (!TextUtils.isEmpty(e.getMessage())) {
                try {
                    Log.getStackTraceString(e);
                } catch (Exception ignored) {
                }
            }
            // Failure returns an empty string rather than null, which callers cannot tell apart
            // from the result of encoding an empty input.
            return "";
        }
    }

}
