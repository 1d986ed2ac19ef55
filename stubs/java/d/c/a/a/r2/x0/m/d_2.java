/* Stand-in for the shrunk ExoPlayer DashManifestParser (d.c.a.a.r2.x0.m.d_2): parses the MPD XML (periods, adaptation sets, representations, BaseURLs, duration). */
package d.c.a.a.r2.x0.m;

import android.net.Uri;

import d.c.a.a.b1;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

public class d_2 {
    /**
     * The pattern knows only days, hours, minutes and seconds; ExoPlayer's xs:duration parsing
     * also accepts years, months and a leading minus sign, which fail to match here.
     */
    static final Pattern DURATION = Pattern.compile("P(?:([\\d.]+)D)?(?:T(?:([\\d.]+)H)?(?:([\\d.]+)M)?(?:([\\d.]+)S)?)?");

    public c_2 a(Uri uri, InputStream in) throws IOException {
        Element mpd;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            mpd = factory.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (Exception e) {
            throw new IOException("Unreadable MPD", e);
        }
        String mpdBase = base(uri.toString(), mpd);
        List<g> periods = new ArrayList<>();
        for (Element period : children(mpd, "Period")) {
            String periodBase = base(mpdBase, period);
            List<a_2> sets = new ArrayList<>();
            for (Element set : children(period, "AdaptationSet")) {
                String setBase = base(periodBase, set);
                List<j> representations = new ArrayList<>();
                String kind = set.getAttribute("contentType") + set.getAttribute("mimeType");
                for (Element rep : children(set, "Representation")) {
                    String mimeType = attr(rep, set, "mimeType");
                    b1 format = new b1(mimeType.isEmpty() ? null : mimeType,
                            number(attr(rep, set, "height")), number(attr(rep, set, "bandwidth")));
                    representations.add(new j(format,
                            Collections.singletonList(new b_2(base(setBase, rep)))));
                    kind += mimeType;
                }
                // Text adaptation sets get -1 here, whereas ExoPlayer's parser marks them as text
                // tracks (3).
                int type = kind.startsWith("video") ? 2 : kind.startsWith("audio") ? 1 : -1;
                sets.add(new a_2(type, representations));
            }
            periods.add(new g(sets));
        }
        return new c_2(duration(mpd.getAttribute("mediaPresentationDuration")), periods);
    }

    static List<Element> children(Element parent, String name) {
        List<Element> found = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && name.equals(node.getLocalName())) {
                found.add((Element) node);
            }
        }
        return found;
    }

    // The attribute of the representation, else the one it inherits from its adaptation set
    static String attr(Element rep, Element set, String name) {
        String value = rep.getAttribute(name);
        return value.isEmpty() ? set.getAttribute(name) : value;
    }

    static int number(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // Resolves the element's BaseURL, if any, against the base it inherits
    static String base(String parentBase, Element element) {
        List<Element> urls = children(element, "BaseURL");
        if (urls.isEmpty()) {
            return parentBase;
        }
        String url = urls.get(0).getTextContent().trim();
        try {
            return parentBase.isEmpty() ? url : URI.create(parentBase).resolve(url).toString();
        } catch (IllegalArgumentException e) {
            return url;
        }
    }

    // ISO-8601 duration such as PT3M5.5S, in ms; -1 when absent
    static long duration(String value) {
        Matcher matcher = DURATION.matcher(value.trim());
        // An absent duration becomes -1 here, where ExoPlayer's parser uses C.TIME_UNSET.
        if (value.trim().isEmpty() || !matcher.matches()) {
            return -1L;
        }
        double seconds = 0;
        int[] unit = {86400, 3600, 60, 1};
        for (int i = 0; i < 4; i++) {
            if (matcher.group(i + 1) != null) {
                seconds += Double.parseDouble(matcher.group(i + 1)) * unit[i];
            }
        }
        return Math.round(seconds * 1000);
    }
}
