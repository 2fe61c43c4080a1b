/*
 * Defines a binder contract for controlling a VPN service across processes, together with the
 * service-side dispatcher and the client-side proxy that speak it. A client gets an implementation
 * through VpnControlStub.asInterface: in the same process it gets the stub object itself,
 * otherwise a VpnControlProxy. The proxy packs each call's arguments into a Parcel, sends it under
 * a numeric transaction code and unpacks the reply. On the service side, VpnControlStub.onTransact
 * reads the same code, checks the interface token, rebuilds the arguments in the same order, calls
 * the abstract method a subclass implements, and writes the result back. The two sides share only
 * the descriptor string, the code numbers and the order of fields inside each parcel, so any
 * change on one side must be mirrored on the other.
 */
package vpn.control.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.os.RemoteException;

import com.anchorfree.vpnsdk.reconnect.NotificationData;
import com.anchorfree.vpnsdk.vpnservice.ConnectionStatus;
import com.anchorfree.vpnsdk.vpnservice.TrafficStats;
import com.anchorfree.vpnsdk.vpnservice.VPNState;
import com.anchorfree.vpnsdk.vpnservice.credentials.AppPolicy;
import com.anchorfree.vpnsdk.vpnservice.credentials.Credentials;

/**
 * Each of the methods below is reached through its own transaction code from 1 to 28 in the stub's
 * switch. The codes do not follow the declaration order here, so the mapping exists only in
 * onTransact's cases and in the proxy's transact calls.
 */
public interface VpnControlService extends IInterface {

    void showNotification(NotificationData notificationData) throws RemoteException;

    /**
     * Declared without RemoteException, as are getState, getTrafficStats, getConnectionStatus,
     * updateVpn and getCredentials. Their proxy versions still let a binder failure escape,
     * unchecked at compile time, through rethrow, so callers cannot rely on these signatures to
     * show that a remote call can fail.
     */
    void stopVpn();

    void stopService() throws RemoteException;

    VPNState getState();

    void addStateListener(StateListener stateListener) throws RemoteException;

    void removeStateListener(StateListener stateListener) throws RemoteException;

    long getElapsedTime() throws RemoteException;

    /**
     * policy and extras travel as optional parcelables and may be null. When called through the
     * proxy, callback must be non-null, because the proxy calls callback.asBinder() without
     * checking it; registerClient and updateVpn share this precondition.
     */
    void startVpn(String bundle, String method, AppPolicy policy, Bundle extras, ControlCallback callback) throws RemoteException;

    void addTrafficListener(TrafficListener trafficListener) throws RemoteException;

    void removeTrafficListener(TrafficListener trafficListener) throws RemoteException;

    TrafficStats getTrafficStats();

    void addErrorListener(ErrorListener errorListener) throws RemoteException;

    void addConnectionListener(ConnectionListener connectionListener) throws RemoteException;

    void removeErrorListener(ErrorListener errorListener) throws RemoteException;

    void removeConnectionListener(ConnectionListener connectionListener) throws RemoteException;

    ConnectionStatus getConnectionStatus();

    void registerClient(String packageName, ControlCallback callback) throws RemoteException;

    /**
     * Unlike registerClient, a null callback is accepted here and is sent as a null binder.
     */
    void unregisterClient(ControlCallback callback) throws RemoteException;

    int lookupValue(String key) throws RemoteException;

    int getValue() throws RemoteException;

    void reset() throws RemoteException;

    void updateVpn(String first, String second, Bundle extras, ControlCallback callback);

    String getInfo() throws RemoteException;

    Credentials getCredentials();

    void sendCommand(int command, Bundle args) throws RemoteException;

    void setValue(String key, String value) throws RemoteException;

    void refresh() throws RemoteException;

    /**
     * The descriptor is optional. The boolean result crosses the process boundary as an int: 1 for
     * true, 0 for false.
     */
    boolean handleFileDescriptor(ParcelFileDescriptor descriptor) throws RemoteException;

    /**
     * Service side: a Binder that a service extends by implementing the interface methods.
     * Incoming transactions are decoded in onTransact and turned into calls on those methods.
     */
    abstract class VpnControlStub extends Binder implements VpnControlService {

        /**
         * The interface token written first into every request and checked by enforceInterface. It
         * is also the key under which the stub registers itself for local lookup. Because it is a
         * string constant, both ends must carry exactly the same text, independent of the Java
         * type's own name.
         */
        private static final String IVpnControlService = "com.anchorfree.vpnsdk.vpnservice.IVpnControlService";

        public VpnControlStub() {
            // Registering this object under the descriptor is what lets queryLocalInterface in
            // asInterface hand same-process callers the stub directly, skipping all parceling.
            this.attachInterface(this, IVpnControlService);
        }

        public IBinder asBinder() {
            // The stub is its own binder, so passing it to Binder-based APIs passes this very
            // object.
            return this;
        }

        /**
         * Dispatches one incoming transaction. Each case verifies the token, reads the arguments
         * in exactly the order the proxy wrote them, calls the implementation, then writes
         * writeNoException followed by any return value. Returning true tells the binder framework
         * that the code was handled. Exceptions thrown by implementation methods are not caught in
         * this method.
         */
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // Throws SecurityException when the first item in the parcel is not this
                    // descriptor's token, so a parcel built for another interface is rejected
                    // before any argument is read.
                    parcel.enforceInterface(IVpnControlService);
                    NotificationData notificationData = null;
                    // A nullable parcelable is preceded by an int presence flag. A flag of 0 means
                    // null and nothing follows, while any nonzero value means the object's data
                    // follows. The proxy always writes 1 or 0.
                    if (parcel.readInt() != 0) {
                        notificationData = NotificationData.CREATOR.createFromParcel(parcel);
                    }
                    showNotification(notificationData);
                    reply.writeNoException();
                    return true;
                case 2:
                    parcel.enforceInterface(IVpnControlService);
                    stopVpn();
                    reply.writeNoException();
                    return true;
                case 3:
                    parcel.enforceInterface(IVpnControlService);
                    stopService();
                    reply.writeNoException();
                    return true;
                case 4:
                    parcel.enforceInterface(IVpnControlService);
                    // Java evaluates arguments left to right, so the reads happen in wire order:
                    // two strings, the policy flag and policy, the extras flag and bundle, then
                    // the callback binder. For example, a call with a null policy and a non-null
                    // extras bundle arrives as token, string, string, 0, 1, bundle data, binder.
                    // The 0 makes the policy argument null without consuming any policy data.
                    startVpn(parcel.readString(), parcel.readString(), parcel.readInt() != 0 ? AppPolicy.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null, ControlCallback.ControlCallbackStub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 5:
                    parcel.enforceInterface(IVpnControlService);
                    // asInterface on the received binder yields either the callback object itself,
                    // when it lives in this process, or a proxy to it.
                    registerClient(parcel.readString(), ControlCallback.ControlCallbackStub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 6:
                    parcel.enforceInterface(IVpnControlService);
                    // Code 6 removes a connection listener while code 10 adds one. The numbering
                    // is not grouped by feature, so each case must stay paired with the proxy
                    // method that sends the same number.
                    removeConnectionListener(ConnectionListener.ConnectionListenerStub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 7:
                    parcel.enforceInterface(IVpnControlService);
                    removeTrafficListener(TrafficListener.TrafficListenerStub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 8:
                    parcel.enforceInterface(IVpnControlService);
                    addStateListener(StateListener.StateListenerStub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 9:
                    parcel.enforceInterface(IVpnControlService);
                    addErrorListener(ErrorListener.ErrorListenerStub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 10:
                    parcel.enforceInterface(IVpnControlService);
                    addConnectionListener(ConnectionListener.ConnectionListenerStub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 11:
                    parcel.enforceInterface(IVpnControlService);
                    addTrafficListener(TrafficListener.TrafficListenerStub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 12:
                    parcel.enforceInterface(IVpnControlService);
                    removeStateListener(StateListener.StateListenerStub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 13:
                    parcel.enforceInterface(IVpnControlService);
                    removeErrorListener(ErrorListener.ErrorListenerStub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 14:
                    parcel.enforceInterface(IVpnControlService);
                    // The result is returned as a presence flag followed by the enum's ordinal as
                    // an int.
                    VPNState vPNState = getState();
                    reply.writeNoException();
                    if (vPNState != null) {
                        reply.writeInt(1);
                        // The proxy decodes this reply with VPNState.CREATOR, so what is written
                        // here and what that creator reads must stay in step. For example, a state
                        // with ordinal 2 arrives as the ints 1 and 2.
                        reply.writeInt(vPNState.ordinal());
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 15:
                    parcel.enforceInterface(IVpnControlService);
                    // A long needs no presence flag because a primitive cannot be null; the int
                    // results of codes 19 and 20 are sent the same way.
                    long elapsedTime = getElapsedTime();
                    reply.writeNoException();
                    reply.writeLong(elapsedTime);
                    return true;
                case 16:
                    parcel.enforceInterface(IVpnControlService);
                    TrafficStats trafficStats = getTrafficStats();
                    reply.writeNoException();
                    // Writes flag 1, then two long values taken from the stats object in a fixed
                    // order. The proxy decodes them with TrafficStats.CREATOR, which must read two
                    // longs in that same order.
                    if (trafficStats != null) {
                        reply.writeInt(1);
                        reply.writeLong(trafficStats.㐩);
                        reply.writeLong(trafficStats.Ք);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 17:
                    parcel.enforceInterface(IVpnControlService);
                    ConnectionStatus connectionStatus = getConnectionStatus();
                    reply.writeNoException();
                    if (connectionStatus != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value,
                        // letting parcelables that hold resources release them once written. Code
                        // 24 writes credentials with the same flag.
                        connectionStatus.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 18:
                    parcel.enforceInterface(IVpnControlService);
                    unregisterClient(ControlCallback.ControlCallbackStub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 19:
                    parcel.enforceInterface(IVpnControlService);
                    // The key string is the only argument, and the int result is written directly
                    // after the no-exception header.
                    int lookedUpValue = lookupValue(parcel.readString());
                    reply.writeNoException();
                    reply.writeInt(lookedUpValue);
                    return true;
                case 20:
                    parcel.enforceInterface(IVpnControlService);
                    int currentValue = getValue();
                    reply.writeNoException();
                    reply.writeInt(currentValue);
                    return true;
                case 21:
                    parcel.enforceInterface(IVpnControlService);
                    reset();
                    reply.writeNoException();
                    return true;
                case 22:
                    parcel.enforceInterface(IVpnControlService);
                    // Follows the same ordering rule as code 4 but without a policy: two strings,
                    // an optional bundle, then the callback binder.
                    updateVpn(parcel.readString(), parcel.readString(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null, ControlCallback.ControlCallbackStub.asInterface(parcel.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 23:
                    parcel.enforceInterface(IVpnControlService);
                    // writeString accepts null, so a null info string reaches the proxy's
                    // readString as null.
                    String info = getInfo();
                    reply.writeNoException();
                    reply.writeString(info);
                    return true;
                case 24:
                    parcel.enforceInterface(IVpnControlService);
                    Credentials credentials = getCredentials();
                    reply.writeNoException();
                    if (credentials != null) {
                        reply.writeInt(1);
                        credentials.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 25:
                    parcel.enforceInterface(IVpnControlService);
                    // The command int comes before the bundle's presence flag, matching
                    // sendCommand in the proxy. If the order were swapped, the command would be
                    // read as the flag.
                    sendCommand(parcel.readInt(), parcel.readInt() != 0 ? Bundle.CREATOR.createFromParcel(parcel) : null);
                    reply.writeNoException();
                    return true;
                case 26:
                    parcel.enforceInterface(IVpnControlService);
                    // The key is read before the value, mirroring the write order in the proxy's
                    // setValue.
                    setValue(parcel.readString(), parcel.readString());
                    reply.writeNoException();
                    return true;
                case 27:
                    parcel.enforceInterface(IVpnControlService);
                    refresh();
                    reply.writeNoException();
                    return true;
                case 28:
                    parcel.enforceInterface(IVpnControlService);
                    // The optional descriptor uses the same presence flag as the other
                    // parcelables.
                    boolean handled = handleFileDescriptor(parcel.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(parcel) : null);
                    reply.writeNoException();
                    // The boolean goes out as 1 or 0, and the proxy treats any nonzero int as
                    // true.
                    reply.writeInt(handled ? 1 : 0);
                    return true;
                // INTERFACE_TRANSACTION is the framework's query for the descriptor. It is
                // answered without enforceInterface because such a request carries no token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(IVpnControlService);
                    return true;
            }
            // Other codes go to Binder.onTransact, which handles the framework's own codes and
            // returns false for codes it does not know, so the caller learns the transaction was
            // not handled.
            return super.onTransact(code, parcel, reply, flags);
        }

        /**
         * Client side: wraps a binder from another process and turns each interface call into one
         * transaction. Each method obtains a request parcel and a reply parcel, writes the token
         * and arguments, calls transact with the method's code, and lets readException rethrow any
         * exception the service reported. It then reads the result and recycles both parcels.
         */
        public static class VpnControlProxy implements VpnControlService {

            /**
             * The binder that every transaction goes through. asBinder returns it, so passing this
             * proxy into another binder call sends the original remote object rather than a new
             * wrapper.
             */
            public IBinder remote;

            public VpnControlProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public void showNotification(NotificationData notificationData) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The token must be written first, because the stub's enforceInterface reads
                    // it before anything else.
                    obtain.writeInterfaceToken(IVpnControlService);
                    // Writes the same presence flag the stub's code 1 checks before parsing
                    // NotificationData.
                    if (notificationData != null) {
                        obtain.writeInt(1);
                        notificationData.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // Flags of 0 make the call synchronous: the calling thread blocks until the
                    // service has written the reply.
                    this.remote.transact(1, obtain, obtain2, 0);
                    // Consumes the header written by writeNoException. If the service wrote an
                    // exception instead, it is rethrown here, before any return value is read.
                    obtain2.readException();
                } finally {
                    // Both parcels are recycled in finally, so they return to the pool even when
                    // transact or readException throws. A parcel must not be used after it is
                    // recycled.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void stopVpn() {
                // The outer try wraps the whole call because stopVpn's signature does not declare
                // RemoteException. The catch passes every throwable, RemoteException included,
                // through rethrow unchanged instead of wrapping it.
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken(IVpnControlService);
                        this.remote.transact(2, obtain, obtain2, 0);
                        obtain2.readException();
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable thrown) {
                    // rethrow always throws, so the value is never returned. Writing throw in
                    // front only tells the compiler that this path ends.
                    throw rethrow(thrown);
                }
            }

            @Override
            public void stopService() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IVpnControlService);
                    this.remote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public VPNState getState() {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    VPNState vPNState;
                    try {
                        obtain.writeInterfaceToken(IVpnControlService);
                        this.remote.transact(14, obtain, obtain2, 0);
                        obtain2.readException();
                        // The presence flag decides between parsing a state with VPNState.CREATOR
                        // and returning null; with a flag of 0 nothing more is read.
                        if (obtain2.readInt() != 0) {
                            vPNState = VPNState.CREATOR.createFromParcel(obtain2);
                        } else {
                            vPNState = null;
                        }
                        return vPNState;
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void addStateListener(StateListener stateListener) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IVpnControlService);
                    // A null listener is sent as a null binder, which the stub turns back into
                    // null through asInterface(null). The other listener methods handle null the
                    // same way.
                    obtain.writeStrongBinder(stateListener != null ? stateListener.asBinder() : null);
                    this.remote.transact(8, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void removeStateListener(StateListener stateListener) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IVpnControlService);
                    obtain.writeStrongBinder(stateListener != null ? stateListener.asBinder() : null);
                    this.remote.transact(12, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public long getElapsedTime() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IVpnControlService);
                    this.remote.transact(15, obtain, obtain2, 0);
                    obtain2.readException();
                    // The long is read after readException, matching the stub's order of
                    // writeNoException and then writeLong.
                    return obtain2.readLong();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void startVpn(String bundle, String method, AppPolicy policy, Bundle extras, ControlCallback callback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IVpnControlService);
                    // This write order is the contract that the stub's code 4 reads back: token,
                    // bundle, method, policy flag and data, extras flag and data, then callback
                    // binder. Inserting or reordering a field shifts every later read.
                    obtain.writeString(bundle);
                    obtain.writeString(method);
                    if (policy != null) {
                        obtain.writeInt(1);
                        policy.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    if (extras != null) {
                        obtain.writeInt(1);
                        extras.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    obtain.writeStrongBinder(callback.asBinder());
                    this.remote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void addTrafficListener(TrafficListener trafficListener) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IVpnControlService);
                    obtain.writeStrongBinder(trafficListener != null ? trafficListener.asBinder() : null);
                    this.remote.transact(11, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void removeTrafficListener(TrafficListener trafficListener) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IVpnControlService);
                    obtain.writeStrongBinder(trafficListener != null ? trafficListener.asBinder() : null);
                    // removeTrafficListener sends code 7 while addTrafficListener sends 11. Each
                    // code here must equal the onTransact case that calls the matching method.
                    this.remote.transact(7, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public TrafficStats getTrafficStats() {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken(IVpnControlService);
                        this.remote.transact(16, obtain, obtain2, 0);
                        obtain2.readException();
                        // As in getState, a flag of 0 yields null. Otherwise decoding is left to
                        // TrafficStats.CREATOR, which must match the two longs the stub writes.
                        return obtain2.readInt() != 0 ? TrafficStats.CREATOR.createFromParcel(obtain2) : null;
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void addErrorListener(ErrorListener errorListener) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IVpnControlService);
                    obtain.writeStrongBinder(errorListener != null ? errorListener.asBinder() : null);
                    this.remote.transact(9, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void addConnectionListener(ConnectionListener connectionListener) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IVpnControlService);
                    obtain.writeStrongBinder(connectionListener != null ? connectionListener.asBinder() : null);
                    this.remote.transact(10, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void removeErrorListener(ErrorListener errorListener) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IVpnControlService);
                    obtain.writeStrongBinder(errorListener != null ? errorListener.asBinder() : null);
                    this.remote.transact(13, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void removeConnectionListener(ConnectionListener connectionListener) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IVpnControlService);
                    obtain.writeStrongBinder(connectionListener != null ? connectionListener.asBinder() : null);
                    this.remote.transact(6, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public ConnectionStatus getConnectionStatus() {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken(IVpnControlService);
                        this.remote.transact(17, obtain, obtain2, 0);
                        obtain2.readException();
                        // The stub writes this object with writeToParcel after flag 1, and
                        // ConnectionStatus.CREATOR reads it back here.
                        return obtain2.readInt() != 0 ? ConnectionStatus.CREATOR.createFromParcel(obtain2) : null;
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void registerClient(String packageName, ControlCallback callback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IVpnControlService);
                    obtain.writeString(packageName);
                    // writeStrongBinder lets the service hold a live reference to the callback's
                    // binder and call back into this process through it.
                    obtain.writeStrongBinder(callback.asBinder());
                    this.remote.transact(5, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void unregisterClient(ControlCallback callback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IVpnControlService);
                    // A null callback is allowed here and travels as a null binder, unlike in
                    // registerClient.
                    obtain.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    this.remote.transact(18, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public int lookupValue(String key) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IVpnControlService);
                    obtain.writeString(key);
                    this.remote.transact(19, obtain, obtain2, 0);
                    obtain2.readException();
                    // The int result needs no presence flag; it is read straight after the
                    // exception header.
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public int getValue() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IVpnControlService);
                    this.remote.transact(20, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void reset() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IVpnControlService);
                    this.remote.transact(21, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void updateVpn(String first, String second, Bundle extras, ControlCallback callback) {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken(IVpnControlService);
                        obtain.writeString(first);
                        obtain.writeString(second);
                        if (extras != null) {
                            obtain.writeInt(1);
                            extras.writeToParcel(obtain, 0);
                        } else {
                            obtain.writeInt(0);
                        }
                        // The stub's code 22 reads this binder last, after the optional bundle, so
                        // it must stay the final write.
                        obtain.writeStrongBinder(callback.asBinder());
                        this.remote.transact(22, obtain, obtain2, 0);
                        obtain2.readException();
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public String getInfo() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IVpnControlService);
                    this.remote.transact(23, obtain, obtain2, 0);
                    obtain2.readException();
                    // Returns null when the service's getInfo returned null, since writeString and
                    // readString carry null through.
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public Credentials getCredentials() {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken(IVpnControlService);
                        this.remote.transact(24, obtain, obtain2, 0);
                        obtain2.readException();
                        // Credentials are decoded with Credentials.CREATOR only when the flag is
                        // nonzero; the stub writes flag 0 for a null result.
                        return obtain2.readInt() != 0 ? Credentials.CREATOR.createFromParcel(obtain2) : null;
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void sendCommand(int command, Bundle args) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IVpnControlService);
                    // The command is written before the args presence flag, the order in which the
                    // stub's code 25 reads them.
                    obtain.writeInt(command);
                    if (args != null) {
                        obtain.writeInt(1);
                        args.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    this.remote.transact(25, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void setValue(String key, String value) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IVpnControlService);
                    obtain.writeString(key);
                    // The value follows the key, and the stub reads them in that same order.
                    obtain.writeString(value);
                    this.remote.transact(26, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public void refresh() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IVpnControlService);
                    this.remote.transact(27, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean handleFileDescriptor(ParcelFileDescriptor descriptor) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(IVpnControlService);
                    if (descriptor != null) {
                        obtain.writeInt(1);
                        // Flags of 0 are used here, not PARCELABLE_WRITE_RETURN_VALUE, so writing
                        // the descriptor does not close it and the caller keeps it open after the
                        // call.
                        descriptor.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    this.remote.transact(28, obtain, obtain2, 0);
                    obtain2.readException();
                    // Any nonzero int reads as true, and the stub writes exactly 1 or 0.
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            // Rethrows any throwable, checked ones included, without declaring it.
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // Because of type erasure, the cast to T is unchecked and does no runtime check,
                // so the original throwable, checked or not, leaves this method unchanged. The
                // RuntimeException return type exists only so callers can write throw
                // rethrow(...).
                throw (T) thrown;
            }
        }

        /**
         * Picks the implementation for a binder: null for a null binder, the stub itself when the
         * binder belongs to this process, otherwise a new proxy.
         */
        public static VpnControlService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // Looks up the object the stub's constructor registered with attachInterface under
            // this descriptor. For a binder from another process, the result is null.
            IInterface queryLocalInterface = iBinder.queryLocalInterface(IVpnControlService);
            // Also falls back to a proxy when a local object is registered under this descriptor
            // but does not implement VpnControlService.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof VpnControlService)) {
                // Each call creates a fresh proxy, so two proxies for the same remote are
                // different objects. Compare their asBinder() results instead.
                return new VpnControlProxy(iBinder);
            }
            // Same-process callers get the stub itself, so their calls run directly on the calling
            // thread with no parceling, and arguments are passed as the same objects.
            return (VpnControlService) queryLocalInterface;
        }
    }

}
