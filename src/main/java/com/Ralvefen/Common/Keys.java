package com.Ralvefen.Common;

/**
 * Loading happens once, when the class is first initialised; if the library is missing, that load
 * fails and the class cannot be used.
 */
public class Keys {

    /*
     * A native method that is implemented by the 'native-lib' native library,
     * which is packaged with this application.
     */

    static {
        System.loadLibrary("native-lib");
    }

    public native String qazwsx();

     public native String getApiKey();

    public native String ways();
}
