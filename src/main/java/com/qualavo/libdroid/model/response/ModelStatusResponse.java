/*
 * Holds the ModelStatus list it was built with. Nothing changes the list after the constructor,
 * and a null list is kept as given.
 */
package com.qualavo.libdroid.model.response;

import com.qualavo.libdroid.model.devstatus.ModelStatus;

import java.util.List;

public class ModelStatusResponse {

    private List<ModelStatus> statuses;

    public ModelStatusResponse(List<ModelStatus> statuses) {
        this.statuses = statuses;
    }

    public List<ModelStatus> getStatuses() {
        return statuses;
    }
}
