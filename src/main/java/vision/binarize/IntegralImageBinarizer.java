/*
 * Produces a BitMatrix from a luminance source by comparing each pixel with the mean of a sliding
 * rectangular window, kept up to date with running column sums. getBlackMatrix calls
 * adaptiveThreshold once, sets a bit wherever it returned 255, and stores the matrix in
 * cachedMatrix for later calls. Row access is not overridden here, so getBlackRow still uses
 * GlobalHistogramBinarizer's own method.
 */
package vision.binarize;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;

public class IntegralImageBinarizer extends GlobalHistogramBinarizer {

    public static final int WHITE_VALUE = 255;
    public BitMatrix cachedMatrix;

    public IntegralImageBinarizer(LuminanceSource source) {
        super(source);
    }

    @Override
    public Binarizer createBinarizer(LuminanceSource source) {
        return new IntegralImageBinarizer(source);
    }

    @Override
    public BitMatrix getBlackMatrix() throws NotFoundException {
        if (cachedMatrix != null) {
            return cachedMatrix;
        }
        LuminanceSource source = getLuminanceSource();
        int width = source.getWidth();
        int height = source.getHeight();
        int[] result = adaptiveThreshold(source.getMatrix(), width, height);
        BitMatrix bitMatrix = new BitMatrix(width, height);
        int offsetY;
        int offsetX;
        int offset;
        for (offsetY = 0; offsetY < height; ++offsetY) {
            for (offsetX = 0; offsetX < width; ++offsetX) {
                offset = offsetY * width + offsetX;
                // A value of 255 marks a pixel darker than its window mean, and it becomes a set
                // bit, which is black.
                if (result[offset] == WHITE_VALUE) {
                    bitMatrix.set(offsetX, offsetY);
                }
            }
        }
        cachedMatrix = bitMatrix;
        return cachedMatrix;
    }

    // Branchless maximum.
    public final int max(int first, int second) {
        // When second > first, the mask is all ones and the result is first - (first - second) =
        // second. Otherwise the mask is 0 and first is returned.
        return first - ((first - second) & -(second > first ? 1 : 0));
    }

    // Branchless minimum.
    public final int min(int first, int second) {
        return first + ((second - first) & -(second < first ? 1 : 0));
    }


    public int[] adaptiveThreshold(final byte[] source, final int width, final int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        int c = 4;
        // Picks the smallest c from 4 to 8 with 2^c at least ceil(width / 8). A width of 640 gives
        // ceil 80 and c = 7, a 128-pixel window. A height of 480 gives 60 and r = 6, a 64-row
        // window.
        for (; c < 8 && 1 << c < (width + 7) >> 3; ++c) {}
        int r = 4;
        for (; r < 8 && 1 << r < (height + 7) >> 3; ++r) {}

        int lenCol = 1 << c;
        int lenRow = 1 << r;

        int i;
        int rowMax;
        int rowMin;
        int y;
        int x;
        int offsetRow;
        int offsetPixel;
        int compare;

        int a;
        int rowStart;
        int[] colSum = new int[width];
        int nStartA;
        int nEndA;
        int offset;
        int[] res = new int[width * height];

        // Column sums over a sliding window of rows, edges replicated.
        for (i = 0; i < width; ++i) {
            // Row 0 is counted 2^(r-1)+1 times to stand in for rows above the image. With r = 6,
            // 33 copies plus rows 1 to 31 in the loop below make 64 rows, which matches lenRow.
            colSum[i] = (source[i] & 0xFF) * ((1 << (r - 1)) + 1);
        }

        for (y = 1; y < (lenRow >> 1); ++y) {
            // Clamping to height - 1 repeats the last row when the image is shorter than half the
            // window.
            rowMax = min(y, height - 1);
            rowMin = rowMax * width;

            for (offsetRow = 0; offsetRow < width; ++offsetRow) {
                offsetPixel = source[rowMin + offsetRow] & 0xFF;
                colSum[offsetRow] += offsetPixel;
            }
        }

        y = 0;
        while (y < height) {
            // Column 0 is repeated in the same way, so compare holds the sum of lenCol x lenRow =
            // 2^(r+c) pixels, which equals the window mean times 2^(r+c).
            compare = colSum[0] * ((1 << (c - 1)) + 1);
            for (x = 1; x < lenCol >> 1; ++x) {
                compare += colSum[min(x, width - 1)];
            }
            
            x = 0;
            while(x < width) {
                i = y * width + x;
                // The pixel is marked 255 when (pixel + 3) times 2^(r+c) is below compare, that
                // is, when pixel + 3 is below the window mean. For example, pixel 100 against a
                // mean of 110 gives 255.
                res[i] = -(((source[i] & 0xFF) + 3) << (r + c) < compare ? 1 : 0) & 0xFF;
                if (x + 1 < width) {
                    // Slides the window one column right by adding column nEndA and removing
                    // column nStartA. Indices are clamped to the image, so edge columns are
                    // counted again instead of read out of range.
                    nStartA = max(0, x - (lenCol >> 1));
                    nEndA = min(x + (lenCol >> 1), width - 1);
                    compare += colSum[nEndA] - colSum[nStartA];
                }
                x = x + 1;
            }
            
            if (y + 1 < height) {
                // Moves the column sums down one row by removing row max(0, y - lenRow/2) and
                // adding row min(y + lenRow/2, height - 1), with edge rows clamped as for columns.
                rowStart = max(0, y - (lenRow >> 1)) * width;
                rowMax = min(y + (lenRow >> 1), height - 1) * width;
                for (a = 0; a < width; ++a) {
                    offset = colSum[a];
                    offsetPixel = source[rowStart + a];
                    offset -= offsetPixel & 0xFF;
                    offsetRow = source[rowMax + a];
                    offset += offsetRow & 0xFF;
                    colSum[a] = offset;
                }
            }
            y = y + 1;
        }
        return res;
    }
}
