/*
 * Stand-in for the TakePhoto library's deferred call (not served), under the scrambled name its
 * caller uses (HomeworkEditActivity keeps one while permissions are asked; b() is the method to
 * call once they are granted). c.b_2.a(Activity, b_3, b_2, listener) makes that call.
 */
package com.jph.takephoto.b;

import java.lang.reflect.Method;

public class b_2 {

    private final Object target;
    private final Method method;
    private final Object[] args;

    public b_2(Object target, Method method, Object... args) {
        this.target = target;
        this.method = method;
        this.args = args;
    }

    public Object a() {
        return target;
    }

    public Method b() {
        return method;
    }

    public Object[] c() {
        return args;
    }
}
