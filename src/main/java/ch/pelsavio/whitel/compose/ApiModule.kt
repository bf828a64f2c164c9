/*
 * Provides singleton networking objects through Dagger. A bearer-token interceptor and a
 * body-level logger feed one OkHttpClient. That client and one shared Gson back two Retrofit
 * services, which differ only in their base URL version and their converters.
 */
package ch.pelsavio.whitel.compose

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

@Module
object ApiModule {

    private const val BASE_URL = "https://shop.example/api/v1/"

    @Singleton
    @Provides
    fun providesBearerTokenInterceptor(
        @ApplicationContext context: Context
    ): BearerLoginInterceptor {
        return BearerLoginInterceptor(context)
    }

    @Singleton
    @Provides
    fun providesHttpLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BODY
            // Keeps the token out of the log output, even though request and response bodies are
            // logged in full.
            redactHeader("Authorization")
        }
    }

    @Singleton
    @Provides
    fun providesOkHttpClient(
        httpLoggingInterceptor: HttpLoggingInterceptor,
        bearerLoginInterceptor: BearerLoginInterceptor
    ): OkHttpClient {
        // The token interceptor is added first, so the logger sees the request after the
        // Authorization header has been set, and prints that header redacted.
        return OkHttpClient.Builder()
            .addInterceptor(bearerLoginInterceptor)
            .addInterceptor(httpLoggingInterceptor)
            .build()
    }

    @Singleton
    @Provides
    fun providesGson(): Gson {
        // Dates are read and written with seconds and an RFC 822 zone offset such as +0100. A date
        // string that does not match this pattern fails to parse.
        return GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            .create()
    }

    @Singleton
    @Provides
    fun provideApiServiceV1(okHttpClient: OkHttpClient, gson: Gson): ApiServiceV1 {
        return Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(BASE_URL)
            .client(okHttpClient)
            .build()
            .create(ApiServiceV1::class.java)
    }

    @Singleton
    @Provides
    fun provideApiServiceV2(okHttpClient: OkHttpClient, gson: Gson): ApiServiceV2 {
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(BASE_URL.replace(oldValue = "v1", newValue = "v2"))
            .client(okHttpClient)
            .build()
            .create(ApiServiceV2::class.java)
    }

}
