package com.qualavo.libdroid.network;

import f.i.e.k_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import m.v;
import m.z;

import p.b0;
import p.c_2;
import p.e_2;
import p.g0.a.a;
import p.g_2;
import p.i_2;
import p.t;
import p.x;

public class ApiClient {
    public static b0 retrofit = null;
    public static String token = null;

    public static String BASE_URL = "https://api.example";

    /**
     * Built once and cached in a static field, so later changes to BASE_URL have no effect unless
     * retrofit is set back to null.
     */
    public static b0 getClient() {
        if (retrofit == null) {
            x platform = x.c;
            List converterFactories = new ArrayList<>();
            ArrayList callAdapterFactories = new ArrayList<>();
            String baseUrl = BASE_URL;
            Objects.requireNonNull(baseUrl, "baseUrl == null");
            v.a urlBuilder = new v.a();
            urlBuilder.c(null, baseUrl);
            v httpUrl = urlBuilder.a();
            List<String> pathSegments = httpUrl.f_4;
            // A base URL ending in "/" leaves an empty last path segment; any other ending is
            // rejected before a client is built.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
            }
            z httpClient = getHttpClient();
            Objects.requireNonNull(httpClient, "client == null");
            k_2 gson = new k_2();
            converterFactories.add(new a(gson));
            Executor callbackExecutor = platform.a();
            ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
            i_2 defaultCallAdapterFactory = new i_2(callbackExecutor);
            adapterFactories.addAll(platform.a
                    ? Arrays.asList(new e_2.a[]{g_2.a, defaultCallAdapterFactory})
                    : Collections.singletonList(defaultCallAdapterFactory));
            // Sized to fit everything added below, e.g. one factory plus c_2 plus t.a when
            // platform.a is true: 1 + 1 + 1 = 3.
            ArrayList converters = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
            // c_2 always comes first, ahead of the converter factories added above.
            converters.add(new c_2());
            converters.addAll(converterFactories);
            converters.addAll(platform.a ? Collections.singletonList(t.a) : Collections.emptyList());
            retrofit = new b0(httpClient, httpUrl, Collections.unmodifiableList(converters),
                    Collections.unmodifiableList(adapterFactories), callbackExecutor, false);
        }
        return retrofit;
    }

    private static z getHttpClient() {
        z.b_2 builder = new z.b_2();
        TimeUnit unit = TimeUnit.SECONDS;
        // Fields s and t both get the same 20-second value.
        builder.s = m.l0.e_2.b("timeout", 20L, unit);
        builder.t = m.l0.e_2.b("timeout", 20L, unit);
        return new z(builder);
    }
}
