package vpn.control.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface through which a client of the VPN service hears of the VPN's connection changes.
 */
public interface ConnectionListener extends IInterface {

    abstract class ConnectionListenerStub extends Binder implements ConnectionListener {
        /**
         * Must be the same string in every process that uses this interface; the constructor
         * attaches under it and asInterface looks it up.
         */
        private static final String DESCRIPTOR = "vpn.control.service.ConnectionListener";

        public ConnectionListenerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Null for a null binder, the local object in this process, else a proxy of the binder.
         */
        public static ConnectionListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // In the same process this finds the stub itself, so calls skip the proxy.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface instanceof ConnectionListener) {
                return (ConnectionListener) queryLocalInterface;
            }
            return new ConnectionListenerProxy(iBinder);
        }

        public static class ConnectionListenerProxy implements ConnectionListener {
            public final IBinder remote;

            public ConnectionListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Gives back the remote binder, so passing the proxy on passes the original
                // binder.
                return remote;
            }
        }
    }
}
