/*
 * Builds the REST client. provideApiDescription turns the ApiDescription interface into a Retrofit
 * proxy aimed at apiUrl(), with an interceptor that adds device, auth and language headers to
 * every request. The interceptor reads ISpInteractor when each request is made, so a token or
 * language saved after the client is built applies to the next call without a rebuild. Because the
 * binding is @Singleton, the endpoint is fixed once per component.
 */
package cz.alrenex.androidskeleton.di;

import android.app.Application;
import android.provider.Settings;
import android.text.TextUtils;

import cz.alrenex.androidskeleton.domain.rest.ApiDescription;
import cz.alrenex.androidskeleton.interactor.ISpInteractor;

import dagger.Provides;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Locale;

import javax.inject.Singleton;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import retrofit.RestAdapter;

/**
 * Module for {@link dagger.Provides} ApiDescription object.
 */
@dagger.Module
public class ServiceModule {

    public static final String TAG = ServiceModule.class.getName();

    public ServiceModule() {
    }

    /**
     * The server's address, ending in "/": the system property api.url, else the production server.
     * The Firebase root lies beside it: {@code new Firebase(apiUrl() + "firebase")}.
     */
    public static String apiUrl() {
        // The property is read on every call, but the adapter below keeps the value it saw at
        // build time. So api.url must be set before ApiDescription is first requested.
        return System.getProperty("api.url", "https://api.beautyportal.example/v1/");
    }

    @Provides
    @Singleton
    public ApiDescription provideApiDescription(Application app,
                                         ISpInteractor spInteractor) {
        final RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(apiUrl())
                .setRequestInterceptor(request -> {
                    // ANDROID_ID is looked up again for each request and sent every time, with no
                    // fallback if it is missing.
                    String deviceId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
                    request.addHeader("Device-Id", deviceId);

                    String accessToken = spInteractor.getAccessToken();
                    // TextUtils.isEmpty treats null and an empty string alike, so with no stored
                    // token no Authorization header is sent. The token is sent as-is, without any
                    // scheme prefix.
                    if (!TextUtils.isEmpty(accessToken)) {
                        request.addHeader("Authorization", accessToken);
                    }

                    String lang = spInteractor.getLanguage();
                    // A stored language wins. Otherwise the device locale's code is used; for
                    // example, locale en_US gives "en". Either way, Accept-Language is set on
                    // every request.
                    if (TextUtils.isEmpty(lang)) {
                        lang = Locale.getDefault().getLanguage();
                    }
                    request.addHeader("Accept-Language", lang);
                })
                .setLogLevel(RestAdapter.LogLevel.NONE);

        return builder.build().create(ApiDescription.class);
    }


    private static SSLSocketFactory createIgnoreAllCertificateSSLContext() throws
            NoSuchAlgorithmException, KeyManagementException {
        TrustManager[] byPassTrustManagers = new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws
                    CertificateException {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws
                    CertificateException {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }};
        SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, byPassTrustManagers, new SecureRandom());
        return sslContext.getSocketFactory();
    }

}
