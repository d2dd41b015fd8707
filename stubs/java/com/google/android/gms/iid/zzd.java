// Stand-in for Google Play services GCM's InstanceID store (iid.zzd): key pairs and issued tokens of
// each instance subtype, kept in SharedPreferences.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public class zzd {

    private final SharedPreferences prefs;

    zzd(Context context) {
        prefs = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
    }

    private static String tokenKey(String subtype, String authorizedEntity, String scope) {
        return subtype + "|T|" + authorizedEntity + "|" + scope;
    }

    synchronized String a(String subtype, String authorizedEntity, String scope) {
        return prefs.getString(tokenKey(subtype, authorizedEntity, scope), null);
    }

    synchronized void a(String subtype, String authorizedEntity, String scope, String token) {
        prefs.edit().putString(tokenKey(subtype, authorizedEntity, scope), token).apply();
    }

    public synchronized void b(String subtype, String authorizedEntity, String scope) {
        prefs.edit().remove(tokenKey(subtype, authorizedEntity, scope)).apply();
    }

    synchronized KeyPair a(String subtype) {
        String publicKey = prefs.getString(subtype + "|P|", null);
        String privateKey = prefs.getString(subtype + "|K|", null);
        try {
            if (publicKey != null && privateKey != null) {
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                return new KeyPair(
                        keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.URL_SAFE))),
                        keyFactory.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.URL_SAFE))));
            }
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair keyPair = generator.generateKeyPair();
            prefs.edit()
                    .putString(subtype + "|P|", Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.URL_SAFE))
                    .putString(subtype + "|K|", Base64.encodeToString(keyPair.getPrivate().getEncoded(), Base64.URL_SAFE))
                    .apply();
            return keyPair;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
