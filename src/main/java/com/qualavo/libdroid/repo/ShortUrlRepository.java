/*
 * Asks the web API to shorten a long URL with a given API key and delivers the answer as LiveData
 * that is filled in asynchronously. Callers take the shared instance from getInstance and call
 * shortURL, which queues the request and returns before any answer arrives.
 */
package com.qualavo.libdroid.repo;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.qualavo.libdroid.model.ShortURL;
import com.qualavo.libdroid.network.ApiClient;
import com.qualavo.libdroid.network.ApiInterface;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class ShortUrlRepository {
    private static ShortUrlRepository shorturlRepository;
    private ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

    /**
     * Both arguments go straight into the API call. Retrofit gives a null body for an unsuccessful
     * status, so observers receive either a ShortURL or null. On a network failure nothing is
     * posted at all, and the LiveData then never gets a value.
     */
    public LiveData<ShortURL> shortURL(@NonNull String apiKey, @NonNull String longURL) {
        final MutableLiveData<ShortURL> result = new MutableLiveData<>();
        Call<ShortURL> shorturl = apiInterface.shortURL(apiKey, longURL);
        Log.e("MakingRequest", "Url: " + shorturl.request().url());
        shorturl.enqueue(new Callback<ShortURL>() {
            @Override
            public void onResponse(Call<ShortURL> call, Response<ShortURL> response) {

                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        result.postValue(response.body());
                        Log.e("Response", response.body().toString() + "");
                        // Returning here keeps the fallback post below from publishing the same
                        // body a second time.
                        return;
                    }
                }
                // Unsuccessful or empty responses still publish the (possibly null) body
                result.postValue(response.body());
            }

            @Override
            public void onFailure(Call<ShortURL> call, Throwable t) {
                // Only the stack trace is printed, so observers of the result get no update for
                // this failure.
                t.printStackTrace();
            }

        });
        return result;
    }


    /**
     * Creates the single instance on the first call and returns it on every later call.
     */
    public static ShortUrlRepository getInstance() {
        if (shorturlRepository == null) {
            shorturlRepository = new ShortUrlRepository();
        }
        return shorturlRepository;
    }

}
