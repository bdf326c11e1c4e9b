/*
 * Lets a signed-in member change their password using three password fields, each with a
 * press-to-reveal button, and a submit button. The ProfileModel extra supplies the session and
 * member ids. The submit listener runs isValid, which also copies the three field values into
 * fields, and only then sends them in one request. A reply whose "success" is 1 shows a message,
 * logs out through ApiServiceFactory and opens LoginActivity. Any other reply or a failure shows
 * an error snackbar, and back or toolbar navigation returns to Dashboard with the same
 * ProfileModel.
 */
package com.app.iacde.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.iacde.Dashboard;
import com.app.iacde.R;
import com.app.iacde.models.ProfileModel;
import com.app.iacde.utils.ApiServiceFactory;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePswActivity extends AppCompatActivity {

    ApiServiceFactory.ApiService apiService = ApiServiceFactory.getApiService();
    /**
     * Touch targets around the reveal buttons. Each layout shares its listener with the button
     * inside it, so pressing either area reveals the same field.
     */
    private LinearLayout lay_imgBtn_current_psw, lay_imgbtn_newPsw, lay_imgbtn_Confirm_Psw;
    ImageButton imgBtn_current_psw;
    ImageButton imgbtn_newPsw;
    ImageButton imgbtn_Confirm_Psw;
    Toolbar toolbar;
    private Button btn_change_psw;
    EditText edt_password, edt_new_psw, edt_Confirm_Psw;
    /**
     * Filled by isValid right before each request; they hold the values of the last submit
     * attempt.
     */
    private String currentPsw, newPassword, confirmPsw;
    ProfileModel profileModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_psw);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Change Password");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initViews();
    }

    private void initViews() {

        lay_imgBtn_current_psw = findViewById(R.id.lay_imgBtn_current_psw);
        lay_imgbtn_newPsw = findViewById(R.id.lay_imgbtn_newPsw);
        lay_imgbtn_Confirm_Psw = findViewById(R.id.lay_imgbtn_Confirm_Psw);

        imgBtn_current_psw = findViewById(R.id.imgBtn_current_psw);
        imgbtn_Confirm_Psw = findViewById(R.id.imgbtn_Confirm_Psw);
        btn_change_psw = findViewById(R.id.btn_change_psw);
        imgbtn_newPsw = findViewById(R.id.imgbtn_newPsw);
        edt_password = findViewById(R.id.edt_password);
        edt_new_psw = findViewById(R.id.edt_new_psw);
        edt_Confirm_Psw = findViewById(R.id.edt_Confirm_Psw);

        // Read once here. The submit path uses it without a null check, so this screen expects to
        // be opened with the extra.
        profileModel = (ProfileModel) getIntent().getSerializableExtra("profileModel");

        // Each field gets one listener, registered on both the layout and the image button. The
        // three listeners differ only in which EditText they change.
        lay_imgBtn_current_psw.setOnTouchListener(viewCurrentPswListner);
        lay_imgbtn_Confirm_Psw.setOnTouchListener(viewConfirmPswListner);
        lay_imgbtn_newPsw.setOnTouchListener(viewNewPswListner);

        imgBtn_current_psw.setOnTouchListener(viewCurrentPswListner);
        imgbtn_newPsw.setOnTouchListener(viewNewPswListner);
        imgbtn_Confirm_Psw.setOnTouchListener(viewConfirmPswListner);
        btn_change_psw.setOnClickListener(changePswListner);

    }

    View.OnClickListener changePswListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The request starts only when validation passes; otherwise isValid has already shown
            // the reason.
            if(isValid()){
                ApiServiceFactory.hideKeyboard(ChangePswActivity.this);
                // The three password strings come from the fields isValid has just set, so
                // validation must run before this call.
                apiService.requestChangePassword("changepassword",profileModel.getSessionId(),profileModel.getMemberId(),currentPsw,newPassword,confirmPsw).clone().enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try{

                            String jsonString = response.body().string();
                            if (jsonString != null) {
                                JSONObject obj = new JSONObject(jsonString);

                                // A missing "success" key makes getString throw, which lands in
                                // the catch below.
                                if(obj.getString("success") != null){

                                    // Example: "success" of "1" or 1 passes and logs out, "0"
                                    // shows the error, and a non-numeric value such as "yes" makes
                                    // parseInt throw into the catch.
                                    if(Integer.parseInt(obj.getString("success"))==1){
                                        ApiServiceFactory.showSnackbar(ChangePswActivity.this, "Password Updated Successfully");
                                        // After a successful change the user is logged out and
                                        // sent to sign in with the new password, so this activity
                                        // finishes instead of returning to Dashboard.
                                        ApiServiceFactory.Logout(ChangePswActivity.this);
                                        startActivity(new Intent(ChangePswActivity.this,LoginActivity.class));
                                        finish();
                                    }else {
                                        ApiServiceFactory.showSnackbar(ChangePswActivity.this, "Error During");
                                    }
                                }
                            }
                        }catch (Exception e){
                            ApiServiceFactory.showSnackbar(ChangePswActivity.this, "Error During");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ApiServiceFactory.showSnackbar(ChangePswActivity.this, "Error During");
                    }
                });

            }
        }
    };

    View.OnTouchListener viewNewPswListner = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // A touch counts as outside when its point falls off the view's bounds, e.g. x = -5,
            // or y greater than the height after the finger slides away.
            boolean outsideView = event.getX() < 0 || event.getX() > v.getWidth() || event.getY() < 0 || event.getY() > v.getHeight();
            int start = edt_new_psw.getSelectionStart();
            // The password stays visible only while the finger is down inside the view. Lifting
            // the finger or sliding out hides it again.
            if (!outsideView && MotionEvent.ACTION_UP != event.getAction()) {
                edt_new_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                edt_new_psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Puts the caret back at the position saved before the input type changed.
            edt_new_psw.setSelection(start);

            // Returning true consumes every event, so the view gets no click of its own.
            return true;
        }
    };

    View.OnTouchListener viewConfirmPswListner = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            boolean outsideView = event.getX() < 0 || event.getX() > v.getWidth() || event.getY() < 0 || event.getY() > v.getHeight();
            int start = edt_Confirm_Psw.getSelectionStart();
            // Same reveal rule as viewNewPswListner, applied to the confirmation field.
            if (!outsideView && MotionEvent.ACTION_UP != event.getAction()) {
                edt_Confirm_Psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                edt_Confirm_Psw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            edt_Confirm_Psw.setSelection(start);

            return true;
        }
    };

    View.OnTouchListener viewCurrentPswListner = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            boolean outsideView = event.getX() < 0 || event.getX() > v.getWidth() || event.getY() < 0 || event.getY() > v.getHeight();
            int start = edt_password.getSelectionStart();
            // Same reveal rule, applied to the current password field.
            if (!outsideView && MotionEvent.ACTION_UP != event.getAction()) {
                edt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                edt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            edt_password.setSelection(start);

            return true;
        }
    };

    /**
     * Fills currentPsw, newPassword and confirmPsw for the request. Checks run in order, and only
     * the first problem is shown. A whitespace-only entry passes, because TextUtils.isEmpty
     * checks only the length.
     */
    private boolean isValid() {

        currentPsw = edt_password.getText().toString();
        newPassword = edt_new_psw.getText().toString();
        confirmPsw = edt_Confirm_Psw.getText().toString();


        boolean validData = false;
        String errorMsg = "";

        // Example: current "a", new "b", confirm "c" gives "Password MisMatch!". An empty new
        // password gives "Required New Password" whatever the confirm field holds.
        if (TextUtils.isEmpty(currentPsw)) {
            errorMsg = "Required Current Password";
        } else if (TextUtils.isEmpty(newPassword)) {
            errorMsg = "Required New Password";
        }  else if (TextUtils.isEmpty(confirmPsw)) {
            errorMsg = "Required Confirm Password!";
        } else if(!newPassword.equals(confirmPsw)){
            errorMsg = "Password MisMatch!";
        } else {
            validData = true;
        }
        if (!validData) {
            ApiServiceFactory.showSnackbar(ChangePswActivity.this, errorMsg);
        }

        return validData;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        goBack();
        return super.onOptionsItemSelected(item);
    }

    private void goBack() {
        Intent dashboard = new Intent(ChangePswActivity.this, Dashboard.class);
        dashboard.putExtra("profileModel", profileModel);
        startActivity(dashboard);
        finish();
    }

    @Override
    public void onBackPressed() {
        // goBack has already started Dashboard and called finish before the default back handling
        // runs.
        goBack();
        super.onBackPressed();
    }
}
