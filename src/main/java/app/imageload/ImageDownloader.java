/*
 * Loads a bitmap for a CCAImageView off the UI thread through AsyncTask, from either an http(s)
 * URL or an inline Base64 string. doInBackground returns the bitmap or null on failure, and
 * onPostExecute applies it only when the task was not cancelled and the view still exists.
 */
package app.imageload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;

import com.cardinalcommerce.shared.cs.userinterfaces.uielements.CCAImageView;

import app.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader extends AsyncTask {

  public final WeakReference<CCAImageView> viewRef;
  public final String url;
  public final boolean isHttp;
  public final Logger logger;

  public ImageDownloader(CCAImageView imageView, String url) {
    this.logger = Logger.getInstance();
    // The weak reference lets the view be garbage-collected while the download runs.
    this.viewRef = new WeakReference<>(imageView);
    this.url = url;
    this.isHttp = url.substring(0, 4).toLowerCase().equals("http");
  }

  @Override
  public Object doInBackground(Object[] strings) {
    Bitmap result = null;
    InputStream is = null;
    HttpURLConnection connection = null;

    try {
      // Without a comma, indexOf returns -1 and the whole string is decoded; invalid Base64
      // throws, is caught, and leaves result null.
      if (!this.isHttp) {
        // data URI: decode the Base64 payload after the comma
        byte[] decodedString =
            Base64.decode(url.substring(url.indexOf(",") + 1), Base64.DEFAULT);
        result = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
      } else {
        URL url = new URL(this.url);
        connection = (HttpURLConnection) url.openConnection();
        // Only a 200 response is decoded; any other code returns null.
        if (connection.getResponseCode() == 200) {
          is = connection.getInputStream();
          if (is != null) {
            result = BitmapFactory.decodeStream(is);
          }
        }
      }
    } catch (Exception e) {
      if (connection != null) {
        connection.disconnect();
      }
      logger.error("ImageDownloader", "Error downloading image", null);
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
      if (is != null) {
        try {
          is.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return result;
  }

  @Override
  public void onPostExecute(Object o) {
    Bitmap bitmap = (Bitmap) (isCancelled() ? null : o);
    if (viewRef != null) {
      CCAImageView imageView = viewRef.get();
      // A null bitmap, from failure or cancellation, leaves the view's current image unchanged.
      if (imageView != null && bitmap != null) {
        imageView.setCCAImageBitmap(bitmap);
        imageView.setAdjustViewBounds(true);
      }
    }
  }
}
