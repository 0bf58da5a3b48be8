/*
 * Round-trips non-ASCII text through Encrypt and Decrypt, and expects Decrypt to throw under a
 * wrong password.
 */
package net.dorviria.encryptedbooks;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EncryptionTest
{
    @Test
    public void decryptsWhatItEncryptedWithAShortOrALongPassword() throws Exception
    {
        // One password sits under the 16-character line and one above it, so both key lengths run.
        for (String password : new String[]{"short", "longer than sixteen characters"})
        {
            assertEquals("Zażółć%BR%", Encryption.Decrypt(Encryption.Encrypt("Zażółć%BR%", password), password));
        }
    }

    @Test(expected = Exception.class)
    public void aWrongPasswordThrows() throws Exception
    {
        Encryption.Decrypt(Encryption.Encrypt("text", "right"), "wrong");
    }
}
