/*
 * Drives the launcher, sign-in and account screens as a person would and checks both what the app
 * shows and what the server keeps. Each test builds activities with Robolectric and fills their
 * data-binding fields, which binding() finds through the content view. It clicks buttons, then
 * waits with until() for the asynchronous server reply before checking toasts, field errors, the
 * next started intent and SessionStorage. Server-side effects are confirmed by signing in again
 * through the base class's login(). Private helpers drive the login form, open a started intent as
 * its activity, and confirm the logout dialog.
 */
package com.zaltefen.astrochakrascience.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.zaltefen.astrochakrascience.AppTestBase;
import com.zaltefen.astrochakrascience.R;
import com.zaltefen.astrochakrascience.activity.expert.ExpertActivity;
import com.zaltefen.astrochakrascience.databinding.ActivityChangePasswordBinding;
import com.zaltefen.astrochakrascience.databinding.ActivityContactUsBinding;
import com.zaltefen.astrochakrascience.databinding.ActivityExpertBinding;
import com.zaltefen.astrochakrascience.databinding.ActivityForgotPasswordBinding;
import com.zaltefen.astrochakrascience.databinding.ActivityLoginBinding;
import com.zaltefen.astrochakrascience.databinding.ActivityMainBinding;
import com.zaltefen.astrochakrascience.databinding.ActivityMyProfileBinding;
import com.zaltefen.astrochakrascience.databinding.ActivityRegisterBinding;
import com.zaltefen.astrochakrascience.databinding.ActivityWebviewBinding;
import com.zaltefen.astrochakrascience.models.UserInfoModel;
import com.zaltefen.astrochakrascience.utils.SessionStorage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Start, sign-in and account screens driven as a person uses them, against the REST
 * server stand-in.
 */
public class AccountScreensTest extends AppTestBase {

    /**
     * The splash screen routes by whoever is saved: with no user it starts MainActivity, after a
     * user login it still starts MainActivity, and after an agent login it starts ExpertActivity.
     */
    @Test
    public void startSendsGuestAndUserHomeAndAgentToExpertScreen() throws Exception {
        assertEquals(MainActivity.class.getName(), startedBy(SplashActivity.class));
        login("asha@example.com", "asha1234");
        assertEquals(MainActivity.class.getName(), startedBy(SplashActivity.class));
        login("arjun@example.com", "arjun1234");
        // The notify_type extra given to the splash screen must be passed on in the intent it
        // starts.
        Intent next = shadowOf(Robolectric.buildActivity(SplashActivity.class,
                new Intent().putExtra("notify_type", "chat_request")).setup().get()).getNextStartedActivity();
        assertEquals(ExpertActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("chat_request", next.getStringExtra("notify_type"));
        // Building ExpertActivity from that forwarded intent checks that it starts with the
        // chat_request extra.
        Robolectric.buildActivity(ExpertActivity.class, next).setup();
    }

    @Test
    public void loginSavesUserAndOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent home = logIn(login, "asha@example.com", "asha1234");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("from_login", false));
        assertEquals("token-user-asha", SessionStorage.getUserDetail(context).getAccessToken());
        // The login screen finishes after a successful login, so it is not left behind the home
        // screen.
        assertTrue(login.isFinishing());

        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A second account with the agent role is routed to ExpertActivity instead, and it
        // replaces the saved user.
        home = logIn(login, "meera@example.com", "meera1234");
        assertEquals(ExpertActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(SessionStorage.getUserDetail(context).isAgent());
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsWrongPasswordMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ActivityLoginBinding b = binding(login);
        // Empty fields are caught on the device before any request is sent, so each error can be
        // checked at once, email first, then password.
        b.btnLogin.performClick();
        assertEquals(login.getString(R.string.alert_enter_email_or_phone), String.valueOf(b.etEmail.getError()));
        b.etEmail.setText("asha@example.com");
        b.btnLogin.performClick();
        assertEquals(login.getString(R.string.alert_enter_password), String.valueOf(b.etPassword.getError()));

        b.etPassword.setText("wrong");
        b.btnLogin.performClick();
        // A wrong password does reach the server, and its refusal comes back asynchronously as a
        // toast.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid email, phone or password", ShadowToast.getTextOfLatestToast());
        // A refused login must neither save a user nor move to another screen.
        assertNull(SessionStorage.getUserDetail(context));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerFromLoginLogsTheNewUserIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((ActivityLoginBinding) binding(login)).txtRegister.performClick();
        // The register link starts RegisterActivity; open() builds that activity from the very
        // intent the login screen started.
        RegisterActivity register = (RegisterActivity) open(shadowOf(login).getNextStartedActivity());
        ActivityRegisterBinding b = binding(register);
        b.etFname.setText("Tara");
        b.etLname.setText("Sen");
        b.etEmail.setText("tara@example.com");
        b.etPhone.setText("9123456780");
        b.etPassword.setText("tara1234");
        b.btnRegister.performClick();
        // Registering first waits for the server, then starts the home screen.
        until(() -> shadowOf(register).peekNextStartedActivity() != null);
        Intent home = shadowOf(register).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("from_register", false));
        assertEquals("Tara Sen", SessionStorage.getUserDetail(context).getFullName());
        // Clearing the session and logging in again through the API shows that the server stored
        // the new account, including its phone number.
        SessionStorage.clearAll(context);
        assertEquals("9123456780", login("tara@example.com", "tara1234").getPhone());
    }

    @Test
    public void registerRefusesBadFieldsAndShowsServerRefusal() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ActivityRegisterBinding b = binding(register);
        // Each click stops at the first invalid field, in the order name, email, phone, password,
        // so the fields are fixed one at a time.
        b.btnRegister.performClick();
        assertError(b.etFname, R.string.alert_enter_name);
        b.etFname.setText("Asha");
        b.etEmail.setText("asha@");
        b.btnRegister.performClick();
        assertError(b.etEmail, R.string.alert_enter_valid_email);
        b.etEmail.setText("asha@example.com");
        // A five-digit number is refused as a phone number.
        b.etPhone.setText("98765");
        b.btnRegister.performClick();
        assertError(b.etPhone, R.string.alert_enter_valid_phone);
        b.etPhone.setText("9876543219");
        b.etPassword.setText("abc");
        b.btnRegister.performClick();
        assertError(b.etPassword, R.string.alert_password_min_length);

        // Six characters pass the length check, so this attempt reaches the server, which refuses
        // it because the email belongs to an existing seeded account.
        b.etPassword.setText("abcdef");
        b.btnRegister.performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("An account with this email or phone already exists", ShadowToast.getTextOfLatestToast());
        assertNull(SessionStorage.getUserDetail(context));
    }

    @Test
    public void forgotPasswordShowsServerMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((ActivityLoginBinding) binding(login)).txtForgotPassword.performClick();
        // The screen stays open after a refusal for an unknown address and finishes only once a
        // reset link is sent.
        ForgotPasswordActivity forgot = (ForgotPasswordActivity) open(shadowOf(login).getNextStartedActivity());
        ActivityForgotPasswordBinding b = binding(forgot);
        b.etEmail.setText("nobody@example.com");
        b.btnSubmit.performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No account found with nobody@example.com", ShadowToast.getTextOfLatestToast());

        b.etEmail.setText("asha@example.com");
        b.btnSubmit.performClick();
        until(forgot::isFinishing);
        assertEquals("The link to reset your password has been sent to asha@example.com", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutFromDrawerEndsAtLoginAndAgentGoesOffline() throws Exception {
        login("asha@example.com", "asha1234");
        // The drawer's login/logout button opens a confirmation dialog, and confirmLogout accepts
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ActivityMainBinding) binding(main)).navContentMenu.btnLoginLogout.performClick();
        confirmLogout(main);

        login("arjun@example.com", "arjun1234");
        ExpertActivity expert = Robolectric.buildActivity(ExpertActivity.class).setup().get();
        // On the expert screen, logout is a navigation menu item, so its listener is called
        // directly with that item.
        expert.onNavigationItemSelected(((ActivityExpertBinding) binding(expert)).navView.getMenu().findItem(R.id.nav_logout));
        confirmLogout(expert);
        // Logging out also sets the agent offline on the server, asynchronously; each retry signs
        // in through the API to read the status.
        until(() -> {
            try {
                return "offline".equals(login("arjun@example.com", "arjun1234").getCallOnlineStatus());
            } catch (Exception e) {
                // A failing login call is rethrown as an AssertionError, so it stops the test
                // instead of being treated as a false condition.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void forcedLogoutOnExpiredSessionOrDeactivatedAccount() {
        // A user is saved straight into SessionStorage with each token. The server answers the
        // first with an expired session and the second with a deactivated account, as the expected
        // messages show.
        for (String token : new String[]{"expired-token", "token-user-dev"}) {
            SessionStorage.saveUserDetail(context, new Gson().fromJson(
                    "{\"id\":\"3\",\"role_id\":\"2\",\"first_name\":\"Dev\",\"email\":\"dev@example.com\",\"access_token\":\"" + token + "\"}",
                    UserInfoModel.class));
            ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
            ActivityContactUsBinding b = binding(contact);
            b.etMessage.setText("Hello");
            b.btnSubmit.performClick();
            // The dialog appears only after the server replies, so the wait is for an AlertDialog
            // that is showing.
            until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(token.equals("expired-token") ? "Your session has expired, please log in again"
                    : "Your account has been deactivated, please contact support", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Login is started from the application context, not from the screen.
            until(() -> shadowOf(contact.getApplication()).peekNextStartedActivity() != null);
            Intent next = shadowOf(contact.getApplication()).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
            assertNull(SessionStorage.getUserDetail(context));
            // Dismissing the dialog keeps the next loop pass from mistaking this still-showing
            // dialog for its own.
            dialog.dismiss();
        }
    }

    @Test
    public void changePasswordRefusesThenChanges() throws Exception {
        login("asha@example.com", "asha1234");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ActivityChangePasswordBinding b = binding(change);
        // Checks run in order: current password present, new password long enough, then
        // confirmation equal to the new password.
        b.btnChange.performClick();
        assertError(b.etCurrentPassword, R.string.alert_enter_current_password);
        b.etCurrentPassword.setText("asha1234");
        b.etNewPassword.setText("abc");
        b.btnChange.performClick();
        assertError(b.etNewPassword, R.string.alert_password_min_length);
        b.etNewPassword.setText("newpass1");
        b.etConfirmPassword.setText("newpass2");
        b.btnChange.performClick();
        assertError(b.etConfirmPassword, R.string.alert_new_confirm_same_password);

        b.etConfirmPassword.setText("newpass1");
        b.btnChange.performClick();
        until(change::isFinishing);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password returns the same token, which shows the server changed
        // the password and kept the account.
        assertEquals("token-user-asha", login("asha@example.com", "newpass1").getAccessToken());
    }

    @Test
    public void profileShowsAndUpdatesTheUser() throws Exception {
        login("asha@example.com", "asha1234");
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        ActivityMyProfileBinding b = binding(profile);
        // The profile form is pre-filled from the saved user.
        assertEquals("Asha", b.etFname.getText().toString());
        assertEquals("9876543210", b.etPhone.getText().toString());
        b.etLname.setText("Verma Rao");
        b.etPhone.setText("9876500000");
        b.btnUpdate.performClick();
        // The wait is on this exact text, so an earlier toast cannot end it too soon.
        until(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Asha Verma Rao", SessionStorage.getUserDetail(context).getFullName());
        // Logging in by the new phone number shows the server saved the update, not only the local
        // session.
        assertEquals("9876500000", login("9876500000", "asha1234").getPhone());
    }

    @Test
    public void contactUsSendsMessage() throws Exception {
        login("asha@example.com", "asha1234");
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        ActivityContactUsBinding b = binding(contact);
        // The email field is pre-filled from the saved user, so only the message is required.
        assertEquals("asha@example.com", b.etEmail.getText().toString());
        b.btnSubmit.performClick();
        assertError(b.etMessage, R.string.alert_enter_message);
        b.etMessage.setText("Please call me back");
        b.btnSubmit.performClick();
        until(contact::isFinishing);
        assertEquals("Thank you, we have received your message", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerAboutUsOpensWebPageWhoseLinkWithNoAppIsIgnored() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ActivityMainBinding) binding(main)).navContentMenu.rlAboutUs.performClick();
        WebViewActivity web = (WebViewActivity) open(shadowOf(main).getNextStartedActivity());
        ActivityWebviewBinding b = binding(web);
        assertEquals(web.getString(R.string.title_aboutUs), b.toolbar.getTitle().toString());
        assertEquals("https://site.example/about-us", shadowOf(b.webView).getLastLoadedUrl());
        // With activity checks on, starting an intent that no installed activity can handle throws
        // ActivityNotFoundException.
        shadowOf(web.getApplication()).checkActivities(true);
        // Returning true means the WebView does not load the tel: link itself, and the app handles
        // the missing dialer without crashing.
        assertTrue(shadowOf(b.webView).getWebViewClient().shouldOverrideUrlLoading(b.webView, "tel:+911234567890"));
    }

    private void confirmLogout(Activity screen) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // getNextStartedActivity also removes the intent, so a later check on the same screen sees
        // only newer starts.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertNull(SessionStorage.getUserDetail(context));
    }

    private Intent logIn(LoginActivity login, String email, String password) {
        ActivityLoginBinding b = binding(login);
        b.etEmail.setText(email);
        b.etPassword.setText(password);
        b.btnLogin.performClick();
        // peek is used while waiting so the intent stays queued for the get that returns it.
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    private static String startedBy(Class<? extends Activity> screen) {
        // Returns the class the screen started while being set up; if it started nothing, this
        // fails with a NullPointerException.
        return shadowOf(Robolectric.buildActivity(screen).setup().get()).getNextStartedActivity().getComponent().getClassName();
    }

    private static void assertError(EditText field, int message) {
        // getError returns a CharSequence, and null becomes "null", so a missing error fails the
        // comparison instead of throwing.
        assertEquals(field.getContext().getString(message), String.valueOf(field.getError()));
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            // The activity class is loaded by the name in the intent's component, and the intent
            // is passed along so the activity sees its extras.
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The data binding the screen set as its content. */
    private static <T extends ViewDataBinding> T binding(Activity screen) {
        // The content view's first child is the root set by the data binding; the generic return
        // lets each caller assign it to its own binding type without a cast.
        return DataBindingUtil.getBinding(((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0));
    }
}
