/*
 * Holds the base URL that RetrofitProvider reads when it builds Retrofit.
 */
package app.di;

public class BaseUrlHolder {

    public String baseUrl;

    public BaseUrlHolder(String baseUrl) {

        this.baseUrl = baseUrl;
    }
}
