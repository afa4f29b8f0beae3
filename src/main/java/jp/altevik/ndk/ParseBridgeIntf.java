/*
 * Declares two native instance methods whose bodies come from native code at run time.
 */
package jp.altevik.ndk;

import java.io.InputStream;
import java.io.OutputStream;

public class ParseBridgeIntf {
    public native void ktkr(byte[] data, InputStream input, OutputStream output, long length);

    public native String gkbr();
}
