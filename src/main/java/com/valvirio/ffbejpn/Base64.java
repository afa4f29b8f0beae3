/*
 * A thin wrapper over java.util.Base64. Decoding always uses the MIME decoder, and encoding uses
 * either the MIME encoder or the basic encoder.
 */
package com.valvirio.ffbejpn;

/**
 * Base64 coding for LapisJNI's AES strings and files.
 */
final class Base64 {
    private static final byte[] LINE_SEPARATOR = { '\n' };

    /**
     * The MIME decoder skips characters outside the Base64 alphabet, such as line breaks, so
     * wrapped and unwrapped input decode the same way.
     */
    static byte[] decode(String src) {
        return java.util.Base64.getMimeDecoder().decode(src);
    }

    /**
     * With lineSep the output is split into 76-character lines joined by '\n', with no trailing
     * newline. For example, 100 bytes give 136 characters: 76, then '\n', then 60.
     */
    static String encodeToString(byte[] src, boolean lineSep) {
        return (lineSep ? java.util.Base64.getMimeEncoder(76, LINE_SEPARATOR) : java.util.Base64.getEncoder()).encodeToString(src);
    }
}
