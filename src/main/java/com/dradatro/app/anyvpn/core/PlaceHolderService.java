/*
 * Service with no work of its own, started through start(Context); onBind returns null, so clients
 * cannot bind to it.
 */
package com.dradatro.app.anyvpn.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class PlaceHolderService extends Service {
    public static void start(Context context) {
        context.startService(new Intent(context, PlaceHolderService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
