/*
 * DES helpers for the cache. desEncrypt and desDecrypt build a key from a string through
 * DESKeySpec and SecretKeyFactory, run a Cipher in one doFinal call and return null on any
 * exception. encryptToHex encrypts with desKey and writes each byte as two characters from
 * hexDigits; hexToBytes and decryptToString reverse those steps. The algorithm, transformation and
 * charset names, as well as desKey and hexDigits, all come from AdUtils.xorToString, either in the
 * static initializer or at each call.
 */
package com.drasadex.ads;

import com.drasadex.cbl.AdUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public abstract class CipherUtil {
    public static final String desKey;
    public static final String hexDigits;

    static {
        AdUtils.xorToString(new byte[]{}, new byte[]{});
        desKey = AdUtils.xorToString(new byte[]{},
                new byte[]{});
        AdUtils.xorToString(new byte[]{},
                new byte[]{});
        AdUtils.xorToString(new byte[]{}, new byte[]{});
        hexDigits = AdUtils.xorToString(new byte[]{},
                new byte[]{});
    }

    public static byte[] desDecrypt(byte[] data, String key) {
        Cipher cipher = null;
        byte[] plainBytes = null;
        SecureRandom sr = new SecureRandom();
        try {
            // DESKeySpec uses the first 8 bytes of the key and throws if fewer are available; that
            // exception is caught below and turned into null.
            byte rawKeyData[] = key.getBytes(
                    AdUtils.xorToString(
                            new byte[]{},
                            new byte[]{}
                    )
            );
            DESKeySpec dks = new DESKeySpec(rawKeyData);

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(
                    AdUtils.xorToString(
                            new byte[]{},
                            new byte[]{}
                    ));
            SecretKey key1 = keyFactory.generateSecret(dks);
            cipher = Cipher.getInstance(
                    AdUtils.xorToString(
                            new byte[]{},
                            new byte[]{}
                    )
            );

            cipher.init(Cipher.DECRYPT_MODE, key1, sr);
            plainBytes = cipher.doFinal(data);

        } catch (Exception e) {
            // Every failure is printed and returned as null, so callers must check for null.
            e.printStackTrace();
            return null;
        }
        return plainBytes;
    }

    public static byte[] desEncrypt(byte[] data, String key) {
        Cipher cipher = null;
        byte[] plainBytes = null;
        SecureRandom sr = new SecureRandom();
        try {
            byte rawKeyData[] = key.getBytes(
                    AdUtils.xorToString(
                            new byte[]{},
                            new byte[]{}
                    )
            );
            DESKeySpec dks = new DESKeySpec(rawKeyData);

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(
                    AdUtils.xorToString(
                            new byte[]{},
                            new byte[]{}
                    )
            );
            SecretKey key1 = keyFactory.generateSecret(dks);
            cipher = Cipher.getInstance(
                    AdUtils.xorToString(
                            new byte[]{},
                            new byte[]{}
                    )
            );
            // The SecureRandom matters only if the transformation needs randomness, such as a
            // generated IV.
            cipher.init(Cipher.ENCRYPT_MODE, key1, sr);

            plainBytes = cipher.doFinal(data);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return plainBytes;
    }

    /**
     * Returns null both when desDecrypt returns null and when string decoding throws.
     */
    public static String decryptToString(byte[] data) {
        try {
            byte[] plainBytes = desDecrypt(data, desKey);

            if (plainBytes != null) {
                return new String(plainBytes, AdUtils.xorToString(
                        new byte[]{},
                        new byte[]{}
                ));
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String encryptToHex(byte[] data) {
        if (data == null) {
            return null;
        } else {
            try {
                byte[] src = desEncrypt(data, desKey);
                // An encryption failure yields "", while a null input yields null.
                if (src == null) {
                    return "";
                }
                // Each byte becomes two characters, so the capacity is exactly twice the
                // ciphertext length.
                StringBuffer sb = new StringBuffer(src.length * 2);
                for (int i = 0; i < src.length; ++i) {
                    byte b = src[i];

                    // high nibble first, then low nibble
                    for (int j = 1; j >= 0; --j) {
                        // The shift and mask keep the index in 0..15 even for negative bytes: b =
                        // -1 (0xFF) gives 15 twice, and 0x3A gives 3 and then 10.
                        int idx = (b >> (j * 4)) & 15;
                        // hexDigits needs at least 16 characters, or charAt throws and the catch
                        // below returns null.
                        char c = hexDigits.charAt(idx);
                        sb.append(c);
                    }
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }
    }

    public static byte[] hexToBytes(String hex) {
        // An odd trailing character is ignored; e.g. "ab1" decodes to one byte.
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];

        for (int i = 0; i < length; ++i) {
            int pos = i * 2;
            // byteValue wraps 128..255 to negative values, so "ff" becomes -1; non-hex pairs throw
            // a NumberFormatException that this method does not catch.
            bytes[i] = Integer.valueOf(hex.substring(pos, pos + 2), 16).byteValue();

        }

        return bytes;
    }
}
