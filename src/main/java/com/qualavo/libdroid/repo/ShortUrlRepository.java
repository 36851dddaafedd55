package com.qualavo.libdroid.repo;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.qualavo.libdroid.model.ShortURL;
import com.qualavo.libdroid.network.ApiClient;
import com.qualavo.libdroid.network.ApiInterface;

import p.a0;
import p.d_2;
import p.f_2;

public class ShortUrlRepository {
    private static ShortUrlRepository shorturlRepository;
    private ApiInterface apiInterface = ApiClient.getClient().b(ApiInterface.class);

    public LiveData<ShortURL> shortURL(@NonNull String apiKey, @NonNull String longURL) {
        final MutableLiveData<ShortURL> result = new MutableLiveData<>();
        d_2<ShortURL> shorturl = apiInterface.shortURL(apiKey, longURL);
        Log.e("MakingRequest", "Url: " + shorturl.request().a_4);
        // The request runs asynchronously, so result is returned before any value is posted.
        shorturl.l(new f_2<ShortURL>() {
            @Override
            public void onResponse(d_2<ShortURL> call, a0<ShortURL> response) {

                if (response.a()) {
                    if (response.b != null) {
                        result.postValue(response.b);
                        Log.e("Response", response.b.toString() + "");
                        return;
                    }
                }
                // Unsuccessful or empty responses still publish the (possibly null) body
                result.postValue(response.b);
            }

            // Unlike an unsuccessful response, a failure posts nothing, so observers get no update
            // at all.
            @Override
            public void onFailure(d_2<ShortURL> call, Throwable t) {
                t.printStackTrace();
            }

        });
        return result;
    }


    /**
     * The first instance is created lazily and shared by later callers.
     */
    public static ShortUrlRepository getInstance() {
        if (shorturlRepository == null) {
            shorturlRepository = new ShortUrlRepository();
        }
        return shorturlRepository;
    }

}
