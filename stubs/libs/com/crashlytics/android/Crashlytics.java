// Stand-in for the outside library Crashlytics (com.crashlytics.android), written for this
// project. It has only the members the app calls.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/** The crash-report kit handed to Fabric.with. This stand-in reports nothing. */
public class Crashlytics extends Kit {
}
