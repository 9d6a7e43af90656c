/*
 * Collects a wristband owner's details, checks them and submits a registration through
 * WristbandApi, then calls its callback when the response message reports success. During
 * onboarding the callback is the parent fragment, wired in onViewCreated; afterwards it is the
 * host activity, wired in onAttach. The birth date is built from three spinners into a
 * year-month-day string, and gender is the first letter of the chosen label. Both are added, with
 * the device Udid, in finishJson. During onboarding a skip button leaves for the discover activity
 * and marks onboarding complete.
 */
package com.eldedex.wayhome.wristband;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.aloompa.master.base.BaseFragment;
import com.aloompa.master.base.ViewClickUtils;
import com.aloompa.master.discover.DiscoverMultiActivityV3;
import com.aloompa.master.preferences.PreferencesFactory;
import com.aloompa.master.view.FestButton;
import com.eldedex.wayhome.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class WayhomeWristbandFormFragment extends BaseFragment {

    /**
     * Static, so every instance shares it; a successful registration sets it, onRegisterAnother
     * resets it and WayhomeWristbandActivity reads it.
     */
    public static boolean wristbandRegistered = false;

    /**
     * Raw form values captured on each Done click. The anonymous request's finishJson reads year,
     * month, day and gender from these fields.
     */
    String firstName, lastName, email, gender, postalCode, year, month, day, uid;

    private CheckBox termsBox;

    private Spinner yearSpinner;
    private ArrayList<Integer> years;

    private Spinner monthSpinner;
    private String[] months;

    private Spinner daySpinner;
    private ArrayList<Integer> days;

    private Spinner genderSpinner;
    private String[] genders;
    private EditText firstNameField, lastNameField, emailField, uidField, postalCodeField;

    private FestButton doneButton;
    private FestButton skipButton;

    /**
     * Receives onRegistered. Set from the parent fragment or through getCallback, depending on
     * whether onboarding is complete.
     */
    FormCallback callback;

    public interface FormCallback {
        void onRegistered();
    }

    public static WayhomeWristbandFormFragment newInstance() {
        return new WayhomeWristbandFormFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wayhome_wristband_form, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Before onboarding completes, the callback comes from the parent fragment, taken by
        // calling onAttachFragment directly rather than from the activity.
        if (!PreferencesFactory.getUserPreferences().isOnboardingComplete())
            onAttachFragment(getParentFragment());//Attaching Callback should at least be attempted via getParentFragment

        firstNameField = v.findViewById(R.id.wayhome_first_name);
        lastNameField = v.findViewById(R.id.wayhome_last_name);
        emailField = v.findViewById(R.id.wayhome_email);
        uidField = v.findViewById(R.id.wayhome_uid);
        postalCodeField = v.findViewById(R.id.wayhome_postal_code);
        doneButton = v.findViewById(R.id.wayhome_done);
        ViewClickUtils.setOnClickListeners(this, doneButton);

        // Only the first letter of the chosen label is sent, lowercased: Male gives m, Female
        // gives f and Do Not Wish To Disclose gives d.
        genders = new String[] {"Male", "Female", "Do Not Wish To Disclose"};
        genderSpinner = v.findViewById(R.id.wayhome_gender);
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, genders);
        genderSpinner.setAdapter(genderAdapter);

        years = new ArrayList<>();
        // Newest year first, so the spinner opens on the latest year. The selected Integer is sent
        // as it is.
        for (int i = 2016; i >= 1900; i--) {
            years.add(i);
        }
        yearSpinner = v.findViewById(R.id.wayhome_year);
        ArrayAdapter<Integer> yearAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, years);
        yearSpinner.setAdapter(yearAdapter);

        // Labels are for display only, because onClick sends the position plus one. The array must
        // therefore keep calendar order, with January at index 0.
        months = new String[] {"Jan", "Feb", "Mar", "Apr", "May", "June", "July", "Aug", "Sept", "Oct", "Nov", "Dec"};
        monthSpinner = v.findViewById(R.id.wayhome_month);
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, months);
        monthSpinner.setAdapter(monthAdapter);

        days = new ArrayList<>();
        // Always 1 to 31, whatever month is chosen. The value is padded to two digits on submit.
        for (int i = 1; i <= 31; i++) {
            days.add(i);
        }
        daySpinner = v.findViewById(R.id.wayhome_day);
        ArrayAdapter<Integer> dayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, days);
        daySpinner.setAdapter(dayAdapter);

        termsBox = v.findViewById(R.id.wayhome_terms_box);

        try {

            // Skip appears only during onboarding. It opens the discover activity, marks
            // onboarding complete and finishes the host activity without registering. Exceptions
            // in this block are printed, not thrown.
            if (!PreferencesFactory.getUserPreferences().isOnboardingComplete()) {
                onAttachFragment(getParentFragment());
                skipButton = v.findViewById(R.id.wayhome_wristband_skip_form);
                skipButton.setVisibility(View.VISIBLE);

                skipButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(DiscoverMultiActivityV3.createIntent(getActivity()));
                        PreferencesFactory.getUserPreferences().setOnboardingComplete(true);
                        getActivity().finish();
                    }
                });
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Once onboarding is complete, the callback comes from BaseFragment's getCallback, and any
        // failure there becomes a ClassCastException naming the activity. During onboarding
        // nothing is bound here.
        if (PreferencesFactory.getUserPreferences().isOnboardingComplete())
            try {
                callback = getCallback(FormCallback.class);
            } catch (final Exception e) {
                throw new ClassCastException(activity.toString() + " must implement Callback");
            }
    }

    @Override
    public void onAttachFragment(final Fragment fragment) {
        try {
            // A fragment that doesn't implement FormCallback fails the cast, and the exception is
            // rethrown with the fragment's name.
            callback = (FormCallback) fragment;
        } catch (final ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement Callback");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.wayhome_done) {
            firstName = firstNameField.getText().toString();
            lastName = lastNameField.getText().toString();
            email = emailField.getText().toString();
            gender = String.valueOf(genderSpinner.getSelectedItem()).substring(0, 1).toLowerCase();
            postalCode = postalCodeField.getText().toString();
            year = String.valueOf(yearSpinner.getSelectedItem());
            // Month is the spinner position plus one, padded to two digits: Mar at position 2
            // becomes "03", and Oct at position 9 stays "10".
            month = String.valueOf(monthSpinner.getSelectedItemPosition() + 1);
            if (month.length() == 1) {
                month = "0" + month;
            }
            // Same padding for the day: 7 becomes "07", and 12 stays "12".
            day = String.valueOf(daySpinner.getSelectedItem());
            if (day.length() == 1) {
                day = "0" + day;
            }
            uid = uidField.getText().toString();

            boolean isValid = true;

            // Checks run in order and only the first failure is reported. Gender, postal code and
            // birth date aren't checked, and an email passes with any "@" in it.
            if (TextUtils.isEmpty(firstName)) {
                isValid = false;
                showErrorDialog("Please enter your first name");
            } else if (TextUtils.isEmpty(lastName)) {
                isValid = false;
                showErrorDialog("Please enter your last name");
            } else if (TextUtils.isEmpty(email) || !email.contains("@")) {
                isValid = false;
                showErrorDialog("Please enter a valid email");
            } else if (TextUtils.isEmpty(uid)) {
                isValid = false;
                showErrorDialog("Please enter your wristband UID");
            } else if (!termsBox.isChecked()) {
                isValid = false;
                showErrorDialog("In order to register your wristband, you must agree to our terms and conditions.");
            }

            if (isValid) {
                // finishJson adds Udid, Dateofbirth as year-MM-dd and the one-letter Gender to the
                // JSON it is given. On a JSONException it prints the error and still returns the
                // object, which may then lack those keys.
                WristbandRequest formFields = new WristbandRequest(uid, firstName, lastName, email, "", postalCode) {
                    @Override
                    protected final JSONObject finishJson(JSONObject partialJson) {
                        try {
                            partialJson.put("Udid", PreferencesFactory.getUserPreferences().getUdid());
                            partialJson.put("Dateofbirth", year + "-" + month + "-" + day);
                            partialJson.put("Gender", gender);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return partialJson;
                    }
                };

                // setCancelable(false) stops back from dismissing the dialog. It is handed to
                // WristbandApi.register together with the request.
                final ProgressDialog progressDialog = new ProgressDialog(getActivity(), ProgressDialog.STYLE_SPINNER);
                progressDialog.setMessage("Registering your wristband...");
                progressDialog.setCancelable(false);

                WristbandApi.register(formFields, progressDialog, new WristbandApi.RegistrationCallback() {
                    @Override
                    public void onSuccess(WristbandRequest response) {
                        // Success means only this exact message text. Any other message, even one
                        // delivered through onSuccess, is shown as a toast and the form stays
                        // open.
                        if (!response.message.equals("Wristband registered successfully.")) {
                            Toast.makeText(getActivity(), response.message, Toast.LENGTH_SHORT).show();
                        } else {
                            // Set before the callback runs, so the registered screen and any later
                            // WayhomeWristbandActivity already see the flag as true.
                            wristbandRegistered = true;
                            callback.onRegistered();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // An empty failure message is replaced with a generic prompt so the toast
                        // isn't blank.
                        if (message.isEmpty()) {
                            message = "Please input a valid wristband and try again.";
                        }
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Alert with a single OK button that only closes it. Each validation failure shows one.
     */
    private void showErrorDialog(String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage(message);
        dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
