/*
 * Stand-in for the TakePhoto library's entry point (not served), under the scrambled names its
 * caller uses (HomeworkEditActivity; the tree names no real name). b_2 is the implementation.
 */
package com.jph.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.b.j;

public interface a_2 {

    /** From the activity's onCreate. */
    void a(Bundle savedInstanceState);

    /** From the activity's onActivityResult: finishes a camera or gallery round trip. */
    void a(int requestCode, int resultCode, Intent data);

    /** Compress the images handed back to this size (showDialog is accepted; no dialog is shown). */
    void a(com.jph.takephoto.a.a_2 config, boolean showDialog);

    /** Pick an image from the gallery. */
    void a();

    /** Take a photo with the camera into this file Uri. */
    void a(Uri outUri);

    /** The caller's result interface. */
    interface a_3 {
        /** An image was picked: result.b().b() is its path. */
        void a(j result);

        /** Picking failed, with the reason. */
        void a(j result, String message);

        /** The user cancelled. */
        void i();
    }
}
