package com.evvedex.mlfy.utils.lazy;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 of UTF-8 text, as the login name and password are stored.
 */
public class Base64Utils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String getBase64(String str) {
        if (str == null) {
            return "";
        }
        return Base64.encodeToString(str.getBytes(UTF8), Base64.NO_WRAP);
    }

    public static String getFromBase64(String str) {
        if (str == null) {
            return "";
        }
        return new String(Base64.decode(str, Base64.DEFAULT), UTF8);
    }
}
