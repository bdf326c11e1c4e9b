/*
 * Signs a user in and registers the device for push messages. initViews wires the login button. A
 * tap runs isValid, checks connectivity, then posts the username, the password and the two address
 * fields, which initViews sets to empty strings. A success response with a non-empty member id is
 * saved as the user preference and passed as a ProfileModel to Dashboard, and this screen
 * finishes. Separately, onCreate starts getRegId, which gets a GCM registration id off the main
 * thread and sends it to the server without changing the screen.
 */
package com.app.iacde.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.iacde.Dashboard;
import com.app.iacde.R;
import com.app.iacde.models.ProfileModel;
import com.app.iacde.utils.ApiServiceFactory;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    /**
     * The same service instance sends both the login request and the device-id request.
     */
    ApiServiceFactory.ApiService apiService= ApiServiceFactory.getApiService();
    EditText edt_username,password;
    Button btnLogin;
    GoogleCloudMessaging gcm;
    /**
     * isValid refreshes psw and username on every tap; the background registration sets regid.
     */
    String psw,regid,username;
    String PROJECT_NUMBER = "YOUR_GCM_PROJECT_NUMBER";
    private static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE =0 ;
    private String ipaddress,macaddress;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initViews();
        getRegId();

    }

    private void initViews() {
        btnLogin=findViewById(R.id.login);
        edt_username=findViewById(R.id.edt_username);
        password=findViewById(R.id.password);
        btnLogin.setOnClickListener(loginListner);
        // Both address fields go out with every login as empty strings.
        ipaddress="";
        try {
            macaddress="";
        }catch (Exception e){

        }
    }

    View.OnClickListener loginListner= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // isValid also stores the typed username and password in the fields read just below.
            if(isValid()){
                // Connectivity is checked before any request is sent, so a tap while offline only
                // shows a snackbar.
                if(ApiServiceFactory.isNetworkAvailable(LoginActivity.this)){
                    // clone() enqueues a copy of the prepared call, so each tap sends its own
                    // request.
                    apiService.login("login",username,psw,ipaddress,macaddress).clone().enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                // body() is null for non-2xx responses. The resulting exception
                                // lands in the catch and shows the generic snackbar.
                                String responseString=response.body().string();
                                if(responseString!=null){
                                    // The body is parsed twice: as a JSONObject to read "success"
                                    // and "error_msg", and with Gson into ProfileModel.
                                    JSONObject jsonObject= new JSONObject(responseString);
                                    if(Integer.parseInt(jsonObject.getString("success"))==1){
                                        ProfileModel profileModel= new Gson().fromJson(responseString,ProfileModel.class);
                                        // A success without a member id does nothing: no snackbar and
                                        // no navigation. A null member id throws into the catch.
                                        if(profileModel.getMemberId().length()>0){
                                            // The raw response string is stored, not the parsed
                                            // model.
                                            ApiServiceFactory.storeUserPreference(LoginActivity.this,responseString);
                                            startActivity(new Intent(LoginActivity.this,Dashboard.class)
                                                    .putExtra("profileModel",profileModel));
                                            // Finishing removes the login screen from the back
                                            // stack, so back from Dashboard does not return here.
                                            LoginActivity.this.finish();
                                        }
                                    }else{
                                        String errorMsg=jsonObject.getString("error_msg");
                                        ApiServiceFactory.showSnackbar(LoginActivity.this,errorMsg);
                                    }
                                }
                            } catch (Exception e) {
                                ApiServiceFactory.showSnackbar(LoginActivity.this,"Error During!");
                                e.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Transport failures show the same generic message as malformed
                            // responses.
                            ApiServiceFactory.showSnackbar(LoginActivity.this,"Error During!");
                        }
                    });
                }else {
                    ApiServiceFactory.showSnackbar(LoginActivity.this,"Connect Internet!");
                }
            }
        }
    };

    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            try {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        android.Manifest.permission.READ_PHONE_STATE)) {
                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
                }
            }catch (Exception e){
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE}, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
            }
        }else{
            accessContacts();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0
                 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          accessContacts();

        }

    }


       private void accessContacts(){

       }
    private void getRegId() {
        // The AsyncTask keeps the blocking GCM register call off the main thread; onPostExecute
        // then runs on the main thread.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";
                try {
                    // gcm is created on first use and reused if getRegId runs again on this
                    // instance.
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
                    }
                    regid = gcm.register("YOUR_GCM_SENDER_ID");
                    msg = "Device registered";
                    Log.i("GCM", msg);
                } catch (IOException ex) {
                    // On failure regid keeps its earlier value, and the message is returned but
                    // never shown.
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {
                try {
                    // A null regid throws here and is caught, so nothing is sent; an empty regid
                    // is skipped.
                    if (!regid.equals("")) {
                        sendRegistrationIdToBackend();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute(null, null, null);
    }

    private void sendRegistrationIdToBackend() {
        // The reply is read and discarded, so neither success nor failure affects the login
        // screen.
        apiService.requestSendRegToken("deviceid",regid).clone().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseString= response.body().string();
                }catch (Exception e){}
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * The username is checked first, so at most one message is shown, and the keyboard is hidden
     * before it.
     */
    private boolean isValid() {
        boolean validity = false;
        String msgInvalidity=null ;
        // The input is not trimmed, so a username made only of spaces passes the empty check.
        username=edt_username.getText().toString();
        psw=password.getText().toString();
        if (TextUtils.isEmpty(username)){
            validity=false;
            msgInvalidity="UserName Is Required!";

        }else if(TextUtils.isEmpty(psw)){
            validity=false;
            msgInvalidity="Password Is Required!";
        }else{
            validity=true;
        }

        if(!validity){
            ApiServiceFactory.hideKeyboard(LoginActivity.this);
            ApiServiceFactory.showSnackbar(LoginActivity.this,msgInvalidity);
        }
        return validity;
    }
}
