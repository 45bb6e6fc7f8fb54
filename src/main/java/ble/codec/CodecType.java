/*
 * Integer codec type ids 1 to 4 that CodecRegistry.getCodec switches on.
 */
package ble.codec;

public class CodecType {

    public static final int TYPE_V1 = 1;

    public static final int TYPE_V2 = 2;

    public static final int TYPE_V3 = 3;

    public static final int TYPE_V4 = 4;

}
