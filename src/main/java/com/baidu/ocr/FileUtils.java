package com.baidu.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * The capture page's output: the photo is written here and read back for recognition.
     */
    public static File getOutputFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }

    /**
     * The photo scaled by CameraConfig's scale factors and JPEG-encoded at its base64 quality; the
     * file itself stays full size for recognition. Null when the file is no image.
     */
    public static String readBase64(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        CameraConfig config = CameraConfig.getInstance();
        int width = Math.max(1, (int) (bitmap.getWidth() * config.getScaleWidth()));
        int height = Math.max(1, (int) (bitmap.getHeight() * config.getScaleHeight()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createScaledBitmap(bitmap, width, height, true).compress(Bitmap.CompressFormat.JPEG, config.getBase64Quality(), out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Writes the decoded bytes to a new file in the cache dir and returns its path, or null when
     * the file cannot be written.
     */
    public static String base64ToFile(Context context, String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        try {
            File file = File.createTempFile("base64_", null, context.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Re-encodes the image as JPEG with the quality lowered step by step until it fits in size KB
     * or the quality can go no lower.
     */
    public static CompressResult compressBase64(String base64, int size) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > size * 1024 && quality > 0) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return new CompressResult(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP), bytes.length / 1024, out.size() / 1024);
    }
}
