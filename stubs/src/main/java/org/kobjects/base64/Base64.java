// Stand-in for kobjects' Base64 (shipped with ksoap2): base64 text from/to bytes.
package org.kobjects.base64;

public class Base64 {
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
