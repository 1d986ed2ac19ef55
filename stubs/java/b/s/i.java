/* Stand-in for the shrunk PreferenceInflater (b.s.i): builds a preference tree from preference XML. */
package b.s;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;
import androidx.preference.SwitchPreferenceCompat;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class i {

    public static final String[] NAMESPACES = {
            "http://schemas.android.com/apk/res/android", "http://schemas.android.com/apk/res-auto"};

    public final Context a;
    public final j b;

    public i(Context context, j preferenceManager) {
        this.a = context;
        this.b = preferenceManager;
    }

    // Inflates the XML's root element; with a parent given, the root's children go into the parent.
    public Preference c(XmlPullParser parser, PreferenceGroup parent) {
        try {
            int type;
            do {
                type = parser.next();
            } while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT);
            if (type != XmlPullParser.START_TAG) {
                throw new InflateException("No element in preference XML");
            }
            // With a parent given, no preference is made here for the root element; the library
            // still creates one from the root's tag and then merges it into the given parent.
            Preference root = parent != null ? parent : create(parser);
            children(parser, root instanceof PreferenceGroup ? (PreferenceGroup) root : null);
            return root;
        } catch (XmlPullParserException | IOException ex) {
            throw new InflateException(ex.getMessage(), ex);
        }
    }

    // Reads up to the current element's end, adding its child elements to the group (skipped when null).
    public void children(XmlPullParser parser, PreferenceGroup group) throws XmlPullParserException, IOException {
        int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.START_TAG) {
                Preference child = group == null ? null : create(parser);
                if (child != null) {
                    group.children.add(child);
                }
                children(parser, child instanceof PreferenceGroup ? (PreferenceGroup) child : null);
            }
        }
    }

    public Preference create(XmlPullParser parser) {
        String tag = parser.getName();
        if (tag.startsWith("androidx.preference.")) {
            tag = tag.substring("androidx.preference.".length());
        }
        Preference preference;
        // Only these tags are known here, and any other element throws, including intent and extra
        // child elements; the library instead creates any Preference class from its tag name by
        // reflection, trying androidx.preference. as a default package, and reads intent and extra
        // elements into the enclosing preference.
        switch (tag) {
            case "PreferenceScreen": preference = new PreferenceScreen(this.a); break;
            case "PreferenceCategory": preference = new PreferenceGroup(this.a); break;
            case "Preference": preference = new Preference(this.a); break;
            case "CheckBoxPreference": preference = new CheckBoxPreference(this.a); break;
            case "SwitchPreference": preference = new SwitchPreference(this.a); break;
            case "SwitchPreferenceCompat": preference = new SwitchPreferenceCompat(this.a); break;
            case "ListPreference": preference = new ListPreference(this.a); break;
            default: throw new InflateException("Unknown preference element " + parser.getName());
        }
        AttributeSet attrs = Xml.asAttributeSet(parser);
        CharSequence key = text(attrs, "key");
        CharSequence defaultValue = text(attrs, "defaultValue");
        CharSequence enabled = text(attrs, "enabled");
        preference.key = key == null ? null : key.toString();
        preference.title = text(attrs, "title");
        preference.summary = text(attrs, "summary");
        preference.defaultValue = defaultValue == null ? null : defaultValue.toString();
        preference.r = enabled == null || Boolean.parseBoolean(enabled.toString());
        if (preference instanceof ListPreference) {
            ((ListPreference) preference).L(array(attrs, "entries"));
            ((ListPreference) preference).W = array(attrs, "entryValues");
        }
        return preference;
    }

    // The attribute as text, a resource reference resolved; null when absent.
    public CharSequence text(AttributeSet attrs, String name) {
        for (String namespace : NAMESPACES) {
            int id = attrs.getAttributeResourceValue(namespace, name, 0);
            if (id != 0) {
                return this.a.getResources().getText(id);
            }
            String value = attrs.getAttributeValue(namespace, name);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    // The array resource the attribute names; null when absent.
    public CharSequence[] array(AttributeSet attrs, String name) {
        for (String namespace : NAMESPACES) {
            int id = attrs.getAttributeResourceValue(namespace, name, 0);
            if (id != 0) {
                return this.a.getResources().getTextArray(id);
            }
        }
        return null;
    }
}
