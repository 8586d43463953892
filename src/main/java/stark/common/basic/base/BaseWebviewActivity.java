package stark.common.basic.base;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the app's web page screens; the app's foreground hook leaves them alone. */
public class BaseWebviewActivity extends AppCompatActivity {
}
