package com.dormeria.daydayvideo.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads the server's answers: Base64 text of AES with PKCS#7 padding. The key's UTF-8 bytes are
 * zero-padded to the 16 bytes of an AES-128 key.
 */
public class AESpkcs7paddingUtil {
    public static final String OnlyKey = "YOUR_ONLY_KEY";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String decrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(UTF_8), 16), "AES"));
        return new String(cipher.doFinal(Base64.decode(text, Base64.DEFAULT)), UTF_8);
    }
}
