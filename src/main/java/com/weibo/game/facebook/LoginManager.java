/*
 * Ties a view's tap to Facebook's own LoginManager. Each tap registers a callback, then starts
 * sign-in with the requested permissions. The callback turns the result into a User, a "cancel"
 * error or the exception's message for LogInStateListener.
 */
package com.weibo.game.facebook;

import android.app.Activity;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.weibo.game.facebook.bean.User;

import java.util.Collection;
import java.util.Collections;

/**
 * Facebook sign-in started from a view of the game's.
 */
public class LoginManager {

    /**
     * A tap on loginView starts Facebook sign-in with the given read permissions (public_profile
     * when null); its end goes to listener. isBind is not read here.
     */
    public static void setFaceBookLoginParams(final Activity activity, View loginView, final Collection<String> permissions,
                                              final LogInStateListener listener, boolean isBind) {
        loginView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Named in full because this class has the same simple name as Facebook's.
                com.facebook.login.LoginManager loginManager = com.facebook.login.LoginManager.getInstance();
                loginManager.registerCallback(new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken token = loginResult.getAccessToken();
                        // The User carries the access token's user id and token string. The
                        // message is always the literal "success".
                        listener.OnLoginSuccess(new User(token.getUserId(), token.getToken()), "success");
                    }

                    @Override
                    public void onCancel() {
                        // A cancel arrives as an error with the text "cancel", so the listener
                        // tells it apart from a real failure only by that text.
                        listener.OnLoginError("cancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        listener.OnLoginError(error.getMessage());
                    }
                });
                // Null permissions become the single public_profile permission. An empty
                // collection is passed on as given.
                loginManager.logInWithReadPermissions(activity,
                        permissions != null ? permissions : Collections.singletonList("public_profile"));
            }
        });
    }
}
