package galteria.interfaces;

import galteria.datamodels.main.JsonResponse;

/**
 * Receives the reply of a server call, passed on by RequestCallback with the call's request code
 * in the JsonResponse.
 */
public interface ServiceListener {

    void onSuccess(JsonResponse jsonResp, String data);

    void onFailure(JsonResponse jsonResp, String data);
}
