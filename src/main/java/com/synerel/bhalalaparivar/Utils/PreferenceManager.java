/*
 * Wraps one SharedPreferences file and a single Editor over it, storing the logged-in user's
 * profile fields under fixed string keys. The constructors, or CreatePreference afterwards, choose
 * which file is used. Every setter writes through the shared prefsEditor and commits at once.
 * Every getter reads from appSharedPrefs and returns an empty string or false when the key is
 * absent. clearPreference wipes the whole current file.
 */
package com.synerel.bhalalaparivar.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    public static final String USER_PREFS = "USER_PREFS";
    Context context;
    public SharedPreferences appSharedPrefs;

    public SharedPreferences.Editor prefsEditor;
    /**
     * Key names are public and static, so other code can use the same entries. These strings are
     * the stored keys, and changing any of them orphans values already saved under it.
     */
    public static String userId = "userId", firstName = "firstName",
            lastName = "lastName",
            email = "email", mobilenumber = "mobilenumber", isLogin = "islogin", userProfilePic = "userProfilePicture",
            addrress = "addrress", user_type = "usertype", notificationstatus = "notificationstatus", lat = "lat", lng = "lng",
            passowrd = "passowrd";
    /**
     * These three keys are instance fields, unlike the static ones above, so their setters refer
     * to them through this.
     */
    public String loginType = "LoginType", gcmId = "gcmId",isTypeOfUser = "isTypeOfUser" ;

    public PreferenceManager(Context context) {

        this.context = context;
        this.appSharedPrefs = context.getSharedPreferences(
                USER_PREFS, Activity.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
    }

    public PreferenceManager(Context context, String FileName) {
        this.context = context;
        appSharedPrefs = context.getSharedPreferences(
                FileName, Activity.MODE_PRIVATE);
        prefsEditor = appSharedPrefs.edit();
    }

    /**
     * Repoints this instance at the named file with a fresh editor, after which every getter and
     * setter works on that file.
     */
    public void CreatePreference(Context context, String FileName) {
        this.context = context;
        appSharedPrefs = context.getSharedPreferences(FileName, Activity.MODE_PRIVATE);
        prefsEditor = appSharedPrefs.edit();
    }

    /**
     * Always opens USER_PREFS, whichever file this instance has been pointed at.
     */
    public SharedPreferences getIsloginuser() {

        return context.getSharedPreferences(
                USER_PREFS, Activity.MODE_PRIVATE);
    }

    /**
     * Writes seven fields and commits after each one; each commit writes synchronously, so this
     * call blocks seven times. lastName is not among the fields it sets.
     */
    public void setIsloginUser(String userId_value, String firstName_value,
                               boolean isLogin_value, String userProfilePic_value, String email_value, String mobile, String address) {
        prefsEditor.putString(PreferenceManager.firstName, firstName_value)
                .commit();
        prefsEditor.putString(PreferenceManager.mobilenumber, mobile)
                .commit();
        prefsEditor.putString(PreferenceManager.userId, userId_value).commit();
        prefsEditor.putBoolean(PreferenceManager.isLogin, isLogin_value).commit();
        prefsEditor.putString(PreferenceManager.userProfilePic, userProfilePic_value)
                .commit();
        prefsEditor.putString(PreferenceManager.email, email_value).commit();
        prefsEditor.putString(PreferenceManager.addrress, address) .commit();

    }

    /**
     * Returns an empty string until setGcmId has stored a value.
     */
    public String getGcmId() {
        return appSharedPrefs.getString(gcmId, "");
    }

    public void setGcmId(String gcmId) {
        prefsEditor.putString(this.gcmId, gcmId).commit();
    }

    public String getLoginType() {
        return appSharedPrefs.getString(loginType, "");
    }

    public void setLoginType(String loginType) {
        prefsEditor.putString(this.loginType, loginType).commit();
    }

    /**
     * *************************getter and setter*******************************
     */


    public String getFirstName() {
        return appSharedPrefs.getString(firstName, "");
    }

    public void setFirstName(String firstName) {
        prefsEditor.putString(PreferenceManager.firstName, firstName).commit();
    }

    public String getLastName() {
        return appSharedPrefs.getString(lastName, "");
    }

    public void setLastName(String lastName) {
        prefsEditor.putString(PreferenceManager.lastName, lastName).commit();
    }

    public String getUserProfilePic() {
        return appSharedPrefs.getString(userProfilePic, "");
    }

    public void setUserProfilePic(String userProfilePic) {
        prefsEditor.putString(PreferenceManager.userProfilePic, userProfilePic).commit();
    }

    public String getEmail() {
        return appSharedPrefs.getString(email, "");
    }

    public void setEmail(String email) {
        prefsEditor.putString(PreferenceManager.email, email).commit();
    }


    public String getUserId() {
        return appSharedPrefs.getString(userId, "");
    }

    public void setUserId(String userId) {
        prefsEditor.putString(PreferenceManager.userId, userId).commit();
    }

    /**
     * Defaults to false, so a fresh or cleared file reads as logged out.
     */
    public boolean getIsLogin() {
        return appSharedPrefs.getBoolean(isLogin, false);
    }

    public void setIsLogin(boolean isLogin) {
        prefsEditor.putBoolean(PreferenceManager.isLogin, isLogin).commit();
    }
    public String getTypeOfUser() {
        return appSharedPrefs.getString(isTypeOfUser, "");
    }

    public void setTypeOfUser(String typeOfUser) {
        prefsEditor.putString(this.isTypeOfUser, typeOfUser).commit();
    }


    /**
     * Clears every key in the current file, not only the login fields, and then commits.
     */
    public void clearPreference() {
        prefsEditor.clear();
        prefsEditor.commit();
    }
}
