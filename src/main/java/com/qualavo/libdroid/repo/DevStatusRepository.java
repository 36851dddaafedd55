/*
 * Fetches a list of ModelStatus records through Retrofit and hands them to callers as LiveData.
 * getInstance returns one shared repository, whose ApiInterface is built once from ApiClient's
 * shared Retrofit. getDevStatus returns its LiveData at once. The queued callback later posts a
 * ModelStatusResponse wrapping the list, or null when the request fails.
 */
package com.qualavo.libdroid.repo;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.qualavo.libdroid.model.devstatus.ModelStatus;
import com.qualavo.libdroid.model.response.ModelStatusResponse;
import com.qualavo.libdroid.network.ApiClient;
import com.qualavo.libdroid.network.ApiInterface;

import java.util.List;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class DevStatusRepository {
    private static DevStatusRepository devStatusRepository;
    private ApiInterface apiInterface;
    private Context context;

    public DevStatusRepository() {
        apiInterface = ApiClient.getClient().create(ApiInterface.class);
    }

    /**
     * The first call creates the shared instance, and every later call returns that same object.
     */
    public static DevStatusRepository getInstance(Context context) {
        if (devStatusRepository == null) {
            devStatusRepository = new DevStatusRepository();
        }
        return devStatusRepository;
    }

    public MutableLiveData<ModelStatusResponse> getDevStatus() {
        // Each call gets a new LiveData, so a caller observes only the result of its own request.
        final MutableLiveData<ModelStatusResponse> status = new MutableLiveData<>();

        Call<List<ModelStatus>> call = apiInterface.getDevStatus();

        // Logs the request URL
        Log.e("Making request", call.request().url().toString());

        // enqueue returns at once and the callback runs later, so results are delivered with
        // postValue, which may be called from a background thread.
        call.enqueue(new Callback<List<ModelStatus>>() {
            @Override
            public void onResponse(Call<List<ModelStatus>> call, Response<List<ModelStatus>> response) {
                // An error status or a missing body posts nothing, so observers get no value,
                // unlike onFailure, which posts null.
                if (response.isSuccessful() && response.body() != null) {
                    Log.d("Making Request", response.body().size() + " status loaded successfully");
                    try {
                        status.postValue(new ModelStatusResponse(response.body()));
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ModelStatus>> call, Throwable t) {
                Log.d("Making Request", "Error: " + t.getLocalizedMessage());
                // Observers receive null here and must check for it before reading the response.
                status.postValue(null);
            }
        });

        return status;
    }
}
