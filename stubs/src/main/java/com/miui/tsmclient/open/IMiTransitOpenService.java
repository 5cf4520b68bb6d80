/*
 * Stand-in for the phone maker's wallet transit service (com.miui.tsmclient.open), a wallet service on the phone that can't be had here: the service's
 * binder interface as the transit SDK calls it, with the Stub a service implements and the Proxy
 * that carries each call across processes. The service behind it is a device; under the host a run
 * binds its own implementation (a Stub).
 */
package com.miui.tsmclient.open;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public interface IMiTransitOpenService extends IInterface {

    String getSeid(Map params) throws RemoteException;

    String getServiceStatus(Map params) throws RemoteException;

    String queryCardInfo(Map params) throws RemoteException;

    String issueCard(Map params) throws RemoteException;

    String preIssueCard(Map params) throws RemoteException;

    String recharge(Map params) throws RemoteException;

    String deleteCard(Map params) throws RemoteException;

    // This Stub has no static asInterface, unlike AIDL-generated Stubs. A caller gets an
    // in-process service from the binder's queryLocalInterface(DESCRIPTOR), which finds it because
    // the constructor attaches it, or wraps any other binder in Proxy by hand.
    abstract class Stub extends Binder implements IMiTransitOpenService {
        static final String DESCRIPTOR = "com.miui.tsmclient.open.IMiTransitOpenService";
        static final int TRANSACTION_getSeid = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getServiceStatus = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_queryCardInfo = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_issueCard = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_preIssueCard = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_recharge = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_deleteCard = IBinder.FIRST_CALL_TRANSACTION + 6;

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
                case TRANSACTION_getSeid: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getSeid(data.readHashMap(Stub.class.getClassLoader()));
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
                case TRANSACTION_queryCardInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = queryCardInfo(data.readHashMap(Stub.class.getClassLoader()));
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
                case TRANSACTION_recharge: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = recharge(data.readHashMap(Stub.class.getClassLoader()));
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_deleteCard: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = deleteCard(data.readHashMap(Stub.class.getClassLoader()));
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Proxy is public and has no getInterfaceDescriptor here, whereas an AIDL-generated Proxy
         * is a private nested class that has one.
         */
        public static class Proxy implements IMiTransitOpenService {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String getSeid(Map params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeMap(params);
                    remote.transact(TRANSACTION_getSeid, data, reply, 0);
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
            public String queryCardInfo(Map params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeMap(params);
                    remote.transact(TRANSACTION_queryCardInfo, data, reply, 0);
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
            public String recharge(Map params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeMap(params);
                    remote.transact(TRANSACTION_recharge, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String deleteCard(Map params) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeMap(params);
                    remote.transact(TRANSACTION_deleteCard, data, reply, 0);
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
