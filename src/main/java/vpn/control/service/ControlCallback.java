package vpn.control.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface through which the VPN service answers a client's start, update and register calls.
 */
public interface ControlCallback extends IInterface {

    abstract class ControlCallbackStub extends Binder implements ControlCallback {
        /**
         * Both sides must use this exact string; it ties attachInterface in the constructor to
         * queryLocalInterface in asInterface.
         */
        private static final String DESCRIPTOR = "vpn.control.service.ControlCallback";

        public ControlCallbackStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Null for a null binder, the local object in this process, else a proxy of the binder.
         */
        public static ControlCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A caller in the same process gets the stub object directly; only a binder from
            // elsewhere is wrapped.
            if (queryLocalInterface instanceof ControlCallback) {
                return (ControlCallback) queryLocalInterface;
            }
            return new ControlCallbackProxy(iBinder);
        }

        public static class ControlCallbackProxy implements ControlCallback {
            public final IBinder remote;

            public ControlCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // The wrapped binder, not the proxy, is what goes back across processes.
                return remote;
            }
        }
    }
}
