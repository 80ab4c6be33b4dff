/*
 * Thin static wrappers around platform calls. They cast a back callback, build package-query flag
 * objects, read typed parcelable extras from credential-service intents and a sign-in bundle, and
 * register a back callback. Each method makes one call and returns its result untouched, so
 * callers need only Object and Class references. The typed parcelable lookups and the flag classes
 * are newer platform APIs, so callers must reach these methods only on devices that provide them.
 */
package compat;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/**
 * Static bridges to framework calls that take a typed Class argument or flag objects, so callers
 * can pass plain Object values instead.
 */
public abstract class FrameworkCompat {
    /**
     * Pairs with registerBackCallback: a caller holding the callback as Object converts it here
     * first.
     */
    public static OnBackInvokedCallback toBackInvokedCallback(Object cb) {
        // Unchecked cast: a cb that does not implement OnBackInvokedCallback throws
        // ClassCastException here, not at registration.
        return (OnBackInvokedCallback) cb;
    }

    /**
     * The flags wrapper is what the typed PackageManager query overloads take in place of a plain
     * int.
     */
    public static PackageManager.PackageInfoFlags defaultPackageInfoFlags() {
        // Zero means no extra flags, so the lookup returns only the default package fields.
        return PackageManager.PackageInfoFlags.of(0L);
    }

    public static PackageManager.ApplicationInfoFlags defaultApplicationInfoFlags() {
        // GET_META_DATA makes the returned ApplicationInfo carry its metaData bundle.
        return PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA);
    }

    /**
     * All eight intent getters share one shape: the key names the extra, and cls is the expected
     * type handed to the typed lookup.
     */
    public static Object getBeginGetCredentialRequest(Intent intent, Class cls) {
        // Each getter returns null when the extra is absent or is not an instance of cls.
        return intent.getParcelableExtra("android.service.credentials.extra.BEGIN_GET_CREDENTIAL_REQUEST", cls);
    }

    public static Object getBeginGetCredentialResponse(Intent intent, Class cls) {
        return intent.getParcelableExtra("android.service.credentials.extra.BEGIN_GET_CREDENTIAL_RESPONSE", cls);
    }

    public static Object getCreateCredentialRequest(Intent intent, Class cls) {
        return intent.getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_REQUEST", cls);
    }

    public static Object getCreateCredentialException(Intent intent, Class cls) {
        return intent.getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_EXCEPTION", cls);
    }

    public static Object getCreateCredentialResponse(Intent intent, Class cls) {
        return intent.getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_RESPONSE", cls);
    }

    public static Object getGetCredentialException(Intent intent, Class cls) {
        return intent.getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_EXCEPTION", cls);
    }

    public static Object getGetCredentialResponse(Intent intent, Class cls) {
        return intent.getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_RESPONSE", cls);
    }

    public static Object getGetCredentialRequest(Intent intent, Class cls) {
        return intent.getParcelableExtra("android.service.credentials.extra.GET_CREDENTIAL_REQUEST", cls);
    }
    /**
     * Unlike the intent getters, the expected type here is fixed to Uri rather than passed in.
     */
    public static Object getProfilePictureUri(Bundle bundle) {
        // Returns null when the key is missing or the stored value is not a Uri.
        return bundle.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", Uri.class);
    }
    /**
     * PRIORITY_OVERLAY places this callback ahead of default-priority ones, so it receives back
     * events first while it stays registered with this dispatcher.
     */
    public static void registerBackCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback onBackPressedCallback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(
                /* priority = */ OnBackInvokedDispatcher.PRIORITY_OVERLAY, onBackPressedCallback);
    }
}
