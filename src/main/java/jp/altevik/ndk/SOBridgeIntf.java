/*
 * Declares three native instance methods that take files, streams, byte arrays and strings, with
 * each body supplied by native code rather than written in Java.
 */
package jp.altevik.ndk;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

public class SOBridgeIntf {
    public native String[] ktkr(File file, String name, byte[] data, InputStream input, OutputStream output, long offset, long length);

    public native long pillows(InputStream input);

    public native String www(String value);
}
