/* Stand-in for the CMB one-net pay SDK (cmbapi), a payment service that can't be had here: the bank's answer (respCode 0 = paid). */
package cmbapi;

public class CMBResponse {
    public int respCode;
    public String respMsg;
}
