/*
 * Encrypts and decrypts with DES through the JCE, with strings going out as lowercase hex and
 * coming back in through the matching parser. The constructor turns the key string's bytes into an
 * 8-byte DES key. It also initialises one encrypt and one decrypt Cipher, and every later call
 * reuses them, so the key is fixed for the object's lifetime. Cipher instances are not
 * thread-safe, so one DESPlus shared across threads needs outside synchronization.
 */
package com.belsalia.plat.grant.util;

import com.sun.crypto.provider.SunJCE;

import java.security.Key;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * JDK实现DES对称算法加密字符串
 * 
 */
public class DESPlus {

    private static String strDefaultKey = "CHANGE_ME";

    private Cipher encryptCipher = null;

    private Cipher decryptCipher = null;

    public static String byteArr2HexStr(byte[] arrB) throws Exception {
        int iLen = arrB.length;
        // 每个byte用两个字符才能表示，所以字符串的长度是数组长度的两倍
        StringBuffer sb = new StringBuffer(iLen * 2);
        for (int i = 0; i < iLen; i++) {
            int intTmp = arrB[i];
            // 把负数转化为正数
            while (intTmp < 0) {
                // Adding 256 maps a signed byte into 0..255, so -1 becomes 255 and prints as "ff";
                // for a byte the loop runs at most once.
                intTmp = intTmp + 256;
            }
            // 小于0F的数需要在前面补0
            if (intTmp < 16) {
                // Values below 16 get a leading 0 so every byte takes exactly two characters, e.g.
                // 10 becomes "0a".
                sb.append("0");
            }
            sb.append(Integer.toString(intTmp, 16));
        }
        return sb.toString();
    }

    /**
     * 将表示16进制值的字符串转换为byte数组， 和public static String byteArr2HexStr(byte[] arrB)
     * 互为可逆的转换过程
     * 
     * @param strIn
     *            需要转换的字符串
     * @return 转换后的byte数组
     * @throws Exception
     */
    public static byte[] hexStr2ByteArr(String strIn) throws Exception {
        // Input "0aff" yields bytes 10 and -1; an odd-length string throws an
        // IndexOutOfBoundsException on the last pair, and non-hex characters throw
        // NumberFormatException.
        byte[] arrB = strIn.getBytes();
        int iLen = arrB.length;
        // 两个字符表示一个字节，所以字节数组长度是字符串长度除以2
        byte[] arrOut = new byte[iLen / 2];
        for (int i = 0; i < iLen; i = i + 2) {
            String strTmp = new String(arrB, i, 2);
            // parseInt gives 0..255, and the byte cast wraps values over 127, so "ff" becomes -1,
            // undoing byteArr2HexStr.
            arrOut[i / 2] = (byte) Integer.parseInt(strTmp, 16);
        }
        return arrOut;
    }

    /**
     * 默认构造方法，使用默认密钥
     * 
     * @throws Exception
     */
    public DESPlus() throws Exception {
        this(strDefaultKey);
    }

    /**
     * 指定密钥构造方法
     * 
     * @param strKey
     *            指定的密钥
     * @throws Exception
     */
    public DESPlus(String strKey) throws Exception {
        // addProvider returns -1 and changes nothing when a provider of that name is already
        // installed, so building many instances adds no duplicates.
        Security.addProvider(new SunJCE());
        Key key = getKey(strKey.getBytes());

        // "DES" without a mode or padding takes the provider's default mode and padding.
        encryptCipher = Cipher.getInstance("DES");
        encryptCipher.init(Cipher.ENCRYPT_MODE, key);

        decryptCipher = Cipher.getInstance("DES");
        decryptCipher.init(Cipher.DECRYPT_MODE, key);
    }

    /**
     * 加密字节数组
     * 
     * @param arrB
     *            需加密的字节数组
     * @return 加密后的字节数组
     * @throws Exception
     */
    public byte[] encrypt(byte[] arrB) throws Exception {
        return encryptCipher.doFinal(arrB);
    }

    /**
     * 加密字符串
     * 
     * @param strIn
     *            需加密的字符串
     * @return 加密后的字符串
     * @throws Exception
     */
    public String encrypt(String strIn) throws Exception {
        // getBytes here and new String in decrypt both use the platform default charset, so a
        // round trip relies on both sides sharing that default.
        return byteArr2HexStr(encrypt(strIn.getBytes()));
    }

    /**
     * 解密字节数组
     * 
     * @param arrB
     *            需解密的字节数组
     * @return 解密后的字节数组
     * @throws Exception
     */
    public byte[] decrypt(byte[] arrB) throws Exception {
        return decryptCipher.doFinal(arrB);
    }

    /**
     * 解密字符串
     * 
     * @param strIn
     *            需解密的字符串
     * @return 解密后的字符串
     * @throws Exception
     */
    public String decrypt(String strIn) throws Exception {
        return new String(decrypt(hexStr2ByteArr(strIn)));
    }

    /**
     * 从指定字符串生成密钥，密钥所需的字节数组长度为8位 不足8位时后面补0，超出8位只取前8位
     * 
     * @param arrBTmp
     *            构成该字符串的字节数组
     * @return 生成的密钥
     * @throws java.lang.Exception
     */
    private Key getKey(byte[] arrBTmp) throws Exception {
        // 创建一个空的8位字节数组（默认值为0）
        byte[] arrB = new byte[8];

        // 将原始字节数组转换为8位
        for (int i = 0; i < arrBTmp.length && i < arrB.length; i++) {
            // At most the first 8 key bytes are copied and the rest stay zero: a 5-byte key string
            // gives its 5 bytes plus 3 zero bytes, and two strings with the same first 8 bytes
            // give the same key.
            arrB[i] = arrBTmp[i];
        }

        // 生成密钥
        Key key = new SecretKeySpec(arrB, "DES");

        return key;
    }

    /**
     * Round-trips one string through an instance built with the default key and prints the input,
     * the hex ciphertext and the decrypted text.
     */
    public static void main(String[] args) {
        String str = "";
        try {
            DESPlus des = new DESPlus();
            System.out.println("加密前的字符：" + str);
            System.out.println("加密后的字符：" + des.encrypt(str));
            System.out.println("解密后的字符：" + (des.decrypt(des.encrypt(str))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
