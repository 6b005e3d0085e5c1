// Stand-in for the outside library Fabric (io.fabric.sdk.android), written for this project.
// It has only the members the app calls.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the kits the application starts with. Nothing is sent anywhere: this stand-in only
 * holds on to the context and the kits it was given.
 */
public class Fabric {

    private static volatile Fabric instance;

    private final Context context;

    private final List<Kit> kits;

    private Fabric(Context context, List<Kit> kits) {
        this.context = context;
        this.kits = kits;
    }

    /** Starts Fabric with the given kits; a later call replaces the kits of an earlier one. */
    public static Fabric with(Context context, Kit... kits) {
        List<Kit> list = kits == null
                ? Collections.<Kit>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(Arrays.asList(kits)));
        Context appContext = context == null ? null : context.getApplicationContext();
        instance = new Fabric(appContext != null ? appContext : context, list);
        return instance;
    }
}
