/*
 * Generic result callback: onSuccess receives the response, onError a TransitException.
 */
package com.elterix.transit;

public interface TransitCallback<T> {
    void onError(TransitException transitException);

    void onSuccess(T response);
}
