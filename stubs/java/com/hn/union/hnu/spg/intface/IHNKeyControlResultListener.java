/* Stand-in for the mediation SDK's key-control answer. */
package com.hn.union.hnu.spg.intface;

import org.json.JSONObject;

public interface IHNKeyControlResultListener {
    void onSuccess(JSONObject resp);

    void onFailure(String err);
}
