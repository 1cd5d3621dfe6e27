// Stands in for Cardinal Commerce's com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView, the
// 3-D Secure SDK's native challenge screen (text, single/multi select and out-of-band challenges); the SDK is
// not served here. Its members keep the SDK's shrunk names that the tree's app/challenge handlers use, and
// the screen wires those handlers. There is no ACS here: w() keeps each reply in `sent`.
package com.cardinalcommerce.shared.cs.userinterfaces;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import app.challenge.ui.CancelClickListener;
import app.challenge.ui.DisableFieldsRunnable;
import app.challenge.ui.EnableFieldsRunnable;
import app.challenge.ui.ExpandToggleListener;
import app.challenge.ui.InfoToggleListener;
import app.challenge.ui.NoOpClickListener;
import app.challenge.ui.SubmitClickListener;
import app.model.ChallengeRequest;

import com.cardinalcommerce.shared.cs.userinterfaces.uielements.CCACheckBox;
import com.cardinalcommerce.shared.cs.userinterfaces.uielements.CCAEditText;
import com.cardinalcommerce.shared.cs.userinterfaces.uielements.CCARadioGroup;
import com.cardinalcommerce.shared.models.SelectOption;
import com.cardinalcommerce.shared.models.StepUpData;

import java.util.ArrayList;
import java.util.List;

public class ChallengeNativeView extends Activity {
    /** The challenge shown, its acsUiType and the last reply sent. */
    public StepUpData f2;
    public String m2;
    public ChallengeRequest e2;
    /** Text entry ("01"), single select ("02", radio ids are option indexes), multi select ("03"). */
    public CCAEditText q;
    public CCARadioGroup j2;
    public List<SelectOption> i2;
    public String h2;
    public final List<CCACheckBox> multiSelect = new ArrayList<>();
    /** Whitelisting check box, submit and resend buttons, progress. */
    public CCACheckBox c2;
    public Button x;
    public Button y;
    public ProgressBar d2;
    /** "Why" and "expand" info labels and their texts. */
    public TextView X1, Y1, Z1, a2;
    /** Replies sent, oldest first. */
    public final List<ChallengeRequest> sent = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f2 = (StepUpData) getIntent().getSerializableExtra("StepUpData");
        m2 = f2.d;
        i2 = f2.selectInfo;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(text(f2.challengeInfoText));
        if (m2.equals("01")) {
            root.addView(q = new CCAEditText(this));
        } else if (m2.equals("02")) {
            j2 = new CCARadioGroup(this);
            for (int i = 0; i < i2.size(); i++) {
                RadioButton button = new RadioButton(this);
                button.setId(i);
                button.setText(i2.get(i).b);
                j2.addView(button);
            }
            root.addView(j2);
        } else if (m2.equals("03")) {
            for (SelectOption option : i2) {
                CCACheckBox box = new CCACheckBox(this);
                box.setText(option.b);
                multiSelect.add(box);
                root.addView(box);
            }
        }
        if (f2.n2 != null && !f2.n2.isEmpty()) {
            c2 = new CCACheckBox(this);
            c2.setText(f2.n2);
            root.addView(c2);
        }
        x = button(root, "Submit");
        x.setOnClickListener(new SubmitClickListener(this));
        if (C()) {
            y = button(root, f2.resendInformationLabel);
        }
        button(root, "Cancel").setOnClickListener(new CancelClickListener(this));
        root.addView(X1 = text(f2.whyInfoLabel));
        root.addView(Y1 = text(f2.whyInfoText));
        root.addView(Z1 = text(f2.expandInfoLabel));
        root.addView(a2 = text(f2.expandInfoText));
        Y1.setVisibility(View.GONE);
        a2.setVisibility(View.GONE);
        X1.setOnClickListener(new ExpandToggleListener(this));
        Z1.setOnClickListener(new InfoToggleListener(this));
        root.addView(d2 = new ProgressBar(this));
        d2.setVisibility(View.GONE);
        d2.setOnClickListener(new NoOpClickListener(this));
        setContentView(root);
    }

    /** Whether an empty entry is sent as an empty dataEntry (the SDK's rule is not known; here: when resend is offered). */
    public static boolean A(ChallengeNativeView view) {
        return view.C();
    }

    /** The names of the ticked options of a multi-select challenge, comma separated. */
    public static String B(ChallengeNativeView view) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < view.multiSelect.size(); i++) {
            if (view.multiSelect.get(i).isChecked()) {
                names.append(names.length() == 0 ? "" : ",").append(view.i2.get(i).a);
            }
        }
        return names.toString();
    }

    /** Whether the challenge offers to resend its code. */
    public boolean C() {
        return f2.resendInformationLabel != null && !f2.resendInformationLabel.isEmpty();
    }

    /** Sends a reply: fields are disabled while it is out; with no ACS it is kept and they come back. */
    public void w(ChallengeRequest request) {
        new DisableFieldsRunnable(this).run();
        sent.add(request);
        if (request.parameters.cancelValue != null) {
            finish();
        }
        runOnUiThread(new EnableFieldsRunnable(this));
    }

    private TextView text(String value) {
        TextView view = new TextView(this);
        view.setText(value);
        return view;
    }

    private Button button(LinearLayout root, String label) {
        Button button = new Button(this);
        button.setText(label);
        root.addView(button);
        return button;
    }
}
