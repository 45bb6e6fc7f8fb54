/*
 * Verifies that starting the push lifecycle runs only the module initializers registered under the
 * alias push. Two recorder initializers are registered with the service locator, one as push and
 * one as other, and each appends its alias to the shared started list when its init runs. The
 * lifecycle is found among the application lifecycle listeners, and its onCreate is called with
 * the test application. tearDown releases the push center that the start created.
 */
package com.didi.sdk.foundation.push

import android.content.Context
import annotations.Registration
import app.common2.ModuleInitializer
import com.didi.sdk.business.api.ApplicationLifecycleListener
import com.didi.sdk.business.api.LifecycleContext
import com.didi.sdk.foundation.push.didi.DiPushCenter
import message.bootstrap.PushModuleInitializer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import servicelocator.ServiceLocator

/** The push module's start at app start runs the module initializers registered under "push", and only those. */
@RunWith(RobolectricTestRunner::class)
class PushModuleInitTest {

    /** Registered for the tests in src/test/resources/META-INF/services. */
    @Registration(alias = "push", value = [ModuleInitializer::class])
    class PushRecorder : ModuleInitializer {
        override fun init(context: Context) { started.add("push") }
    }

    @Registration(alias = "other", value = [ModuleInitializer::class])
    class OtherRecorder : ModuleInitializer {
        override fun init(context: Context) { started.add("other") }
    }

    companion object {
        /**
         * The list is shared by both recorders and by every test in the process, which is why it
         * is cleared before and after each test.
         */
        val started = mutableListOf<String>()
    }

    /** Other tests' app starts run the recorders too: count from here. */
    @Before
    fun setUp() = started.clear()

    @After
    fun tearDown() {
        DiPushCenter.release()
        started.clear()
    }

    @Test
    fun pushLifecycleRunsThePushModuleInitializers() {
        val app = RuntimeEnvironment.getApplication()
        started.clear() // earlier tests' app starts ran the recorders too
        // first throws if no PushLifecycle is registered, so the test also fails when the
        // lifecycle is missing from the registry.
        ServiceLocator.load(ApplicationLifecycleListener::class.java).first { it is PushLifecycle }.onCreate(LifecycleContext(app))
        assertEquals(listOf("push"), started)
        // The module's own initializer is registered under the same alias, next to the recorder.
        assertTrue(ServiceLocator.loadByAlias(ModuleInitializer::class.java, "push").any { it is PushModuleInitializer })
    }
}
