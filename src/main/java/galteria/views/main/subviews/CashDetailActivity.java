/*
 * Shows the cash detail layout and closes when the back arrow is tapped; nothing else is set up.
 */
package galteria.views.main.subviews;

import android.os.Bundle;
import android.widget.ImageView;

import com.trioangle.galteria.R;

import app.ui.BaseActivity;

public class CashDetailActivity extends BaseActivity {
    public ImageView backArrow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_detail);

        backArrow = findViewById(R.id.arrow);
        backArrow.setOnClickListener(v -> onBackPressed());
    }
}
