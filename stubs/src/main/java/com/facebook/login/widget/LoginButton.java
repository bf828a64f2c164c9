package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's LoginButton (Facebook login can't be had here), as LoginFragment
 * uses it (setFragment, setPermissions, registerCallback) and layouts name it
 * (com.facebook.login.widget.LoginButton). A click starts, from the fragment, a login intent that
 * leads to no screen (under Robolectric a test hands its result back, e.g. with
 * shadowOf(activity).receiveResult); the result then reaches the fragment's CallbackManager. The
 * login is cancelled unless the result is RESULT_OK and a test has first called
 * LoginButton.loginForTest(token, firstName, lastName): then that login, and only that one,
 * succeeds with that token, and GraphRequest's me request answers that user's names.
 */
public class LoginButton extends Button {
    private static final int LOGIN_REQUEST_CODE = 1020;

    private static LoginResult nextLoginForTest;

    private Fragment fragment;
    private List<String> permissions = new ArrayList<>();

    /** Test hook: the next login through any LoginButton succeeds as this user. */
    public static synchronized void loginForTest(String token, String firstName, String lastName) {
        JSONObject profile = new JSONObject();
        try {
            profile.put("name", firstName + " " + lastName).put("first_name", firstName).put("last_name", lastName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        nextLoginForTest = new LoginResult(new AccessToken(token, profile));
    }

    private static synchronized LoginResult takeNextLogin() {
        LoginResult login = nextLoginForTest;
        nextLoginForTest = null;
        return login;
    }

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getText().length() == 0) {
            setText("Log in with Facebook");
        }
        setOnClickListener(view -> {
            if (fragment != null) {
                Intent login = new Intent("com.facebook.LOGIN").setPackage(getContext().getPackageName())
                        .putStringArrayListExtra("permissions", new ArrayList<>(permissions));
                fragment.startActivityForResult(login, LOGIN_REQUEST_CODE);
            }
        });
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(LOGIN_REQUEST_CODE, (resultCode, data) -> {
            LoginResult login = takeNextLogin();
            if (resultCode == Activity.RESULT_OK && login != null) {
                callback.onSuccess(login);
            } else {
                callback.onCancel();
            }
            return true;
        });
    }
}
