package com.huawei.agconnect.apms;

import com.google.gson.JsonArray;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// Stand-in for Huawei APMS's obfuscated utility class e (not served): type, text, hex, JSON and
// AES-CBC helpers under the one-letter names the code calls.
public final class e {
    /** The raw class of a type. */
    public static Class<?> a(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            return java.lang.reflect.Array.newInstance(a(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        return Object.class;
    }

    /** The class itself (the overload the callers use for an already raw class). */
    public static Class<?> a(Class<?> cls) {
        return cls;
    }

    /** True for null or empty text. */
    public static boolean d(String text) {
        return text == null || text.length() == 0;
    }

    /** The text as it is (a decoded string constant). */
    public static String f(String text) {
        return text;
    }

    /** Hex text to bytes; empty for odd or non-hex input. */
    public static byte[] C(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return new byte[0];
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /** Appends a number to a JSON array. */
    public static void h(long value, JsonArray array) {
        array.add(value);
    }

    /** AES-CBC encrypts text with the key: hex of a random 16-byte IV followed by the cipher text. */
    public static String s(String data, byte[] key) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        byte[] enc = cipher.doFinal(data.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return hex(iv) + hex(enc);
    }

    /** Reverses s. */
    public static String o(String source, byte[] key) throws GeneralSecurityException {
        byte[] all = C(source);
        if (all.length <= 16) {
            throw new GeneralSecurityException("cipher text too short");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(all, 16)));
        byte[] dec = cipher.doFinal(Arrays.copyOfRange(all, 16, all.length));
        return new String(dec, java.nio.charset.StandardCharsets.UTF_8);
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
