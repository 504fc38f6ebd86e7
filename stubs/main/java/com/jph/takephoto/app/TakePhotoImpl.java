/*
 * Stand-in for the TakePhoto library's implementation (TakePhotoImpl), which is not served,
 * written from its caller (HomeworkEditActivity: new TakePhotoImpl(activity, listener)). The camera
 * and the gallery are the device's: onPickFromGallery() starts ACTION_PICK (ACTION_GET_CONTENT if
 * no app answers it) and onPickFromCapture(Uri) starts MediaStore.ACTION_IMAGE_CAPTURE writing into
 * that Uri (through a MediaStore entry when the system refuses a file Uri, then copied to the file).
 * The result that comes back in onActivityResult is decoded, scaled down to the asked largest side,
 * compressed as JPEG to the asked size (BitmapFactory / Bitmap.compress) into the app's cache, and
 * its path handed back through the listener (takeSuccess); a cancel calls takeCancel(), a failure
 * takeFail(result, message). The work runs on the calling (main) thread. The pending round trip is
 * kept per process, so a re-created activity finishes it.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {

    /** Request codes of the gallery and camera round trips (below 65536 for FragmentActivity). */
    public static final int REQUEST_GALLERY = 0x7A01;
    public static final int REQUEST_CAMERA = 0x7A02;

    // The round trip under way, kept per process (one at a time).
    private static String pendingFile;
    private static Uri pendingMediaUri;
    private static CompressConfig pendingConfig;

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig config;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (config == null) {
            config = pendingConfig;
        }
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showDialog) {
        this.config = config;
    }

    @Override
    public void onPickFromGallery() {
        pendingConfig = config;
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pick.setType("image/*");
        try {
            activity.startActivityForResult(pick, REQUEST_GALLERY);
        } catch (ActivityNotFoundException noPicker) {
            Intent get = new Intent(Intent.ACTION_GET_CONTENT);
            get.setType("image/*");
            get.addCategory(Intent.CATEGORY_OPENABLE);
            try {
                activity.startActivityForResult(get, REQUEST_GALLERY);
            } catch (ActivityNotFoundException none) {
                fail("没有可用的相册");
            }
        }
    }

    @Override
    public void onPickFromCapture(Uri outUri) {
        if (outUri == null) {
            fail("没有保存照片的位置");
            return;
        }
        pendingConfig = config;
        pendingFile = "file".equals(outUri.getScheme()) ? outUri.getPath() : null;
        pendingMediaUri = null;
        try {
            startCamera(outUri);
        } catch (ActivityNotFoundException noCamera) {
            fail("没有可用的相机");
        } catch (RuntimeException refused) {
            // A file Uri may not leave the app (FileUriExposedException): the camera then writes
            // into a new MediaStore entry, copied to the file when it comes back.
            if (pendingFile == null || !"android.os.FileUriExposedException".equals(refused.getClass().getName())) {
                throw refused;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri media = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (media == null) {
                fail("无法保存照片");
                return;
            }
            pendingMediaUri = media;
            try {
                startCamera(media);
            } catch (ActivityNotFoundException noCamera) {
                activity.getContentResolver().delete(media, null, null);
                pendingMediaUri = null;
                fail("没有可用的相机");
            }
        }
    }

    private void startCamera(Uri output) {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, output);
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(capture, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAMERA) {
            return;
        }
        if (config == null) {
            config = pendingConfig;
        }
        String file = pendingFile;
        Uri media = pendingMediaUri;
        pendingFile = null;
        pendingMediaUri = null;
        if (resultCode != Activity.RESULT_OK) {
            if (media != null) {
                activity.getContentResolver().delete(media, null, null);
            }
            if (listener != null) {
                listener.takeCancel();
            }
            return;
        }
        try {
            if (requestCode == REQUEST_GALLERY) {
                Uri picked = data == null ? null : data.getData();
                if (picked == null) {
                    fail("没有选中图片");
                    return;
                }
                String original = "file".equals(picked.getScheme()) ? picked.getPath() : picked.toString();
                succeed(original, compress(picked, null));
            } else {
                if (file == null) {
                    fail("没有拍到照片");
                    return;
                }
                if (media != null) {
                    copy(media, new File(file));
                    activity.getContentResolver().delete(media, null, null);
                }
                succeed(file, compress(Uri.fromFile(new File(file)), file));
            }
        } catch (IOException ex) {
            fail("图片处理失败: " + ex.getMessage());
        }
    }

    private void succeed(String original, String compressed) {
        if (listener != null) {
            listener.takeSuccess(new TResult(new TImage(original, compressed)));
        }
    }

    private void fail(String message) {
        if (listener != null) {
            listener.takeFail(new TResult(null), message);
        }
    }

    /** Decodes the image, scales it to the largest side, compresses it to the size; its new path. */
    private String compress(Uri source, String filePath) throws IOException {
        int maxPixel = config != null && config.getMaxPixel() > 0 ? config.getMaxPixel() : Integer.MAX_VALUE;
        int maxSize = config != null && config.getMaxSize() > 0 ? config.getMaxSize() : Integer.MAX_VALUE;

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(source, bounds);
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longest > 0 && longest / (options.inSampleSize * 2) >= maxPixel) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            throw new IOException("不是可读的图片");
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scale = Math.min(1f, maxPixel / (float) Math.max(width, height));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(rotationOf(filePath));
        if (!matrix.isIdentity()) {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > maxSize && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        File dir = new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(), "takephoto");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("无法创建 " + dir);
        }
        File out = new File(dir, "compress_" + System.currentTimeMillis() + "_" + System.nanoTime() % 1000 + ".jpg");
        OutputStream os = new FileOutputStream(out);
        try {
            bytes.writeTo(os);
        } finally {
            os.close();
        }
        return out.getAbsolutePath();
    }

    private Bitmap decode(Uri source, BitmapFactory.Options options) throws IOException {
        InputStream in = open(source);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private InputStream open(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        ContentResolver resolver = activity.getContentResolver();
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("无法读取 " + uri);
        }
        return in;
    }

    private void copy(Uri from, File to) throws IOException {
        InputStream in = open(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** Degrees a camera file is to be turned by (its EXIF orientation); 0 if unknown. */
    private static int rotationOf(String filePath) {
        if (filePath == null) {
            return 0;
        }
        try {
            int orientation = new ExifInterface(filePath).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException ex) {
            return 0;
        }
    }
}
