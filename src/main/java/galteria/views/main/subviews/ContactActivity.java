package galteria.views.main.subviews;

import android.os.Bundle;
import android.widget.ImageView;

import com.obs.CustomTextView;
import com.trioangle.galteria.R;

import app.ui.BaseActivity;
import butterknife.ButterKnife;

/**
 * The driver of an upcoming order: name and number, with message (SMS) and call (dialer) actions
 * bound in ContactActivity_ViewBinding. Extras "driverName" and "mobileNumber".
 */
public class ContactActivity extends BaseActivity {
    public ImageView back;
    public CustomTextView tvDriverName;
    public CustomTextView tvDriverNumber;
    public String mobileNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        ButterKnife.bind(this);
        mobileNumber = getIntent().getStringExtra("mobileNumber");
        tvDriverName.setText(getIntent().getStringExtra("driverName"));
        tvDriverNumber.setText(mobileNumber);
    }
}
