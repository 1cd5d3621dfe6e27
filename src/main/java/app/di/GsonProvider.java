/*
 * Builds the Gson used by Retrofit's converter and by RegisterActivity.
 */
package app.di;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import javax.inject.Provider;

public final class GsonProvider implements Provider<Gson> {
  public final BaseUrlHolder baseUrlHolder;

  public GsonProvider(BaseUrlHolder baseUrlHolder) {
    this.baseUrlHolder = baseUrlHolder;
  }

  @Override
  public Gson get() {
    GsonBuilder builder = new GsonBuilder();
    // A Java field userName maps to the JSON key user_name in both directions, unless the field
    // declares its own serialized name.
    builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
    return builder.create();
  }
}
