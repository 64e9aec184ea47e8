/*
 * Creates a dynamic proxy that implements an interface by forwarding each call to a public method
 * of the same name and parameter types on the given object.
 */
package com.evrono.scm.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/** Duck typing: uses an object having an interface's methods as that interface. */
public class Ducker {

    public static <T> T duck(final Object object, Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
            (proxy, method, args) -> {
                Method target = object.getClass().getMethod(method.getName(), method.getParameterTypes());
                try {
                    return target.invoke(object, args);
                } catch (InvocationTargetException e) {
                    // The method is looked up on every call, so a missing one fails only when
                    // invoked. Exceptions thrown by the target reach the caller unwrapped.
                    throw e.getCause();
                }
            }));
    }
}
