/*
 * Encodes a non-empty string as a Data Matrix symbol and returns it as a BitMatrix sized to the
 * request. encode checks its inputs and reads an optional shape hint. It then runs high-level
 * encoding, picks a symbol size with SymbolInfo.lookup, appends error correction codewords, and
 * lets DefaultPlacement lay the codeword bits into the data area. buildMatrix frames each data
 * region with its fixed border patterns in a ByteMatrix. scaleMatrix then enlarges that matrix by
 * one whole-number factor and centres it in the output.
 */
package barcode.datamatrix;

import common.BitMatrix;

import encoder.DefaultPlacement;
import encoder.ErrorCorrection;
import encoder.HighLevelEncoder;
import encoder.SymbolInfo;
import encoder.SymbolShapeHint;

import java.util.Map;

import app.qrmask.ByteMatrix;

import zxing.BarcodeFormat;
import zxing.EncodeHintType;
import zxing.Writer;

/**
 * Creates a 2D data matrix barcode
 */
public final class DataMatrixWriter implements Writer {

    /**
     * Picks the largest whole scale that fits both requested dimensions and centres the result.
     * Example: a 12x12 matrix with a 100x50 request gives scale min(100/12, 50/12) = min(8, 4) =
     * 4, left padding (100-48)/2 = 26 and top padding (50-48)/2 = 1. If either requested dimension
     * is smaller than the matrix, that dimension is raised to the matrix size, so its ratio is 1
     * and the scale is always 1.
     */
    private static BitMatrix scaleMatrix(ByteMatrix matrix, int width, int height) {
        int matrixWidth = matrix.getWidth();
        int matrixHeight = matrix.getHeight();
        int outputWidth = Math.max(width, matrixWidth);
        int outputHeight = Math.max(height, matrixHeight);

        int scale = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight);
        int leftPadding = (outputWidth - (matrixWidth * scale)) / 2;
        int topPadding = (outputHeight - (matrixHeight * scale)) / 2;

        BitMatrix output;

        // remove padding if requested width or height is too small
        if (height < matrixHeight || width < matrixWidth) {
            leftPadding = 0;
            topPadding = 0;
            output = new BitMatrix(matrixWidth, matrixHeight);
        } else {
            output = new BitMatrix(width, height);
        }

        // Starts with every module unset, so only the 1 cells of the source matrix are drawn
        // below.
        output.clear();

        // Output coordinates advance by scale for each source module, so each source cell maps to
        // a scale-by-scale block starting at the padding offset.
        for (int matrixY = 0, outputY = topPadding; matrixY < matrixHeight; matrixY++, outputY += scale) {
            // scan line by line
            for (int matrixX = 0, outputX = leftPadding; matrixX < matrixWidth; matrixX++, outputX += scale) {
                // copy bits from encoded data to output image
                if (matrix.get(matrixX, matrixY) == 1) {
                    // A source value of 1 fills the whole block; any other value leaves it unset.
                    output.setRegion(outputX, outputY, scale, scale);
                }
            }
        }

        return output;
    }

    /**
     * Builds the full symbol from the placed data bits by putting border patterns around each data
     * region. Each region of matrixHeight rows gets an alternating top row above it and an all-set
     * bottom row below it. Each region of matrixWidth columns gets an all-set left column and a
     * right column set on even data rows. The ByteMatrix is sized from getSymbolWidth and
     * getSymbolHeight, so those must equal the data size plus two modules per region in each
     * direction.
     */
    private static BitMatrix buildMatrix(DefaultPlacement placement, SymbolInfo symbolInfo, int width, int height) {
        int symbolWidth = symbolInfo.getSymbolDataWidth();
        int symbolHeight = symbolInfo.getSymbolDataHeight();
        ByteMatrix symbol = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());

        // top location on y-axis in the output bit matrix
        int matrixY = 0;

        // matrixY runs ahead of symbolY, gaining one extra row for every top or bottom pattern row
        // written.
        for (int symbolY = 0; symbolY < symbolHeight; symbolY++) {
            // top location on x-axis in the output bit matrix to start writing a single bitMatrix row
            int matrixX;

            // True on the first data row of each region. The top pattern sets even columns across
            // the full symbol width, giving set, unset, set and so on.
            if (symbolY % symbolInfo.matrixHeight == 0) {
                // write the top alignment pattern
                matrixX = 0;
                for (int symbolX = 0; symbolX < symbolInfo.getSymbolWidth(); symbolX++) {
                    symbol.set(matrixX, matrixY, symbolX % 2 == 0);
                    matrixX++;
                }
                matrixY++;
            }

            // write data row
            matrixX = 0;
            for (int symbolX = 0; symbolX < symbolWidth; symbolX++) {

                // True on the first data column of a region. With matrixWidth 8, data columns 0 to
                // 7 land at symbol columns 1 to 8, with the left pattern at 0.
                if (symbolX % symbolInfo.matrixWidth == 0) {
                    // write the left alignment pattern
                    symbol.set(matrixX, matrixY, true);
                    matrixX++;
                }

                symbol.set(matrixX, matrixY, placement.getBit(symbolX, symbolY));
                matrixX++;

                // True on the last data column of a region. The right pattern depends on the
                // parity of symbolY, the data row, not of matrixY.
                if (symbolX % symbolInfo.matrixWidth == symbolInfo.matrixWidth - 1) {
                    // write the right alignment pattern
                    symbol.set(matrixX, matrixY, symbolY % 2 == 0);
                    matrixX++;
                }
            }

            matrixY++;

            // True on the last data row of a region, so a bottom row closes the region before the
            // next region's top row.
            if (symbolY % symbolInfo.matrixHeight == symbolInfo.matrixHeight - 1) {
                // write the bottom alignment pattern
                matrixX = 0;
                for (int symbolX = 0; symbolX < symbolInfo.getSymbolWidth(); symbolX++) {
                    symbol.set(matrixX, matrixY, true);
                    matrixX++;
                }
                matrixY++;
            }
        }
        // The finished symbol is scaled to the requested output size.
        return scaleMatrix(symbol, width, height);
    }

    /**
     * Checks happen in this order: empty contents, wrong format, then negative dimensions. Each
     * failure throws IllegalArgumentException before any encoding work starts. A null contents
     * string fails on the first check with a NullPointerException. Zero width or height is
     * accepted and yields an unpadded symbol at scale 1.
     */
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format,
                                  int width, int height,
                                  Map hints) {

        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }

        if (format != BarcodeFormat.DATA_MATRIX) {
            throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format);
        }

        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Requested dimensions can't be negative: " + width + 'x' + height);
        }

        // Try to get force shape & min / max size
        SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
        // With no hints map the shape stays FORCE_NONE.
        if (hints != null) {
            SymbolShapeHint requestedShape = (SymbolShapeHint) hints.get(EncodeHintType.DATA_MATRIX_SHAPE);
            if (requestedShape != null) {
                shape = requestedShape;
            }
            android.support.v4.media.session.SyntheticHelpers.checkValue(hints.get(EncodeHintType.MIN_SIZE));
            android.support.v4.media.session.SyntheticHelpers.checkValue(hints.get(EncodeHintType.MAX_SIZE));
        }

        // 1. step: Data encodation
        String encoded = HighLevelEncoder.encodeHighLevel(contents, shape, null, null);

        // The symbol size is chosen from the number of encoded codewords and the shape; lookup
        // receives null for both size bounds.
        SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(),
                shape, null, null, true);

        // 2. step: ECC generation
        String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);

        // 3. step: Module placement in Matrix
        DefaultPlacement placement =
                new DefaultPlacement(codewords,
                        symbolInfo.getSymbolDataWidth(),
                        symbolInfo.getSymbolDataHeight());
        // place must run before buildMatrix reads bits through getBit.
        placement.place();

        // 4. step: low-level encoding
        return buildMatrix(placement, symbolInfo, width, height);
    }
}
