/* Stand-in for the shrunk PreferenceFragmentCompat (b.s.f): a framework Fragment listing the installed preference screen and acting on clicks. */
package b.s;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.TwoStatePreference;

import java.util.ArrayList;

public abstract class f extends Fragment implements Handler.Callback, AdapterView.OnItemClickListener {

    public j X;
    public boolean Z; // a screen is installed
    public boolean a0; // the list is made
    public final Handler c0 = new Handler(Looper.getMainLooper(), this);
    public ListView list;
    // The installed screen's entries, categories followed by their entries.
    public final ArrayList<Preference> rows = new ArrayList<>();
    public final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // Categories and disabled entries take no click.
        @Override
        public boolean isEnabled(int position) {
            Preference preference = rows.get(position);
            return preference.r && !(preference instanceof PreferenceGroup);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return makeRow(rows.get(position));
        }
    };

    // Builds and installs the screen (into X.g).
    public abstract void A0(Bundle savedInstanceState, String rootKey);

    public Activity h() {
        return getActivity();
    }

    public Context l() {
        return getContext();
    }

    public Resources z() {
        return getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.X = new j(l());
        this.X.h = this;
        Bundle args = getArguments();
        // The root key comes from the argument named rootKey; androidx reads it under its own
        // longer argument name, so arguments built for the real fragment give null here.
        A0(savedInstanceState, args == null ? null : args.getString("rootKey"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.list = new ListView(l());
        this.list.setAdapter(this.adapter);
        this.list.setOnItemClickListener(this);
        this.a0 = true;
        if (this.Z) {
            refresh();
        }
        return this.list;
    }

    // Message 1: show the installed screen again.
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 1) {
            return false;
        }
        refresh();
        return true;
    }

    public void refresh() {
        if (!this.a0) {
            return;
        }
        this.rows.clear();
        if (this.X.g != null) {
            addRows(this.X.g);
        }
        this.adapter.notifyDataSetChanged();
    }

    public void addRows(PreferenceGroup group) {
        for (Preference child : group.children) {
            this.rows.add(child);
            if (child instanceof PreferenceGroup) {
                addRows((PreferenceGroup) child);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onPreferenceClick(this.rows.get(position));
    }

    // The click listener goes first; when it has not handled the click, the entry's own action runs.
    public void onPreferenceClick(Preference preference) {
        // Androidx runs the entry's own action, such as a toggle, before the click listener, so
        // there a listener returning true cannot stop it; this stub asks the listener first and
        // skips the action when it returns true.
        if (!preference.r || (preference.h_2 != null && preference.h_2.a(preference))) {
            return;
        }
        preference.click();
    }

    // A row: title, summary when there is one, and the check box or switch of an on/off entry.
    public View makeRow(Preference preference) {
        Context context = l();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView title = new TextView(context);
        title.setText(preference.title);
        if (preference instanceof PreferenceGroup) {
            title.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            title.setTextSize(18);
        }
        texts.addView(title);
        CharSequence summary = preference.shownSummary();
        if (summary != null && summary.length() > 0) {
            TextView summaryView = new TextView(context);
            summaryView.setText(summary);
            texts.addView(summaryView);
        }
        if (preference instanceof TwoStatePreference) {
            // Every on/off entry other than a check box gets a framework Switch here, the compat
            // switch included.
            CompoundButton button = preference instanceof CheckBoxPreference ? new CheckBox(context) : new Switch(context);
            button.setChecked(((TwoStatePreference) preference).checked);
            // The row takes the click, not the button.
            button.setFocusable(false);
            button.setClickable(false);
            row.addView(button);
        }
        // A disabled entry is greyed out; the adapter refuses its clicks.
        row.setAlpha(preference.r ? 1f : 0.4f);
        return row;
    }
}
