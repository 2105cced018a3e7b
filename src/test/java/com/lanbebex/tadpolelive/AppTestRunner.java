/*
 * Points every test in a class at one stub server on this machine. The constructor publishes the
 * server's base URL as a system property. The class-loader config keeps the stub server's package
 * shared with the runner. Both must happen before the sandboxed app starts.
 */
package com.lanbebex.tadpolelive;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubserver.StubServer;

/**
 * Robolectric with the server replacement running on this machine: the server starts before the
 * app's Application, the app finds it through RetrofitManager's base-URL setting, and the tests
 * share the server instance (its package is kept out of Robolectric's sandbox).
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            // This runs once per test class, before any Application exists. A failure to start the
            // server or read its URL becomes an InitializationError, so JUnit reports the whole
            // class as unrunnable instead of each test failing against a missing URL.
            System.setProperty("tadpolelive.baseUrl", StubServer.shared().getBaseUrl());
        } catch (Exception e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // If the package were acquired, the sandbox class loader would load its own copy of the
        // stubserver classes, with their own statics. The app would then see a different
        // StubServer.shared() than the instance whose URL the constructor set.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver")
                .build();
    }
}
