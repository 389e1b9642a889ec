/*
 * Holds the listener that every subclass reports to, and turns an HTTP error body into a view
 * callback. Subclasses therefore handle only 402, 200 and transport failures themselves.
 */
package com.zaltefen.astrochakrascience.apiPersenter;

import com.zaltefen.astrochakrascience.listener.BaseListener;

import org.json.JSONObject;

import retrofit2.Response;

public abstract class BasePresenter<I extends BaseListener> {

    private I iView;

    public I getView() {
        return iView;
    }

    public void setView(I iView) {
        this.iView = iView;
    }

    /**
     * Returns false only when there is no error body. Otherwise it reads the body once as JSON,
     * notifies the view and returns true. A non-JSON body gives onError(null).
     */
    boolean handleError(Response response) {
        if (response.errorBody() != null) {
            try {
                String errorStr = response.errorBody().string();
                JSONObject jObj = new JSONObject(errorStr);
                String error;

                if (jObj.has("error"))
                    error = jObj.optString("error");
                else
                    error = jObj.optString("message");

                // Example: a 401 with {"error":"x"} opens the deactivation dialog with "x", and
                // {"active":false,"message":"m"} does the same with "m" at any status code.
                if ((response.code() == 401 && jObj.has("error")) || (jObj.has("active") && !jObj.getBoolean("active"))) {
                    getView().dialogAccountDeactivate(error.isEmpty() ? "" : error);
                } else {
                    getView().onError(error.isEmpty() ? null : error);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                getView().onError(null);
                return true;
            }
        }
        return false;
    }
}
