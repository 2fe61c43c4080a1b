package vpn.control.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface through which a client of the VPN service hears of the VPN's state changes.
 */
public interface StateListener extends IInterface {

    abstract class StateListenerStub extends Binder implements StateListener {
        /**
         * Must be identical on every side; attachInterface and queryLocalInterface meet only
         * through this string.
         */
        private static final String DESCRIPTOR = "vpn.control.service.StateListener";

        public StateListenerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Null for a null binder, the local object in this process, else a proxy of the binder.
         */
        public static StateListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // The same-process stub is returned directly; a proxy is made only for a binder from
            // elsewhere.
            if (queryLocalInterface instanceof StateListener) {
                return (StateListener) queryLocalInterface;
            }
            return new StateListenerProxy(iBinder);
        }

        public static class StateListenerProxy implements StateListener {
            public final IBinder remote;

            public StateListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the binder the proxy wraps, so the original binder is what gets passed
                // on.
                return remote;
            }
        }
    }
}
