/*
 * Stand-in for the TakePhoto library's entry point (TakePhoto), which is not served, written from
 * its caller (HomeworkEditActivity). TakePhotoImpl is the implementation.
 */
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;

public interface TakePhoto {

    /** From the activity's onCreate. */
    void onCreate(Bundle savedInstanceState);

    /** From the activity's onActivityResult: finishes a camera or gallery round trip. */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** Compress the images handed back to this size (showDialog is accepted; no dialog is shown). */
    void onEnableCompress(CompressConfig config, boolean showDialog);

    /** Pick an image from the gallery. */
    void onPickFromGallery();

    /** Take a photo with the camera into this file Uri. */
    void onPickFromCapture(Uri outUri);

    /** The caller's result interface. */
    interface TakeResultListener {
        /** An image was picked: result.getImage().getCompressPath() is its path. */
        void takeSuccess(TResult result);

        /** Picking failed, with the reason. */
        void takeFail(TResult result, String message);

        /** The user cancelled. */
        void takeCancel();
    }
}
