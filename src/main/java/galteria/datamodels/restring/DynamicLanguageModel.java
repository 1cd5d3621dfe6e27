package galteria.datamodels.restring;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reply of the language request: the languages the server offers and the app's strings in the
 * requested language, by resource name.
 */
public class DynamicLanguageModel {

    @SerializedName("status_code")
    private String statusCode;

    @SerializedName("status_message")
    private String statusMessage;

    @SerializedName("language")
    private List<Language> language = new ArrayList<>();

    @SerializedName("galteria")
    public Map<String, String> galteRia = new HashMap<>();

    public List<Language> getLanguage() {
        return language;
    }
}
