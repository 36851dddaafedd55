/*
 * Exposes model status data to the UI: the constructor obtains the shared DevStatusRepository
 * once, and each getStatuses call asks that repository again and returns the LiveData it hands
 * back.
 */
package com.galridor.techmania.fragment.devstatus;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.qualavo.libdroid.model.response.ModelStatusResponse;
import com.qualavo.libdroid.repo.DevStatusRepository;

public class DevStatusViewModel extends AndroidViewModel {
    private MutableLiveData<ModelStatusResponse> statuses;
    private DevStatusRepository statusRepository;
    public DevStatusViewModel(@NonNull Application application) {
        super(application);
        init();
    }

    private void init(){
        if (statuses!=null){
            return;
        }
        statusRepository= DevStatusRepository.getInstance(getApplication());
    }

    public LiveData<ModelStatusResponse> getStatuses(){

        // The field is overwritten on every call, so it holds whichever LiveData the repository
        // returned last.
        statuses =statusRepository.getDevStatus();
        return statuses;
    }
}
