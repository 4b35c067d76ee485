// Stand-in for the line catalogue of the app's back end (not the real service): the lines the server
// hands out, read from the seed file apiserver/lines.txt, with the app's filters and paging.
package apiserver;

import app.common.CryptoUtils;
import com.ixmetro.socket.http.model.LineModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The line catalogue. Types are the app's time types: "1" popular, "3" long (day lease), "6" static.
 * Each line's sn and forward server are plain here and CryptoUtils-encoded on the way out, as the app
 * decodes them.
 */
final class Catalogue {

    static final int POPULAR_PORT = 20001;
    static final int LONG_PORT = 20002;
    static final int STATIC_PORT = 20003;

    /** One line of the catalogue. */
    static final class Line {
        String type, country, state, city, isp, postal, continent, ip, sn, server;
        long expire; // epoch seconds, 0 = no expiry

        /** "eu", "as" or "na": the proxy region, chosen the way the app picks its proxy domain. */
        String region() {
            return continent.equals("Europe") ? "eu" : continent.equals("Asia") ? "as" : "na";
        }

        int port() {
            return type.equals("1") ? POPULAR_PORT : type.equals("3") ? LONG_PORT : STATIC_PORT;
        }

        boolean alive() {
            return expire == 0 || expire > System.currentTimeMillis() / 1000;
        }

        /** The line as the app reads it (LineModel JSON names), with sn and server encoded. */
        LineModel toModel() {
            LineModel m = new LineModel();
            m.setIp(ip);
            m.setCountry(country);
            m.setState(state);
            m.setCity(city);
            m.setIsp(isp);
            m.setPostal(postal);
            m.setContinent(continent);
            m.setRegion(region());
            m.setIpTimeType(type);
            m.setTime_type(type);
            m.setSn(CryptoUtils.encode(sn));
            m.setServer(CryptoUtils.encode(server));
            m.setPort(String.valueOf(port()));
            m.setServer_port("8888");
            m.setExpire_time(expire == 0 ? "" : String.valueOf(expire));
            m.setMark("");
            return m;
        }
    }

    final List<Line> lines = new ArrayList<>();

    /** Reads the seed file: ip_time_type|country|state|city|isp|postal|continent|ip per line. */
    Catalogue(InputStream in) throws IOException {
        long now = System.currentTimeMillis() / 1000;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String s;
            while ((s = r.readLine()) != null) {
                if (s.trim().isEmpty() || s.startsWith("#")) {
                    continue;
                }
                String[] f = s.split("\\|");
                Line l = new Line();
                l.type = f[0];
                l.country = f[1];
                l.state = f[2];
                l.city = f[3];
                l.isp = f[4];
                l.postal = f[5];
                l.continent = f[6];
                l.ip = f[7];
                // No dashes: the app joins these values with '-' into the proxy parameters.
                l.sn = CryptoUtils.md5("sn" + l.ip).substring(0, 16);
                l.server = "fwd" + (lines.size() % 4 + 1) + "." + l.country.toLowerCase(Locale.ROOT) + ".lines.example";
                l.expire = l.type.equals("3") ? now + 86400 : l.type.equals("6") ? now + 30 * 86400 : 0;
                lines.add(l);
            }
        }
    }

    /**
     * Lines of one type that match every non-empty filter (a field matches when it starts with the
     * filter, ignoring case), skipping {@code skip} and returning at most {@code limit}.
     * Filter keys are the form fields the app sends: country, state, city, isp, postal, ip_part.
     */
    List<LineModel> select(String type, Map<String, String> form, int skip, int limit) {
        List<LineModel> out = new ArrayList<>();
        for (Line l : lines) {
            if (out.size() >= limit) {
                break;
            }
            if (!l.type.equals(type) || !l.alive() || !matches(l, form)) {
                continue;
            }
            if (skip > 0) {
                skip--;
            } else {
                out.add(l.toModel());
            }
        }
        return out;
    }

    private static boolean matches(Line l, Map<String, String> form) {
        return starts(l.country, form.get("country")) && starts(l.state, form.get("state"))
                && starts(l.city, form.get("city")) && starts(l.isp, form.get("isp"))
                && starts(l.postal, form.get("postal")) && starts(l.ip, form.get("ip_part"));
    }

    /** True when the plain sn names a live line of the catalogue. */
    boolean hasSn(String sn) {
        for (Line l : lines) {
            if (l.sn.equals(sn) && l.alive()) {
                return true;
            }
        }
        return false;
    }

    /** The n-th line of a type (wrapping around), e.g. to assign a line to a new device. */
    Line pick(String type, int n) {
        List<Line> of = new ArrayList<>();
        for (Line l : lines) {
            if (l.type.equals(type)) {
                of.add(l);
            }
        }
        return of.get(Math.floorMod(n, of.size()));
    }

    private static boolean starts(String value, String filter) {
        return filter == null || filter.isEmpty() || value.toLowerCase(Locale.ROOT).startsWith(filter.toLowerCase(Locale.ROOT));
    }
}
