/*
 * Reads the Google advertising ID by binding to the Play services identifier service and talking
 * to it through raw Binder transactions. getAdvertisingInfo binds, waits in AdServiceConnection
 * for the binder, and wraps it in AdIdBinder to fetch the ID and the limit-tracking flag, then
 * unbinds. The wait blocks until onServiceConnected runs. Android delivers that callback on the
 * main thread, so the call must be made from a background thread or it never returns.
 */
package com.bp.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public class AdvertisingIdClient {

    public static AdInfo getAdvertisingInfo(final Context ctx)
            throws PackageManager.NameNotFoundException, RemoteException,
            IOException, InterruptedException {

        // Throws NameNotFoundException when the Play Store package is not installed, before any
        // bind is attempted.
        ctx.getPackageManager().getPackageInfo("com.android.vending", 0);
        final AdServiceConnection connection = new AdServiceConnection();
        final Intent intent = new Intent(
                "com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        final boolean connectedToGoogle = ctx.bindService(intent,
                connection, Context.BIND_AUTO_CREATE);
        if (!connectedToGoogle) {
            // A failed bind still registers the connection, so it is unbound here too.
            ctx.unbindService(connection);
            throw new IOException("Google Play connection failed");
        }
        try {
            // Blocks until the service connection hands over its binder. The unbind in finally
            // releases the service on both success and failure.
            final AdIdBinder binder = new AdIdBinder(connection.takeBinder());

            return new AdInfo(binder.getId(), binder.isLimitAdTrackingEnabled(true));
        } finally {
            ctx.unbindService(connection);
        }
    }

    /**
     * Immutable result that carries the ID and the limit-tracking flag read from the service.
     */
    public static final class AdInfo {
        private final String id;
        private final boolean limitAdTracking;

        AdInfo(final String id, final boolean isLAT) {
            this.id = id;
            this.limitAdTracking = isLAT;
        }

        public String getId() {
            return this.id;
        }
    }

    /**
     * Passes the binder from the callback thread to the waiting caller through a queue that holds
     * at most one element. Each connection serves a single call, so a second takeBinder throws
     * IllegalStateException.
     */
    private static final class AdServiceConnection implements ServiceConnection {
        boolean taken = false;
        private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(/* capacity = */1);

        public void onServiceConnected(final ComponentName name,
                                       final IBinder service) {
            try {
                binderQueue.put(service);
            } catch (final InterruptedException e) {
            }
        }

        public void onServiceDisconnected(final ComponentName name) {
        }

        public IBinder takeBinder() throws InterruptedException {
            if (this.taken)
                throw new IllegalStateException();
            this.taken = true;
            return this.binderQueue.take();
        }
    }

    private static final class AdIdBinder implements IInterface {
        private final IBinder binder;

        public AdIdBinder(final IBinder pBinder) {
            this.binder = pBinder;
        }

        public IBinder asBinder() {
            return this.binder;
        }

        /**
         * Sends the interface token and the flag as 1 or 0, and rethrows any remote exception
         * found in the reply. It then reads an int, where any nonzero value means tracking is
         * limited. Both parcels are returned to the pool in finally.
         */
        public boolean isLimitAdTrackingEnabled(final boolean flag)
                throws RemoteException {
            android.os.Parcel data = android.os.Parcel.obtain();
            android.os.Parcel reply = android.os.Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                data.writeInt(flag ? 1 : 0);
                this.binder.transact(2, data, reply, 0);
                reply.readException();
                return 0 != reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        /**
         * Uses the same request shape without the flag; the reply carries the ID as a string.
         */
        public String getId() throws RemoteException {
            android.os.Parcel data = android.os.Parcel.obtain();
            android.os.Parcel reply = android.os.Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                return reply.readString();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
