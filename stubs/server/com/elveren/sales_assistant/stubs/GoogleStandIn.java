// Stand-in for Google's servers, used by tests and runs only; it is no part of the app.
// It answers, on 127.0.0.1, what the app asks of Google: the Sheets v4 API (spreadsheets create / get / batchUpdate,
// values update / append), the gviz query pages that read a sheet back (docs.google.com/spreadsheets/d/ID/gviz/tq and
// spreadsheets.google.com/tq?key=ID), the Drive v2 API (files insert / list / get / update / download, revisions,
// permissions) and the reachability probe https://www.google.com. A sheet holds only the cells that requests sent it, in memory.
// The app keeps its Google URLs: start() makes this server the JVM's https proxy (https.proxyHost / https.proxyPort).
// It answers CONNECT for Google's hosts and then speaks TLS itself, with a certificate from a CA that keytool makes at
// start and that start() makes the JVM trust. It takes only the tokens ShadowGoogleAuthUtil hands out.
package com.elveren.sales_assistant.stubs;

import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.Data;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.Permission;
import com.google.api.services.drive.model.Revision;
import com.google.api.services.drive.model.RevisionList;
import com.google.api.services.sheets.v4.model.AppendValuesResponse;
import com.google.api.services.sheets.v4.model.BatchUpdateSpreadsheetRequest;
import com.google.api.services.sheets.v4.model.BatchUpdateSpreadsheetResponse;
import com.google.api.services.sheets.v4.model.CellData;
import com.google.api.services.sheets.v4.model.ExtendedValue;
import com.google.api.services.sheets.v4.model.GridData;
import com.google.api.services.sheets.v4.model.GridProperties;
import com.google.api.services.sheets.v4.model.GridRange;
import com.google.api.services.sheets.v4.model.NumberFormat;
import com.google.api.services.sheets.v4.model.Request;
import com.google.api.services.sheets.v4.model.Response;
import com.google.api.services.sheets.v4.model.RowData;
import com.google.api.services.sheets.v4.model.Sheet;
import com.google.api.services.sheets.v4.model.SheetProperties;
import com.google.api.services.sheets.v4.model.Spreadsheet;
import com.google.api.services.sheets.v4.model.SpreadsheetProperties;
import com.google.api.services.sheets.v4.model.UpdateValuesResponse;
import com.google.api.services.sheets.v4.model.ValueRange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class GoogleStandIn {
    private static final List<String> HOSTS = Arrays.asList("www.google.com", "sheets.googleapis.com", "www.googleapis.com",
            "docs.google.com", "spreadsheets.google.com");
    private static final String PASS = "stand-in";
    private static final String SPREADSHEET = "application/vnd.google-apps.spreadsheet";
    private static final Pattern A1 = Pattern.compile("(?:(?:'((?:[^']|'')+)'|([^!]+))!)?([A-Z]*)(\\d*)(?::([A-Z]*)(\\d*))?",
            Pattern.CASE_INSENSITIVE);
    private static GoogleStandIn running;

    private final JsonFactory json = JacksonFactory.getDefaultInstance();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Doc> docs = new HashMap<>();
    private final Map<String, Doc> uploads = new HashMap<>();
    private final SSLContext tls;
    private final ServerSocket proxy;

    /** A Drive file: a spreadsheet (book and cells by sheet id) or uploaded content. */
    private static final class Doc {
        final String id;
        final String owner;
        final File meta;
        final Revision revision;
        final List<Permission> permissions = new ArrayList<>();
        Spreadsheet book;
        final Map<Integer, List<List<Object>>> cells = new HashMap<>();
        final List<Object[]> formats = new ArrayList<>();
        byte[] content;

        Doc(String id, String owner, File meta) {
            this.id = id;
            this.owner = owner;
            DateTime now = new DateTime(System.currentTimeMillis());
            this.meta = meta.setId(id).setKind("drive#file").setCreatedDate(now).setModifiedDate(now);
            this.revision = new Revision().setKind("drive#revision").setId("1").setModifiedDate(now).setPublished(false);
        }

        boolean allows(String account, boolean write) {
            if (account != null && account.equals(owner)) {
                return true;
            }
            for (Permission p : permissions) {
                boolean who = "anyone".equals(p.getType()) || account != null && account.equals(p.getEmailAddress());
                if (who && (!write || "writer".equals(p.getRole()) || "owner".equals(p.getRole()))) {
                    return true;
                }
            }
            return !write && Boolean.TRUE.equals(revision.getPublished());
        }

        File file() {
            if (book != null) {
                meta.setTitle(book.getProperties().getTitle()).setMimeType(SPREADSHEET)
                        .setAlternateLink("https://docs.google.com/spreadsheets/d/" + id + "/edit");
            } else if (content != null) {
                meta.setFileSize((long) content.length).setDownloadUrl("https://www.googleapis.com/drive/v2/files/" + id + "?alt=media");
            }
            return meta;
        }
    }

    private static final class Call {
        String method, host, path;
        final Map<String, String> query = new HashMap<>();
        final Map<String, String> headers = new HashMap<>();
        byte[] body;
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;
        final String[] headers;

        Reply(int status, String type, byte[] body, String... headers) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.headers = headers;
        }
    }

    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Starts the stand-in (once) and points this JVM's https connections at it; tests call this first. */
    public static synchronized GoogleStandIn start() throws Exception {
        if (running == null) {
            running = new GoogleStandIn(Files.createTempDirectory("google-stand-in"));
        }
        return running;
    }

    /** The access token the sign-in stand-in hands out for an account and its "oauth2:..." scope. */
    public static String tokenFor(String accountName, String scope) {
        return "ya29." + Base64.getUrlEncoder().withoutPadding().encodeToString((accountName + "\n" + scope).getBytes(UTF_8));
    }

    private GoogleStandIn(Path dir) throws Exception {
        keytool(dir, "-genkeypair", "-keystore", "ca.p12", "-alias", "ca", "-keyalg", "RSA", "-validity", "7",
                "-dname", "CN=Google stand-in CA", "-ext", "bc:c");
        keytool(dir, "-genkeypair", "-keystore", "server.p12", "-alias", "server", "-keyalg", "RSA", "-validity", "7",
                "-dname", "CN=" + HOSTS.get(0));
        keytool(dir, "-certreq", "-keystore", "server.p12", "-alias", "server", "-file", "server.csr");
        keytool(dir, "-gencert", "-keystore", "ca.p12", "-alias", "ca", "-infile", "server.csr", "-outfile", "server.crt",
                "-validity", "7", "-ext", "san=dns:" + String.join(",dns:", HOSTS), "-ext", "eku=serverAuth");
        KeyStore ca = KeyStore.getInstance("PKCS12");
        KeyStore server = KeyStore.getInstance("PKCS12");
        try (InputStream caIn = Files.newInputStream(dir.resolve("ca.p12"));
             InputStream serverIn = Files.newInputStream(dir.resolve("server.p12"));
             InputStream leafIn = Files.newInputStream(dir.resolve("server.crt"))) {
            ca.load(caIn, PASS.toCharArray());
            server.load(serverIn, PASS.toCharArray());
            Certificate leaf = CertificateFactory.getInstance("X.509").generateCertificate(leafIn);
            server.setKeyEntry("server", server.getKey("server", PASS.toCharArray()), PASS.toCharArray(),
                    new Certificate[]{leaf, ca.getCertificate("ca")});
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(server, PASS.toCharArray());
        tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        // The run trusts the CA: as the default SSLContext and https socket factory, and through the trustStore properties.
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("google-stand-in-ca", ca.getCertificate("ca"));
        Path trustFile = dir.resolve("trust.p12");
        try (OutputStream out = Files.newOutputStream(trustFile)) {
            trust.store(out, PASS.toCharArray());
        }
        TrustManagerFactory trusted = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trusted.init(trust);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, trusted.getTrustManagers(), null);
        SSLContext.setDefault(client);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        System.setProperty("javax.net.ssl.trustStore", trustFile.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASS);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        proxy = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
        Thread accept = new Thread(this::accept, "google-stand-in");
        accept.setDaemon(true);
        accept.start();
    }

    private static void keytool(Path dir, String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-storetype", "PKCS12", "-storepass", PASS));
        command.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool " + args[0] + ": " + output);
        }
    }

    private void accept() {
        while (true) {
            try {
                Socket socket = proxy.accept();
                Thread connection = new Thread(() -> tunnel(socket), "google-stand-in-connection");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers the client's CONNECT for one of Google's hosts, then serves one request over TLS. */
    private void tunnel(Socket socket) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            OutputStream out = s.getOutputStream();
            String[] connect = readLine(in).split(" ");
            while (!readLine(in).isEmpty()) {
                // proxy request headers
            }
            String target = connect.length > 1 ? connect[1] : "";
            String host = target.endsWith(":443") ? target.substring(0, target.length() - 4) : "";
            if (!connect[0].equals("CONNECT") || !HOSTS.contains(host)) {
                out.write("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(UTF_8));
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(UTF_8));
            out.flush();
            // Only one request is served per tunnel: the reply says Connection: close and the
            // socket is shut once serve returns, where Google's servers keep a connection open for
            // further requests.
            try (SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(s, host, 443, true)) {
                secure.setUseClientMode(false);
                serve(host, secure.getInputStream(), secure.getOutputStream());
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private void serve(String host, InputStream in, OutputStream out) throws IOException {
        // Unlike the library, which throws when no ad unit ID was set, this loads nothing.
        Call call = new Call();
        String[] line = readLine(in).split(" ");
        for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
            int colon = h.indexOf(':');
            call.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
        }
        call.method = call.headers.getOrDefault("x-http-method-override", line[0]);
        call.host = host;
        String target = line[1];
        int question = target.indexOf('?');
        call.path = URI.create(question < 0 ? target : target.substring(0, question)).getPath();
        if (question >= 0) {
            for (String pair : target.substring(question + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    call.query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
                }
            }
        }
        if ("chunked".equalsIgnoreCase(call.headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                body.write(in.readNBytes(n));
            }
            while (!readLine(in).isEmpty()) {
                // trailers
            }
            call.body = body.toByteArray();
        } else {
            call.body = in.readNBytes(Integer.parseInt(call.headers.getOrDefault("content-length", "0")));
        }
        if ("gzip".equalsIgnoreCase(call.headers.get("content-encoding"))) {
            call.body = new GZIPInputStream(new ByteArrayInputStream(call.body)).readAllBytes();
        }

        Reply reply;
        try {
            synchronized (this) {
                reply = route(call);
            }
        } catch (Exception e) {
            Fail f = e instanceof Fail ? (Fail) e : new Fail(400, String.valueOf(e));
            String status = f.status == 400 ? "INVALID_ARGUMENT" : f.status == 401 ? "UNAUTHENTICATED"
                    : f.status == 403 ? "PERMISSION_DENIED" : "NOT_FOUND";
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", f.status);
            error.put("message", f.getMessage());
            error.put("status", status);
            reply = new Reply(f.status, "application/json; charset=UTF-8",
                    json.toString(Collections.singletonMap("error", error)).getBytes(UTF_8));
        }
        StringBuilder head = new StringBuilder("HTTP/1.1 " + reply.status + " " + reason(reply.status) + "\r\n");
        head.append("Content-Type: ").append(reply.type).append("\r\nContent-Length: ").append(reply.body.length)
                .append("\r\nConnection: close\r\n");
        for (String h : reply.headers) {
            head.append(h).append("\r\n");
        }
        out.write(head.append("\r\n").toString().getBytes(UTF_8));
        out.write(reply.body);
        out.flush();
    }

    private static String reason(int status) {
        switch (status) {
            case 200: return "OK";
            case 308: return "Resume Incomplete";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            default: return "Not Found";
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new EOFException();
            }
            line.append((char) b);
        }
        return line.toString().replaceFirst("\r$", "");
    }

    private Reply route(Call c) throws IOException {
        Matcher m;
        switch (c.host) {
            case "www.google.com":
                if (c.method.equals("GET") && c.path.equals("/")) {
                    return new Reply(200, "text/html; charset=UTF-8", "<!doctype html><title>Google</title>".getBytes(UTF_8));
                }
                break;
            case "sheets.googleapis.com":
                return sheets(c, account(c, true, "/auth/spreadsheets", "/auth/drive"));
            case "www.googleapis.com":
                return drive(c, account(c, true, "/auth/drive"));
            case "docs.google.com":
                if ((m = Pattern.compile("/spreadsheets/d/([^/]+)/gviz/tq").matcher(c.path)).matches()) {
                    return gviz(c, m.group(1));
                }
                break;
            default:
                if (c.path.equals("/tq")) {
                    return gviz(c, c.query.getOrDefault("key", ""));
                }
        }
        throw new Fail(404, "Not Found");
    }

    /** The account whose token came with the call (Authorization: Bearer or access_token), or null if none came. */
    private String account(Call c, boolean required, String... scopes) {
        String auth = c.headers.getOrDefault("authorization", "");
        String token = auth.startsWith("Bearer ") ? auth.substring(7) : c.query.getOrDefault("access_token", "");
        if (token.isEmpty()) {
            if (required) {
                throw new Fail(401, "Request is missing required authentication credential.");
            }
            return null;
        }
        String[] who;
        try {
            who = new String(Base64.getUrlDecoder().decode(token.replaceFirst("^ya29\\.", "")), UTF_8).split("\n", 2);
        } catch (IllegalArgumentException e) {
            who = new String[0];
        }
        if (who.length < 2 || !token.equals(tokenFor(who[0], who[1]))) {
            throw new Fail(401, "Request had invalid authentication credentials.");
        }
        for (String scope : scopes) {
            if (who[1].contains(scope)) {
                return who[0];
            }
        }
        throw new Fail(403, "Request had insufficient authentication scopes.");
    }

    private Doc doc(String id, String account, boolean write) {
        Doc d = docs.get(id);
        if (d == null) {
            throw new Fail(404, "Requested entity was not found.");
        }
        if (!d.allows(account, write)) {
            throw new Fail(403, "The caller does not have permission");
        }
        return d;
    }

    private <T> T parse(Call c, Class<T> type) throws IOException {
        return json.fromString(new String(c.body, UTF_8), type);
    }

    private Reply ok(Object body) throws IOException {
        return new Reply(200, "application/json; charset=UTF-8", json.toString(body).getBytes(UTF_8));
    }

    private String newId() {
        byte[] bytes = new byte[33];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    // ---- Sheets v4 ----

    private Reply sheets(Call c, String account) throws IOException {
        Matcher m = Pattern.compile("/v4/spreadsheets(?:/([^/:]+)(:batchUpdate|/values/(.+?)(:append)?)?)?").matcher(c.path);
        if (!m.matches()) {
            throw new Fail(404, "Not Found");
        }
        if (m.group(1) == null && c.method.equals("POST")) {
            return create(parse(c, Spreadsheet.class), account);
        }
        if (m.group(2) == null && c.method.equals("GET")) {
            // The book returned here never carries cell data, even when includeGridData or ranges
            // ask for it as the Sheets API would return it; cells written here are read back only
            // through the gviz pages.
            return ok(doc(m.group(1), account, false).book);
        }
        Doc d = doc(m.group(1), account, true);
        if (":batchUpdate".equals(m.group(2)) && c.method.equals("POST")) {
            List<Response> replies = new ArrayList<>();
            for (Request r : parse(c, BatchUpdateSpreadsheetRequest.class).getRequests()) {
                // Only two kinds of request are answered, where the Sheets API takes many.
                // updateSpreadsheetProperties merges every given property and ignores the fields
                // mask the API requires. repeatCell keeps only its range and whether the number
                // format is TEXT, dropping all other formatting. An unanswered request fails the
                // batch with 400 but leaves the requests before it applied, where the API applies
                // none of a failed batch.
                if (r.getUpdateSpreadsheetProperties() != null) {
                    d.book.getProperties().putAll(r.getUpdateSpreadsheetProperties().getProperties());
                } else if (r.getRepeatCell() != null && r.getRepeatCell().getCell().getUserEnteredFormat() != null) {
                    NumberFormat format = r.getRepeatCell().getCell().getUserEnteredFormat().getNumberFormat();
                    d.formats.add(new Object[]{r.getRepeatCell().getRange(), format != null && "TEXT".equalsIgnoreCase(format.getType())});
                } else {
                    throw new Fail(400, "The stand-in does not answer this request: " + r.keySet());
                }
                replies.add(new Response());
            }
            d.meta.setModifiedDate(new DateTime(System.currentTimeMillis()));
            return ok(new BatchUpdateSpreadsheetResponse().setSpreadsheetId(d.id).setReplies(replies));
        }
        boolean append = m.group(4) != null;
        if (m.group(3) != null && (append ? c.method.equals("POST") : c.method.equals("PUT"))) {
            // Any valueInputOption other than RAW, including none at all, is taken as
            // USER_ENTERED, where the Sheets API rejects a write that names no valueInputOption
            // with 400.
            return write(d, m.group(3), parse(c, ValueRange.class), "RAW".equals(c.query.get("valueInputOption")), append);
        }
        throw new Fail(404, "Not Found");
    }

    private Reply create(Spreadsheet book, String account) throws IOException {
        Doc d = new Doc(newId(), account, new File());
        SpreadsheetProperties properties = book.getProperties() == null ? new SpreadsheetProperties() : book.getProperties();
        if (properties.getTitle() == null) {
            properties.setTitle("Untitled spreadsheet");
        }
        if (properties.getLocale() == null) {
            properties.setLocale("en_US");
        }
        // The time zone always becomes Etc/GMT and recalculation ON_CHANGE, whatever the request
        // gave, where the Sheets API keeps a time zone given at creation.
        properties.setAutoRecalc("ON_CHANGE").setTimeZone("Etc/GMT");
        List<Sheet> sheets = book.getSheets() == null || book.getSheets().isEmpty()
                ? new ArrayList<>(Collections.singletonList(new Sheet())) : book.getSheets();
        for (int i = 0; i < sheets.size(); i++) {
            Sheet sheet = sheets.get(i);
            SheetProperties sp = sheet.getProperties() == null ? new SheetProperties() : sheet.getProperties();
            GridProperties grid = sp.getGridProperties() == null ? new GridProperties() : sp.getGridProperties();
            sp.setSheetId(sp.getSheetId() != null ? sp.getSheetId() : i == 0 ? 0 : random.nextInt(Integer.MAX_VALUE))
                    .setTitle(sp.getTitle() != null ? sp.getTitle() : "Sheet" + (i + 1)).setIndex(i).setSheetType("GRID")
                    .setGridProperties(grid.setRowCount(grid.getRowCount() != null ? grid.getRowCount() : 1000)
                            .setColumnCount(grid.getColumnCount() != null ? grid.getColumnCount() : 26));
            List<List<Object>> cells = new ArrayList<>();
            for (GridData data : sheet.getData() == null ? Collections.<GridData>emptyList() : sheet.getData()) {
                int row = data.getStartRow() == null ? 0 : data.getStartRow();
                for (RowData rowData : data.getRowData() == null ? Collections.<RowData>emptyList() : data.getRowData()) {
                    int column = data.getStartColumn() == null ? 0 : data.getStartColumn();
                    for (CellData cell : rowData.getValues() == null ? Collections.<CellData>emptyList() : rowData.getValues()) {
                        ExtendedValue v = cell.getUserEnteredValue();
                        if (v != null) {
                            put(cells, row, column, v.getStringValue() != null ? v.getStringValue() : v.getNumberValue() != null
                                    ? v.getNumberValue() : v.getBoolValue() != null ? v.getBoolValue() : v.getFormulaValue());
                        }
                        column++;
                    }
                    row++;
                }
            }
            d.cells.put(sp.getSheetId(), cells);
            sheets.set(i, new Sheet().setProperties(sp));
        }
        d.book = book.setSpreadsheetId(d.id).setProperties(properties).setSheets(sheets)
                .setSpreadsheetUrl("https://docs.google.com/spreadsheets/d/" + d.id + "/edit");
        docs.put(d.id, d);
        return ok(d.book);
    }

    private static void put(List<List<Object>> cells, int row, int column, Object value) {
        while (cells.size() <= row) {
            cells.add(new ArrayList<>());
        }
        List<Object> r = cells.get(row);
        while (r.size() <= column) {
            r.add(null);
        }
        r.set(column, value);
    }

    private static Object get(List<List<Object>> cells, int row, int column) {
        return row < cells.size() && column < cells.get(row).size() ? cells.get(row).get(column) : null;
    }

    /** values.update (at the range) or values.append (after the table the range starts), rows major, USER_ENTERED or RAW. */
    private Reply write(Doc d, String range, ValueRange body, boolean raw, boolean append) throws IOException {
        Matcher m = A1.matcher(range);
        boolean cellsNamed = m.matches() && !(m.group(3) + m.group(4) + (m.group(5) == null ? "" : m.group(5) + m.group(6))).isEmpty();
        String title = !cellsNamed ? range.replaceFirst("^'(.*)'$", "$1").replace("''", "'")
                : m.group(1) != null ? m.group(1).replace("''", "'") : m.group(2);
        SheetProperties sp = null;
        for (Sheet s : d.book.getSheets()) {
            if (title == null && sp == null || title != null && s.getProperties().getTitle().equalsIgnoreCase(title)) {
                sp = s.getProperties();
            }
        }
        if (sp == null) {
            throw new Fail(400, "Unable to parse range: " + range);
        }
        int r0 = cellsNamed && !m.group(4).isEmpty() ? Integer.parseInt(m.group(4)) - 1 : 0;
        int c0 = cellsNamed ? column(m.group(3), 0) : 0;
        int r1 = cellsNamed && m.group(5) != null && !m.group(6).isEmpty() ? Integer.parseInt(m.group(6)) - 1 : -1;
        int c1 = cellsNamed && m.group(5) != null ? column(m.group(5), -1) : -1;
        List<List<Object>> rows = body.getValues() == null ? Collections.<List<Object>>emptyList() : body.getValues();
        int height = rows.size();
        int width = 0;
        for (List<Object> row : rows) {
            width = Math.max(width, row.size());
        }
        List<List<Object>> cells = d.cells.get(sp.getSheetId());
        GridProperties grid = sp.getGridProperties();
        String table = null;
        if (append) {
            int last = -1;
            for (int r = r0; r < cells.size(); r++) {
                for (int k = c0; k < cells.get(r).size() && (c1 < 0 || k <= c1); k++) {
                    if (cells.get(r).get(k) != null) {
                        last = r;
                    }
                }
            }
            if (last >= 0) {
                table = a1(sp.getTitle(), r0, c0, last, Math.max(c0, c1 >= 0 ? c1 : c0 + width - 1));
                r0 = last + 1;
            }
            grid.setRowCount(Math.max(grid.getRowCount(), r0 + height)).setColumnCount(Math.max(grid.getColumnCount(), c0 + width));
        } else {
            if (r1 >= 0 && r0 + height - 1 > r1) {
                throw new Fail(400, "Requested writing within range [" + range + "], but tried writing to row [" + (r0 + height) + "]");
            }
            if (c1 >= 0 && c0 + width - 1 > c1) {
                throw new Fail(400, "Requested writing within range [" + range + "], but tried writing to column [" + letters(c0 + width - 1) + "]");
            }
            if (Math.max(r1, r0 + height - 1) >= grid.getRowCount() || Math.max(c1, c0 + width - 1) >= grid.getColumnCount()) {
                throw new Fail(400, "Range (" + range + ") exceeds grid limits. Max rows: " + grid.getRowCount()
                        + ", max columns: " + grid.getColumnCount());
            }
        }
        int count = 0;
        for (int r = 0; r < height; r++) {
            for (int k = 0; k < rows.get(r).size(); k++) {
                Object v = rows.get(r).get(k);
                if (v != null) {
                    put(cells, r0 + r, c0 + k, entered(v, raw || text(d, sp.getSheetId(), r0 + r, c0 + k)));
                    count++;
                }
            }
        }
        d.meta.setModifiedDate(new DateTime(System.currentTimeMillis()));
        UpdateValuesResponse updated = new UpdateValuesResponse().setSpreadsheetId(d.id)
                .setUpdatedRange(a1(sp.getTitle(), r0, c0, r0 + Math.max(height, 1) - 1, c0 + Math.max(width, 1) - 1))
                .setUpdatedRows(height).setUpdatedColumns(width).setUpdatedCells(count);
        return append ? ok(new AppendValuesResponse().setSpreadsheetId(d.id).setTableRange(table).setUpdates(updated)) : ok(updated);
    }

    /** Whether a repeatCell request gave the cell the plain text number format (values typed there stay text). */
    private static boolean text(Doc d, int sheetId, int row, int column) {
        for (int i = d.formats.size() - 1; i >= 0; i--) {
            GridRange g = (GridRange) d.formats.get(i)[0];
            if ((g.getSheetId() == null ? 0 : g.getSheetId()) == sheetId
                    && (g.getStartRowIndex() == null || row >= g.getStartRowIndex()) && (g.getEndRowIndex() == null || row < g.getEndRowIndex())
                    && (g.getStartColumnIndex() == null || column >= g.getStartColumnIndex())
                    && (g.getEndColumnIndex() == null || column < g.getEndColumnIndex())) {
                return (Boolean) d.formats.get(i)[1];
            }
        }
        return false;
    }

    /** A value as the sheet keeps it: typed text becomes a number or TRUE/FALSE as a user's entry would, "" clears. */
    private static Object entered(Object v, boolean asText) {
        // Only numbers, TRUE/FALSE and a leading apostrophe are interpreted; the Sheets API would
        // also read dates, times, percentages and currency as user entries. A formula is kept here
        // as its text and never computed, here and in create.
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        if (v instanceof Boolean || v.toString().isEmpty()) {
            return v instanceof Boolean ? v : null;
        }
        String s = v.toString();
        if (asText) {
            return s;
        }
        if (s.startsWith("'")) {
            return s.substring(1);
        }
        if (s.equalsIgnoreCase("TRUE") || s.equalsIgnoreCase("FALSE")) {
            return Boolean.valueOf(s);
        }
        return s.trim().matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?") ? Double.valueOf(s.trim()) : s;
    }

    private static int column(String letters, int none) {
        int n = 0;
        for (char ch : letters.toUpperCase(Locale.ROOT).toCharArray()) {
            n = n * 26 + ch - 'A' + 1;
        }
        return letters.isEmpty() ? none : n - 1;
    }

    private static String letters(int column) {
        String s = "";
        for (int n = column + 1; n > 0; n = (n - 1) / 26) {
            s = (char) ('A' + (n - 1) % 26) + s;
        }
        return s;
    }

    private static String a1(String title, int r0, int c0, int r1, int c1) {
        String sheet = title.matches("[A-Za-z0-9_]+") ? title : "'" + title.replace("'", "''") + "'";
        return sheet + "!" + letters(c0) + (r0 + 1) + (r1 == r0 && c1 == c0 ? "" : ":" + letters(c1) + (r1 + 1));
    }

    // ---- gviz query pages ----

    /** The first sheet as google.visualization.Query.setResponse(...) JSON, for "select *" (or no query) and "select count(X)". */
    private Reply gviz(Call c, String id) throws IOException {
        String account = account(c, false, "/auth/spreadsheets", "/auth/drive");
        Doc d = docs.get(id);
        if (d == null || d.book == null) {
            throw new Fail(404, "Not Found");
        }
        if (!d.allows(account, false)) {
            throw new Fail(401, "Unauthorized");
        }
        Map<String, String> tqx = new HashMap<>();
        for (String pair : c.query.getOrDefault("tqx", "").split(";")) {
            String[] kv = pair.split(":", 2);
            tqx.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        // The sheet and gid parameters are not read, so every query page gets the first sheet,
        // where Google Sheets serves the sheet they name.
        List<List<Object>> cells = d.cells.get(d.book.getSheets().get(0).getProperties().getSheetId());
        int height = 0;
        int width = 0;
        for (int r = 0; r < cells.size(); r++) {
            for (int k = 0; k < cells.get(r).size(); k++) {
                if (cells.get(r).get(k) != null) {
                    height = r + 1;
                    width = Math.max(width, k + 1);
                }
            }
        }
        // The first row is taken as the labels when it is all text and a column below it holds another type.
        String[] types = types(cells, 1, height, width);
        boolean header = height > 1 && Arrays.stream(types).anyMatch(t -> !t.equals("string"));
        for (int k = 0; k < width && header; k++) {
            header = get(cells, 0, k) == null || get(cells, 0, k) instanceof String;
        }
        int first = header ? 1 : 0;
        types = types(cells, first, height, width);
        List<Object> cols = new ArrayList<>();
        List<Object> rows = new ArrayList<>();
        for (int k = 0; k < width; k++) {
            Map<String, Object> col = new LinkedHashMap<>();
            col.put("id", letters(k));
            col.put("label", header && get(cells, 0, k) != null ? get(cells, 0, k) : "");
            col.put("type", types[k]);
            cols.add(col);
        }
        for (int r = first; r < height; r++) {
            List<Object> row = new ArrayList<>();
            for (int k = 0; k < width; k++) {
                row.add(cell(get(cells, r, k), types[k]));
            }
            rows.add(Collections.singletonMap("c", row));
        }
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("version", "0.6");
        response.put("reqId", tqx.getOrDefault("reqId", "0"));
        String tq = c.query.getOrDefault("tq", "").trim();
        Matcher count = Pattern.compile("select\\s+count\\(\\s*([A-Z]+)\\s*\\)", Pattern.CASE_INSENSITIVE).matcher(tq);
        int counted = count.matches() ? column(count.group(1), 0) : -1;
        if (counted >= width || counted < 0 && !tq.isEmpty() && !tq.matches("(?i)select\\s+\\*")) {
            response.put("status", "error");
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("reason", "invalid_query");
            error.put("message", "INVALID_QUERY");
            error.put("detailed_message", "Invalid query: " + tq);
            response.put("errors", Collections.singletonList(error));
        } else {
            if (counted >= 0) {
                double n = 0;
                for (Object row : rows) {
                    n += Data.isNull(((List<?>) ((Map<?, ?>) row).get("c")).get(counted)) ? 0 : 1;
                }
                Map<String, Object> col = new LinkedHashMap<>();
                col.put("id", "count-" + letters(counted));
                col.put("label", ("count " + ((Map<?, ?>) cols.get(counted)).get("label")).trim());
                col.put("type", "number");
                cols = Collections.singletonList(col);
                rows = Collections.singletonList(Collections.singletonMap("c", Collections.singletonList(cell(n, "number"))));
            }
            Map<String, Object> table = new LinkedHashMap<>();
            table.put("cols", cols);
            table.put("rows", rows);
            table.put("parsedNumHeaders", first);
            response.put("status", "ok");
            response.put("sig", String.valueOf(Math.abs(table.hashCode())));
            response.put("table", table);
        }
        String handler = tqx.getOrDefault("responseHandler", "google.visualization.Query.setResponse");
        return new Reply(200, "application/javascript; charset=UTF-8",
                ("/*O_o*/\n" + handler + "(" + json.toString(response) + ");").getBytes(UTF_8));
    }

    /** Each column's type: the type most of its values have (ties go to string); values of another type read as null. */
    private static String[] types(List<List<Object>> cells, int from, int height, int width) {
        String[] types = new String[width];
        for (int k = 0; k < width; k++) {
            Map<String, Integer> seen = new HashMap<>();
            for (int r = from; r < height; r++) {
                Object v = get(cells, r, k);
                if (v != null) {
                    seen.merge(type(v), 1, Integer::sum);
                }
            }
            types[k] = "string";
            for (Map.Entry<String, Integer> e : seen.entrySet()) {
                if (e.getValue() > seen.getOrDefault(types[k], 0)) {
                    types[k] = e.getKey();
                }
            }
        }
        return types;
    }

    private static String type(Object v) {
        return v instanceof Double ? "number" : v instanceof Boolean ? "boolean" : "string";
    }

    private static Object cell(Object v, String type) {
        if (v == null || !type(v).equals(type)) {
            return Data.NULL_STRING;
        }
        Map<String, Object> cell = new LinkedHashMap<>();
        cell.put("v", v);
        if (v instanceof Double) {
            cell.put("f", BigDecimal.valueOf((Double) v).stripTrailingZeros().toPlainString());
        } else if (v instanceof Boolean) {
            cell.put("f", (Boolean) v ? "TRUE" : "FALSE");
        }
        return cell;
    }

    // ---- Drive v2 ----

    private Reply drive(Call c, String account) throws IOException {
        if (c.path.equals("/drive/v2/files") && c.method.equals("POST")) {
            return store(new Doc(newId(), account, parse(c, File.class)), null);
        }
        if (c.path.equals("/drive/v2/files") && c.method.equals("GET")) {
            return list(c, account);
        }
        if (c.path.equals("/upload/drive/v2/files")) {
            return upload(c, account, null);
        }
        Matcher u = Pattern.compile("/upload/drive/v2/files/([^/]+)").matcher(c.path);
        if (u.matches() && c.method.equals("PUT")) {
            Doc d = docs.get(u.group(1));
            if (d == null || !d.allows(account, false)) {
                throw new Fail(404, "File not found: " + u.group(1));
            }
            if (!d.allows(account, true)) {
                throw new Fail(403, "The user does not have sufficient permissions for this file.");
            }
            return upload(c, account, d);
        }
        Matcher m = Pattern.compile("(?:/download)?/drive/v2/files/([^/]+)(/revisions(?:/([^/]+))?|/permissions)?").matcher(c.path);
        if (!m.matches()) {
            throw new Fail(404, "Not Found");
        }
        boolean write = !c.method.equals("GET");
        Doc d = docs.get(m.group(1));
        if (d == null || !d.allows(account, false)) {
            throw new Fail(404, "File not found: " + m.group(1));
        }
        if (write && !d.allows(account, true)) {
            throw new Fail(403, "The user does not have sufficient permissions for this file.");
        }
        if (m.group(2) == null) {
            if (write) {
                throw new Fail(404, "Not Found");
            }
            if (!"media".equals(c.query.get("alt"))) {
                return ok(d.file());
            }
            if (d.content == null) {
                throw new Fail(403, "Only files with binary content can be downloaded. Use Export with Docs Editors files.");
            }
            return new Reply(200, d.meta.getMimeType(), d.content);
        }
        if (m.group(2).equals("/permissions") && c.method.equals("POST")) {
            Permission p = parse(c, Permission.class).setKind("drive#permission");
            if ("anyone".equals(p.getType())) {
                p.setId(Boolean.TRUE.equals(p.getWithLink()) ? "anyoneWithLink" : "anyone");
            } else {
                p.setEmailAddress(p.getValue()).setId(String.valueOf(Math.abs((long) p.getValue().hashCode())));
            }
            d.permissions.add(p);
            return ok(p);
        }
        // Each file has a single revision, id 1, that content uploads and sheet writes never
        // replace, where Drive adds revisions as a file changes; only its pinned and publish flags
        // can be changed.
        if (m.group(3) == null && !write) {
            return ok(new RevisionList().setKind("drive#revisionList").setItems(Collections.singletonList(d.revision.setMimeType(d.file().getMimeType()))));
        }
        if (!d.revision.getId().equals(m.group(3))) {
            throw new Fail(404, "Revision not found: " + m.group(3));
        }
        if (c.method.equals("PUT") || c.method.equals("PATCH")) {
            Revision changes = parse(c, Revision.class);
            for (String writable : new String[]{"pinned", "published", "publishAuto", "publishedOutsideDomain"}) {
                if (changes.get(writable) != null) {
                    d.revision.set(writable, changes.get(writable));
                }
            }
        }
        return ok(d.revision.setMimeType(d.file().getMimeType()));
    }

    /**
     * files.list: the files the account owns or was given, filtered by q, a conjunction of title = '...' and
     * trashed = true|false (nothing is ever trashed here).
     */
    private Reply list(Call c, String account) throws IOException {
        List<Doc> found = new ArrayList<>();
        for (Doc d : docs.values()) {
            if (d.owner.equals(account) || d.permissions.stream().anyMatch(p -> account.equals(p.getEmailAddress()))) {
                found.add(d);
            }
        }
        // Paging parameters such as maxResults and pageToken are ignored: every match comes back
        // in one list with no nextPageToken, where Drive pages its results. Terms other than title
        // and trashed, which Drive accepts, give 400 here.
        String q = c.query.getOrDefault("q", "").trim();
        for (String term : q.isEmpty() ? new String[0] : q.split("(?i)\\s+and\\s+")) {
            Matcher t = Pattern.compile("title\\s*=\\s*'((?:[^'\\\\]|\\\\.)*)'|trashed\\s*=\\s*(true|false)").matcher(term.trim());
            if (!t.matches()) {
                throw new Fail(400, "Invalid query");
            }
            String title = t.group(1) == null ? null : t.group(1).replaceAll("\\\\(.)", "$1");
            found.removeIf(d -> title != null ? !title.equals(d.file().getTitle()) : t.group(2).equals("true"));
        }
        List<File> items = new ArrayList<>();
        for (Doc d : found) {
            items.add(d.file());
        }
        return ok(new FileList().setKind("drive#fileList").setItems(items));
    }

    /**
     * files.insert with content (target null) or files.update of the target's content: uploadType media, multipart,
     * or resumable (a session, then its PUTs; inserts only).
     */
    private Reply upload(Call c, String account, Doc target) throws IOException {
        String session = c.query.get("upload_id");
        if (session != null) {
            Doc d = uploads.get(session);
            if (d == null) {
                throw new Fail(404, "Not Found");
            }
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(d.content);
            content.write(c.body);
            d.content = content.toByteArray();
            String range = c.headers.getOrDefault("content-range", "*/*");
            String total = range.substring(range.indexOf('/') + 1);
            if (total.equals("*") || d.content.length < Long.parseLong(total)) {
                return new Reply(308, "text/plain", new byte[0], d.content.length == 0 ? new String[0]
                        : new String[]{"Range: bytes=0-" + (d.content.length - 1)});
            }
            uploads.remove(session);
            return store(d, d.content);
        }
        String type = c.query.getOrDefault("uploadType", "media");
        String contentType = c.headers.getOrDefault("content-type", "application/octet-stream");
        if (type.equals("resumable") && target != null) {
            throw new Fail(400, "The stand-in takes resumable uploads for new files only.");
        }
        if (type.equals("resumable")) {
            Doc d = new Doc(newId(), account, c.body.length == 0 ? new File() : parse(c, File.class));
            if (d.meta.getMimeType() == null) {
                d.meta.setMimeType(c.headers.get("x-upload-content-type"));
            }
            d.content = new byte[0];
            String id = newId();
            uploads.put(id, d);
            return new Reply(200, "text/plain", new byte[0],
                    "Location: https://www.googleapis.com/upload/drive/v2/files?uploadType=resumable&upload_id=" + id);
        }
        if (!type.equals("multipart")) {
            return store(target != null ? target : new Doc(newId(), account, new File().setMimeType(contentType)), c.body);
        }
        // multipart/related: the file's JSON metadata, then its content
        byte[] boundary = ("--" + contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1")).getBytes(UTF_8);
        List<byte[]> parts = new ArrayList<>();
        List<String> partTypes = new ArrayList<>();
        for (int at = indexOf(c.body, boundary, 0), next; at >= 0; at = next) {
            next = indexOf(c.body, boundary, at + boundary.length);
            if (next < 0) {
                break;
            }
            String part = new String(c.body, at + boundary.length, next - at - boundary.length, ISO_8859_1);
            int blank = part.indexOf("\r\n\r\n");
            Matcher partType = Pattern.compile("(?im)^content-type:\\s*([^\\r\\n;]+)").matcher(part.substring(0, blank));
            partTypes.add(partType.find() ? partType.group(1) : null);
            parts.add(Arrays.copyOfRange(c.body, at + boundary.length + blank + 4, next - 2));
        }
        File meta = json.fromString(new String(parts.get(0), UTF_8), File.class);
        if (meta.getMimeType() == null) {
            meta.setMimeType(partTypes.get(1));
        }
        if (target != null) {
            for (String writable : new String[]{"title", "mimeType", "description"}) {
                if (meta.get(writable) != null) {
                    target.meta.set(writable, meta.get(writable));
                }
            }
            target.meta.setModifiedDate(new DateTime(System.currentTimeMillis()));
            return store(target, parts.get(1));
        }
        return store(new Doc(newId(), account, meta), parts.get(1));
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            if (Arrays.equals(data, i, i + part.length, part, 0, part.length)) {
                return i;
            }
        }
        return -1;
    }

    private Reply store(Doc d, byte[] content) throws IOException {
        d.content = content;
        if (d.meta.getTitle() == null) {
            d.meta.setTitle("Untitled");
        }
        if (d.meta.getMimeType() == null) {
            d.meta.setMimeType("application/octet-stream");
        }
        docs.put(d.id, d);
        return ok(d.file());
    }
}
