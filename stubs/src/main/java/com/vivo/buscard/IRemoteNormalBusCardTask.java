/*
 * Stand-in for the phone maker's wallet bus-card service (com.vivo.buscard), a wallet service on the phone that can't be had here: the service's
 * binder interface as the transit SDK calls it, with the Stub a service implements and the Proxy
 * that carries each call across processes. The service behind it is a device; under the host a run
 * binds its own implementation (a Stub).
 */
package com.vivo.buscard;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public interface IRemoteNormalBusCardTask extends IInterface {

    String getCplc() throws RemoteException;

    String getCardInfo(String cardType, int dataType) throws RemoteException;

    String getIssueCardConditions(Map params) throws RemoteException;

    String getServiceStatus(Map params) throws RemoteException;

    String issueCard(Map params) throws RemoteException;

    String preIssueCard(Map params) throws RemoteException;

    String topup(Map params) throws RemoteException;

    String deleteApp(Map params) throws RemoteException;

    // Unlike an AIDL-generated Stub, this one has no static asInterface, so a caller wraps a
    // binder in new Proxy(binder) itself. Even when that binder is a Stub in the same process,
    // each call still goes through transact, writing and reading Parcels, rather than reaching the
    // Stub's methods directly.
    abstract class Stub extends Binder implements IRemoteNormalBusCardTask {
        static final String DESCRIPTOR = "com.vivo.buscard.IRemoteNormalBusCardTask";
        static final int TRANSACTION_getCplc = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getCardInfo = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getIssueCardConditions = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getServiceStatus = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_issueCard = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_preIssueCard = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_topup = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_deleteApp = IBinder.FIRST_CALL_TRANSACTION + 7;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getCplc: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getCplc();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getCardInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getCardInfo(data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getIssueCardConditions: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getIssueCardConditions(data.readHashMap(Stub.class.getClassLoader()));
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getServiceStatus: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getServiceStatus(data.readHashMap(Stub.class.getClassLoader()));
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_issueCard: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = issueCard(data.readHashMap(Stub.class.getClassLoader()));
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_preIssueCard: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = preIssueCard(data.readHashMap(Stub.class.getClassLoader()));
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_topup: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = topup(data.readHashMap(Stub.class.getClassLoader()));
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_deleteApp: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = deleteApp(data.readHashMap(Stub.class.getClassLoader()));
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IRemoteNormalBusCardTask {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getCplc() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getCplc, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getCardInfo(String cardType, int dataType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(cardType);
                    data.writeInt(dataType);
                    remote.transact(TRANSACTION_getCardInfo, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getIssueCardConditions(Map params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeMap(params);
                    remote.transact(TRANSACTION_getIssueCardConditions, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getServiceStatus(Map params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeMap(params);
                    remote.transact(TRANSACTION_getServiceStatus, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String issueCard(Map params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeMap(params);
                    remote.transact(TRANSACTION_issueCard, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String preIssueCard(Map params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeMap(params);
                    remote.transact(TRANSACTION_preIssueCard, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String topup(Map params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeMap(params);
                    remote.transact(TRANSACTION_topup, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String deleteApp(Map params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeMap(params);
                    remote.transact(TRANSACTION_deleteApp, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
