/*
 * Stand-in for the phone maker's wallet transit service (com.samsung.android.spay.vas.transportcard.sdk), a wallet service on the phone that can't be had here: the service's
 * binder interface as the transit SDK calls it. The service behind it is a device; under the host a
 * run binds its own implementation (a Stub) in the app's process.
 */
package com.samsung.android.spay.vas.transportcard.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

@SuppressWarnings("rawtypes")
public interface ISmartcardOpenService extends IInterface {

    String queryCplc(Map params) throws RemoteException;

    String queryCardInfo(Map params) throws RemoteException;

    String checkServiceStatus(Map params) throws RemoteException;

    String issueCard(Map params) throws RemoteException;

    String preIssue(Map params) throws RemoteException;

    String recharge(Map params) throws RemoteException;

    String deleteCard(Map params) throws RemoteException;

    abstract class Stub extends Binder implements ISmartcardOpenService {
        private static final String DESCRIPTOR = "com.samsung.android.spay.vas.transportcard.sdk.ISmartcardOpenService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service in this process; a service in another process is out of this stand-in's reach. */
        public static ISmartcardOpenService asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISmartcardOpenService ? (ISmartcardOpenService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
