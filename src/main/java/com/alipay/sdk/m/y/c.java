package com.alipay.sdk.m.y;

import com.drasadex.ads.StringUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class c {

    public static String a_4 = "";

    // Takes every fourth character of a_4
    public static String a() {
        String picked = new String();
        for (int j = 0; j < a_4.length() - 1; j += 4) {
            picked = StringUtil.prefixBuilder(picked).append(a_4.charAt(j)).toString();
        }
        return picked;
    }

    public static String a(String password, String raw) {
        try {
            PBEKeySpec keySpec = a(password);
            byte[] bytes = raw.getBytes();
            byte[] iv = b();
            final byte[] encoded = SecretKeyFactory.getInstance("").generateSecret(keySpec).getEncoded();

            SecretKeySpec secretKeySpec = new SecretKeySpec(encoded, "AES");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));

            // Output is the salt followed by the cipher text
            final byte[] salt = keySpec.getSalt();
            final ByteBuffer allocate = ByteBuffer.allocate(salt.length + cipher.getOutputSize(bytes.length));
            allocate.put(salt);
            cipher.doFinal(ByteBuffer.wrap(bytes), allocate);
            return a(allocate.array());
        } catch (Exception ignore) {
            return null;
        }
    }


    /**
     * Returns a string that represents the byte array's contents, using hexadecimal digits (upper case, no separator).
     */
    public static String a(final byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        final StringBuffer buffer = new StringBuffer(2 * bytes.length);
        final String digits = "0123456789ABCDEF";
        for (int i = 0; i < bytes.length; i++) {
            final byte b = bytes[i];
            buffer.append(digits.charAt((b >> 4) & 0xf)).append(digits.charAt(b & 0xf));
        }
        return buffer.toString();
    }

    public static PBEKeySpec a(final String str) throws UnsupportedEncodingException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        final Class<?> saltSourceClass = Class.forName(new String(a.a("")));
        final Object saltSource = saltSourceClass.newInstance();
        final byte[] salt = new byte[16];
        final Method fillSalt = saltSourceClass.getMethod("", salt.getClass());
        fillSalt.setAccessible(true);
        fillSalt.invoke(saltSource, new Object[]{salt});
        return new PBEKeySpec(str.toCharArray(), salt, 10, 128);
    }

    public static String b(final String str, final String input) {
        try {
            final PBEKeySpec keySpec = a(str);
            byte[] array = new byte[input.length() / 2];
            for (int i = 0; i < array.length; i++) {
                array[i] = Integer.valueOf(input.substring(i * 2, (i * 2) + 2), 16).byteValue();
            }
            final byte[] iv = b();
            byte[] decrypted = null;
            // The first 16 bytes are the salt, the rest is the cipher text
            if (array.length > 16) {
                final PBEKeySpec saltedSpec = new PBEKeySpec(keySpec.getPassword(), Arrays.copyOf(array, 16), 10, 128);
                final byte[] encoded = SecretKeyFactory.getInstance("").generateSecret(saltedSpec).getEncoded();
                SecretKeySpec secretKeySpec = new SecretKeySpec(encoded, "AES");
                Cipher cipher = Cipher.getInstance("");
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv));
                decrypted = cipher.doFinal(array, 16, array.length - 16);
            }
            if (decrypted == null) {
                throw new Exception();
            }
            final String raw = new String(decrypted);
            if (com.alipay.sdk.m.z.a.c(raw)) {
                return raw;
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public static byte[] b() {
        byte[] b = null;
        try {
            StringBuilder ivHex = new StringBuilder();
            final String source = "";
            for (int i = 0; i < 48; i += 2) {
                ivHex.append(source.charAt(i));
            }
            b = a.a(ivHex.toString());
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
        return b;
    }
}
