/*
 * Builds a Retrofit client for the members portal. It adds no converter, and every endpoint is a
 * form-encoded POST that returns a raw ResponseBody for callers to parse. Several endpoints share
 * one server script, and the caller-supplied "tag" field selects the action. Static helpers sit
 * alongside the client. One group stores, reads and clears a single profile string in the
 * "userProfile" preferences file. Another group hides the keyboard, shows a green snackbar and
 * checks connectivity; the first two cast the Context to Activity.
 */
package com.app.iacde.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.app.iacde.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class ApiServiceFactory {
    /**
     * Each call builds a fresh OkHttpClient and Retrofit with nothing cached, so every returned
     * service has its own connection pool and dispatcher. In OkHttp the read and write timeouts
     * apply to each I/O wait, not to the whole request.
     */
    public static ApiService getApiService() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS).build();

        // No converter factory is added, so every method must return ResponseBody and callers
        // parse the text themselves. Retrofit requires the base URL to end in '/', and the
        // relative .php paths resolve against it. The "iacde.baseUrl" system property overrides it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("iacde.baseUrl", "https://www.members-portal.example/android/"))
                .client(client)
                .build();
        // Returns a proxy whose methods create Call objects. Nothing is sent until the caller runs
        // execute or enqueue, and each Call can run only once.
        return retrofit.create(ApiService.class);
    }
    public interface ApiService {
        /**
         * Has the same script, keys and signature as getLatestNewsContent, so only the tag a
         * caller passes tells the two apart on the server.
         */
        @FormUrlEncoded
        @POST("latestnews.php")
        Call<ResponseBody> requestGetNewNotification(@Field("tag") String tag,
                                                     @Field("sessid") String sessid,
                                                     @Field("latestnewsid") String latestnewsid);

        /**
         * Posts to the same script as the two latestnewsid calls, but without an id.
         */
        @FormUrlEncoded
        @POST("latestnews.php")
        Call<ResponseBody> getlatestNews(@Field("tag") String tag,
                                         @Field("sessid") String sessid);

        @FormUrlEncoded
        @POST("latestnews.php")
        Call<ResponseBody> getLatestNewsContent(@Field("tag") String tag,
                                                @Field("sessid") String sessid,
                                                @Field("latestnewsid") String latestnewsid);
        @FormUrlEncoded
        @POST("collegeprofile.php")
        Call<ResponseBody> requestCollegeProfile(@Field("tag") String tag,
                                                 @Field("sessid") String sessid,
                                                 @Field("collegeid") String collegeid);

        /**
         * Looks the profile up by memberid, while getMemberDetails on members.php uses a userid
         * key instead.
         */
        @FormUrlEncoded
        @POST("refreshprofile.php")
        Call<ResponseBody> getProfileDetails(@Field("tag") String tag,
                                             @Field("sessid") String sessid,
                                             @Field("memberid") String memberid);
        /**
         * members.php also serves getMembers and requestSearchMember, so the tag chooses between a
         * single lookup and a list.
         */
        @FormUrlEncoded
        @POST("members.php")
        Call<ResponseBody> getMemberDetails(@Field("tag") String tag,
                                            @Field("sessid") String sessid,
                                            @Field("userid") String userid);

        /**
         * Sends only a tag and the token, with no sessid.
         */
        @FormUrlEncoded
        @POST("dtoken.php")
        Call<ResponseBody> requestSendRegToken(@Field("tag") String tag,
                                               @Field("token") String token);

        /**
         * Puts status before clinicid, while the education, experience and award deletes put their
         * id before status. A caller copying one call into another must swap the arguments.
         */
        @FormUrlEncoded
        @POST("updateprofile.php")
        Call<ResponseBody> requestDeleteClinic(@Field("tag") String tag,
                                               @Field("sessid") String sessid,
                                               @Field("memberid") String memberid,
                                               @Field("status") String status,
                                               @Field("clinicid") String clinicid);

        /**
         * Deletes go through updateprofile.php, the same script as the add/edit calls, and are
         * told apart there by tag and status.
         */
        @FormUrlEncoded
        @POST("updateprofile.php")
        Call<ResponseBody> requestDeleteEducation(@Field("tag") String tag,
                                                  @Field("sessid") String sessid,
                                                  @Field("memberid") String memberid,
                                                  @Field("eduid") String eduid,
                                                  @Field("status") String status);
        @FormUrlEncoded
        @POST("updateprofile.php")
        Call<ResponseBody> requestDeleteExperience(@Field("tag") String tag,
                                                   @Field("sessid") String sessid,
                                                   @Field("memberid") String memberid,
                                                   @Field("expid") String expid,
                                                   @Field("status") String status);

        @FormUrlEncoded
        @POST("updateprofile.php")
        Call<ResponseBody> requestDeleteAward(@Field("tag") String tag,
                                              @Field("sessid") String sessid,
                                              @Field("memberid") String memberid,
                                              @Field("awardid") String awardid,
                                              @Field("status") String status);

        /**
         * Sends the new password and its confirmation as two separate fields. Nothing here
         * compares them.
         */
        @FormUrlEncoded
        @POST("changepassword.php")
        Call<ResponseBody> requestChangePassword(@Field("tag") String tag,
                                                 @Field("sessid") String sessid,
                                                 @Field("memberid") String memberid,
                                                 @Field("oldpass") String oldpass,
                                                 @Field("newpass") String newpass,
                                                 @Field("confirmpass") String confirmpass);

        /**
         * Keys must match the server exactly, including "awarDesc". The order here is fromMonth,
         * fromYear, toYear, toMonth.
         */
        @FormUrlEncoded
        @POST("updateprofile.php")
        Call<ResponseBody> requestAwardsAddEdit(@Field("tag") String requestTag,
                                                @Field("sessid") String sessionID,
                                                @Field("memberid") String memberID,
                                                @Field("awardTitle") String title,
                                                @Field("awardIssuer") String issuer,
                                                @Field("awardLicno") String licenseNo,
                                                @Field("awardFromMonth") String fromMonth,
                                                @Field("awardFromYear") String fromYear,
                                                @Field("awardToYear") String toYear,
                                                @Field("awardToMonth") String toMonth,
                                                @Field("awarDesc") String description,
                                                @Field("certificationUrl") String certificationUrl,
                                                @Field("awardisPresentYear") String isPresentYear,
                                                @Field("status") String status,
                                                @Field("awardid") String awardid);

        /**
         * Sends no tag or sessid. The image string is form-encoded, so every reserved character in
         * it is percent-escaped, which enlarges the body.
         */
        @FormUrlEncoded
        @POST("uploadprofilepic.php")
        Call<ResponseBody> requestEditProfilePhoto(@Field("image") String image,
                                                   @Field("memberid") String memberID,
                                                   @Field("userid") String userId);

        /**
         * Carries only a college name and degree, with status before eduid, as the other add/edit
         * calls do.
         */
        @FormUrlEncoded
        @POST("updateprofile.php")
        Call<ResponseBody> requestEducationAddEdit(@Field("tag") String requestTag,
                                                   @Field("sessid") String sessionID,
                                                   @Field("memberid") String memberID,
                                                   @Field("collegeName") String collegeName,
                                                   @Field("degree") String degree,
                                                   @Field("status") String status,
                                                   @Field("eduid") String eduid);

        /**
         * Takes both years before both months, unlike requestAwardsAddEdit, which alternates from
         * month, from year, to year, to month. Passing values in the other call's order would swap
         * months and years silently.
         */
        @FormUrlEncoded
        @POST("updateprofile.php")
        Call<ResponseBody> requestExperienceAddEdit(@Field("tag") String requestTag,
                                                    @Field("sessid") String sessionID,
                                                    @Field("memberid") String memberID,
                                                    @Field("expTitle") String title,
                                                    @Field("company") String company,
                                                    @Field("location") String workLocation,
                                                    @Field("expFromYear") String fromYear,
                                                    @Field("expToYear") String toYear,
                                                    @Field("expFromMonth") String fromMonth,
                                                    @Field("expToMonth") String toMonth,
                                                    @Field("expdesc") String description,
                                                    @Field("expispresentyear") String isWorkingHere,
                                                    @Field("status") String status,
                                                    @Field("expid") String expid);

        /**
         * Posts only a tag to content.php, while getContent posts to the same script with a sessid
         * as well.
         */
        @FormUrlEncoded
        @POST("content.php")
        Call<ResponseBody> requestGetContactUS(@Field("tag") String tag);

        /**
         * The page number travels as a string, so the caller converts it and the server decides
         * where numbering starts.
         */
        @FormUrlEncoded
        @POST("members.php")
        Call<ResponseBody> getMembers(@Field("tag") String tag,
                                      @Field("sessid") String sessid,
                                      @Field("pageno") String pageno);

        /**
         * The search text is sent under the key "sterm".
         */
        @FormUrlEncoded
        @POST("members.php")
        Call<ResponseBody> requestSearchMember(@Field("tag") String tag,
                                               @Field("sessid") String sessid,
                                               @Field("sterm") String searchTerm,
                                               @Field("pageno") String pageno);

        @FormUrlEncoded
        @POST("colleges.php")
        Call<ResponseBody> getColleges(@Field("tag") String tag,
                                       @Field("sessid") String sessid);

        /**
         * pageno comes before sessid in this signature, the reverse of getMembers and
         * requestSearchMember.
         */
        @FormUrlEncoded
        @POST("videos.php")
        Call<ResponseBody> requestGetVideos(@Field("tag") String tag,
                                            @Field("pageno") String pageno,
                                            @Field("sessid") String sessid);

        /**
         * Takes twenty positional strings, including the coordinates as lat and lon text. Any
         * argument left null is dropped from the body.
         */
        @FormUrlEncoded
        @POST("updateprofile.php")
        Call<ResponseBody> clinicAddEditRequest(@Field("tag") String tag,
                                                @Field("sessid") String sessionID,
                                                @Field("memberid") String memberID,
                                                @Field("clinicname") String clinicname,
                                                @Field("emailaddr") String emailaddr,
                                                @Field("mobileno") String mobileno,
                                                @Field("mlandline") String mlandline,
                                                @Field("websiteaddr") String websiteaddr,
                                                @Field("doorno") String doorno,
                                                @Field("area") String area,
                                                @Field("city") String city,
                                                @Field("state") String state,
                                                @Field("pincode") String pincode,
                                                @Field("landmark") String landmark,
                                                @Field("timing") String timing,
                                                @Field("lat") String lat,
                                                @Field("lon") String lon,
                                                @Field("std") String std,
                                                @Field("status") String status,
                                                @Field("clinicid") String clinicid);

        @FormUrlEncoded
        @POST("conferences.php")
        Call<ResponseBody> getConferences(@Field("tag") String tag,
                                          @Field("sessid") String sessid);

        /**
         * The mtype value is a StringBuilder, which Retrofit sends through its toString. The key
         * "sbAboutContent" goes to the server exactly as written. The yes/no choices sameaddress,
         * mstudent and mfaculty travel as strings.
         */
        @FormUrlEncoded
        @POST("updateprofile.php")
        Call<ResponseBody> updateMyProfileRequest(@Field("tag") String tag,
                                                  @Field("sessid") String sessionID,
                                                  @Field("memberid") String memberID,
                                                  @Field("mobile") String mobileno,
                                                  @Field("landline") String mlandLine,
                                                  @Field("email") String emailaddr,
                                                  @Field("gender") String gender,
                                                  @Field("dob") String dob,
                                                  @Field("qualification") String qualification,
                                                  @Field("address") String address1,
                                                  @Field("address2") String address2,
                                                  @Field("city") String city,
                                                  @Field("state") String state, @Field("pincode") String pinno,
                                                  @Field("contactaddress") String address1contact,
                                                  @Field("contactaddress2") String address2Contact,
                                                  @Field("contactcity") String cityContact,
                                                  @Field("contactstate") String stateContact,
                                                  @Field("contactpin") String pinCodeContact,
                                                  @Field("sameaddress") String isSameAddress,
                                                  @Field("mstudent") String isStudent, @Field("mfaculty") String isFaculty,
                                                  @Field("mtype") StringBuilder sbMemType,
                                                  @Field("sbAboutContent") String sbAboutContent);
        @FormUrlEncoded
        @POST("content.php")
        Call<ResponseBody> getContent(@Field("tag") String tag,
                                      @Field("sessid") String sessid);
        /**
         * Sends the username and password with a tag and the device addresses. It sends no sessid.
         */
        @FormUrlEncoded
        @POST("login.php")
        Call<ResponseBody> login(@Field("tag") String tag,
                                 @Field("username") String username,
                                 @Field("password") String password,
                                 @Field("ipaddress") String ipaddress,
                                 @Field("macaddress") String macaddress);
    }

    /**
     * Casts the context to Activity, so passing any other Context throws ClassCastException.
     */
    public static void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = ((Activity) context).getCurrentFocus();
        //If no view currently has focus, there is nothing to hide
        if (view == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Writes the whole profile as one string under the key "userProfile", which getUserProfile
     * reads back. commit writes synchronously on the calling thread, and its success flag is
     * ignored here.
     */
    public static void storeUserPreference(Context context, String userPreference) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("userProfile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;

        editor = sharedPreferences.edit();
        editor.putString("userProfile", userPreference);
        editor.commit();
    }
    /**
     * Returns null before the first store and after Logout.
     */
    public static String getUserProfile(Context context) {

        SharedPreferences sharedPref = context.getSharedPreferences("userProfile", Context.MODE_PRIVATE);
        return sharedPref.getString("userProfile", null);
    }
    /**
     * Clears every key in the "userProfile" file rather than only the profile entry. Afterwards
     * getUserProfile returns null.
     */
    public static void Logout(Context context) {

        SharedPreferences sharedPref = context.getSharedPreferences("userProfile", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferences = sharedPref.edit();
        preferences.clear();
        preferences.commit();
    }
    /**
     * The context must be an Activity. The text view and the bar get the same color, so the text
     * sits on one solid green background.
     */
    public static void showSnackbar(Context context, String message) {
        // Anchors to the Activity's content view and uses the library's long duration.
        final Snackbar snackBar = Snackbar.make(((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);
        View snackview = snackBar.getView();
        // snackbar_text is the material library's own id for the message view, so this lookup
        // depends on the library layout.
        TextView textView = snackview.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(context.getResources().getColor(R.color.color_green));
        snackview.setBackgroundColor(context.getResources().getColor(R.color.color_green));
        snackBar.show();
    }

    /**
     * Reports whether an active network is connected. It does not test whether the server can be
     * reached.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
