package platform;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Platform fallbacks: adds a suppressed exception through reflection where the method exists. */
public class PlatformImplementations {

    public void addSuppressed(Throwable t, Throwable e) throws IllegalAccessException, InvocationTargetException {
        Method method;
        try {
            method = Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException absent) {
            return;
        }
        method.invoke(t, e);
    }
}
