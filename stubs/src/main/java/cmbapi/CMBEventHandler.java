/* Stand-in for the CMB one-net pay SDK (cmbapi), a payment service that can't be had here: receives the bank's answer. */
package cmbapi;

public interface CMBEventHandler {
    void onResp(CMBResponse response);
}
