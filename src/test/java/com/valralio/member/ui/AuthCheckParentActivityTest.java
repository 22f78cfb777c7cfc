package com.valralio.member.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.skt.skaf.OA00018282.R;
import com.valralio.api.model.CallerInfo;
import com.valralio.common.Constant;
import com.valralio.storeapi.common.ModeType;
import com.valralio.ui.specific.AuthWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Job 2's guardian consent as the integrated login flow starts it (AuthCheckParentActivity.newIntent from
 * app.zenlator.AuthCheckParentCallback), declared in the manifest and injected through OneStoreApp's AppComponent:
 * a birthday of age 14 or over ends the screen, once the user confirms the age, with process_type REQUEST_CODE_OVER_14
 * and the birthday and email; a younger user's guardian is sent to the mobile verification page (the web address of
 * the StoreApiManager the app's start creates) with the guardian's email and birthday.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthCheckParentActivityTest {

    @Test
    public void aBirthdayOfFourteenOrOverEndsTheScreenWithOver14() {
        AuthCheckParentActivity screen = start(ModeType.join);

        request(screen, "20000101", "parent@example.com");
        clickDialogButton(screen.getString(R.string.action_do_yes));

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Constant.REQUEST_CODE_OVER_14, result.getIntExtra("process_type", 0));
        assertEquals("20000101", result.getStringExtra("ownBirth"));
        assertEquals("parent@example.com", result.getStringExtra("parentEmail"));
    }

    @Test
    public void aBirthdayPickedFromTheDatePickerFillsTheFieldAndAsksTheAge() {
        AuthCheckParentActivity screen = start(ModeType.join);
        TextView birthday = screen.findViewById(R.id.et_auth_check_parent_birthday);

        birthday.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2000, 0, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) screen.findViewById(R.id.et_auth_check_parent_email)).setText("parent@example.com");
        screen.findViewById(R.id.btn_request_auth_parent).performClick();

        assertEquals("20000101", birthday.getText().toString());
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains(screen.getString(R.string.msg_dialog_check_age)));
    }

    @Test
    public void aYoungerUsersGuardianIsSentToTheMobileVerificationPage() {
        Calendar fiveYearsAgo = Calendar.getInstance();
        fiveYearsAgo.add(Calendar.YEAR, -5);
        String birthday = new SimpleDateFormat("yyyyMMdd", Locale.KOREA).format(fiveYearsAgo.getTime());
        AuthCheckParentActivity screen = start(ModeType.login);

        request(screen, birthday, "parent@example.com");

        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(AuthWebActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("load_url");
        assertTrue(url, url.contains("authType=phone&authSave=Y&legalAgent=Y&parentEmail=parent@example.com&birthDT=" + birthday));
        assertTrue(url, url.contains("telcoCd=SKT"));
        assertTrue(url, url.contains("token=ci-1"));
    }

    @Test
    public void anEmailWithoutDomainIsRefusedWithAMessage() {
        AuthCheckParentActivity screen = start(ModeType.join);

        request(screen, "20000101", "parent");

        assertTrue(texts(ShadowDialog.getLatestDialog()).contains(screen.getString(R.string.msg_dialog_invalid_email)));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertTrue(!screen.isFinishing());
    }

    private static AuthCheckParentActivity start(ModeType process) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = AuthCheckParentActivity.newIntent(app, new CallerInfo("OneStore-OSS", "com.example.game", 0), process, "SKT", "ci-1");
        assertEquals(new ComponentName(app, AuthCheckParentActivity.class), intent.getComponent());
        return Robolectric.buildActivity(AuthCheckParentActivity.class, intent).setup().get();
    }

    private static void request(AuthCheckParentActivity screen, String birthday, String email) {
        ((TextView) screen.findViewById(R.id.et_auth_check_parent_birthday)).setText(birthday);
        ((TextView) screen.findViewById(R.id.et_auth_check_parent_email)).setText(email);
        screen.findViewById(R.id.btn_request_auth_parent).performClick();
    }

    private static void clickDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (View view : views(dialog.getWindow().getDecorView())) {
            if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text + " in " + texts(dialog));
    }

    private static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        for (View view : views(dialog.getWindow().getDecorView())) {
            if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    private static List<View> views(View root) {
        List<View> all = new ArrayList<>();
        all.add(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) all.addAll(views(((ViewGroup) root).getChildAt(i)));
        }
        return all;
    }
}
