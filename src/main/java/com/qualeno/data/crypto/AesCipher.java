/*
 * Wraps the javax.crypto AES primitives used elsewhere in the package. It makes random 128-bit
 * keys and 16-byte IVs, turns raw key bytes into a Key, and runs AES/CBC/PKCS7Padding encryption
 * and decryption. Each encrypt and decrypt overload fills in a default (the class transformation,
 * or a Key built from raw bytes) and passes the work to the single overload that takes a Key and a
 * transformation, so all cipher setup lives in two methods. For the round trip to return the
 * input, decrypt must get the same key and IV that encrypt used.
 */
package com.qualeno.data.crypto;

import android.util.Log;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密
 */
public class AesCipher {

    private final static String algorithm = "AES";

    private final static String transformation = "AES/CBC/PKCS7Padding";

    /**
     * 生成密钥
     * @return byte[]
     */
    public static byte[] generateKey(){
        KeyGenerator keyGenerator = null;
        try {
            keyGenerator = KeyGenerator.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // When AES is unavailable the caller gets an empty array instead of an exception, so
            // the result length must be checked before use.
            return new byte[0];
        }
        // 128 bits makes getEncoded return a 16-byte key.
        keyGenerator.init(128);// key长度为128
        SecretKey secretKey = keyGenerator.generateKey();
        return secretKey.getEncoded();
    }

    /**
     * 把byte[]转换Key
     * @param secretKey 密钥
     * @return Key
     */
    public static Key toSecretKey(byte[] secretKey){
        // No length check happens here; an AES key that is not 16, 24 or 32 bytes is rejected
        // later, when Cipher.init throws InvalidKeyException.
        Key key = new SecretKeySpec(secretKey,algorithm);
        return key;
    }

    /**
     * 生成初始向量
     * @return IvParameterSpec
     */
    public static IvParameterSpec generateIv() {
        SecureRandom  random = new SecureRandom();
        // 16 bytes matches the AES block size, which is the IV length CBC requires.
        byte[] iv = random.generateSeed(16);
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        return ivParameterSpec;
    }

    /**
     * AES加密
     * @param content 待加密的内容
     * @param secretKey 密钥
     * @return byte[]
     */
    public static byte[] encrypt(byte[] content,Key secretKey,IvParameterSpec iv) throws Exception{
        return encrypt(content,secretKey,transformation,iv);
    }

    public static byte[] encrypt(byte[] content,byte[] secretKey,IvParameterSpec iv) throws Exception{
        return encrypt(content,secretKey,transformation,iv);
    }

    public static byte[] encrypt(byte[] content, byte[] secretKey,String transformation,IvParameterSpec iv) throws Exception{
        return encrypt(content,toSecretKey(secretKey),transformation,iv);
    }

    /**
     * AES加密
     * @param content 待加密的内容
     * @param secretKey 密钥
     * @param transformation 算法
     * @return byte[]
     */
    public static byte[] encrypt(byte[] content, Key secretKey,String transformation,IvParameterSpec iv) throws Exception{
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey,iv);
        // PKCS7 padding rounds the output up to whole 16-byte blocks and adds a full block when
        // the input is already aligned: 20 bytes of input give 32, and 16 bytes also give 32.
        byte[] result = cipher.doFinal(content);
        return result;
    }

    /**
     * AES解密
     * @param content 待解密的内容
     * @param secretKey 密钥
     * @return byte[]
     */
    public static byte[] decrypt(byte[] content, byte[] secretKey,IvParameterSpec iv) throws Exception{
        return decrypt(content,secretKey,transformation,iv);
    }

    public static byte[] decrypt(byte[] content, Key secretKey,IvParameterSpec iv) throws Exception{
        return decrypt(content,secretKey,transformation,iv);
    }

    public static byte[] decrypt(byte[] content, byte[] secretKey,String transformation,IvParameterSpec iv) throws Exception{
        return decrypt(content,toSecretKey(secretKey),transformation,iv);
    }

    /**
     * AES解密
     * @param content 待解密的内容
     * @param secretKey 密钥
     * @return byte[]
     */
    public static byte[] decrypt(byte[] content, Key secretKey,String transformation,IvParameterSpec iv) throws Exception{
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, secretKey,iv);
        Log.d("",secretKey.toString().length()+"");
        // A wrong key, or input whose length is not a multiple of 16, usually makes doFinal throw
        // (BadPaddingException or IllegalBlockSizeException) and the exception reaches the caller;
        // a wrong IV changes only the first 16 bytes of the output.
        byte[] result = cipher.doFinal(content);
        return result;
    }

    public static String bytesToString(byte[] bytes){
        if (bytes == null) return null;
        // Renders the bytes as signed decimals inside braces, for example {1,-2,3}; a null array
        // returns null.
        StringBuilder stringBuilder = new StringBuilder("{");
        for (byte b : bytes) {
            stringBuilder.append(b).append(",");
        }
        // The trailing comma is dropped only when at least one byte was written, so an empty array
        // yields "{}".
        if (bytes.length > 0) stringBuilder.deleteCharAt(stringBuilder.length()-1);
        return stringBuilder.append("}").toString();
    }

}
