/*
 * Sends a wristband registration to the server in the background and reports the outcome through a
 * caller-supplied callback. register wraps the request, an optional progress dialog and the
 * callback in a RegisterTask and hands it to NetworkUtils.executeTask. The task shows the dialog,
 * posts the request's JSON, and on an HTTP 200 parses the body back into the same WristbandRequest
 * object. onPostExecute then calls onSuccess or onFailure and dismisses the dialog.
 */
package com.eldedex.wayhome.wristband;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.aloompa.master.config.ConfigManager;
import com.aloompa.master.util.NetworkUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class WristbandApi {
    private static final String TAG = WristbandApi.class.getSimpleName();

    /**
     * Both URLs are built once, when the class is first loaded, so the config must already hold
     * the server URL by then.
     */
    private static final String REGISTER_URL   = ConfigManager.getConfig().getServerUrl()  + "/api/Wristband.svc/register";
    private static final String ACTIVATE_URL   = ConfigManager.getConfig().getServerUrl() + "/api/Wristband.svc/activate";

    private interface ErrorCallback {
        void onFailure(String message);
    }

    public static final class RequestType
    {
        public static final int FIRST = 1;
        public static final int SECOND = 2;

        private static final int[] VALUES = {FIRST, SECOND};

        protected RequestType() {}
    }

    public interface RegistrationCallback extends ErrorCallback
    {
        public void onSuccess(WristbandRequest request);
    }

    /**
     * The task keeps no result of its own: it writes the server's message and success flag into
     * the request it was given and passes that same object to the callback, which must not be null
     * because onPostExecute calls it on every path.
     */
    private static final class RegisterTask extends AsyncTask<Object, Void, WristbandRequest> {
        private WristbandRequest request;
        private RegistrationCallback callback;
        private ProgressDialog dialog;

        public RegisterTask(WristbandRequest request,
                            ProgressDialog dialog,
                            RegistrationCallback callback)
        {
            this.request = request;
            this.callback = callback;
            this.dialog = dialog;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            if (dialog != null) {
                dialog.show();
            }
        }

        @Override
        protected final WristbandRequest doInBackground(Object... params) {
            return performRegistration();
        }

        @Override
        protected final void onPostExecute(WristbandRequest request) {
            // A null result means the call threw or the status was not 200, and the failure
            // message is then an empty string; a 200 whose parsed success flag is false reports
            // the server's message instead.
            if (request != null && request.success) {
                callback.onSuccess(request);
            } else {
                callback.onFailure(request != null ? request.message : "");
            }
            if (dialog != null) dialog.dismiss();
        }

        /**
         * Returns the request only for status 200, and any exception from building, sending or
         * reading is logged and turns into null. The finally block shuts the client's connection
         * manager down on every path, so each call uses a fresh client.
         */
        private WristbandRequest performRegistration() {
            StringBuilder responseBody = new StringBuilder();
            HttpClient client = new DefaultHttpClient(NetworkUtils.getHttpParams());
            try {
                HttpPost postRequest = new HttpPost(REGISTER_URL);
                JSONObject json = request.toJson();
                postRequest.setEntity(new StringEntity(json.toString()));
                // The body is JSON but is sent labelled as plain text.
                postRequest.addHeader("Content-Type", "text/plain");

                HttpResponse response = client.execute(postRequest);

                if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    InputStream content = response.getEntity().getContent();

                    BufferedReader reader = new BufferedReader(new InputStreamReader(content));

                    String line;

                    // Lines are joined with no separator, which still leaves valid JSON because
                    // line breaks are only whitespace there.
                    while ((line = reader.readLine()) != null) {
                        responseBody.append(line);
                    }

                    parseRegisterWristband(request, responseBody.toString());

                    content.close();
                    return request;
                }
            } catch (Exception e) {
                Log.e(TAG, "RegisterTask.doInBackground()", e);
            } finally {
                client.getConnectionManager().shutdown();
            }
            return null;
        }

        // Falls back to the generic response message, and to a text check when no success flag is sent.
        private void parseRegisterWristband(WristbandRequest request, String response) {
            // Example: {"RegistrationMessage":"","ResponseMessage":"Registered successfully"}
            // gives that message, and with no RegistrationSuccess key success comes from a
            // case-sensitive search for "success", here true.
            try {
                JSONObject json = new JSONObject(response);

                String defaultKey = "ResponseMessage";
                String successKey = "RegistrationSuccess";
                String responseKey = "RegistrationMessage";

                String message = json.optString(responseKey);
                request.message = message == null || message.equalsIgnoreCase("") ? json.optString(defaultKey) : message;

                request.success = json.has(successKey)
                        ? json.optBoolean(successKey)
                        : request.message.contains("success");

            } catch (JSONException e) {
                // On a parse error the request's fields keep their earlier values, so a fresh
                // request reports failure with a null message.
                Log.e(WristbandRequest.TAG, "parseRegisterWristband", e);
            }
        }

    }

    /**
     * The dialog may be null; the callback runs from onPostExecute after the background call ends.
     */
    public static void register(
            WristbandRequest request,
            ProgressDialog dialog,
            RegistrationCallback callback)
    {
        NetworkUtils.executeTask(new RegisterTask(request, dialog, callback));
    }

}
