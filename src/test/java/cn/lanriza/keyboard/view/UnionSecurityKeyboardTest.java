/*
 * Drives UnionSecurityKeyboard the way a screen would, with shuffled digits and SM2 login-PIN
 * crypto under a per-instance key pair. Each keyboard pops up from its own EditText and is typed
 * on by clicking buttons found by their labels. The test then checks the masked text, that the
 * cipher opens to the expected PIN block, and that equal entries give equal ciphers while a
 * different entry does not.
 */
package cn.lanriza.keyboard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.lanriza.foundation.util.Hex;
import cn.lanriza.keyboard.security.UnionCommonPINCrypto;
import cn.lanriza.keypair.SM2KeyPair;
import cn.lanriza.security.encryption.SM2Crypto;
import com.dalvino.lctUtil.KeyUtil;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UnionSecurityKeyboardTest {

    /**
     * Every callback is ignored; the test reads results only from the field and getCipher.
     */
    private static final UnionKeyboardListener QUIET = new UnionKeyboardListener() {
        public void onInput(String e) { }
        public void onInputFull(String e) { }
        public void onDelete(String e) { }
        public void onClear(String e) { }
        public void onShow(String e) { }
        public void onDismiss(String e) { }
        public void onConfirm(String e) { }
    };

    /**
     * setup() takes the activity through create, start and resume, so popups can be shown from it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final LinearLayout screen = new LinearLayout(activity);
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh key pair.
     */
    private final SM2KeyPair key = SM2Crypto.generate();

    /** Wires a keyboard as the screens do (KeyUtil's crypto settings, shuffled keys), then types on it. */
    private UnionSecurityKeyboard typeOn(EditText field, String keys) {
        UnionSecurityKeyboard keyboard = new UnionSecurityKeyboard(activity, KeyUtil.style, false, 16, QUIET);
        keyboard.setCrypto(new UnionCommonPINCrypto(KeyUtil.algorithmType_SM2,
                key.getPublicKeyX() + key.getPublicKeyY(), KeyUtil.pinTypeLogin, KeyUtil.fillMode));
        keyboard.bindEditView(field);
        // With shuffled digits a key's position says nothing, which is why press looks buttons up
        // by label.
        keyboard.setRandomRankNumberButtons(true);
        keyboard.setVibrator(false);
        // Clicking the bound field shows the keyboard popup, so the latest popup window is this
        // keyboard's.
        field.performClick();
        View board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (char c : keys.toCharArray()) {
            // '<' stands for the delete key, so "1357900<" leaves the six digits 135790.
            press(board, c == '<' ? "删除" : String.valueOf(c));
        }
        return keyboard;
    }

    private static void press(View view, String label) {
        // contentEquals compares against any CharSequence, so a styled button label still matches.
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            // The walk visits every child, so each Button carrying the label is clicked.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                press(((ViewGroup) view).getChildAt(i), label);
            }
        }
    }

    private EditText field() {
        EditText field = new EditText(activity);
        screen.addView(field);
        return field;
    }

    @Test
    public void typedDigitsGiveTheirCipherAndEqualEntriesEqualCiphers() {
        // The fields are added to screen later, so they sit in a laid-out window before the
        // keyboard pops up from them.
        activity.setContentView(screen);
        EditText password = field();
        UnionSecurityKeyboard first = typeOn(password, "1357900<");
        UnionSecurityKeyboard again = typeOn(field(), "135790");
        UnionSecurityKeyboard other = typeOn(field(), "135791");

        // Six digits remain after the delete, and each shows as one asterisk.
        assertEquals("******", password.getText().toString());
        assertEquals("06313335373930" + "FF".repeat(25), Hex.encode(SM2Crypto.decrypt(
                Hex.decode(first.getCipher()), Hex.decode(key.getPrivateKey()))));
        // Equal input gives an equal cipher, so the delete leaves no trace in what first produces.
        assertEquals(first.getCipher(), again.getCipher());
        assertNotEquals(first.getCipher(), other.getCipher());
    }
}
