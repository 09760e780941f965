/*
 * Declares one method, which ActivityC implements to inject a MainActivity.
 */
package net.pelvotia.android;

public interface MainActivity_GeneratedInjector {
    void injectMainActivity(MainActivity mainActivity);
}
