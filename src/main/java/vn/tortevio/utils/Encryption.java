package vn.tortevio.utils;

// Each character is encrypted on its own, so that DatabaseHandler can search encrypted names with LIKE,
// into one code point above the Basic Multilingual Plane: no LIKE wildcard, no letter that SQLite folds by case.
public class Encryption {
    public String encrypt(String key, String text) {
        int mask = key.hashCode() & 0xFFFF;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // XOR with a 16-bit mask keeps each char within 0 to 0xFFFF, so the code point is
            // always U+10000 to U+1FFFF. For example, 'A' (0x41) with a mask of 0 gives U+10041.
            builder.appendCodePoint(Character.MIN_SUPPLEMENTARY_CODE_POINT + (text.charAt(i) ^ mask));
        }
        return builder.toString();
    }

    public String decrypt(String key, String text) {
        int mask = key.hashCode() & 0xFFFF;
        StringBuilder builder = new StringBuilder();
        // Steps by 2 because every encrypted char is one surrogate pair; only the same key gives
        // back the text.
        for (int i = 0; i < text.length(); i += 2) {
            builder.append((char) ((text.codePointAt(i) - Character.MIN_SUPPLEMENTARY_CODE_POINT) ^ mask));
        }
        return builder.toString();
    }
}
