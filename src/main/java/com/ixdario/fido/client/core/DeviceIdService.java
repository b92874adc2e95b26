/*
 * Lets a client ask another process for three device identifier strings over Binder, in the
 * stub-and-proxy layout that AIDL generates. The proxy writes the interface token, then an
 * optional package name, sends one numbered transaction and reads back an exception header
 * followed by one string. The stub reads the same layout in the same order, calls the abstract
 * getter a subclass supplies, and writes the header and the string back. asInterface chooses
 * between an in-process object and a proxy, so callers work only through the DeviceIdService
 * methods.
 */
package com.ixdario.fido.client.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface DeviceIdService extends IInterface {

    /**
     * Server side: a subclass implements the three getters and is handed out as a binder;
     * onTransact turns each incoming code into one of those calls.
     */
    static abstract class DeviceIdStub extends Binder implements DeviceIdService {
        /**
         * Codes start at IBinder.FIRST_CALL_TRANSACTION (1); renumbering breaks calls to an
         * existing service.
         */
        public static final int TRANSACTION_getDeviceId = IBinder.FIRST_CALL_TRANSACTION;
        public static final int TRANSACTION_getVaid = IBinder.FIRST_CALL_TRANSACTION + 1;

        public static final int TRANSACTION_getOaid = IBinder.FIRST_CALL_TRANSACTION + 2;

        /**
         * Both sides must use the same descriptor: the proxy writes it as the interface token, and
         * enforceInterface rejects a parcel whose token differs.
         */
        public static final String DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService";

        public DeviceIdStub() {
            // Attaching lets queryLocalInterface hand this object straight to callers in the same
            // process.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query, which carries no interface token, so
                // no enforceInterface check is made here.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case DeviceIdService.DeviceIdStub.TRANSACTION_getDeviceId: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = this.getDeviceId();
                    // The empty exception header must come before the result, because the proxy's
                    // readException consumes it before readString.
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }

                case DeviceIdService.DeviceIdStub.TRANSACTION_getVaid: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the package name that the proxy wrote right after the token; the order
                    // of reads must match the order of writes.
                    String packageName = data.readString();
                    String result = this.getVaid(packageName);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }

                case DeviceIdService.DeviceIdStub.TRANSACTION_getOaid: {
                    data.enforceInterface(DESCRIPTOR);
                    String packageName = data.readString();
                    String result = this.getOaid(packageName);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
            }

            // Any code not listed above falls through to Binder's default handling, which deals
            // with the framework's own codes and returns false for the rest.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * A null binder gives null. A binder in this process whose local interface is a
         * DeviceIdService is returned as it is, with no parceling. Any other binder is wrapped in
         * a new proxy.
         */
        public static DeviceIdService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }

            IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof DeviceIdService) {
                return (DeviceIdService) iInterface;
            }
            return new DeviceIdProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class DeviceIdProxy implements DeviceIdService {
            public IBinder remote;

            public DeviceIdProxy(IBinder remoteBinder) {
                remote = remoteBinder;
            }

            @Override
            public String getDeviceId() throws RemoteException {
                String result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous: transact blocks until the remote stub has
                    // filled the reply.
                    remote.transact(DeviceIdService.DeviceIdStub.TRANSACTION_getDeviceId, data, reply, 0);
                    // Rethrows any exception the stub side reported, before the result string is
                    // read.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    // Both parcels go back to the pool in finally, so they are released even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public String getVaid(String packageName) throws RemoteException {
                String result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    remote.transact(DeviceIdService.DeviceIdStub.TRANSACTION_getVaid, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public String getOaid(String packageName) throws RemoteException {
                String result = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    remote.transact(DeviceIdService.DeviceIdStub.TRANSACTION_getOaid, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

    public String getDeviceId() throws RemoteException;

    public String getVaid(String packageName) throws RemoteException;

    public String getOaid(String packageName) throws RemoteException;
}
