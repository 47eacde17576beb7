/*
 * Builds the standard and URL-safe Base64 alphabets at class load, which differ only at indices 62
 * and 63 (+/ versus -_). It also builds their 256-entry reverse tables.
 */
package com.drasadex.ads;

/** Base64 alphabets, and decode tables: the digit's value, -1 for a character to skip, -2 for '='. */
public final class Base64Tables {
    public static final byte[] encode = alphabet("+/");
    public static final byte[] encodeWebSafe = alphabet("-_");
    public static final int[] decode = decodeTable(encode);
    public static final int[] decodeWebSafe = decodeTable(encodeWebSafe);

    private static byte[] alphabet(String last) {
        return ("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789" + last).getBytes();
    }

    private static int[] decodeTable(byte[] alphabet) {
        int[] table = new int[256];
        java.util.Arrays.fill(table, -1);
        for (int i = 0; i < alphabet.length; i++) {
            // Indexing by the byte stays in range because every alphabet character is ASCII; for
            // example 'A' maps to 0 and '/' maps to 63.
            table[alphabet[i]] = i;
        }
        table['='] = -2;
        return table;
    }
}
