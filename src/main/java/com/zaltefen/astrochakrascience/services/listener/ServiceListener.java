package com.zaltefen.astrochakrascience.services.listener;

/**
 * Callback for asynchronous operations: it receives the result on success and the exception on
 * failure.
 */
public interface ServiceListener<R> {
    void onSuccess(R response);

    void onError(Exception exception);
}
