package vpn.control.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface through which a client of the VPN service hears of the VPN's traffic.
 */
public interface TrafficListener extends IInterface {

    abstract class TrafficListenerStub extends Binder implements TrafficListener {
        /**
         * Has to be the same string everywhere; the constructor attaches under it and asInterface
         * searches by it.
         */
        private static final String DESCRIPTOR = "vpn.control.service.TrafficListener";

        public TrafficListenerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Null for a null binder, the local object in this process, else a proxy of the binder.
         */
        public static TrafficListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // Within one process the stub itself comes back, so no proxy is built.
            if (queryLocalInterface instanceof TrafficListener) {
                return (TrafficListener) queryLocalInterface;
            }
            return new TrafficListenerProxy(iBinder);
        }

        public static class TrafficListenerProxy implements TrafficListener {
            public final IBinder remote;

            public TrafficListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Hands back the wrapped binder rather than the proxy object.
                return remote;
            }
        }
    }
}
