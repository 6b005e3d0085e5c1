// Stand-in for the outside library Fabric (io.fabric.sdk.android), written for this project.
// It has only the members the app calls.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Starts the crash-report kits. This stand-in sends nothing anywhere, so there is nothing to start.
 */
public class Fabric {

    /**
     * Returns a new instance each call, unlike Fabric's singleton.
     */
    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
