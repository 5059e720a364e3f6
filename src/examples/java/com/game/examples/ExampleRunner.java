package com.game.examples;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Runs an example's Robolectric scenario from a plain main(). */
final class ExampleRunner {
    private ExampleRunner() {
    }

    static void run(Class<?> scenario) {
        Result result = JUnitCore.runClasses(scenario);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTestHeader() + ": " + failure.getTrace());
        }
        // Robolectric leaves a non-daemon main-looper thread running: end the JVM here.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
