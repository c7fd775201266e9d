/*
 * Makes Robolectric leave stubserver classes out of its per-sandbox instrumentation, so the parent
 * class loader loads them once for the JVM. Static state in StubServer, Orders, Accounts and the
 * other server classes is then one copy that all test classes and AppTest's class setup share.
 */
package com.jalsator.texttospeechyuanli;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, with the backend stand-in loaded once per JVM rather than once per sandbox, so that every
 * test class talks to the same server and its state.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The prefix ends in a dot, so it covers every class in the stubserver package.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver.").build();
    }
}
