/*
 * Stand-in for the TakePhoto library's permission hook (not served), under the scrambled name its
 * caller uses (HomeworkEditActivity implements it): a(call) says whether the deferred call may run
 * now. The stand-in's b_2 (app) does not go through it; it is there for the caller's override.
 */
package com.jph.takephoto.c;

public interface a_2 {
    b_2.b_3 a(com.jph.takephoto.b.b_2 invokeParam);
}
