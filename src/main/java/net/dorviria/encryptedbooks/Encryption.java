package net.dorviria.encryptedbooks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of a book's text, keyed from the password. The result is Base64, so that it
 * stands on the pages that Event writes.
 */
public class Encryption
{
    public static String Encrypt(String text, String password) throws Exception
    {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, password).doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Throws for a wrong password, when AES's padding check fails, and for text that is no such
     * ciphertext.
     */
    public static String Decrypt(String text, String password) throws Exception
    {
        return new String(cipher(Cipher.DECRYPT_MODE, password).doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /**
     * The key is the SHA-256 of the password: its first 16 bytes (AES-128) for a password of up to
     * 16 characters, all 32 (AES-256) for a longer one. Old Java allowed AES-256 only with the JCE
     * Unlimited Strength policy, hence Main's 16-character rule.
     */
    private static Cipher cipher(int mode, String password) throws Exception
    {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(hash, password.length() > 16 ? 32 : 16), "AES"));
        return cipher;
    }
}
