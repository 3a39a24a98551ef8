/*
 * Drives sign-in, sign-up, activation, the profile body, the user's ads, the inbox, log-out and
 * profile editing against the test job site. Each test checks the screens shown, the toasts, and
 * the BehyaabApp statics and shared preferences that change. Most tests call signedIn first, which
 * puts one user on the site and into the app. They then start an activity and follow the screens
 * it launches.
 */
package ir.telnotix.behyaab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import ir.telnotix.behyaab.screens.ActivationFragment;
import ir.telnotix.behyaab.screens.UserBlockedFragment;
import ir.telnotix.behyaab.screens.UserProfileFragment;

public class AccountTest extends AppTest {

    /**
     * Sets a field's text on the log-in activity directly, without simulating key presses.
     */
    private static void type(ActivityLogIn logIn, int id, String text) {
        ((EditText) logIn.findViewById(id)).setText(text);
    }

    /**
     * Returns the fragment now in the profile container; tests check its type to see which body
     * the user's status chose.
     */
    private static Object profileBody(ActivityProfile profile) {
        return profile.getSupportFragmentManager().findFragmentById(R.id.profileContainer);
    }

    @Test
    public void signUpThenActivateWithTheCodeTheSiteMade() {
        ActivityLogIn logIn = start(ActivityLogIn.class);
        assertEquals(logIn.getString(R.string.signInTitle), logIn.titleText.getText().toString());
        click(logIn, R.id.btnGoToSignUp);
        // Page 1 of the login pager is the sign-up page, and the title text changes along with the
        // page.
        assertEquals(1, ActivityLogIn.loginPager.getCurrentItem());
        assertEquals(logIn.getString(R.string.signUpTitle), logIn.titleText.getText().toString());
        type(logIn, R.id.edtSignUpName, "Sara");
        type(logIn, R.id.edtSignUpUserName, "0912");
        type(logIn, R.id.edtSignUpPassword, "pw");
        click(logIn, R.id.btnSignUp);
        assertTrue(BehyaabApp.loggedIn);
        assertFalse(BehyaabApp.loggedInActive);
        // Sign-up finishes the log-in screen and asks for the profile screen, which follow() then
        // starts.
        assertTrue(logIn.isFinishing());
        ActivityProfile profile = (ActivityProfile) follow();
        assertTrue(profileBody(profile) instanceof ActivationFragment);
        ((EditText) profile.findViewById(R.id.edtActivationCode)).setText("1");
        click(profile, R.id.btnActivate);
        // A non-matching code only gives the wrongCode toast. The site's own code for the user
        // then activates them and stores "true" under active in the preferences.
        assertEquals(profile.getString(R.string.wrongCode), toast());
        ((EditText) profile.findViewById(R.id.edtActivationCode)).setText(site.activationCode("0912"));
        click(profile, R.id.btnActivate);
        assertTrue(BehyaabApp.loggedInActive);
        assertEquals("true", profile.getSharedPreferences("username", 0).getString("active", ""));
        assertTrue(profileBody((ActivityProfile) follow()) instanceof UserProfileFragment);
    }

    @Test
    public void signInTellsEmptyFieldsAndAWrongPassword() throws Exception {
        signedIn("true");
        // Blanks the stored user, so the name checked below must come from the sign-in answer and
        // not from the signedIn seed.
        BehyaabApp.saveUser("", 0, "", "");
        ActivityLogIn logIn = start(ActivityLogIn.class);
        click(logIn, R.id.btnSignIn);
        assertEquals(logIn.getString(R.string.fillFields), toast());
        type(logIn, R.id.edtSignInUserName, "0912");
        type(logIn, R.id.edtSignInPassword, "nope");
        click(logIn, R.id.btnSignIn);
        assertEquals(logIn.getString(R.string.wrongPassword), toast());
        type(logIn, R.id.edtSignInPassword, "pw");
        click(logIn, R.id.btnSignIn);
        assertEquals("Sara", BehyaabApp.userName);
        assertEquals(ActivityProfile.class, activityClass(nextStarted()));
    }

    @Test
    public void profileShowsWhatTheStatusAllows() throws Exception {
        signedIn("block");
        ActivityProfile blocked = start(ActivityProfile.class);
        assertTrue(profileBody(blocked) instanceof UserBlockedFragment);
        // The blocked body also hides the edit-profile button; saving the status "false" instead
        // gives the activation body.
        assertFalse(shown(blocked.findViewById(R.id.btnEditProfile)));
        BehyaabApp.saveUser("Sara", 1, "t1", "false");
        assertTrue(profileBody(start(ActivityProfile.class)) instanceof ActivationFragment);
    }

    @Test
    public void myAdsShowTheirStateOpenAndDelete() throws Exception {
        signedIn("true");
        // Adds three ads owned by user 1 with verified set to 0, 1 and 2; their rows read waiting,
        // verified and not verified in that order.
        for (int verified = 0; verified < 3; verified++)
            site.ads.add(new JSONObject().put("id", verified + 1).put("client_id", 1).put("title", "Ad " + verified)
                    .put("verified", verified).put("days", "2"));
        ActivityProfile profile = start(ActivityProfile.class);
        RecyclerView ads = laidOut(profile.findViewById(R.id.userAdList));
        assertEquals(profile.getString(R.string.adWaiting), text(ads.getChildAt(0), R.id.userAdVerifiedText));
        assertEquals(profile.getString(R.string.adVerified), text(ads.getChildAt(1), R.id.userAdVerifiedText));
        assertEquals(profile.getString(R.string.adNotVerified), text(ads.getChildAt(2), R.id.userAdVerifiedText));
        // The second row carries id 2, so tapping it starts a screen with adId 2.
        ads.getChildAt(1).performClick();
        assertEquals(2, nextStarted().getIntExtra("adId", 0));
        ads.getChildAt(0).findViewById(R.id.btnUserAdDelete).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Confirming in the delete dialog removes the first ad from the site, and after a new
        // layout the former second ad heads the list.
        ask.findViewById(R.id.btnDeleteAd).performClick();
        idle();
        assertEquals(2, site.ads.size());
        assertEquals("Ad 1", text(laidOut(ads).getChildAt(0), R.id.txtUserAdTitle));
        // Once the remaining first ad has a different owner, the next delete ends with the
        // failedDeleteAd toast and the adapter keeps both rows.
        site.ads.get(0).put("client_id", 2);
        ads.getChildAt(0).findViewById(R.id.btnUserAdDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDeleteAd).performClick();
        idle();
        assertEquals(profile.getString(R.string.failedDeleteAd), toast());
        assertEquals(2, ads.getAdapter().getItemCount());
    }

    @Test
    public void inboxHighlightsUnreadMessagesOnce() throws Exception {
        signedIn("true");
        site.addMessage(1, "Welcome", "Hi");
        site.addMessage(1, "Approved", "Your ad");
        // Only id 2 is marked unread, so the second card gets a different background from the
        // first. Opening the inbox also empties the unread ids and sets the count to 0.
        BehyaabApp.unreadMessageIds.add(2);
        BehyaabApp.newMsgCount = 1;
        ActivityProfile profile = start(ActivityProfile.class);
        RecyclerView inbox = laidOut(profile.findViewById(R.id.userMsgList));
        assertEquals("Hi", text(inbox.getChildAt(0), R.id.txtUserMsgText));
        assertEquals(Color.parseColor("#eeeeee"), ((CardView) inbox.getChildAt(0)).getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.parseColor("#fedde2"), ((CardView) inbox.getChildAt(1)).getCardBackgroundColor().getDefaultColor());
        assertEquals(0, BehyaabApp.newMsgCount);
        assertTrue(BehyaabApp.unreadMessageIds.isEmpty());
    }

    @Test
    public void logOutAsksThenForgetsTheUser() throws Exception {
        signedIn("true");
        ActivityProfile profile = start(ActivityProfile.class);
        click(profile, R.id.btnLogOutProfile);
        // The negative button leaves the user signed in. Only the positive one clears the login
        // state and the temp_api preference, starts ActivityMain and finishes the profile.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(BehyaabApp.loggedIn);
        click(profile, R.id.btnLogOutProfile);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(BehyaabApp.loggedIn);
        assertFalse(profile.getSharedPreferences("username", 0).contains("temp_api"));
        assertEquals(ActivityMain.class, activityClass(nextStarted()));
        assertTrue(profile.isFinishing());
    }

    @Test
    public void editProfileSavesTheNewName() throws Exception {
        signedIn("true");
        ActivityProfile profile = start(ActivityProfile.class);
        click(profile, R.id.btnEditProfile);
        ActivityEditProfile edit = (ActivityEditProfile) follow();
        // The edit screen is filled with the stored name. Saving finishes it and updates both the
        // site's record and the navigation header of a newly started profile.
        assertEquals("Sara", edit.nameEdit.getText().toString());
        edit.nameEdit.setText("Sara K");
        click(edit, R.id.btnSaveProfile);
        assertTrue(edit.isFinishing());
        assertEquals("Sara K", site.user("0912").getString("name"));
        assertEquals("Sara K", text(start(ActivityProfile.class).getWindow().getDecorView(), R.id.navTxtUserName));
    }
}
