/*
 * Turns a luminance image into a black-and-white BitMatrix for ZXing decoding, using local
 * thresholds worked out on 8x8 pixel blocks. buildMatrix runs lazily from either getBlackMatrix or
 * getBlackRow. It sharpens each row, averages each block, and then compares every pixel with the
 * mean of the 5x5 neighbourhood of block averages around its block. The result is kept in
 * blackMatrix, so later calls reuse it. smoothRows writes into the array returned by getMatrix.
 * Pixels in partial blocks past the last multiple of 8 are never set black.
 */
package vision.binarize;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

public class BlockBinarizer extends Binarizer {

    // 25 blocks
    public static final int BLOCK_AREA_DIVISOR = 25;
    /**
     * A block whose max minus min is 24 or less counts as flat and takes the fallback average.
     */
    public static final int MIN_CONTRAST = 24;
    public static final int MAX_PIXEL = 255;
    private static final int MIN_BLOCK_SIZE_POWER = 3;
    /**
     * Blocks are 8 pixels on each side.
     */
    private static final int MIN_BLOCK_SIZE = 1 << MIN_BLOCK_SIZE_POWER;
    /**
     * Stays null until buildMatrix first runs.
     */
    public BitMatrix blackMatrix;

    public BlockBinarizer(LuminanceSource source) {
        super(source);
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        return new BlockBinarizer(source);
    }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        buildMatrix();
        return blackMatrix;
    }

    @Override
    public BitArray getBlackRow(int y, BitArray row) throws NotFoundException {
        buildMatrix();
        return blackMatrix.getRow(y, row);
    }

    public final void buildMatrix() {
        // The null check makes the build happen only once; later calls return the stored matrix
        // unchanged.
        if (blackMatrix == null) {
            LuminanceSource source = getLuminanceSource();
            byte[] yuvData = source.getMatrix();

            int imageWidth = source.getWidth();
            int imageHeight = source.getHeight();

            smoothRows(yuvData, imageWidth, imageHeight);

            // The shift drops any remainder. A width of 100 gives 12 blocks that cover columns 0
            // to 95, so columns 96 to 99 stay white.
            int blockCountX = imageWidth >> MIN_BLOCK_SIZE_POWER;
            int blockCountY = imageHeight >> MIN_BLOCK_SIZE_POWER;

            int[][] blockAverages = computeBlockAverages(yuvData, blockCountX, blockCountY, imageWidth);
            BitMatrix bitMatrix = new BitMatrix(imageWidth, imageHeight);
            blackMatrix = bitMatrix;
            thresholdBlocks(yuvData, blockCountX, blockCountY, imageWidth, blockAverages, bitMatrix);
        }
    }

    // Applies a horizontal [-1, 4, -1] / 2 filter to each row in place, clamped to 0..255.
    public static void smoothRows(byte[] src, int width, int height) {
        // The first and last pixel of each row are never rewritten.
        for (int offset = 0; offset < height; offset++) {
            int rowOffset = width * offset;
            // 灰度
            int before = (int) src[rowOffset] & 0xFF;
            int cur = (int) src[rowOffset + 1] & 0xFF;
            for (int hOffset = 1; hOffset < width - 1; hOffset++) {
                int after = (int) src[1 + rowOffset + hOffset] & 0xFF;
                // Example: before 100, cur 120 and after 110 give (480 - 210) >> 1 = 135, which is
                // within the 0 to 255 range, so no clamping is needed.
                int centerRes = ((cur << 2) - before - after) >> 1;
                if (centerRes > MAX_PIXEL) {
                    centerRes = MAX_PIXEL;
                } else if (centerRes < 0) {
                    centerRes = 0;
                }
                src[rowOffset + hOffset] = (byte) centerRes;
                // The neighbours are carried in local variables because the pixel just written has
                // already overwritten its original value in src.
                before = cur;
                cur = after;
            }
        }
    }

    public static int[][] computeBlockAverages(byte[] src, int blockCountX, int blockCountY, int imageWidth) {
        int[][] blockAverages = new int[blockCountY][blockCountX];
        for (int offsetY = 0; offsetY < blockCountY; offsetY++) {
            for (int offsetX = 0; offsetX < blockCountX; offsetX++) {
                int min = MAX_PIXEL;
                int sum = 0;
                int max = 0;

                for (int blockOffsetY = 0; blockOffsetY < MIN_BLOCK_SIZE; blockOffsetY++) {
                    // Combines the pixel row inside the block, the block's top row, and the
                    // block's left column into one array index.
                    int rowOffset = (imageWidth * blockOffsetY) + (imageWidth * (offsetY << MIN_BLOCK_SIZE_POWER)) + (offsetX << MIN_BLOCK_SIZE_POWER);
                    for (int blockOffsetX = 0; blockOffsetX < MIN_BLOCK_SIZE; blockOffsetX++) {
                        int data = (int) src[rowOffset + blockOffsetX] & 0xFF;
                        sum += data;
                        if (data < min) {
                            min = data;
                        }
                        if (data > max) {
                            max = data;
                        }
                    }
                }
                // Low-contrast blocks fall back to half of their minimum.
                int avg = max - min > MIN_CONTRAST ? (sum >> (MIN_BLOCK_SIZE_POWER << 1)) : (min >> 1);
                // For a contrasted block, sum >> 6 divides by the 64 pixels, so a sum of 6400
                // stores 100. A flat block with a minimum of 80 stores 40.
                blockAverages[offsetY][offsetX] = avg;
            }
        }
        return blockAverages;
    }

    /**
     * blockOffsetX and blockOffsetY are pixel coordinates of the block's top-left corner. A pixel
     * strictly below the threshold is set, which means black.
     */
    public static void setBlackBlock(byte[] src, int blockOffsetX, int blockOffsetY, int threshold, int imageWidth, BitMatrix bitMatrix) {
        for (int offsetY = 0; offsetY < MIN_BLOCK_SIZE; offsetY++) {
            int itemOffsetY = blockOffsetY + offsetY;
            int offset = (itemOffsetY * imageWidth) + blockOffsetX;
            for (int offsetX = 0; offsetX < MIN_BLOCK_SIZE; offsetX++) {
                int data = (int) src[offset + offsetX] & 0xFF;
                if (data < threshold) {
                    bitMatrix.set(blockOffsetX + offsetX, itemOffsetY);
                }
            }
        }
    }

    public static void thresholdBlocks(byte[] src, int blockCountX, int blockCountY, int imageWidth, int[][] blockAverages, BitMatrix bitMatrix) {
        for (int offsetY = 0; offsetY < blockCountY; offsetY++) {
            for (int offsetX = 0; offsetX < blockCountX; offsetX++) {
                // Clamp the 5x5 neighbourhood centre so it stays inside the block grid.
                int blockX = offsetX > 1 ? offsetX : 2;
                // Example with 12 blocks across: offsetX 0 becomes 2 and offsetX 11 becomes 9, so
                // the window spans block columns 7 to 11. The grid needs at least 5 blocks each
                // way, meaning at least 40 pixels, or the window indexes outside blockAverages.
                blockX = blockX < blockCountX - 2 ? blockX : blockCountX - 3;
                int blockY = offsetY > 1 ? offsetY : 2;
                blockY = blockY < blockCountY - 2 ? blockY : blockCountY -3;
                int sum = 0;
                for (int z = -2; z <= 2; z++) {
                    sum = sum
                            + blockAverages[blockY + z][blockX - 2]
                            + blockAverages[blockY + z][blockX - 1]
                            + blockAverages[blockY + z][blockX]
                            + blockAverages[blockY + z][blockX + 1]
                            + blockAverages[blockY + z][blockX + 2];
                }
                // The mean of the 25 neighbouring block averages becomes the threshold for every
                // pixel in this block.
                setBlackBlock(src, offsetX << MIN_BLOCK_SIZE_POWER, offsetY << MIN_BLOCK_SIZE_POWER, sum / BLOCK_AREA_DIVISOR, imageWidth, bitMatrix);
            }
        }
    }
}
