/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, carrying ciphertext as
 * Base64 text. The same key string supplies both the DES key and the IV, so decrypt only works
 * with the key string that was used to encrypt.
 */
package com.caldatec.sixcourse.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesCipherUtils {

    /**
     * DES 加密
     *
     * @param sourceText 加密源字符串
     * @param key        秘钥
     * @return 加密后的字符串
     */
    public static String encrypt(String sourceText, String key) throws UnsupportedEncodingException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // DESKeySpec takes the first 8 bytes of the UTF-8 key and throws InvalidKeyException if
        // there are fewer.
        DESKeySpec dks = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
        Key secretKey = skf.generateSecret(dks);
        // A DES CBC IV must be exactly 8 bytes, so init throws InvalidAlgorithmParameterException
        // unless the key string encodes to exactly 8 bytes.
        AlgorithmParameterSpec paramSpec = new IvParameterSpec(key.getBytes());
        c.init(Cipher.ENCRYPT_MODE, secretKey, paramSpec);
        byte[] textBytes = sourceText.getBytes("UTF-8");
        textBytes = c.doFinal(textBytes);
        return new String(Base64.encode(textBytes));
    }

    /**
     * DES 解密
     *
     * @param desText 解密字符串
     * @return 解密后的字符串
     */
    public static String decrypt(String desText, String desKey)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        AlgorithmParameterSpec paramSpec = new IvParameterSpec(desKey.getBytes());
        // SecretKeySpec wraps the key string's bytes in the default charset as they are; a
        // mismatched key usually surfaces as BadPaddingException from doFinal.
        Key key = new SecretKeySpec(desKey.getBytes(), "DES");
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
        c.init(Cipher.DECRYPT_MODE, key, paramSpec);
        byte[] credBytes = Base64.decode(desText.toCharArray());
        // A null result from the Base64 decoder gives an empty string instead of an exception.
        if (credBytes != null) {
            credBytes = c.doFinal(credBytes);
            return new String(credBytes);
        }

        return "";
    }
}
