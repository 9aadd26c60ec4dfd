package com.dalrania.android.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalrania.common.utils.SharedPreferenceKeys;
import com.dalrania.common.utils.VsHeaders;
import com.dalrania.model.entities.AuthState;
import com.dalrania.model.entities.AuthToken;
import com.dalrania.model.entities.LoginType;
import com.dalrania.model.response.CreateTokenResponse;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the signed-in session (email, account id, auth token) in the default SharedPreferences
 * and publishes its changes as AuthState. Written in Java because callers use both the property
 * and the getter form (isLoggedIn / isLoggedIn(), accountId / getAccountId()).
 */
@Singleton
public class AuthManager {

    private final SharedPreferences preferences;
    private final MutableLiveData<AuthState> authState = new MutableLiveData<>();

    private volatile AuthState currentState;
    /** Kept after logout() until resetAuthState(), so the server session can still be deleted. */
    @Nullable
    private volatile String token;

    @Inject
    public AuthManager(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        token = preferences.getString(SharedPreferenceKeys.KEY_TOKEN.key(), null);
        String email = getEmail();
        if (token != null && email != null) {
            setState(new AuthState.LoggedIn(email, getAccountId(), token));
        } else {
            setState(AuthState.LoggedOut.INSTANCE);
        }
    }

    public LiveData<AuthState> authState() {
        return authState;
    }

    public boolean isLoggedIn() {
        return currentState instanceof AuthState.LoggedIn;
    }

    /**
     * The token sent as X-Auth-Token; null when signed out.
     */
    @Nullable
    public String getAuthToken() {
        return isLoggedIn() ? token : null;
    }

    /**
     * The token still held, also while Unauthenticated.
     */
    @Nullable
    public String currentToken() {
        return token;
    }

    public long getAccountId() {
        return preferences.getLong(SharedPreferenceKeys.KEY_ACCOUNT_ID.key(), 0L);
    }

    /**
     * The user id the app's user routes take; the same number as the account id.
     */
    public long getUserId() {
        return getAccountId();
    }

    /**
     * The account id while signed in, 0 otherwise.
     */
    public long currentAccountId() {
        return isLoggedIn() ? getAccountId() : 0L;
    }

    @Nullable
    private String getEmail() {
        return preferences.getString(SharedPreferenceKeys.KEY_EMAIL.key(), null);
    }

    /**
     * SHA-256 of the trimmed, lower-cased email as lower-case hex; null without an email.
     */
    @Nullable
    public String getHashedEmail() {
        String email = getEmail();
        if (email == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(email.trim().toLowerCase(Locale.US).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * The auth headers VsAuthInterceptor adds, for requests that do not go through it (e.g. a web
     * view); empty when signed out.
     */
    public Map<String, String> authHeaders() {
        Map<String, String> headers = new HashMap<>();
        String authToken = getAuthToken();
        if (authToken != null) {
            headers.put(VsHeaders.AUTH_TOKEN.getKey(), authToken);
            headers.put(VsHeaders.ACCOUNT_ID.getKey(), String.valueOf(getAccountId()));
        }
        return headers;
    }

    /**
     * Stores the session a sign-in returned and switches to LoggedIn. A response without a token
     * changes nothing.
     */
    public void onLogin(LoginType loginType, CreateTokenResponse response) {
        AuthToken authToken = response.getAuthToken();
        if (authToken == null || authToken.getToken() == null) {
            return;
        }
        String email = response.getEmail() != null ? response.getEmail() : "";
        token = authToken.getToken();
        preferences.edit()
                .putString(SharedPreferenceKeys.KEY_EMAIL.key(), email)
                .putLong(SharedPreferenceKeys.KEY_ACCOUNT_ID.key(), authToken.getAccountId())
                .putString(SharedPreferenceKeys.KEY_TOKEN.key(), token)
                .putString(SharedPreferenceKeys.KEY_LOGIN_TYPE.key(), loginType.getType())
                .apply();
        setState(new AuthState.LoggedIn(email, authToken.getAccountId(), token));
    }

    /**
     * Ends the session on this device: the stored token is dropped and the state turns
     * Unauthenticated. Does nothing when not signed in.
     */
    public void logout() {
        if (!isLoggedIn()) {
            return;
        }
        preferences.edit().remove(SharedPreferenceKeys.KEY_TOKEN.key()).apply();
        String email = getEmail();
        setState(new AuthState.Unauthenticated(email != null ? email : "", getAccountId()));
    }

    /**
     * Called once Unauthenticated has been handled: forgets the remaining token and turns
     * LoggedOut.
     */
    public void resetAuthState() {
        token = null;
        preferences.edit().remove(SharedPreferenceKeys.KEY_TOKEN.key()).apply();
        setState(AuthState.LoggedOut.INSTANCE);
    }

    private void setState(AuthState state) {
        currentState = state;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            authState.setValue(state);
        } else {
            authState.postValue(state);
        }
    }
}
