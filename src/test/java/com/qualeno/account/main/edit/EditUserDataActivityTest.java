/*
 * Drives the profile screen through the app's own path: it signs in uid 3001, opens the Me tab and
 * taps the avatar. Robolectric only records the activities a screen starts. So each sub-screen is
 * built by hand from the recorded intent, filled in and submitted. Each test then waits until the
 * server store holds the change and the sub-screen is finishing. A sub-screen's result reaches the
 * profile only through an explicit receiveResult. A reload needs the kept controller to pause and
 * resume the profile. After each test the main screen is closed.
 */
package com.qualeno.account.main.edit;

import static com.qualeno.find.Main.MeScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.pelviza.router.Router;
import com.qualeno.account.R;
import com.qualeno.account.main.widget.BindCheckBox;
import com.qualeno.account.newsletter.NewsletterActivity;
import com.qualeno.account.sub.model.NewUserPackageAvailableEntity;
import com.qualeno.account.sub.pagerouter.NewUserPackageManager;
import com.qualeno.alien.MainScreen;
import com.qualeno.alien.RealTabHost;
import com.qualeno.find.Main.UserFragment;
import com.qualeno.global.customView.SettingItemEditTextView;
import com.qualeno.global.customView.SettingItemView;
import com.qualeno.theme.ThemeTestSupport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

/** The profile the Me tab's avatar opens: editing the nickname (an illegal one refused) and the bio, changing the password, binding a mobile number or an email, unlinking WeChat, the newsletter and the new-user package. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class EditUserDataActivityTest {

    // Supplies the app, the sign-in helper and the server store that the tests both seed and read
    // back.
    @Rule
    public final ThemeTestSupport.StandIn start = new ThemeTestSupport.StandIn();

    // Closes the main screen that openProfile opened, so the next test builds its own.
    @After
    public void closeScreens() {
        MainScreen.close();
    }

    /** The profile screen the avatar opened. */
    private ActivityController<EditUserDataActivity> profileScreen;

    /** The signed-in user 张三 (password "secret1") taps the avatar on the Me tab. */
    private EditUserDataActivity openProfile() throws Exception {
        // Passes a no-op, so the account holds only the defaults that the two-argument form
        // writes.
        return openProfile(user -> { });
    }

    /** The same, with the user's account as more changes it on the server first. */
    private EditUserDataActivity openProfile(Consumer<JSONObject> more) throws Exception {
        // Signs in first, so the users row below exists and the avatar leads to the profile rather
        // than to a login screen.
        start.signIn("3001");
        JSONObject user = start.store().find("users", "uid", "3001");
        user.put("display_name", "张三");
        user.put("user_type", "mobile");
        user.put("password", "secret1");
        // Runs after the defaults, so a test can add fields such as weixin_bind or package_used,
        // or override a default.
        more.accept(user);

        UserFragment me = MainScreen.tab(start.app, "我的", UserFragment.class);
        // The tab's view may not hold the avatar yet, so the tap waits until findViewById finds
        // it.
        await(() -> me.getView().findViewById(com.qualeno.find.R.id.avatarIv) != null);
        me.getView().findViewById(com.qualeno.find.R.id.avatarIv).performClick();
        Intent next = shadowOf(me.requireActivity()).getNextStartedActivity();
        assertEquals(EditUserDataActivity.class.getName(), next.getComponent().getClassName());
        // Keeps the controller so that a test can later pause and resume the profile to make it
        // reload the account.
        profileScreen = Robolectric.buildActivity(EditUserDataActivity.class, next).setup();
        EditUserDataActivity profile = profileScreen.get();
        SettingItemView row = profile.findViewById(R.id.nickName);
        // The nickname row fills in asynchronously. Waiting for the seeded name means every test
        // starts with the server's account on screen.
        await(() -> "张三".equals(row.getRightText()));
        return profile;
    }

    @Test
    public void aNewNicknameReachesTheServerAndTheProfileRow() throws Exception {
        EditUserDataActivity profile = openProfile();
        SettingItemView row = profile.findViewById(R.id.nickName);

        row.performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(EditNickNameActivity.class.getName(), next.getComponent().getClassName());
        EditNickNameActivity edit = Robolectric.buildActivity(EditNickNameActivity.class, next).setup().get();
        EditText box = edit.findViewById(R.id.nickName);
        assertEquals("张三", box.getText().toString());
        box.setText("李四");
        edit.findViewById(R.id.submit).performClick();
        // Waits for both the stored name and the finishing screen, so the result code and intent
        // read below have been set.
        await(() -> "李四".equals(start.store().find("users", "uid", "3001").getString("display_name")) && edit.isFinishing());

        // Robolectric does not hand results back by itself. This passes the edit screen's result
        // to the profile, which updates its nickname row from that result.
        shadowOf(profile).receiveResult(next, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("李四", row.getRightText());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aNicknameTypedWithSpacesAroundItIsSavedWithoutThem() throws Exception {
        EditUserDataActivity profile = openProfile();
        profile.findViewById(R.id.nickName).performClick();
        EditNickNameActivity edit = Robolectric.buildActivity(EditNickNameActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.nickName)).setText(" 李四 ");
        edit.findViewById(R.id.submit).performClick();
        // Waits only for finishing, then reads the store. The name typed with a space on each side
        // is stored trimmed.
        await(edit::isFinishing);
        assertEquals("李四", start.store().find("users", "uid", "3001").getString("display_name"));
    }

    @Test
    public void anIllegalNicknameIsRefusedWithTheDialogThatLeadsBackToTheNicknameScreen() throws Exception {
        EditUserDataActivity profile = openProfile();
        profile.findViewById(R.id.nickName).performClick();
        EditNickNameActivity edit = Robolectric.buildActivity(EditNickNameActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.nickName)).setText("官方客服");
        edit.findViewById(R.id.submit).performClick();
        // The refusal shows up as a dialog fragment tagged userNameIllegal, and the stored name
        // keeps its old value.
        await(() -> edit.getSupportFragmentManager().findFragmentByTag("userNameIllegal") != null);
        assertEquals("张三", start.store().find("users", "uid", "3001").getString("display_name"));

        DialogFragment dialog = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("userNameIllegal");
        // Idles so the dialog fragment creates its view before the modify button is looked up in
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getView().findViewById(R.id.modify).performClick();
        // The modify button starts the nickname screen again, rather than just closing the dialog.
        assertEquals(EditNickNameActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPasswordChangeNeedsTheRightOldPasswordAndMatchingNewOnes() throws Exception {
        EditUserDataActivity profile = openProfile();
        profile.findViewById(R.id.revisePassword).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(EditPassWordActivity.class.getName(), next.getComponent().getClassName());
        EditPassWordActivity edit = Robolectric.buildActivity(EditPassWordActivity.class, next).setup().get();
        EditText old = edit.findViewById(R.id.old);
        EditText second = edit.findViewById(R.id.second);
        EditText third = edit.findViewById(R.id.third);

        // the new password typed twice differently: refused on the screen, nothing is sent
        old.setText("secret1");
        second.setText("newpass1");
        third.setText("newpass2");
        edit.findViewById(R.id.submit).performClick();
        // The mismatch is caught on the screen itself, so the toast is already there right after
        // the click with nothing to wait for.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        // a wrong old password: the server refuses it and the screen stays
        old.setText("wrong");
        // second still holds newpass1, so both new entries now match and the request goes to the
        // server with the wrong old password.
        third.setText("newpass1");
        edit.findViewById(R.id.submit).performClick();
        // the progress shows while the request runs and goes when the answer is in
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> edit.getSupportFragmentManager().findFragmentByTag("loading") == null);
        assertFalse(edit.isFinishing());
        assertEquals("secret1", start.store().find("users", "uid", "3001").getString("password"));

        // a new password under 6 characters: the server refuses it and says why
        old.setText("secret1");
        // Both entries match, so only the server's length rule can refuse them, and the toast
        // carries the server's reason.
        second.setText("new1");
        third.setText("new1");
        edit.findViewById(R.id.submit).performClick();
        await(() -> "新密码至少6位".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertEquals("secret1", start.store().find("users", "uid", "3001").getString("password"));

        // the password forgotten: a new one is set without the old
        edit.findViewById(R.id.forgetPassTv).performClick();
        // The reset screen is started from the password screen, not from the profile.
        next = shadowOf(edit).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        ((EditText) reset.findViewById(R.id.ed_newpwd)).setText("reset12");
        reset.findViewById(R.id.submit).performClick();
        // The reset writes reset12 straight to the stored password without asking for the old one.
        // The reset screen then finishes.
        await(() -> "reset12".equals(start.store().find("users", "uid", "3001").getString("password")) && reset.isFinishing());

        // The password screen is still open, so this try uses the reset password as the old one.
        // It succeeds and finishes the screen.
        old.setText("reset12");
        second.setText("newpass1");
        third.setText("newpass1");
        edit.findViewById(R.id.submit).performClick();
        await(() -> "newpass1".equals(start.store().find("users", "uid", "3001").getString("password")) && edit.isFinishing());
    }

    @Test
    public void anEmailBindsWithTheCodeTheServerSentToIt() throws Exception {
        EditUserDataActivity profile = openProfile();
        profile.findViewById(R.id.bindMail).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(EditMailActivity.class.getName(), next.getComponent().getClassName());
        EditMailActivity edit = Robolectric.buildActivity(EditMailActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.mailEditText)).setText("zhangsan@example.com");
        edit.findViewById(R.id.btnCheck).performClick();
        // Tapping the check button makes the server record a code for the address, and the test
        // reads that code back from email_codes.
        await(() -> start.store().find("email_codes", "receiver", "zhangsan@example.com") != null);

        ((EditText) edit.findViewById(R.id.emailCheckEditText)).setText(start.store().find("email_codes", "receiver", "zhangsan@example.com").getString("code"));
        edit.findViewById(R.id.submit).performClick();
        // The email is bound only when the submitted code matches the one stored for that
        // receiver.
        await(() -> "zhangsan@example.com".equals(start.store().find("users", "uid", "3001").getString("email")) && edit.isFinishing());
    }

    @Test
    public void unlinkingWeChatAfterTheConfirmationClearsTheLinkOnTheServer() throws Exception {
        // Starts with weixin_bind set, so the box is checked once the profile has loaded the
        // account.
        EditUserDataActivity profile = openProfile(user -> user.put("weixin_bind", true));
        BindCheckBox weixin = profile.findViewById(R.id.weixin);
        await(weixin::isChecked);

        // Tapping a checked box opens a confirmation dialog first. Only its positive button sends
        // the unlink.
        weixin.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !start.store().find("users", "uid", "3001").getBooleanValue("weixin_bind") && !weixin.isChecked());

        // linking it again without the WeChat app: the share SDK's error is told in its own words
        weixin.performClick();
        await(() -> "没有安装应用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(start.store().find("users", "uid", "3001").getBooleanValue("weixin_bind"));
    }

    @Test
    public void aMobileNumberBindsWithTheSmsCodeSentToIt() throws Exception {
        EditUserDataActivity profile = openProfile();
        profile.findViewById(R.id.bindTel).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(TelBindActivity.class.getName(), next.getComponent().getClassName());
        // no one-tap carrier login here: the screen hands over to typing the number
        TelBindActivity oneTap = Robolectric.buildActivity(TelBindActivity.class, next).setup().get();
        // During setup, with no carrier login available, TelBindActivity starts EditTelActivity at
        // once, so the intent is already queued.
        next = shadowOf(oneTap).getNextStartedActivity();
        assertEquals(EditTelActivity.class.getName(), next.getComponent().getClassName());
        EditTelActivity edit = Robolectric.buildActivity(EditTelActivity.class, next).setup().get();
        ((EditText) edit.findViewById(R.id.tv_edit_tel)).setText("13800001234");
        edit.findViewById(R.id.btn_check).performClick();
        // The server keys the code by the number with +86 added: 13800001234 typed is stored under
        // +8613800001234.
        await(() -> start.store().find("sms_codes", "receiver", "+8613800001234") != null);

        ((EditText) edit.findViewById(R.id.edit_check)).setText(start.store().find("sms_codes", "receiver", "+8613800001234").getString("code"));
        edit.findViewById(R.id.submit).performClick();
        await(() -> "+8613800001234".equals(start.store().find("users", "uid", "3001").getString("mobile")) && edit.isFinishing());

        // back on the profile (it reloads the account), the bound number is unbound from its row
        profileScreen.pause().resume();
        SettingItemView row = profile.findViewById(R.id.bindTel);
        await(() -> !row.getRightText().isEmpty());
        // With a number bound, the row opens EditTelActivity again. Submitting there with nothing
        // typed unbinds the number.
        row.performClick();
        next = shadowOf(profile).getNextStartedActivity();
        assertEquals(EditTelActivity.class.getName(), next.getComponent().getClassName());
        EditTelActivity unbind = Robolectric.buildActivity(EditTelActivity.class, next).setup().get();
        unbind.findViewById(R.id.submit).performClick();
        await(() -> "手机号已解绑".equals(ShadowToast.getTextOfLatestToast()));
        // Unbinding removes the mobile field, so getString returns null.
        assertEquals(null, start.store().find("users", "uid", "3001").getString("mobile"));
    }

    @Test
    public void theNewsletterGoesToTheAddressTheUserAdds() throws Exception {
        EditUserDataActivity profile = openProfile();
        profile.findViewById(R.id.newsletter).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(NewsletterActivity.class.getName(), next.getComponent().getClassName());
        NewsletterActivity newsletter = Robolectric.buildActivity(NewsletterActivity.class, next).setup().get();
        ((EditText) newsletter.findViewById(R.id.emailAddress)).setText("zhangsan@example.com");
        newsletter.findViewById(R.id.addEmailAddress).performClick();
        TextView shown = newsletter.findViewById(R.id.emailDetail);
        // Waits until the added address is visible on the screen, then checks it was stored as
        // news_letter.
        await(() -> "zhangsan@example.com".equals(shown.getText().toString()) && shown.isShown());
        assertEquals("zhangsan@example.com", start.store().find("users", "uid", "3001").getString("news_letter"));
    }

    @Test
    public void theNewsletterTakesAnAddressWithCapitalsAndADot() throws Exception {
        EditUserDataActivity profile = openProfile();
        profile.findViewById(R.id.newsletter).performClick();
        NewsletterActivity newsletter = Robolectric.buildActivity(NewsletterActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        ((EditText) newsletter.findViewById(R.id.emailAddress)).setText("Zhang.San@example.com");
        newsletter.findViewById(R.id.addEmailAddress).performClick();
        // The address is stored exactly as typed, with its capitals and dot kept.
        await(() -> "Zhang.San@example.com".equals(start.store().find("users", "uid", "3001").getString("news_letter")));
    }

    @Test
    public void theGiftRouteFindsTheUnspentNewUserPackageAndTheNewsletterOffersIt() throws Exception {
        // spent when the profile opens (what the app fetched so far says so), unspent from now on
        EditUserDataActivity profile = openProfile(user -> user.put("package_used", true));
        // Only the store changes here. The app learns that the package is unspent when the route
        // asks the server again.
        start.store().find("users", "uid", "3001").remove("package_used");
        // Resets the manager's cached entity, so the wait below depends on the route's own
        // request.
        NewUserPackageManager.INSTANCE.setAvailableEntity(new NewUserPackageAvailableEntity());
        // Opening this route with the profile as context starts the package check.
        Router.sharedRouter().open("wscn://qualeno.com/user/package/page/router", profile);
        await(() -> NewUserPackageManager.INSTANCE.getAvailable().is_available);

        profile.findViewById(R.id.newsletter).performClick();
        NewsletterActivity newsletter = Robolectric.buildActivity(NewsletterActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        // With the package unspent, the newsletter screen shows the package layout instead of the
        // add-email form.
        assertTrue(newsletter.findViewById(R.id.unPremiumErLayout).isShown());
        assertFalse(newsletter.findViewById(R.id.addEmailLayout).isShown());
    }

    @Test
    public void aNewBioIsSavedToTheServer() throws Exception {
        EditUserDataActivity profile = openProfile();
        profile.findViewById(R.id.edit_more).performClick();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(EditUserInfoActivity.class.getName(), next.getComponent().getClassName());
        EditUserInfoActivity edit = Robolectric.buildActivity(EditUserInfoActivity.class, next).setup().get();
        ((SettingItemEditTextView) edit.findViewById(R.id.user_introduce)).setText("宏观研究员，关注利率与汇率");
        // The save action is the title bar's second right button, whose id comes from the base UI
        // module.
        edit.findViewById(com.qualeno.baseui.R.id.base_titlebar_right2).performClick();
        // The bio is saved under introduction, and the edit screen finishes only after the server
        // accepts it.
        await(() -> "宏观研究员，关注利率与汇率".equals(start.store().find("users", "uid", "3001").getString("introduction")) && edit.isFinishing());
    }
}
