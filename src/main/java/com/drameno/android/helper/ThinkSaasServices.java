/*
 * Builds Retrofit implementations of the Services interface and keeps them for reuse. getInstance
 * lazily creates one shared object, and each of the two getters, on its first successful call,
 * makes an OkHttp client with 60-second connect and read timeouts, adds full body logging when
 * Debugger.isActive is set, reads the base URL from the "BaseURL" preference and stores the
 * resulting Services in its own static field. Both getters read the same preference key, so they
 * differ only in which field caches their result.
 */
package com.drameno.android.helper;

import android.content.Context;

import com.drameno.android.interfaces.Services;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class ThinkSaasServices {

    /**
     * Static caches: once filled, they serve every later call for the life of the process, so a
     * later change to the BaseURL preference is not picked up.
     */
    private static Services serviceInstanceWithOutHeader;
    private static Services serviceInstanceWithOutHeaderForInstitute;

    private static ThinkSaasServices instance;

    private ThinkSaasServices(){

    }

    /**
     * Lazily creates the single instance on first call; the getters keep their state in the static
     * fields, not in this object.
     */
    public static ThinkSaasServices getInstance(){
        if(instance == null){
            instance = new ThinkSaasServices();
        }
        return instance;
    }

    /**
     * Returns the cached Services if present, otherwise builds one. If any step throws, for
     * example on a base URL Retrofit cannot parse, the exception is printed, the field stays null
     * and null is returned; the next call tries to build again.
     */
    public Services getServiceInstanceWithOutHeader(Context context) {

        if (serviceInstanceWithOutHeader != null) {
            return serviceInstanceWithOutHeader;
        }
        else {
            try {
                OkHttpClient client = new OkHttpClient();
                client.setConnectTimeout(60, TimeUnit.SECONDS); // connect   timeout
                client.setReadTimeout(60, TimeUnit.SECONDS);

                if (Debugger.isActive) {
                    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                    interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    client.interceptors().add(interceptor);
                }

                String BaseURL = AppPreferenceManager.getInstance(context).getString("BaseURL", "");

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(BaseURL)
                        .client(client)
                        .addConverterFactory(new ToStringConverterFactory())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                serviceInstanceWithOutHeader = retrofit.create(Services.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return serviceInstanceWithOutHeader;
        }
    }

    /**
     * Same build-and-cache steps as getServiceInstanceWithOutHeader, but filling a separate static
     * field. It reads the same "BaseURL" key, so each field keeps whatever URL was stored when
     * that getter first succeeded.
     */
    public Services getServiceInstanceWithOutHeaderForInstituteURL(Context context) {
        if (serviceInstanceWithOutHeaderForInstitute != null) {
            return serviceInstanceWithOutHeaderForInstitute;
        }
        else {
            try {
                OkHttpClient client = new OkHttpClient();
                client.setConnectTimeout(60, TimeUnit.SECONDS); // connect   timeout
                client.setReadTimeout(60, TimeUnit.SECONDS);

                if (Debugger.isActive) {
                    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
                    interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    client.interceptors().add(interceptor);
                }
                String BaseURL = AppPreferenceManager.getInstance(context).getString("BaseURL", "");

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(BaseURL)
                        .client(client)
                        .addConverterFactory(new ToStringConverterFactory())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                serviceInstanceWithOutHeaderForInstitute = retrofit.create(Services.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return serviceInstanceWithOutHeaderForInstitute;
        }
    }
}
