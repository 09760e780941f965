/*
 * Empty final class with no fields or methods, holding no state.
 */
package net.pelvotia.android;

public final class App_ComponentTreeDeps {
}
