package com.qualeno.global.widget;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/** QR code of a text as a black-on-white bitmap of the given size and quiet-zone margin. */
public class QrCodeBuilder {

    private final String content;
    private int width = 200;
    private int height = 200;
    private int margin = 1;

    public QrCodeBuilder(String content) {
        this.content = content;
    }

    public QrCodeBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public QrCodeBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    /** Quiet zone around the code, in modules. */
    public QrCodeBuilder setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    /** The code, or null for an empty text, a size of 0 or a text too long to encode. */
    public Bitmap build() {
        if (content == null || content.isEmpty() || width <= 0 || height <= 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, margin);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
