/*
 * Turns LocActivity.searchAddress into a "latitude,longitude" string on a background thread, then
 * on the main thread stores it as the activity's search position and enables or disables the
 * confirm button. It tries the platform Geocoder first and, if that yields no coordinates, queries
 * the Google geocode web service with the activity's HTTP client. Both paths write country name,
 * selected country and coordinates into the activity's fields before onPostExecute runs. The query
 * string decides what the main-thread step does with a result.
 */
package app.listeners;

import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.trioangle.galteria.R;

import galteria.views.main.subviews.LocActivity;

import java.util.List;
import java.util.Locale;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.json.JSONObject;

public class GeocodeTask extends AsyncTask<Void, Void,String> {

    /**
     * Set by doInBackground; a non-null value after the Geocoder step means the web lookup is
     * skipped.
     */
    public String coordinates = null;
    public final LocActivity activity;
    public final String query;

    public GeocodeTask(LocActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public void onPreExecute() {
        System.out.println("Is Geo code succeded : two ");
    }

    /**
     * after finish reponse given to user interface
     */
    @Override
    public void onPostExecute(String s) {
        // Expects the "lat,lng" form built in doInBackground, e.g. "12.5,77.6" splits into 12.5
        // and 77.6.
        if(s!=null) {
            String[] latLong = s.split(",");
            Double latitude = Double.valueOf(latLong[0]);
            Double longitude = Double.valueOf(latLong[1]);
            String strLatitude = String.valueOf(latitude);
            String strLongitude = String.valueOf(longitude);
            activity.searchLatLng = new LatLng(latitude, longitude);
            System.out.println("lat "+ activity.searchLatLng.latitude+"long "+activity.searchLatLng.longitude);
            // "searchitemclick" only applies the country fallback, an empty query moves the map to
            // the point, and any other query just stores it.
            if("searchitemclick".equals(query)){
                if ("".equals(activity.countryName) || "".equals(activity.countryName))
                {
                    activity.countryName =activity. selectedCountry;
                }
            }
            else if ("".equals(query)){
                activity.moveToLocation(activity.searchLatLng, "");

            }
            activity.confirmButton.setEnabled(true);

        }
        else
        {
            activity.confirmButton.setEnabled(false);
            // The failure message is shown only for home or work address types.
            if("home".equals(activity.addressType)||"work".equals(activity.addressType)) {
                activity.commonMethods.showSnackbar("Unable to get location please try again...", "hi", false, 2, activity.modeLayout, activity.getResources(),activity);
            }
        }
    }


    //Get latitude&longitude using the Geocoder, falling back to the google map geocode url
    @Override
    public String doInBackground(Void... params) {
        // Without a Geocoder, coordinates stays null and the web service is used.
        if (Geocoder.isPresent()) {
            try {
                Geocoder gc = new Geocoder(activity.getApplicationContext(), Locale.getDefault());
                // Asks for up to 5 matches, but only the first is used.
                List<Address> addresses= gc.getFromLocationName(activity.searchAddress, 5); // get the found Address Objects

                // A null list ends the task with no result and no web lookup; an empty list throws
                // at get(0), and the catch then leads to the web fallback.
                if(addresses!=null)
                {
                    Address location=addresses.get(0);
                    activity.countryName= addresses.get(0).getCountryName();

                    if(!"".equals(activity.countryName)){
                        activity.selectedCountry=addresses.get(0).getCountryName();
                    }
                    location.getLatitude();
                    location.getLongitude();
                    activity.latitude = String.valueOf(location.getLatitude());
                    activity.longitude = String.valueOf(location.getLongitude());
                    coordinates = activity.latitude+ ","+activity.longitude;

                }
                else
                {
                    return null;
                }

            }
            catch(Exception e)
            {
                // fall back to the web geocoder below
            }


        }

        if (coordinates!=null) {
            System.out.println("Is Geo code succeded : three ");
            return coordinates;
        } else {
            System.out.println("Is Geo code succeded : four ");
            // The whole address is encoded, so reserved characters stay inside the address parameter.
            activity.searchAddress = Uri.encode(activity.searchAddress);
            // The base URL and key come from string resources; sensor=false is sent as a fixed
            // parameter.
            final String apiAddress = activity.getString(R.string.geocode_url) + "?address=" + activity.searchAddress + "&sensor=false&key=" + activity.getString(R.string.google_key_url);

            try {

                HttpGet get = new HttpGet(apiAddress);
                ResponseHandler<String> responseHandler = new BasicResponseHandler();
                String responseBody = activity.httpClient.execute(get, responseHandler);
                final JSONObject json = new JSONObject(responseBody);
                System.out.println("Google maps url : " + apiAddress);

                if (json.length() > 0) {
                    if (json.getJSONArray("results").length() > 0) {
                        // Takes the lat and lng strings from the first result's geometry.location.
                        final String longitude = json.getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getString("lng");
                        final String latitude = json.getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getString("lat");

                        int addLinesCount = json.getJSONArray("results")
                                .getJSONObject(0)
                                .getJSONArray("address_components")
                                .length();

                        // Keeps the long_name of the last address component whose first type is
                        // "country".
                        for (int i = 0; i < addLinesCount; i++) {
                            if(json.getJSONArray("results").getJSONObject(0).getJSONArray("address_components").getJSONObject(i).getJSONArray("types").getString(0).equals("country")){
                                activity. countryName= json.getJSONArray("results")
                                        .getJSONObject(0)
                                        .getJSONArray("address_components")
                                        .getJSONObject(i)
                                        .getString("long_name");

                            }
                        }
                        // Copied even when no country component matched, in which case countryName
                        // keeps its earlier value.
                        activity.selectedCountry =  activity.countryName;
                        coordinates = latitude + "," + longitude;
                        return coordinates;
                    } else {
                        final String longitude = json.getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getString("lng");
                        final String latitude = json.getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getString("lat");
                        coordinates = latitude + "," + longitude;
                        return coordinates;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Also reached when the response is an empty JSON object.
            return null;
        }
    }
}
