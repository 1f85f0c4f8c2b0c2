/*
 * Supplies the hashing and encryption used by the app and its pages. createSign turns key/value
 * pairs and a token into an MD5-based signature. encryptPassword derives an AES key and IV from
 * two strings, encrypts with AES-CBC, and then RSA-encrypts the Base64 result with a public key
 * read from the app's assets. Both MD5 helpers return 32 lowercase hex characters.
 * readPemFromAssets strips the PEM armor lines so the Base64 body can be decoded into an X.509 key
 * spec.
 */
package me.wangyuwei.thoth.utils;

import android.util.Base64;

import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import me.wangyuwei.thoth.ThothContext;

public class CryptoUtil {

    /**
     * Each entry becomes "key=value", and the list is sorted so HashMap order cannot change the
     * result. The MD5 hex of each item is concatenated, the token is appended, and the MD5 of the
     * whole is returned. For example, {b=2, a=1} with token "t" gives md5(md5("a=1") + md5("b=2")
     * + "t"), a hash over 65 characters. A null map gives md5(token).
     */
    public static String createSign(Map<String, String> map, String token) {
        List<String> list = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                list.add(entry.getKey() + "=" + entry.getValue());
            }
        }
        Collections.sort(list);
        for (String s : list) {
            sb.append(md5Padded(s));
        }
        sb.append(token);
        Logger.d("createSignContent:" + md5Padded(sb.toString()));
        return md5Padded(sb.toString());
    }

    /**
     * Signs a single "_" entry, the same key the token requests use for the timestamp.
     */
    public static String signTimestamp(String timestamp, String token) {
        Map<String, String> map = new HashMap<>();
        map.put("_", timestamp);
        return createSign(map, token);
    }

    /**
     * 将字符串用md5加密,字母强制为小写。
     *
     * @param str 需要加密的字符串
     * @return 加密后的字符串
     */
    public static String md5(String str) {

        String fullMD5 = "";

        try {
            // str.getBytes() encodes with the platform default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes());

            StringBuilder sb = new StringBuilder();
            // OR-ing with 0x100 makes toHexString always return three digits, and substring(1, 3)
            // drops the leading 1. For example, byte 0x0a gives "10a" and then "0a".
            for (byte b : digest) {
                //将分割出的16进制的字节数组转换为小写字母
                sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
            }

            fullMD5 = sb.toString(); //32位字符串
        } catch (NoSuchAlgorithmException e) {
            // Java platforms must provide MD5, so this branch is not expected to run. If it did,
            // md5 would return null, while md5Padded would return an empty string.
            return null;
        }

        return fullMD5;

    }

    /**
     * Produces the same hex as md5 but pads with an explicit check. For example, byte 0x05 gives
     * "0" followed by "5".
     */
    public static String md5Padded(String str) {

        String fullMD5 = "";

        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes());

            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                //将16进制的字节数组转换为小写字母,如果是小于0~F,在前补0
                int v = b & 0xFF;
                if (v < 16) {
                    sb.append(0);
                }
                sb.append(Integer.toHexString(v));
            }

            fullMD5 = sb.toString(); //32位字符串
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return fullMD5;
    }


    /**
     * 通过key原始字符串与另一个key加密字符串生成具体的key，即aes中数据加解密的key
     *
     * @param originKey    key原始字符串
     * @param encryptedKey 另一个key加密字符串
     * @param keySize      key的字符长度
     * @return 返回生成的key
     */
    public static String deriveKeyPart(String originKey, String encryptedKey, int keySize) {

        // Argument order matters: md5(a + b) differs from md5(b + a), which is why
        // encryptPassword's second call swaps its inputs.
        String md5String = md5(originKey + encryptedKey);

        String keyStr = md5String;

        // substring throws StringIndexOutOfBoundsException when keySize is more than 32, the
        // length of the hex string.
        keyStr = keyStr.substring(0, keySize);

        // 取md5的前keySize位并反转
        StringBuilder builder = new StringBuilder(keyStr);
        return builder.reverse().toString();
    }

    /**
     * @param content      需要加密的字符串
     * @param originKey    key原始字符串
     * @param encryptedKey 另一个key加密字符串
     */
    public static String encryptPassword(String content, String originKey, String encryptedKey) {

        //获取key1
        String key1Content = deriveKeyPart(originKey, encryptedKey, 16);

        //获取key2
        String key2Content = deriveKeyPart(encryptedKey, key1Content, 16);

        //利用AES算法加密
        String aesContent = aesEncrypt(content, key1Content, key2Content);
        // Key 2 is derived from encryptedKey and key 1, so both parts depend on both inputs. Each
        // is 16 hex characters, giving a 128-bit AES key and the 16-byte IV that CBC needs.
        System.out.println("\n@aes ===>  " + aesContent);

        //利用RSA算法加密
        try {
            // RSA encrypts the Base64 text of the AES output, not its raw bytes. If this step
            // throws, the AES Base64 string is returned unchanged.
            aesContent = rsaEncrypt(aesContent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Base64 of the RSA ciphertext, or the AES result if the RSA step failed.
        return aesContent;
    }

    /**
     * Reads the whole file as raw DER bytes, unlike rsaEncrypt, which decodes Base64 from a PEM
     * asset. The array size comes from the file length cast to int.
     */
    public static PublicKey loadPublicKey(String publicKeyPath) throws Exception {
        PublicKey rsaPublicKey;
        File publicKeyFile = new File(publicKeyPath);
        FileInputStream is = new FileInputStream(publicKeyFile);
        DataInputStream dis = new DataInputStream(is);
        byte[] key = new byte[(int) publicKeyFile.length()];
        dis.readFully(key);
        dis.close();
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(key);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        rsaPublicKey = keyFactory.generatePublic(keySpec);
        return rsaPublicKey;
    }


    /**
     * 使用RSA算法加密字符串
     *
     * @param aesContent 原字符串
     * @return 返回加密后的字符串
     */
    public static String rsaEncrypt(String aesContent) throws Exception {

        //本地的公钥
        String key = readPemFromAssets("public.pem");

        Logger.d("RSAEncrypt:" + key);

        // The decoded bytes must be an X.509 SubjectPublicKeyInfo, the "PUBLIC KEY" PEM form, or
        // generatePublic throws.
        byte[] pubBytes = Base64.decode(key, Base64.DEFAULT);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(pubBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        //取公钥
        PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);

        String rsaTransformation = "RSA/ECB/PKCS1Padding";
        Cipher cipher = Cipher.getInstance(rsaTransformation);   //默认会获取相应的实现

        //开始加密
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        // With PKCS#1 v1.5 padding the input can be at most the key size in bytes minus 11, for
        // example 245 bytes with a 2048-bit key. Longer input makes doFinal throw.
        byte[] encryptResult = cipher.doFinal(aesContent.getBytes());

        // Base64.DEFAULT wraps lines at 76 characters and adds a trailing newline, and both stay
        // in the returned string.
        return Base64.encodeToString(encryptResult, Base64.DEFAULT);
    }

    /**
     * 读公钥文件，去除含有"-----"的行
     */
    public static String readPemFromAssets(String fileName) {

        // If the asset cannot be opened or read, the method returns whatever was collected so far,
        // which may be empty.
        String result = "";

        try (InputStreamReader inputReader = new InputStreamReader(ThothContext.getInstance().getAppContext().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                // Skips the BEGIN/END armor lines and joins the remaining Base64 lines with no
                // separators.
                if (!line.contains("-----")) {
                    result += line;
                }
            }
            Logger.d("getFromAssets=> " + result);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 对字符串进行aes加密
     *
     * @param content 被加密字符串
     * @param aesKey  aesKey值
     * @param aesIv   aesIV值
     * @return 返回加密后的Base64字符串，失败时返回null
     */
    public static String aesEncrypt(String content, String aesKey, String aesIv) {
        try {
            //设置Cipher对象
            SecretKeySpec keySpec = new SecretKeySpec(aesKey.getBytes("UTF-8"), "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(aesIv.getBytes("UTF-8"));
            String algorithm = "AES/CBC/PKCS5PADDING";
            Cipher cipher = Cipher.getInstance(algorithm);    //默认会获取相应的实现
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);
            byte[] encrypted = cipher.doFinal(content.getBytes());
            // This Base64 text, line breaks included, is what encryptPassword passes to RSA.
            String encryptedStr = Base64.encodeToString(encrypted, Base64.DEFAULT);
            return encryptedStr;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


}
