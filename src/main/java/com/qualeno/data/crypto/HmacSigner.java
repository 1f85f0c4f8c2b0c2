/*
 * Computes HMAC-SHA256 tags, which are always 32 bytes long. hmac throws on any failure, while
 * hmacWithKey and hmacRawKey return an empty array when the algorithm or key is rejected. The two
 * helpers take content before key, the reverse of hmac's argument order.
 */
package com.qualeno.data.crypto;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC签名
 */
public class HmacSigner {

    private final static String macAlgorithm = "HmacSHA256";

    /**
     * HMAC签名
     * @param key 密钥
     * @param content 待签名的内容
     * @return byte[]
     */
    public static byte[] hmac(byte[] key, byte[] content) throws Exception{
        Mac mac = Mac.getInstance(macAlgorithm);
        Key secretKey = new SecretKeySpec(key,macAlgorithm);
        // init rejects an unsuitable key with InvalidKeyException, and that exception propagates;
        // SecurePayload.verifyMac catches it and reports false.
        mac.init(secretKey);
        byte[] result = mac.doFinal(content);
        return result;
    }

    public static byte[] hmacRawKey(byte[] content,byte[] key){
        // hmacRawKey takes content first and key second, the opposite of hmac(key, content), so
        // swapping the arguments silently produces a different tag.
        return hmacWithKey(content,toHmacKey(key));
    }

    public static byte[] hmacWithKey(byte[] content,Key macKey){
        Mac mac;
        try{
             mac = Mac.getInstance(macAlgorithm);
            mac.init(macKey);
        }catch (NoSuchAlgorithmException e){
            e.printStackTrace();
            // An empty array can never equal a real 32-byte tag, so any comparison against this
            // result fails.
            return new byte[0];
        }catch (InvalidKeyException e){
            e.printStackTrace();
            return new byte[0];
        }
        return mac.doFinal(content);
    }
    public static Key toHmacKey(byte[] secretkey){
        Key key = new SecretKeySpec(secretkey,macAlgorithm);
        return key;
    }

    public static String bytesToString(byte[] bytes){
        if (bytes == null) return null;
        StringBuilder stringBuilder = new StringBuilder("{");
        for (byte b : bytes) {
            stringBuilder.append(b).append(",");
        }
        if (bytes.length > 0) stringBuilder.deleteCharAt(stringBuilder.length()-1);
        return stringBuilder.append("}").toString();
    }

}
