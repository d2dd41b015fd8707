// Stand-in for Google Play services GCM's InstanceID: an app instance identity (a key pair kept by the
// store c) and the tokens issued to it. f is the subtype ("" for the default instance), a() the
// key pair, static a(keyPair) the instance id derived from it, a(entity, scope, extras) asks the
// token service d for a new token, getToken returns the stored one or asks for one.
package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;

import java.io.IOException;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class InstanceID {

    public static zzd c;
    public static final zzc d = new zzc();

    private static InstanceID instance;

    private final Context context;
    public final String f;
    private KeyPair keyPair;

    private InstanceID(Context context, String subtype) {
        this.context = context;
        this.f = subtype;
    }

    public static synchronized InstanceID getInstance(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != appContext) {
            c = new zzd(appContext);
            d.context = appContext;
            instance = new InstanceID(appContext, "");
        }
        return instance;
    }

    public static String a(KeyPair keyPair) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA1").digest(keyPair.getPublic().getEncoded());
            return Base64.encodeToString(Arrays.copyOf(digest, 8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized KeyPair a() {
        if (keyPair == null) {
            keyPair = c.a(f);
        }
        return keyPair;
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        String token = c.a(f, authorizedEntity, scope);
        if (token == null) {
            token = a(authorizedEntity, scope, extras);
            c.a(f, authorizedEntity, scope, token);
        }
        return token;
    }

    public String a(String authorizedEntity, String scope, Bundle extras) throws IOException {
        Bundle data = extras != null ? extras : new Bundle();
        data.putString("sender", authorizedEntity);
        data.putString("scope", scope);
        data.putString("subscription", authorizedEntity);
        data.putString("subtype", "".equals(f) ? authorizedEntity : f);
        return zzc.a(d.a(data, a()));
    }
}
