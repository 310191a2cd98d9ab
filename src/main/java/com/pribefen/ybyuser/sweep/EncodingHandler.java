package com.pribefen.ybyuser.sweep;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws QR codes (payment, binding, sharing links) as square bitmaps of the given side, with zxing.
 */
public class EncodingHandler {

	private static final int BLACK = 0xff000000;
	private static final int WHITE = 0xffffffff;

	/** The QR code of the text, side pixels wide and high. */
	public static Bitmap createQRCode(String str, int side, Context context) throws WriterException {
		return toBitmap(new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, side, side));
	}

	/** As createQRCode, with the text encoded in UTF-8, so that Chinese characters are read back. */
	public static Bitmap createChinaQRCode(String str, int side, Context context) throws WriterException {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		return toBitmap(new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, side, side, hints));
	}

	/**
	 * As createChinaQRCode, with the app's icon in the middle, a fifth of the side; the code is
	 * encoded with the highest error correction so that it still reads under the icon.
	 */
	public static Bitmap createQRCode_LOGO(String str, int side, Context context) throws WriterException {
		Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.ERROR_CORRECTION, com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.H);
		Bitmap bitmap = toBitmap(new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, side, side, hints));
		Drawable logo = context.getApplicationInfo().loadIcon(context.getPackageManager());
		if (logo != null) {
			int half = side / 10;
			logo.setBounds(new Rect(side / 2 - half, side / 2 - half, side / 2 + half, side / 2 + half));
			logo.draw(new Canvas(bitmap));
		}
		return bitmap;
	}

	private static Bitmap toBitmap(BitMatrix matrix) {
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? BLACK : WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
