package unnamed;

import android.util.Base64;

import java.security.SecureRandom;

/**
 * Holds one key built per instance, plus a static SecureRandom shared by all instances for letter
 * generation.
 */
public class TextEncryptor {
    private static SecureRandom random = new SecureRandom();

    private String key = "";

    {
        key = "XwYp8WL8bm6S4wu6yEYmLGy4RRRdJDIhxCBdk3CiNZTwGoj1bScVZEeVp9vBiiIsgwDtqZHP8QLoFM6o6MRYjW8QqyrZBI654mqoUk5SOLDyzordzOU5QhYguEJh54q3K1KqMEXpdEQJJjs1Urqjm2s4jgPfCZ4hMuIjAMRrEQluA7FeoqWMJOwghcLcPVleQ8PLzAcaKidybmwhvNAxIyKRpbZlcDjNCcUvsJYvyzEA9VUIaHkIAJ62lpA3EE3H";
        // The stored key is the Base64 encoding (flag 2) of the literal's bytes in the
        // default charset, not the literal itself.
        key = Base64.encodeToString(key.getBytes(), 2);
    }

    public String encryptBytes(byte[] bytes) {
        // Bytes are Base64-encoded with flag 2 before encryption.
        String s = Base64.encodeToString(bytes, 2);
        return CipherUtils.encrypt(key, s);
    }

    /**
     * The argument is the text to encrypt; the instance key is this.key.
     */
    public String encrypt(String key) {
        return CipherUtils.encrypt(this.key, key);
    }

    public String decrypt(String key) {
        return CipherUtils.decrypt(this.key, key);
    }

    /**
     * Always yields 24 characters, each 'A' plus a value from 0 to 24.
     */
    public static String generateRandomLetters() {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < 24; i++) {
            buffer.append((char)('A'+ random.nextInt(25)));
        }
        return buffer.toString();
    }
}
