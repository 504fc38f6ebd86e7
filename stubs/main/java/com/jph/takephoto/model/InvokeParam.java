/*
 * Stand-in for the TakePhoto library's deferred call (InvokeParam), which is not served, written
 * from its caller (HomeworkEditActivity keeps one while permissions are asked; getMethod() is the
 * method to call once they are granted). PermissionManager.handlePermissionsResult makes that call.
 */
package com.jph.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {

    private final Object proxy;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object proxy, Method method, Object... args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Object getProxy() {
        return proxy;
    }

    public Method getMethod() {
        return method;
    }

    public Object[] getArgs() {
        return args;
    }
}
