package vn.tortevio.utils;

// Each character is encrypted on its own, so that DatabaseHandler can search encrypted names with LIKE,
// into one code point above the Basic Multilingual Plane: no LIKE wildcard, no letter that SQLite folds by case.
public class Encryption {
    private static final int SUPPLEMENTARY_BASE = 0x10000;

    public String encrypt(String key, String text) {
        int mask = key.hashCode() & 0xFFFF;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.appendCodePoint(SUPPLEMENTARY_BASE + (text.charAt(i) ^ mask));
        }
        return builder.toString();
    }

    public String decrypt(String key, String text) {
        int mask = key.hashCode() & 0xFFFF;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i += 2) {
            builder.append((char) ((text.codePointAt(i) - SUPPLEMENTARY_BASE) ^ mask));
        }
        return builder.toString();
    }
}
