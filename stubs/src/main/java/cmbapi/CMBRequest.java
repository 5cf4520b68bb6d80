/* Stand-in for the CMB one-net pay SDK (cmbapi), a payment service that can't be had here: a pay request. */
package cmbapi;

public class CMBRequest {
    public String requestData;
    public String CMBH5Url;
    public String CMBJumpAppUrl;
    public String method;
    public boolean isShowNavigationBar;
}
