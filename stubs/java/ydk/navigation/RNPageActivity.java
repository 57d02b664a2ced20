// Stand-in for the React Native page host of the ydk navigation SDK: shows the page name and its params
// (nested bundles as dotted keys, e.g. source.uri) instead of running the JS page; back closes it.
package ydk.navigation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.TreeSet;

public class RNPageActivity extends Activity {

    public static final String EXTRA_PAGE = "page";
    public static final String EXTRA_PARAMS = "params";
    public static final String EXTRA_MODAL = "modal";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setTextSize(20);
        String page = getIntent().getStringExtra(EXTRA_PAGE);
        title.setText(getIntent().getBooleanExtra(EXTRA_MODAL, false) ? page + " (modal)" : page);
        content.addView(title);
        addParams(content, "", getIntent().getBundleExtra(EXTRA_PARAMS));

        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        setContentView(scroll);
    }

    private void addParams(LinearLayout content, String prefix, Bundle params) {
        if (params == null) {
            return;
        }
        for (String key : new TreeSet<>(params.keySet())) {
            Object value = params.get(key);
            if (value instanceof Bundle) {
                addParams(content, prefix + key + ".", (Bundle) value);
            } else {
                TextView line = new TextView(this);
                line.setText(prefix + key + " = " + value);
                content.addView(line);
            }
        }
    }
}
