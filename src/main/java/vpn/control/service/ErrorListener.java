package vpn.control.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder interface through which a client of the VPN service hears of the VPN's errors.
 */
public interface ErrorListener extends IInterface {

    abstract class ErrorListenerStub extends Binder implements ErrorListener {
        /**
         * Has to match between processes: the constructor registers under it and asInterface looks
         * the local object up by it.
         */
        private static final String DESCRIPTOR = "vpn.control.service.ErrorListener";

        public ErrorListenerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Null for a null binder, the local object in this process, else a proxy of the binder.
         */
        public static ErrorListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A local stub is returned as itself, with no proxy in between.
            if (queryLocalInterface instanceof ErrorListener) {
                return (ErrorListener) queryLocalInterface;
            }
            return new ErrorListenerProxy(iBinder);
        }

        public static class ErrorListenerProxy implements ErrorListener {
            public final IBinder remote;

            public ErrorListenerProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // The proxy stands in for this remote binder and hands it on unchanged.
                return remote;
            }
        }
    }
}
