/*
 * Stand-in for the phone maker's wallet transit service (com.huawei.nfc.sdk.service), a wallet service on the phone that can't be had here: the service's
 * binder interface as the transit SDK calls it. The service behind it is a device; under the host a
 * run binds its own implementation (a Stub) in the app's process.
 */
package com.huawei.nfc.sdk.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

@SuppressWarnings("rawtypes")
public interface IHwTransitOpenService extends IInterface {

    String queryCplc() throws RemoteException;

    String queryTrafficCardInfo(String issuerId, int dataType) throws RemoteException;

    String checkServiceStatus(Map params) throws RemoteException;

    int checkIssueCardConditions(String issuerId) throws RemoteException;

    String checkIssueConditions(Map params) throws RemoteException;

    String doAction(String action, Map params) throws RemoteException;

    String issueCard(Map params) throws RemoteException;

    String recharge(Map params) throws RemoteException;

    String deleteCard(Map params) throws RemoteException;

    String preIssueCard(Map params) throws RemoteException;

    abstract class Stub extends Binder implements IHwTransitOpenService {
        private static final String DESCRIPTOR = "com.huawei.nfc.sdk.service.IHwTransitOpenService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service in this process; a service in another process is out of this stand-in's reach. */
        public static IHwTransitOpenService asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IHwTransitOpenService ? (IHwTransitOpenService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
