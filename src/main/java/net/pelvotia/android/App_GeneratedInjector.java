/*
 * Declares one method, injectApp, which SingletonC implements to inject an App.
 */
package net.pelvotia.android;

public interface App_GeneratedInjector {
    void injectApp(App app);
}
