/*
 * Wraps repository objects in dynamic proxies that carry an Eclipse project alongside the object.
 * create builds a proxy that implements the requested type, IProjectReference and every interface
 * of the target's class chain, with a ProjectReference as its handler. invoke answers getProject
 * from the stored project and routes equals, hashCode and toString to the wrapped object, so a
 * proxy and its object compare equal; it forwards all other calls by reflection. Adapters returned
 * through getAdapter that are repository objects or where-used references are wrapped again with
 * the same project. create unwraps its argument first, so proxies never nest.
 */
package com.evrono.scm.util;

import com.evrono.scm.repository.IProjectReference;
import com.evrono.scm.repository.IRepositoryObject;
import com.evrono.scm.repository.IWhereUsedReferences;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;

import org.eclipse.core.resources.IProject;

/** A proxy of a repository object that also answers getProject(); it equals the object. */
public class ProjectReference implements InvocationHandler
{
    /**
     * The unwrapped target; create never stores a ProjectReference proxy here because it unwraps
     * first.
     */
    private final Object object;
    private final IProject project;

    private ProjectReference(Object object, IProject project)
    {
        this.object = object;
        this.project = project;
    }

    @SuppressWarnings("unchecked")
    public static <T> T create(T object, IProject project, Class<T> type)
    {
        if (object == null)
        {
            return null;
        }
        // Unwrapping first keeps proxies one level deep, so re-creating with another project
        // replaces the project instead of stacking two handlers.
        Object target = unwrap(object);
        // A set drops repeated interfaces, which Proxy.newProxyInstance rejects with
        // IllegalArgumentException, and the linked order keeps the requested type first.
        Set<Class<?>> interfaces = new LinkedHashSet<Class<?>>();
        interfaces.add(type);
        interfaces.add(IProjectReference.class);
        // getInterfaces returns only the interfaces a class declares directly, so the superclasses
        // are walked to collect the inherited ones too.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass())
        {
            Collections.addAll(interfaces, c.getInterfaces());
        }
        // Every listed interface must be visible from this class loader, otherwise Proxy throws
        // IllegalArgumentException.
        return (T) Proxy.newProxyInstance(IProjectReference.class.getClassLoader(),
            interfaces.toArray(new Class<?>[interfaces.size()]), new ProjectReference(target, project));
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] create(T[] objects, IProject project, Class<T> type)
    {
        // Allocated with the element type rather than as Object[], so the cast to T[] holds for
        // callers; null elements stay null because create returns null for them.
        T[] references = (T[]) Array.newInstance(type, objects.length);
        for (int i = 0; i < objects.length; ++i)
        {
            references[i] = create(objects[i], project, type);
        }
        return references;
    }

    /** @return the object seen through the reference's project, or the object when the reference has none */
    public static <T> T wrap(T object, Object reference, Class<T> type)
    {
        return reference instanceof IProjectReference ? create(object, ((IProjectReference) reference).getProject(),
            type) : object;
    }

    public static boolean isEqual(Object a, Object b)
    {
        // Both sides are unwrapped, so a proxy equals its target, two proxies of one object with
        // different projects are equal, and two nulls are equal.
        return Objects.equals(unwrap(a), unwrap(b));
    }

    /** @return the object behind a project reference, else the object itself */
    public static Object unwrap(Object object)
    {
        if (object != null && Proxy.isProxyClass(object.getClass())
                && Proxy.getInvocationHandler(object) instanceof ProjectReference)
        {
            return ((ProjectReference) Proxy.getInvocationHandler(object)).object;
        }
        return object;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable
    {
        int count = args == null ? 0 : args.length;
        // The switch key is the method name plus its argument count, so equals(Object) becomes
        // "equals1" and is told apart from overloads with other arities.
        switch (method.getName() + count)
        {
        case "getProject0":
            return project;
        case "equals1":
            // The argument is unwrapped as well, so proxy.equals(otherProxy) compares the two
            // targets rather than a target with a proxy.
            return isEqual(object, args[0]);
        case "hashCode0":
            // Hash and text come from the target, which keeps hashCode consistent with the
            // unwrapping equals.
            return object.hashCode();
        case "toString0":
            return object.toString();
        }
        try
        {
            Object result = method.invoke(object, args);
            // A getAdapter(Class) result is rewrapped only when the requested class is an
            // interface, since a proxy can implement interfaces only, and only for the two
            // repository kinds listed.
            if (method.getName().equals("getAdapter") && count == 1 && ((Class) args[0]).isInterface()
                    && (result instanceof IRepositoryObject || result instanceof IWhereUsedReferences))
            {
                result = create(result, project, (Class) args[0]);
            }
            return result;
        }
        catch (InvocationTargetException e)
        {
            // Rethrowing the cause gives the caller the target's own exception instead of the
            // reflective wrapper.
            throw e.getCause();
        }
    }
}
