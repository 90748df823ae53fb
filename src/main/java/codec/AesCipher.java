/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS7 padding, using a key and IV fixed
 * at construction. The constructor sets key and IV, then initCipher obtains the shared Cipher.
 * Each encrypt or decrypt call re-initialises that Cipher with the same key and IV before doFinal,
 * so equal plaintexts always give equal ciphertexts.
 */
package codec;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.net.Config;

public class AesCipher {

    private static final IvParameterSpec ZERO_IV = new IvParameterSpec(new byte[]{0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00});
    private Cipher cipher;
    private Key key;
    private IvParameterSpec iv;

    public AesCipher(String secretKey, int keySize,
                     String initVector) {
        // The AES key size follows the byte length of secretKey, not keySize: a 16-character ASCII
        // string gives a 16-byte, 128-bit key.
        if(keySize != 256)
            key = new SecretKeySpec(secretKey.getBytes(), "AES");
        else
            key = new SecretKeySpec(secretKey.getBytes(), "AES");

        // CBC needs a 16-byte IV; any other length makes cipher.init throw, which surfaces as a
        // RuntimeException.
        if(initVector == null)
            iv = ZERO_IV;
        else
            iv = new IvParameterSpec(initVector.getBytes());

        initCipher();
    }

    private void  initCipher() {
        try {
            // The provider is registered so that the PKCS7Padding transformation name resolves,
            // since default JCE providers offer PKCS5Padding instead.
            Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        } catch (NoSuchPaddingException e) {
            throw new RuntimeException(e.getMessage());
        }

    }

    public String decryptBase64(String encrypted64) {
        return decryptBytes(Base64Util.decode(encrypted64));
    }

    public String encryptString(String plainText) {
        try {
            return encryptBytes(plainText.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public String decryptBytes(byte[] encrypted) {
        try {

            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] decrypted = cipher.doFinal(encrypted);

            return new String(decrypted, "UTF-8");

        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public String encryptBytes(byte[] inputBytes) {
        try {
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            // Padding rounds up to whole 16-byte blocks, e.g. 5 input bytes give 16 cipher bytes,
            // which become 24 Base64 characters.
            byte[] encryptFromNewAPI = cipher.doFinal(inputBytes);

            if(!Config.useSqldroid) {
                return Base64Util.encode(encryptFromNewAPI);
            }
            return new String( org.apache.commons.codec.binary.Base64.encodeBase64(encryptFromNewAPI), "UTF-8");

        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

}
