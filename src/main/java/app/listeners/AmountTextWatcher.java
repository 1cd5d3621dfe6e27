/*
 * Watches an amount field in a place-order dialog and keeps the dialog's button enabled and
 * brightly styled only while the text parses to a non-zero number. Each keystroke reaches
 * onTextChanged, which reads the text from the injected dialog's input rather than from the
 * callback's argument. It then sets enabled, clickable and background together so the three never
 * disagree. The other two TextWatcher callbacks only check their argument for null. Any exception,
 * including a parse failure, is caught and printed, and the button keeps whatever state it had
 * before.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;

import com.trioangle.galteria.R;

import galteria.views.main.subviews.PlaceOrderActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AmountTextWatcher implements TextWatcher {
    /**
     * Bundles the input field, the button and the activity whose resources supply the two
     * drawables; every change reads through it again.
     */
    public final PlaceOrderActivity.DialogInject dialogInject;

    public AmountTextWatcher(PlaceOrderActivity.DialogInject dialogInject) {
        this.dialogInject = dialogInject;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(charSequence, "charSequence");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Intrinsics.checkNotNullParameter(charSequence, "charSequence");
        try {
            // Text that is empty or only whitespace takes the else branch at the end and dims the
            // button; because of the trim, "  " counts as empty.
            if (String.valueOf(this.dialogInject.getInput().getText()).trim().length() > 0) {
                Log.e("OnTextChanged", "OnTextChanged");
                if (String.valueOf(this.dialogInject.getInput().getText()).trim().length() == 0 || Intrinsics.areEqual(String.valueOf(this.dialogInject.getInput().getText()), "")) {
                    Button button = this.dialogInject.getButton();
                    Intrinsics.checkNotNull(button);
                    button.setEnabled(false);
                    Button button2 = this.dialogInject.getButton();
                    Intrinsics.checkNotNull(button2);
                    button2.setClickable(false);
                    Button button3 = this.dialogInject.getButton();
                    Intrinsics.checkNotNull(button3);
                    button3.setBackground(this.dialogInject.getActivity().getResources().getDrawable(R.drawable.curved_btn_bg_dim));
                }
                // This dims "0.0"; the zero check below keeps it dimmed.
                if (Intrinsics.areEqual(String.valueOf(this.dialogInject.getInput().getText()), "0.0")) {
                    Button button4 = this.dialogInject.getButton();
                    Intrinsics.checkNotNull(button4);
                    button4.setEnabled(false);
                    Button button5 = this.dialogInject.getButton();
                    Intrinsics.checkNotNull(button5);
                    button5.setClickable(false);
                    Button button6 = this.dialogInject.getButton();
                    Intrinsics.checkNotNull(button6);
                    button6.setBackground(this.dialogInject.getActivity().getResources().getDrawable(R.drawable.curved_btn_bg_dim));
                }
                // The button is only enabled for an amount that is not "." or zero
                if (Intrinsics.areEqual(String.valueOf(this.dialogInject.getInput().getText()), ".")) {
                    Button button7 = this.dialogInject.getButton();
                    Intrinsics.checkNotNull(button7);
                    button7.setEnabled(false);
                    Button button8 = this.dialogInject.getButton();
                    Intrinsics.checkNotNull(button8);
                    button8.setClickable(false);
                    Button button9 = this.dialogInject.getButton();
                    Intrinsics.checkNotNull(button9);
                    button9.setBackground(this.dialogInject.getActivity().getResources().getDrawable(R.drawable.curved_btn_bg_dim));
                    return;
                } else if (Double.parseDouble(String.valueOf(this.dialogInject.getInput().getText()).trim()) != 0) {
                    Button button10 = this.dialogInject.getButton();
                    Intrinsics.checkNotNull(button10);
                    button10.setEnabled(true);
                    Button button11 = this.dialogInject.getButton();
                    Intrinsics.checkNotNull(button11);
                    button11.setClickable(true);
                    Button button12 = this.dialogInject.getButton();
                    Intrinsics.checkNotNull(button12);
                    button12.setBackground(this.dialogInject.getActivity().getResources().getDrawable(R.drawable.curved_btn_bg));
                    return;
                } else {
                    // Reached for a value equal to zero, such as "0" or "0.0", which dims the
                    // button just like the empty case.
                    Button button13 = this.dialogInject.getButton();
                    Intrinsics.checkNotNull(button13);
                    button13.setEnabled(false);
                    Button button14 = this.dialogInject.getButton();
                    Intrinsics.checkNotNull(button14);
                    button14.setClickable(false);
                    Button button15 = this.dialogInject.getButton();
                    Intrinsics.checkNotNull(button15);
                    button15.setBackground(this.dialogInject.getActivity().getResources().getDrawable(R.drawable.curved_btn_bg_dim));
                    return;
                }
            } else {
                Button button16 = this.dialogInject.getButton();
                Intrinsics.checkNotNull(button16);
                button16.setEnabled(false);
                Button button17 = this.dialogInject.getButton();
                Intrinsics.checkNotNull(button17);
                button17.setClickable(false);
                Button button18 = this.dialogInject.getButton();
                Intrinsics.checkNotNull(button18);
                button18.setBackground(this.dialogInject.getActivity().getResources().getDrawable(R.drawable.curved_btn_bg_dim));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing beyond the null check, as does beforeTextChanged; all button state is settled
     * in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        Intrinsics.checkNotNullParameter(editable, "editable");
    }

}
