/*
 * Decrypts text through CipherUtils with a key derived once per instance in an initializer block.
 * decryptToString also Base64-decodes the decrypted text and builds a string in the platform
 * default charset.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

public class TextDecryptor {
    private String key = "";

    {
        key = "XwYp8WL8bm6S4wu6yEYmLGy4RRRdJDIhxCBdk3CiNZTwGoj1bScVZEeVp9vBiiIsgwDtqZHP8QLoFM6o6MRYjW8QqyrZBI654mqoUk5SOLDyzordzOU5QhYguEJh54q3K1KqMEXpdEQJJjs1Urqjm2s4jgPfCZ4hMuIjAMRrEQluA7FeoqWMJOwghcLcPVleQ8PLzAcaKidybmwhvNAxIyKRpbZlcDjNCcUvsJYvyzEA9VUIaHkIAJ62lpA3EE3H";
        // The key used is the flag-0 Base64 of the literal's default-charset bytes; flag 0 is
        // Base64.DEFAULT, which wraps long output with line breaks.
        key = Base64.encodeToString(key.getBytes(), 0);
    }

    public String decrypt(String content) {
        return CipherUtils.decrypt(key, content);
    }

    /**
     * Returns null when decryption gives empty text or its Base64 decoding throws
     * IllegalArgumentException.
     */
    public String decryptToString(String content) {
        String r = CipherUtils.decrypt(key, content);
        if (!TextUtils.isEmpty(r)) {
            try {
                byte[] arr = Base64.decode(r, 0);
                return new String(arr);
            } catch (IllegalArgumentException e) {
                return null;
            }
        } else {
            return null;
        }
    }
}
