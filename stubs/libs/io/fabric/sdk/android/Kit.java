// Stand-in for the outside library Fabric (io.fabric.sdk.android), written for this project.
// It has only the members the app calls.
package io.fabric.sdk.android;

/** A service that Fabric.with can be given, such as Crashlytics. */
public abstract class Kit {
}
