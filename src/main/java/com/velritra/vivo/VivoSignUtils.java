/*
 * Turns an order's parameters and the app key into a 32-digit lowercase hex MD5 signature.
 */
package com.velritra.vivo;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class VivoSignUtils {
    //vivo's MD5 order signature: the params sorted by key, without signature, signMethod and empty values, then the app key's MD5
    public static String getVivoSign(HashMap<String,String> params, String appKey){
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts the keys in case-sensitive String order; a null key makes the copy throw.
        for (Map.Entry<String,String> e : new TreeMap<String,String>(params).entrySet()) {
            if (e.getKey().equals("signature") || e.getKey().equals("signMethod") || e.getValue() == null || e.getValue().isEmpty()) {
                continue;
            }
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        // For example, {appId=A1, version=1.0} with key K gives md5("appId=A1&version=1.0&" +
        // md5("K")): the last & stays in front of the key hash.
        return md5(sb.append(md5(appKey)).toString());
    }

    private static String md5(String s){
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
