package com.garrotia.www;

/**
 * The test JVM's system class loader. The Android classes on the class path are for compiling:
 * outside Robolectric's sandbox android.os.Build can't initialise, so code that looks it up
 * through the system class loader (RxJava's platform check) is told it isn't there.
 */
public class HostClassLoader extends ClassLoader {

    public HostClassLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (name.startsWith("android.os.Build")) {
            throw new ClassNotFoundException(name);
        }
        return super.loadClass(name, resolve);
    }
}
