/*
 * Seals string payloads with AES-CBC and then HMAC-SHA256. The plaintext is the random IV followed
 * by the payload bytes, and a 32-byte tag computed over the ciphertext is appended to it. Both
 * directions get the key by Base64-decoding the given string and keeping the first half, and that
 * one key serves for both AES and HMAC. decryptPayload checks the tag before it decrypts and
 * returns a localized error string on any failure; the Base64 helpers wrap both directions for
 * text transport.
 */
package com.qualeno.data.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.qualeno.data.R;
import com.qualeno.helper.utils.ResourceUtils;

import java.util.Arrays;

import javax.crypto.spec.IvParameterSpec;

public class SecurePayload {

    public static byte[] decodeKey(String key) {
        try {
            byte[] keyBytes = Base64.decode(key, Base64.NO_WRAP);
            // Keeps the first half, rounded down: a 32-byte decode gives a 16-byte AES-128 key,
            // and a 33-byte decode also gives 16. Invalid Base64 lands in the catch and returns
            // null.
            return Arrays.copyOf(keyBytes, keyBytes.length / 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] encryptPayload(String key, String payload) {
        try {
            byte[] payloadBytes = payload.getBytes();
            // A null key from decodeKey makes building the key throw, and the catch below turns
            // that into a null result.
            byte[] keyBytes = decodeKey(key);
            IvParameterSpec iv = AesCipher.generateIv();
            // Worked size: a 10-byte payload becomes 26 bytes of plaintext, 32 bytes of
            // ciphertext, and 64 bytes once the tag is appended.
            byte[] encryptedPayload = AesCipher.encrypt(ByteJoiner.concat(iv.getIV(), payloadBytes), keyBytes, iv);
            return ByteJoiner.concat(encryptedPayload, HmacSigner.hmac(keyBytes, encryptedPayload));
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static String decryptPayload(String key, byte[] encryptedPayloadAndMAC) {
        try{
            // Input shorter than the 32-byte tag makes copyOf throw; the catch then falls through
            // to the error string.
            byte[] encryptedPayload = Arrays.copyOf(encryptedPayloadAndMAC, encryptedPayloadAndMAC.length - 32);
            byte[] macBytes = Arrays.copyOfRange(
                    encryptedPayloadAndMAC,
                    encryptedPayloadAndMAC.length - 32,
                    encryptedPayloadAndMAC.length);
            byte[] keyBytes = decodeKey(key);
            if (verifyMac(keyBytes, encryptedPayload, macBytes)) {
                // the first block holds the IV, so any IV works here and the first 16 bytes are dropped
                byte[] payload = AesCipher.decrypt(encryptedPayload, keyBytes, AesCipher.generateIv());
                // getBytes and new String both use the platform default charset, so the encrypting
                // side and the decrypting side must use the same one.
                return new String(Arrays.copyOfRange(payload, 16, payload.length));
            } else {
                return ResourceUtils.getString(R.string.data_data_error_text);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return ResourceUtils.getString(R.string.data_data_error_text);
    }

    public static boolean verifyMac(byte[] key, byte[] data, byte[] mac) {
        try{
            return Arrays.equals(HmacSigner.hmac(key, data), mac);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Arguments come in (payload, key) order here but in (key, payload) order in encryptPayload.
     */
    public static String encryptToBase64(String payload, String key) {
        byte[] encrypted = encryptPayload(key, payload);
        return encrypted == null ? null : Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decryptFromBase64(String payload, String secureKey) {
        // A null or empty payload is returned unchanged and never reaches decryption.
        return TextUtils.isEmpty(payload) ? payload : decryptPayload(secureKey, Base64.decode(payload.getBytes(), Base64.NO_WRAP));
    }
}
