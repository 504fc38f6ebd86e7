/*
 * Stand-in for the TakePhoto library's permission hook (InvokeListener), which is not served,
 * written from its caller (HomeworkEditActivity implements it): invoke(param) says whether the
 * deferred call may run now. The stand-in's TakePhotoImpl does not go through it; it is there for
 * the caller's override.
 */
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
