/*
 * Holds a registrant's wristband details and turns them into the JSON body that WristbandApi
 * posts. toJson fills the common keys and then passes the object to the subclass's finishJson,
 * whose return value is what gets sent. message and success are package-private so that the API's
 * parser can write the server's answer back onto the same instance.
 */
package com.eldedex.wayhome.wristband;

import com.aloompa.master.config.ConfigManager;

import org.json.JSONException;
import org.json.JSONObject;

abstract public class WristbandRequest
{
    final static String TAG = WristbandRequest.class.getSimpleName();

    protected static String APP_ID_KEY = "AppId";
    protected static String WRISTBAND_ID_KEY = "WristbandID";
    protected static String FIRST_NAME_KEY = "Firstname";
    protected static String LAST_NAME_KEY = "Lastname";
    protected static String EMAIL_KEY = "Email";
    protected static String PHONE_KEY = "Phone";
    protected static String POSTAL_CODE_KEY = "PostalCode";

    /**
     * Both stay at null and false until a 200 response has been parsed.
     */
    String message;
    boolean success;

    private long appId;
    private String wristbandId;
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    private String postalCode;

    public WristbandRequest() {}

    public WristbandRequest(String wristbandId,
                            String firstName,
                            String lastName,
                            String email,
                            String phone,
                            String postalCode)
    {
        // The app id is taken from the config when the request is built.
        appId = ConfigManager.getConfig().getAppId();
        this.wristbandId = wristbandId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.phone = phone;
        this.postalCode = postalCode;
    }

    abstract protected JSONObject finishJson(JSONObject json);

    /**
     * The method is final, so every request shares these keys and subclasses change the body only
     * through finishJson.
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // The app id written here is read from the config each time toJson runs.
            json.put(APP_ID_KEY, ConfigManager.getConfig().getAppId());
            json.put(WRISTBAND_ID_KEY, wristbandId);
            json.put(FIRST_NAME_KEY, firstName);
            json.put(LAST_NAME_KEY, lastName);
            json.put(EMAIL_KEY, email);
            json.put(PHONE_KEY, phone);
            json.put(POSTAL_CODE_KEY, postalCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return finishJson(json);
    }

}
