/*
 * Byte helpers that Java-serialize a HashSet of strings, either as raw bytes or as unwrapped
 * Base64, and that zlib-deflate and inflate byte arrays. Output from serializeToBytes can be
 * passed to deflate, and inflate reverses deflate.
 */
package util.codec;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

public class CompressionUtils {

    // 方法（对HashSet进行序列化）
    public static byte[] serializeToBytes(HashSet<String> data) throws IOException {
        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        ObjectOutputStream ois = new ObjectOutputStream(boas);
        ois.writeObject(data);
        // flush is needed because ObjectOutputStream buffers block data; without it, toByteArray
        // could return a truncated stream.
        ois.flush();
        return boas.toByteArray();
    }
    // 方法 （序列化后转换成Base64）
    public static String serializeToBase64(HashSet<String> data) throws IOException {
        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        ObjectOutputStream ois = new ObjectOutputStream(boas);
        ois.writeObject(data);
        ois.flush();
        byte[] serialized = boas.toByteArray();
        String base64Str =
                Base64.encodeToString(serialized,Base64.NO_WRAP);
        return base64Str;
    }
    // 方法 （对序列化后的进行 inflate）
    public static byte[] inflate(byte[] deflated) throws IOException {
        ByteArrayInputStream bais =   new ByteArrayInputStream (deflated);
        InflaterInputStream iis =  new InflaterInputStream(bais);
        ByteArrayOutputStream baos =
                new ByteArrayOutputStream();
        byte [] buf =  new byte[4096];
        int rlen = - 1;
        // Reads up to 4096 bytes per pass until end of stream, so output of any size is collected.
        // Corrupt input throws ZipException, which is an IOException.
        while ((rlen = iis.read(buf)) != - 1) {
            baos.write(buf, 0, rlen);
        }
        iis.close();
        byte [] inflated = baos.toByteArray();
        return inflated;
    }
    // 方法 （对序列化后的进行deflate）
    public static byte[] deflate(byte[] serialized) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DeflaterOutputStream dos =
                new DeflaterOutputStream (baos);
        dos.write(serialized);
        // close finishes the deflater and writes the final block and checksum. Reading baos before
        // close would return incomplete data.
        dos.close();
        byte [] deflated = baos.toByteArray();
        return deflated;
    }



}
