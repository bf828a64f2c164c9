/*
 * Stand-in for the app's own servers, which can't be had here: one HTTPS server (the JDK's
 * com.sun.net.httpserver, JSON through Gson) on 127.0.0.1:443 for the four hosts the app calls,
 * api.rewards.example, api.retail.example, api.shop.example and shop.example (stubs/hosts maps them
 * to 127.0.0.1). It serves each endpoint the app's jobs call from in-memory state that starts from
 * stubs/backend/data.json and changes as the app uses it: e-mail codes, logins and sign-ups,
 * points, prizes and promotions turned into coupons, custom-field answers, the address, device
 * tokens, features, houses, paged products, the cart with its sums, orders with stock and
 * payment intents. GET /media/<path> on any of the hosts answers the image file
 * stubs/backend/media/<path> that the data's URLs name (one solid colour each).
 *
 * The certificate: on its first start the server makes, with the JDK's keytool, a key pair for the
 * four host names (keystore.jks) and a trust store holding its certificate, at the path that
 * -Djavax.net.ssl.trustStore names (else stubs/backend/target/truststore.jks), and reuses them
 * later. The app's JVM gets -Djdk.net.hosts.file=stubs/hosts
 * -Djavax.net.ssl.trustStore=stubs/backend/target/truststore.jks
 * -Djavax.net.ssl.trustStorePassword=changeit (surefire's argLine in the root pom).
 *
 * Start it standalone from the repository root (port 443 needs root), staying up until killed:
 *   mvn -o -q -B compile -pl stubs/backend
 *   java -cp stubs/backend/target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar \
 *     ch.pelsavio.whitel.stubs.backend.Backend --features ECOMMERCE
 * and try it with: curl --resolve shop.example:443:127.0.0.1 --cacert stubs/backend/target/backend.crt
 *   'https://shop.example/api/v2/public/products?query=&categoryIds=&page=1'
 *
 * Test API (tests call start() then reset() in @Before):
 *   Backend.start()                 idempotent; serves with state fresh from the data file
 *   Backend.reset()                 state (and features, sessions, codes, log) back to the data file
 *   Backend.setFeatures(String...)  the keys GET features answers: ECOMMERCE, MY_HOUSE_KIT,
 *                                   DISABLE_FB_LOGIN, CAMICISSIMA_KIT, PREMIUM_PROMOTIONS_VIDEO
 *                                   (features/Features.kt); none in the data file, so the default
 *                                   navigation graph; main takes --features KEY,KEY
 *   Backend.log()                   the server's log lines; a code "sent" by e-mail or SMS is the
 *                                   line `code <code> sent to <address>` (also printed to stdout)
 * Robolectric may load this class in more than one sandbox class loader, so the running server's
 * calls are kept, as JDK types, in the system properties under this class's name: a
 * Map<String, Object> of "reset" (Runnable), "features" (Consumer<String[]>), "log"
 * (Supplier<List<String>>) and "paid" (Consumer<String>: the payment intent with this client
 * secret was paid, which Stripe's webhook would tell the server; the Stripe stand-in's
 * StripeWebhook calls it). Until then an order waits for payment, with the cart and the stock as
 * they were, and premium videos stay unpaid.
 *
 * The data (data.json):
 *   users  1 mario.rossi@example.ch (Mario Rossi): 1200 points, address (id 1) in Lugano, a valid
 *            coupon (id 1, prize 1) and an expired one, answer "Tennis" to custom field 1, cart
 *            with item 1012 x1, one shipped order; session token "session-mario"
 *          2 giulia.bianchi@example.ch (Giulia Bianchi): 80 points, no address, empty cart;
 *            session token "session-giulia"
 *   A session token stands for a login: saved as the app's access token, requests act for its user.
 *   E-mail login: POST login/request-code, read the code from log(), POST login/email.
 *   Statuses: 401 without a known token (or a wrong login code), 404 unknown ids and e-mails,
 *   400 bad input, wrong codes, too few points, orders that can't be made; 409 e-mail already used,
 *   promotion already claimed.
 *   articles 1, 2 (2 has a video and an external link); prizes 1 (500 points), 2 (1000, video),
 *   3 (5000); promotions 1 (free claim), 2 (cost CHF 49.00, not claimed for free), 3 (free,
 *   premium video); stores 1 Lugano (split hours, day 0-6, 0 = Monday), 2 Bellinzona (past
 *   midnight, 24h on day 6); custom fields 1 closed, 2 open, 3 number, 4 range "36 46 0.5".
 *   houses ...0a01, ...0a02 to rent, ...0a03, ...0a04 to buy (ids 3d0f6a52-1b7e-4c39-9a2f-5e8d7c6b0a0N).
 *   Shop: variants 1 Taglia (options 11 S, 12 M, 13 L), 2 Colore (21 Bianco, 22 Blu); categories
 *   1 Camicie (CHF 5.00 off each shirt from 2 in the cart, CHF 10.00 from 3), 2 Accessori
 *   (discount 2); discounts 1 10%, 2 20%, 3 expired;
 *   products 101 Camicia Oxford (items 1011 S/Bianco, 1012 M/Bianco, 1013 M/Blu out of stock,
 *   1014 L/Blu), 102 Camicia di lino (10% off; 1021 S, 1022 M), 103 Cravatta (1031, free shipping),
 *   104 Pochette (1041, stock 1: a cart with two answers POST orders with 400), 105 Gemelli (1051),
 *   106 unpublished. 4 products a page; shipping CHF 9.00, free from CHF 150.00.
 */
package ch.pelsavio.whitel.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class Backend {
    private static final String REWARDS = "api.rewards.example", RETAIL = "api.retail.example",
            API_SHOP = "api.shop.example", SHOP = "shop.example";
    private static final String PASSWORD = "changeit";
    /** The running server's calls, as JDK types, under this system property. */
    private static final String RUNNING = Backend.class.getName();
    /** Server-side fields of a user, left out of the User the app reads. */
    private static final List<String> PRIVATE = List.of("address", "cart", "orders", "hasPaidPromotionsVideos");
    private static final int PRIZE = 0, PROMOTION = 1;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final SecureRandom random = new SecureRandom();
    private final List<String> log = new ArrayList<>();
    private JsonObject data;
    private List<String> features;
    private final Map<String, Integer> sessions = new HashMap<>();
    private final List<Code> codes = new ArrayList<>();
    /** What a paid payment intent does, by its client secret. */
    private final Map<String, Runnable> payments = new HashMap<>();

    /** A code sent to value (an e-mail or phone number) for kind login, update or link. */
    private static final class Code {
        final String kind, field, value, code;
        final int userId;

        Code(String kind, int userId, String field, String value, String code) {
            this.kind = kind;
            this.userId = userId;
            this.field = field;
            this.value = value;
            this.code = code;
        }
    }

    /** An error status with its reason; RestTemplate and Retrofit turn it into exceptions. */
    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String reason) {
            super(reason);
            this.status = status;
        }
    }

    // ---- Test API ----

    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(RUNNING) != null) return;
            Backend backend = new Backend();
            backend.load();
            try {
                backend.serve();
            } catch (Exception e) {
                throw new IllegalStateException("the stub backend could not start", e);
            }
            Map<String, Object> calls = new HashMap<>();
            calls.put("reset", (Runnable) backend::load);
            calls.put("features", (Consumer<String[]>) backend::features);
            calls.put("log", (Supplier<List<String>>) backend::logLines);
            calls.put("paid", (Consumer<String>) backend::paid);
            System.getProperties().put(RUNNING, calls);
        }
    }

    public static void reset() {
        ((Runnable) call("reset")).run();
    }

    @SuppressWarnings("unchecked")
    public static void setFeatures(String... keys) {
        ((Consumer<String[]>) call("features")).accept(keys);
    }

    @SuppressWarnings("unchecked")
    public static List<String> log() {
        return ((Supplier<List<String>>) call("log")).get();
    }

    private static Object call(String name) {
        Object calls = System.getProperties().get(RUNNING);
        if (calls == null) throw new IllegalStateException("call Backend.start() first");
        return ((Map<?, ?>) calls).get(name);
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--features")) setFeatures(args[i + 1].split(","));
        }
        System.out.println("stub backend on https://127.0.0.1:443 for " + String.join(", ", REWARDS, RETAIL, API_SHOP, SHOP)
                + " (" + log().get(log().size() - 1) + ")");
        Thread.currentThread().join();
    }

    // ---- State ----

    private synchronized void load() {
        try (InputStream in = Backend.class.getResourceAsStream("data.json");
             Reader reader = new InputStreamReader(in, UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read data.json", e);
        }
        sessions.clear();
        data.getAsJsonObject("sessions").entrySet().forEach(e -> sessions.put(e.getKey(), e.getValue().getAsInt()));
        codes.clear();
        payments.clear();
        log.clear();
        features(strings(data.getAsJsonArray("features")).toArray(String[]::new));
    }

    private synchronized void features(String[] keys) {
        features = Arrays.stream(keys).map(String::trim).filter(k -> !k.isEmpty()).collect(Collectors.toList());
        log("features " + features);
    }

    private synchronized List<String> logLines() {
        return new ArrayList<>(log);
    }

    private synchronized void paid(String secret) {
        Runnable effect = payments.remove(secret);
        if (effect != null) effect.run();
        log("payment " + secret + (effect != null ? " succeeded" : " is not waiting"));
    }

    private void log(String line) {
        log.add(line);
    }

    private void send(Code code) {
        codes.removeIf(c -> c.kind.equals(code.kind) && c.userId == code.userId && c.field.equals(code.field));
        codes.add(code);
        String line = "code " + code.code + " sent to " + code.value;
        log(line);
        System.out.println(line);
    }

    private Code takeCode(String kind, int userId, String code) {
        Code found = codes.stream().filter(c -> c.kind.equals(kind) && c.userId == userId && c.code.equals(code))
                .findFirst().orElseThrow(() -> new Fail(400, "wrong code"));
        codes.remove(found);
        return found;
    }

    private String newCode() {
        return String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
    }

    // ---- HTTPS ----

    private void serve() throws Exception {
        String trustPath = System.getProperty("javax.net.ssl.trustStore");
        File trustStore = new File(trustPath != null ? trustPath : new File(targetDir(), "truststore.jks").getPath()).getAbsoluteFile();
        File dir = trustStore.getParentFile();
        File keyStore = new File(dir, "keystore.jks");
        if (!keyStore.isFile() || !trustStore.isFile()) {
            dir.mkdirs();
            keyStore.delete();
            trustStore.delete();
            File cert = new File(dir, "backend.crt");
            String trustPassword = System.getProperty("javax.net.ssl.trustStorePassword", PASSWORD);
            keytool("-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=" + REWARDS, "-ext", "SAN=dns:" + REWARDS + ",dns:" + RETAIL + ",dns:" + API_SHOP
                            + ",dns:" + SHOP + ",dns:localhost,ip:127.0.0.1",
                    "-storetype", "JKS", "-keystore", keyStore.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD);
            keytool("-exportcert", "-rfc", "-alias", "backend", "-keystore", keyStore.getPath(), "-storepass", PASSWORD,
                    "-file", cert.getPath());
            keytool("-importcert", "-noprompt", "-alias", "backend", "-file", cert.getPath(), "-storetype", "JKS",
                    "-keystore", trustStore.getPath(), "-storepass", trustPassword);
        }
        KeyStore keys = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "stub-backend");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        // Its dispatcher thread takes the daemon state of the thread that starts it, so the
        // server doesn't keep a test JVM alive.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
    }

    /** stubs/backend/target, from where this class was loaded (target/classes). */
    private static File targetDir() {
        try {
            return new File(Backend.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
        } catch (Exception | Error e) {
            return new File("stubs/backend/target");
        }
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool");
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), UTF_8);
        if (process.waitFor() != 0) throw new IOException("keytool " + args[0] + " failed: " + output);
    }

    private void handle(HttpExchange exchange) {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        if (exchange.getRequestMethod().equals("GET") && exchange.getRequestURI().getPath().startsWith("/media/")) {
            media(exchange, host);
            return;
        }
        int status = 200;
        JsonElement reply = null;
        try {
            Request request = new Request(exchange, host);
            synchronized (this) {
                try {
                    reply = route(request);
                } catch (Fail fail) {
                    status = fail.status;
                    reply = error(fail.getMessage());
                } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException
                         | IndexOutOfBoundsException e) {
                    status = 400;
                    reply = error("bad request: " + e.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    status = 500;
                    reply = error(e.toString());
                }
                log(exchange.getRequestMethod() + " " + host + exchange.getRequestURI() + " -> " + status);
            }
            byte[] body = reply == null ? new byte[0] : GSON.toJson(reply).getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) exchange.getResponseBody().write(body);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    /** GET /media/<path> on any host: the file stubs/backend/media/<path> with its image type, or 404. */
    private void media(HttpExchange exchange, String host) {
        String path = exchange.getRequestURI().getPath();
        try (InputStream in = Backend.class.getResourceAsStream(path.substring(1))) {
            synchronized (this) {
                log("GET " + host + path + " -> " + (in != null ? 200 : 404));
            }
            if (in == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = in.readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", URLConnection.guessContentTypeFromName(path));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    private static JsonObject error(String reason) {
        JsonObject error = new JsonObject();
        error.addProperty("error", true);
        error.addProperty("reason", reason);
        return error;
    }

    /** One request: method, host, the path's segments without the empty ones, query and body. */
    private final class Request {
        final String method, host, body, authorization;
        final String[] segments;
        final Map<String, String> query = new HashMap<>();
        final List<String> args = new ArrayList<>();

        Request(HttpExchange exchange, String host) throws IOException {
            this.method = exchange.getRequestMethod();
            this.host = host;
            this.segments = Arrays.stream(exchange.getRequestURI().getPath().split("/")).filter(s -> !s.isEmpty())
                    .toArray(String[]::new);
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int equals = pair.indexOf('=');
                    if (equals > 0) {
                        query.put(URLDecoder.decode(pair.substring(0, equals), UTF_8), URLDecoder.decode(pair.substring(equals + 1), UTF_8));
                    }
                }
            }
            this.body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            this.authorization = exchange.getRequestHeaders().getFirst("Authorization");
        }

        /** Whether this is method on host at /api/pattern, where * takes one segment into args. */
        boolean is(String method, String host, String pattern) {
            String[] parts = pattern.split("/");
            if (!method.equals(this.method) || !host.equals(this.host) || segments.length != parts.length + 1
                    || !segments[0].equals("api")) return false;
            args.clear();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].equals("*")) args.add(segments[i + 1]);
                else if (!parts[i].equals(segments[i + 1])) return false;
            }
            return true;
        }

        int id() {
            return Integer.parseInt(args.get(0));
        }

        JsonObject json() {
            return body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }

        JsonObject userOrNull() {
            if (authorization == null || !authorization.startsWith("Bearer ")) return null;
            Integer id = sessions.get(authorization.substring(7).trim());
            return id == null ? null : Backend.this.user(id);
        }

        JsonObject user() {
            JsonObject user = userOrNull();
            if (user == null) throw new Fail(401, "log in first");
            return user;
        }
    }

    // ---- Endpoints ----

    private JsonElement route(Request q) {
        // api.rewards.example: the Spring clients in clients/
        if (q.is("GET", REWARDS, "v1/articles")) return data.get("articles");
        if (q.is("GET", REWARDS, "v1/articles/*")) return found(byId(list("articles"), q.id()), "article");
        if (q.is("GET", REWARDS, "v1/prizes")) return data.get("prizes");
        if (q.is("GET", REWARDS, "v1/prizes/*")) return found(byId(list("prizes"), q.id()), "prize");
        if (q.is("POST", REWARDS, "v1/prizes/buy/*")) return buyPrize(q.user(), q.id());
        if (q.is("GET", REWARDS, "v1/promotions")) return data.get("promotions");
        if (q.is("GET", REWARDS, "v1/promotions/*")) return found(byId(list("promotions"), q.id()), "promotion");
        if (q.is("POST", REWARDS, "v1/promotions/claim/*")) return claimPromotion(q.user(), q.id());
        if (q.is("GET", REWARDS, "v1/stores")) return data.get("stores");
        if (q.is("GET", REWARDS, "v1/stores/*")) return found(byId(list("stores"), q.id()), "store");
        if (q.is("GET", REWARDS, "v1/coupons")) return q.user().get("coupons");
        if (q.is("GET", REWARDS, "v1/custom-fields")) return data.get("customFields");
        if (q.is("POST", REWARDS, "v1/custom-fields/answer/*")) return answer(q.user(), q.id(), text(q.json(), "answer"));
        if (q.is("GET", REWARDS, "v1/address") || q.is("GET", SHOP, "v1/address")) return address(q.user());
        if (q.is("POST", REWARDS, "v1/address") || q.is("POST", SHOP, "v1/address")) return setAddress(q.user(), q.json());
        if (q.is("POST", REWARDS, "v1/device-token")) return deviceToken(q.userOrNull(), q.json());
        if (q.is("GET", REWARDS, "v1/ephimeral-key/*")) return new JsonPrimitive(GSON.toJson(stripeEphemeralKey(q.user())));
        if (q.is("POST", REWARDS, "v1/signup/email")) return signup(q.json());
        if (q.is("POST", REWARDS, "v1/login/request-code")) return requestLoginCode(text(q.json(), "email"));
        if (q.is("POST", REWARDS, "v1/login/email")) return emailLogin(q.json());
        if (q.is("POST", REWARDS, "v1/login/google")) return googleLogin(q.json());
        if (q.is("POST", REWARDS, "v1/login/facebook")) return facebookLogin(q.json());
        if (q.is("POST", REWARDS, "v1/request-link-code")) return requestLinkCode(q.user(), text(q.json(), "email"));
        if (q.is("GET", REWARDS, "v1/confirm-link-code/*")) return link(q.user(), q.args.get(0));
        // api.retail.example: UserClient_
        if (q.is("GET", RETAIL, "v1/me") || q.is("GET", SHOP, "v1/me")) return userView(q.user());
        if (q.is("POST", RETAIL, "v1/me")) return updateUser(q.user(), q.json());
        if (q.is("POST", RETAIL, "v1/request-email-code")) return requestEmailCode(q.user(), text(q.json(), "email"));
        if (q.is("POST", RETAIL, "v1/request-phone-code")) return requestPhoneCode(q.user(), text(q.json(), "phone"));
        if (q.is("GET", RETAIL, "v1/confirm-update-code/*")) return confirmUpdate(q.user(), q.args.get(0));
        // api.shop.example: FeatureClient_, PremiumPromotionsVideosClient_
        if (q.is("GET", API_SHOP, "v1/features")) return GSON.toJsonTree(features);
        if (q.is("GET", API_SHOP, "v1/premium-promotions-videos/status")) return premiumStatus(q.user());
        if (q.is("POST", API_SHOP, "v1/premium-promotions-videos/payment-intent")) return payPremiumVideos(q.user());
        // shop.example: ApiServiceV1 and ApiServiceV2 (Retrofit)
        if (q.is("GET", SHOP, "v1/public/categories")) return data.get("categories");
        if (q.is("GET", SHOP, "v1/public/variants")) return data.get("variants");
        if (q.is("GET", SHOP, "v1/discounts")) return data.get("discounts");
        if (q.is("GET", SHOP, "v1/houses")) return houses(q.query.getOrDefault("rentOrBuy", ""));
        if (q.is("GET", SHOP, "v1/houses/*")) return found(objects(list("houses")).filter(h -> h.get("id").getAsString()
                .equalsIgnoreCase(q.args.get(0))).findFirst().orElse(null), "house");
        if (q.is("GET", SHOP, "v2/public/products")) return products(q.query);
        if (q.is("GET", SHOP, "v1/cart")) return cart(q.user());
        if (q.is("POST", SHOP, "v1/cart/add/*")) return addToCart(q.user(), q.id());
        if (q.is("POST", SHOP, "v1/cart/decrement/*")) return decrementInCart(q.user(), q.id());
        if (q.is("POST", SHOP, "v1/orders")) return order(q.user(), q.json());
        if (q.is("GET", SHOP, "v1/orders/mine")) return q.user().get("orders");
        if (q.is("GET", SHOP, "v1/orders/ephemeral-key")) return secret("ek_test_");
        // Media URLs of the data and anything else
        throw new Fail(404, "not found");
    }

    // Logins, sign-up and codes

    private JsonElement signup(JsonObject body) {
        String email = text(body, "email");
        if (text(body, "givenName").isEmpty() || text(body, "familyName").isEmpty() || !isEmail(email)) {
            throw new Fail(400, "names and a valid e-mail are needed");
        }
        if (userByEmail(email) != null) throw new Fail(409, "e-mail already used");
        JsonObject user = newUser(text(body, "givenName"), text(body, "familyName"), email, null);
        log("user " + num(user, "id") + " signed up as " + email);
        return null;
    }

    private JsonElement requestLoginCode(String email) {
        JsonObject user = userByEmail(email);
        if (user == null) throw new Fail(404, "no user with this e-mail");
        send(new Code("login", num(user, "id"), "email", str(user, "email"), newCode()));
        return null;
    }

    private JsonElement emailLogin(JsonObject body) {
        JsonObject user = userByEmail(text(body, "email"));
        if (user == null) throw new Fail(401, "no user with this e-mail");
        try {
            takeCode("login", num(user, "id"), text(body, "code"));
        } catch (Fail wrong) {
            throw new Fail(401, "wrong code");
        }
        user.addProperty("verified", true);
        return login(user);
    }

    private JsonElement googleLogin(JsonObject body) {
        String idToken = text(body, "idToken"), email = text(body, "email");
        if (idToken.isEmpty()) throw new Fail(401, "no Google id token");
        // Any non-empty idToken is accepted without being checked with Google, and the token
        // string itself becomes the user's googleId. A real Google ID token is a signed JWT whose
        // subject names the account and which changes with each sign-in, but here only the very
        // same token string finds the same user again.
        JsonObject user = users().filter(u -> idToken.equals(str(u, "googleId"))).findFirst().orElse(null);
        if (user == null && isEmail(email)) user = userByEmail(email);
        if (user == null) user = newUser(text(body, "givenName"), text(body, "familyName"), email, referrer(body));
        user.addProperty("googleId", idToken);
        return login(user);
    }

    private JsonElement facebookLogin(JsonObject body) {
        String accessToken = text(body, "accessToken");
        if (accessToken.isEmpty()) throw new Fail(401, "no Facebook access token");
        // As with Google, the Facebook access token is not checked with Facebook: its text is used
        // directly as the facebookId. A real access token changes over time and is not an account
        // id, but here only an identical token string maps back to the same user.
        JsonObject user = users().filter(u -> accessToken.equals(str(u, "facebookId"))).findFirst().orElse(null);
        if (user == null) user = newUser(text(body, "givenName"), text(body, "familyName"), "", referrer(body));
        user.addProperty("facebookId", accessToken);
        return login(user);
    }

    private JsonObject login(JsonObject user) {
        String token = "at-" + UUID.randomUUID();
        sessions.put(token, num(user, "id"));
        JsonObject tokens = new JsonObject(), info = new JsonObject(), response = new JsonObject();
        tokens.addProperty("accessToken", token);
        tokens.addProperty("refreshToken", "rt-" + UUID.randomUUID());
        info.addProperty("givenName", str(user, "givenName"));
        info.addProperty("familyName", str(user, "familyName"));
        info.addProperty("userId", num(user, "id"));
        response.add("tokenResponse", tokens);
        response.add("userInfo", info);
        log("user " + num(user, "id") + " logged in");
        return response;
    }

    private JsonElement requestLinkCode(JsonObject user, String email) {
        if (!isEmail(email)) throw new Fail(400, "not an e-mail");
        send(new Code("link", num(user, "id"), "email", email, newCode()));
        return null;
    }

    /** Links the account of the e-mail to this one: an account with that e-mail takes this one's
     *  logins, points, coupons and answers; with none, this account gets the e-mail. */
    private JsonElement link(JsonObject user, String code) {
        String email = takeCode("link", num(user, "id"), code).value;
        JsonObject target = userByEmail(email);
        if (target == null || target == user) {
            user.addProperty("email", email);
            user.addProperty("verified", true);
            return login(user);
        }
        int from = num(user, "id"), to = num(target, "id");
        for (String id : List.of("googleId", "facebookId", "appleId")) {
            if (str(target, id) == null && str(user, id) != null) target.addProperty(id, str(user, id));
        }
        target.addProperty("points", num(target, "points") + num(user, "points"));
        target.addProperty("allTimePoints", num(target, "allTimePoints") + num(user, "allTimePoints"));
        objects(list(user, "coupons")).forEach(c -> {
            c.add("owner", ref(to));
            list(target, "coupons").add(c);
        });
        objects(list(user, "customFieldAnswers")).filter(a -> answerOf(target, a.getAsJsonObject("customField").get("id").getAsInt()) == null)
                .forEach(a -> {
                    a.add("user", ref(to));
                    list(target, "customFieldAnswers").add(a);
                });
        list("users").remove(user);
        sessions.replaceAll((token, id) -> id == from ? to : id);
        log("user " + from + " linked into user " + to);
        return login(target);
    }

    private JsonElement requestEmailCode(JsonObject user, String email) {
        if (!isEmail(email)) throw new Fail(400, "not an e-mail");
        JsonObject other = userByEmail(email);
        if (other != null && other != user) throw new Fail(409, "e-mail already used");
        send(new Code("update", num(user, "id"), "email", email, newCode()));
        return null;
    }

    private JsonElement requestPhoneCode(JsonObject user, String phone) {
        if (phone.replaceAll("\\D", "").length() < 6) throw new Fail(400, "not a phone number");
        send(new Code("update", num(user, "id"), "phoneNumber", phone, newCode()));
        return null;
    }

    private JsonElement confirmUpdate(JsonObject user, String code) {
        Code update = takeCode("update", num(user, "id"), code);
        user.addProperty(update.field, update.value);
        log("user " + num(user, "id") + " changed " + update.field + " to " + update.value);
        return null;
    }

    // The user

    private JsonObject userView(JsonObject user) {
        JsonObject view = user.deepCopy();
        PRIVATE.forEach(view::remove);
        return view;
    }

    private JsonElement updateUser(JsonObject user, JsonObject body) {
        if (text(body, "givenName").isEmpty() || text(body, "familyName").isEmpty()) throw new Fail(400, "names are needed");
        user.addProperty("givenName", text(body, "givenName"));
        user.addProperty("familyName", text(body, "familyName"));
        JsonElement birthDate = body.get("birthDate");
        if (birthDate == null || birthDate.isJsonNull()) user.remove("birthDate");
        else user.addProperty("birthDate", format(Date.from(Instant.ofEpochSecond(birthDate.getAsLong()))));
        if (str(body, "gender") != null) user.addProperty("gender", str(body, "gender"));
        if (str(body, "phoneNumber") != null) user.addProperty("phoneNumber", str(body, "phoneNumber"));
        return null;
    }

    private JsonElement answer(JsonObject user, int fieldId, String answer) {
        JsonObject field = found(byId(list("customFields"), fieldId), "custom field");
        String options = str(field, "options");
        switch (str(field, "type")) {
            case "closed":
                if (!Arrays.asList(options.split("%")).contains(answer)) throw new Fail(400, "not one of the options");
                break;
            case "number":
                number(answer);
                break;
            case "range":
                String[] range = options.split(" ");
                double value = number(answer);
                if (value < Double.parseDouble(range[0]) || value > Double.parseDouble(range[1])) throw new Fail(400, "out of range");
                break;
            default:
        }
        JsonArray answers = list(user, "customFieldAnswers");
        JsonObject old = answerOf(user, fieldId);
        if (old != null) answers.remove(old);
        JsonObject stored = new JsonObject();
        stored.addProperty("id", users().flatMap(u -> objects(list(u, "customFieldAnswers"))).mapToInt(a -> num(a, "id")).max().orElse(0) + 1);
        stored.addProperty("content", answer);
        stored.add("user", ref(num(user, "id")));
        stored.add("customField", ref(fieldId));
        answers.add(stored);
        return null;
    }

    private JsonObject answerOf(JsonObject user, int fieldId) {
        return objects(list(user, "customFieldAnswers")).filter(a -> a.getAsJsonObject("customField").get("id").getAsInt() == fieldId)
                .findFirst().orElse(null);
    }

    private JsonElement address(JsonObject user) {
        JsonObject response = new JsonObject();
        JsonObject address = user.getAsJsonObject("address");
        response.addProperty("exists", address != null);
        if (address != null) {
            JsonObject shown = address.deepCopy();
            shown.remove("id");
            response.add("address", shown);
        }
        return response;
    }

    private JsonElement setAddress(JsonObject user, JsonObject body) {
        JsonObject address = new JsonObject();
        JsonObject old = user.getAsJsonObject("address");
        address.addProperty("id", old != null ? num(old, "id")
                : users().filter(u -> u.has("address")).mapToInt(u -> num(u.getAsJsonObject("address"), "id")).max().orElse(0) + 1);
        for (String key : List.of("line", "city", "postalCode", "country")) {
            if (text(body, key).isEmpty()) throw new Fail(400, key + " is needed");
            address.addProperty(key, text(body, key));
        }
        user.add("address", address);
        return null;
    }

    private JsonElement deviceToken(JsonObject user, JsonObject body) {
        String token = text(body, "deviceToken");
        if (token.isEmpty()) throw new Fail(400, "no device token");
        JsonArray tokens = list(data, "deviceTokens");
        objects(tokens).filter(t -> token.equals(str(t, "deviceToken"))).findFirst().ifPresent(tokens::remove);
        JsonObject stored = new JsonObject();
        stored.addProperty("deviceToken", token);
        stored.addProperty("service", str(body, "service") != null ? str(body, "service") : "google");
        if (user != null) stored.addProperty("userId", num(user, "id"));
        tokens.add(stored);
        log("device token " + token + " stored" + (user != null ? " for user " + num(user, "id") : ""));
        return null;
    }

    // Points, prizes, promotions and coupons

    private JsonElement buyPrize(JsonObject user, int prizeId) {
        JsonObject prize = found(byId(list("prizes"), prizeId), "prize");
        int cost = num(prize, "cost");
        if (num(user, "points") < cost) throw new Fail(400, "not enough points");
        user.addProperty("points", num(user, "points") - cost);
        log("user " + num(user, "id") + " bought prize " + prizeId + " for " + cost + " points");
        return coupon(user, prize, PRIZE, Date.from(Instant.now().plus(365, ChronoUnit.DAYS)));
    }

    private JsonElement claimPromotion(JsonObject user, int promotionId) {
        JsonObject promotion = found(byId(list("promotions"), promotionId), "promotion");
        if (promotion.has("cost")) throw new Fail(400, "this promotion is paid for");
        Date now = new Date(), start = date(str(promotion, "startDate")), end = date(str(promotion, "endDate"));
        if ((start != null && now.before(start)) || (end != null && now.after(end))) throw new Fail(400, "the promotion is not running");
        if (objects(list(user, "coupons")).anyMatch(c -> num(c, "sourceType") == PROMOTION && num(c, "sourceId") == promotionId)) {
            throw new Fail(409, "already claimed");
        }
        log("user " + num(user, "id") + " claimed promotion " + promotionId);
        return coupon(user, promotion, PROMOTION, end);
    }

    private JsonObject coupon(JsonObject user, JsonObject source, int sourceType, Date expiration) {
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", users().flatMap(u -> objects(list(u, "coupons"))).mapToInt(c -> num(c, "id")).max().orElse(0) + 1);
        coupon.addProperty("uuid", UUID.randomUUID().toString());
        coupon.addProperty("title", str(source, "title"));
        if (str(source, "description") != null) coupon.addProperty("content", str(source, "description"));
        if (expiration != null) coupon.addProperty("expirationDate", format(expiration));
        coupon.addProperty("timesUsable", 1);
        coupon.addProperty("sourceId", num(source, "id"));
        coupon.addProperty("sourceType", sourceType);
        coupon.add("images", list(source, "images").deepCopy());
        coupon.add("owner", ref(num(user, "id")));
        list(user, "coupons").add(coupon);
        return coupon;
    }

    private JsonElement premiumStatus(JsonObject user) {
        JsonObject status = new JsonObject();
        status.addProperty("hasPaidPromotionsVideos", user.has("hasPaidPromotionsVideos") && user.get("hasPaidPromotionsVideos").getAsBoolean());
        return status;
    }

    private JsonElement payPremiumVideos(JsonObject user) {
        if (premiumStatus(user).getAsJsonObject().get("hasPaidPromotionsVideos").getAsBoolean()) throw new Fail(409, "already paid");
        return paymentIntent(user, num(data, "premiumVideosPrice"), "premium videos",
                () -> user.addProperty("hasPaidPromotionsVideos", true));
    }

    private JsonObject paymentIntent(JsonObject user, int amount, String what, Runnable whenPaid) {
        // The client secret only takes the shape of a Stripe PaymentIntent secret
        // ("pi_<id>_secret_<random>"). It is made here, and no PaymentIntent exists at Stripe, so
        // the payment counts only when paid() is called with this secret.
        JsonObject intent = secret("pi_" + Long.toHexString(random.nextLong() & Long.MAX_VALUE) + "_secret_");
        payments.put(str(intent, "secret"), whenPaid);
        log("payment intent " + str(intent, "secret") + " of " + amount + " for " + what + " of user " + num(user, "id"));
        return intent;
    }

    private JsonObject secret(String prefix) {
        JsonObject secret = new JsonObject();
        secret.addProperty("secret", prefix + UUID.randomUUID().toString().replace("-", ""));
        return secret;
    }

    /** The ephemeral key object Stripe's SDK reads, for the user's Stripe customer. */
    private JsonObject stripeEphemeralKey(JsonObject user) {
        // The ephemeral key object is built here with random id and secret strings instead of
        // being issued by Stripe. Only its shape (object, associated_objects, created, expires one
        // hour later, livemode false) follows what Stripe's SDK reads.
        JsonObject key = secret("ek_test_"), customer = new JsonObject();
        customer.addProperty("id", str(user, "stripeId"));
        customer.addProperty("type", "customer");
        JsonArray associated = new JsonArray();
        associated.add(customer);
        long now = Instant.now().getEpochSecond();
        key.addProperty("id", "ephkey_" + UUID.randomUUID().toString().replace("-", ""));
        key.addProperty("object", "ephemeral_key");
        key.add("associated_objects", associated);
        key.addProperty("created", now);
        key.addProperty("expires", now + 3600);
        key.addProperty("livemode", false);
        return key;
    }

    // Houses and the shop

    private JsonElement houses(String rentOrBuy) {
        if (!rentOrBuy.equals("rent") && !rentOrBuy.equals("buy")) throw new Fail(400, "rentOrBuy is rent or buy");
        JsonArray houses = new JsonArray();
        objects(list("houses")).filter(h -> rentOrBuy.equals(str(h, "rentOrBuy"))).forEach(houses::add);
        return houses;
    }

    private JsonElement products(Map<String, String> query) {
        String text = query.getOrDefault("query", "").trim().toLowerCase(Locale.ROOT);
        Set<Integer> categories = Arrays.stream(query.getOrDefault("categoryIds", "").split(",")).map(String::trim)
                .filter(s -> !s.isEmpty()).map(Integer::valueOf).collect(Collectors.toSet());
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1"))), per = num(data, "productsPerPage");
        List<JsonObject> found = objects(list("products")).filter(Backend::forSale)
                .filter(p -> text.isEmpty() || (str(p, "name") + " " + str(p, "description")).toLowerCase(Locale.ROOT).contains(text))
                .filter(p -> categories.isEmpty() || ints(list(p, "categories")).anyMatch(categories::contains))
                .collect(Collectors.toList());
        JsonArray items = new JsonArray();
        found.stream().skip((long) (page - 1) * per).limit(per).forEach(items::add);
        JsonObject metadata = new JsonObject(), result = new JsonObject();
        metadata.addProperty("total", found.size());
        metadata.addProperty("page", page);
        metadata.addProperty("per", per);
        result.add("items", items);
        result.add("metadata", metadata);
        return result;
    }

    private static boolean forSale(JsonObject product) {
        return product.get("visible").getAsBoolean() && product.get("published").getAsBoolean();
    }

    /** The product on sale holding the item, and the item. */
    private JsonObject[] item(int itemId) {
        return objects(list("products")).filter(Backend::forSale)
                .flatMap(p -> objects(list(p, "items")).filter(i -> num(i, "id") == itemId).map(i -> new JsonObject[] {p, i}))
                .findFirst().orElseThrow(() -> new Fail(404, "no item " + itemId));
    }

    private JsonElement addToCart(JsonObject user, int itemId) {
        item(itemId);
        JsonArray cart = list(user, "cart");
        JsonObject line = objects(cart).filter(l -> num(l, "itemId") == itemId).findFirst().orElse(null);
        if (line == null) {
            line = new JsonObject();
            line.addProperty("itemId", itemId);
            line.addProperty("count", 0);
            cart.add(line);
        }
        line.addProperty("count", num(line, "count") + 1);
        return cart(user);
    }

    private JsonElement decrementInCart(JsonObject user, int itemId) {
        JsonArray cart = list(user, "cart");
        JsonObject line = objects(cart).filter(l -> num(l, "itemId") == itemId).findFirst()
                .orElseThrow(() -> new Fail(404, "item " + itemId + " is not in the cart"));
        line.addProperty("count", num(line, "count") - 1);
        if (num(line, "count") <= 0) cart.remove(line);
        return cart(user);
    }

    /** The cart with each line's cost before and after the discounts, the sum and shipping. A
     *  category's quantity discount takes discountValue off each unit once the cart holds
     *  quantity units of the category; then the running percent discounts of the product and its
     *  categories apply one after the other. */
    private JsonObject cart(JsonObject user) {
        Map<Integer, Integer> unitsByCategory = new HashMap<>();
        for (JsonObject line : objects(list(user, "cart")).collect(Collectors.toList())) {
            ints(list(item(num(line, "itemId"))[0], "categories")).forEach(c -> unitsByCategory.merge(c, num(line, "count"), Integer::sum));
        }
        JsonArray items = new JsonArray();
        int sum = 0;
        boolean freeShipping = true;
        for (JsonObject line : objects(list(user, "cart")).collect(Collectors.toList())) {
            JsonObject[] found = item(num(line, "itemId"));
            JsonObject product = found[0], item = found[1];
            int count = num(line, "count"), unit = num(product, "cost"), quantityDiscount = 0;
            Set<Integer> discounts = new LinkedHashSet<>();
            ints(list(product, "discounts")).forEach(discounts::add);
            for (int categoryId : ints(list(product, "categories")).collect(Collectors.toList())) {
                JsonObject category = byId(list("categories"), categoryId);
                if (category == null) continue;
                objects(list(category, "discounts")).forEach(d -> discounts.add(num(d, "id")));
                JsonElement rows = category.has("quantityDiscount") ? category.getAsJsonObject("quantityDiscount").get("rows") : null;
                if (rows != null) {
                    quantityDiscount = Math.max(quantityDiscount, objects(rows.getAsJsonArray())
                            .filter(r -> num(r, "quantity") <= unitsByCategory.get(categoryId)).mapToInt(r -> num(r, "discountValue")).max().orElse(0));
                }
            }
            double discounted = Math.max(0, unit - quantityDiscount);
            Date now = new Date();
            for (int discountId : discounts) {
                JsonObject discount = byId(list("discounts"), discountId);
                if (discount == null) continue;
                Date from = date(str(discount, "validFrom")), to = date(str(discount, "validTo"));
                if ((from == null || !now.before(from)) && (to == null || !now.after(to))) discounted = discounted * (100 - num(discount, "value")) / 100;
            }
            JsonObject shown = orderItem(product, item, count);
            shown.addProperty("originalCost", unit * count);
            shown.addProperty("discountedCost", Math.round(discounted) * count);
            items.add(shown);
            sum += Math.round(discounted) * count;
            freeShipping &= product.get("freeShipping").getAsBoolean();
        }
        JsonObject cart = new JsonObject();
        cart.add("items", items);
        cart.addProperty("cartCost", sum);
        cart.addProperty("shippingCost", items.size() == 0 || freeShipping || sum >= num(data, "freeShippingFrom") ? 0 : num(data, "shippingCost"));
        return cart;
    }

    /** An item as the cart and the orders show it, with the names of its variant options. */
    private JsonObject orderItem(JsonObject product, JsonObject item, int count) {
        JsonArray names = new JsonArray();
        for (int variantId : ints(list(product, "variants")).collect(Collectors.toList())) {
            JsonObject variant = byId(list("variants"), variantId);
            if (variant == null) continue;
            objects(list(item, "variantOptions")).filter(o -> o.getAsJsonObject("variant").get("id").getAsInt() == variantId)
                    .forEach(o -> names.add(str(byId(list(variant, "options"), num(o, "id")), "name")));
        }
        JsonObject shown = new JsonObject();
        shown.addProperty("itemId", num(item, "id"));
        shown.addProperty("productId", num(product, "id"));
        shown.addProperty("productName", str(product, "name"));
        shown.add("variantsNames", names);
        JsonArray images = list(product, "images");
        shown.addProperty("imagePath", images.size() > 0 ? str(images.get(0).getAsJsonObject(), "url") : "");
        shown.addProperty("count", count);
        return shown;
    }

    /** Makes an order of the cart to the user's address: 400 when the cart is empty, there is no
     *  such address, or an item is no longer in stock. The order waits for its payment intent to
     *  be paid; then it is paid, its items' stock is taken and the cart emptied. */
    private JsonElement order(JsonObject user, JsonObject body) {
        JsonObject address = user.getAsJsonObject("address");
        JsonElement addressId = body.get("userAddress");
        if (address == null || (addressId != null && !addressId.isJsonNull() && addressId.getAsInt() != num(address, "id"))) {
            throw new Fail(400, "no such shipping address");
        }
        JsonArray lines = list(user, "cart");
        if (lines.size() == 0) throw new Fail(400, "the cart is empty");
        for (JsonObject line : objects(lines).collect(Collectors.toList())) {
            JsonObject[] found = item(num(line, "itemId"));
            if (num(found[1], "count") < num(line, "count")) {
                throw new Fail(400, "some products are no longer available: " + str(found[0], "name"));
            }
        }
        JsonObject cart = cart(user), order = new JsonObject(), status = new JsonObject(), buyer = new JsonObject();
        JsonArray items = new JsonArray();
        for (JsonObject line : objects(lines).collect(Collectors.toList())) {
            JsonObject[] found = item(num(line, "itemId"));
            items.add(orderItem(found[0], found[1], num(line, "count")));
        }
        int cost = num(cart, "cartCost") + num(cart, "shippingCost");
        order.addProperty("id", UUID.randomUUID().toString());
        order.addProperty("cost", cost);
        order.addProperty("createdAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        status.addProperty("status", "waitingPayment");
        order.add("lastEvent", status);
        buyer.addProperty("givenName", str(user, "givenName"));
        buyer.addProperty("familyName", str(user, "familyName"));
        order.add("user", buyer);
        order.add("items", items);
        order.add("userAddress", address.deepCopy());
        JsonArray orders = list(user, "orders");
        JsonArray newestFirst = new JsonArray();
        newestFirst.add(order);
        newestFirst.addAll(orders);
        user.add("orders", newestFirst);
        return paymentIntent(user, cost, "order " + str(order, "id"), () -> {
            status.addProperty("status", "payed");
            objects(items).forEach(ordered -> {
                JsonObject item = item(num(ordered, "itemId"))[1];
                item.addProperty("count", num(item, "count") - num(ordered, "count"));
            });
            user.add("cart", new JsonArray());
        });
    }

    // ---- Helpers ----

    private JsonObject newUser(String givenName, String familyName, String email, JsonObject referedBy) {
        JsonObject user = new JsonObject();
        int id = users().mapToInt(u -> num(u, "id")).max().orElse(0) + 1;
        user.addProperty("id", id);
        user.addProperty("givenName", givenName);
        user.addProperty("familyName", familyName);
        user.addProperty("gender", "");
        user.addProperty("email", email);
        user.addProperty("points", 0);
        user.addProperty("allTimePoints", 0);
        user.addProperty("referralEarned", false);
        user.add("coupons", new JsonArray());
        user.add("customFieldAnswers", new JsonArray());
        if (referedBy != null) user.add("referedBy", ref(num(referedBy, "id")));
        user.addProperty("creationDate", format(new Date()));
        user.addProperty("stripeId", "cus_test_" + id);
        user.addProperty("verified", false);
        list("users").add(user);
        return user;
    }

    private JsonObject referrer(JsonObject body) {
        JsonElement id = body.get("referalId");
        return id == null || id.isJsonNull() ? null : user(id.getAsInt());
    }

    private Stream<JsonObject> users() {
        return objects(list("users"));
    }

    private JsonObject user(int id) {
        return byId(list("users"), id);
    }

    private JsonObject userByEmail(String email) {
        return email == null || email.isBlank() ? null
                : users().filter(u -> email.trim().equalsIgnoreCase(str(u, "email"))).findFirst().orElse(null);
    }

    private static boolean isEmail(String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.replace(',', '.'));
        } catch (NumberFormatException e) {
            throw new Fail(400, "not a number");
        }
    }

    private JsonArray list(String key) {
        return list(data, key);
    }

    /** The array under key, made empty if missing. */
    private static JsonArray list(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value == null || value.isJsonNull()) {
            value = new JsonArray();
            object.add(key, value);
        }
        return value.getAsJsonArray();
    }

    private static Stream<JsonObject> objects(JsonArray array) {
        return StreamSupport.stream(array.spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    private static Stream<Integer> ints(JsonArray array) {
        return StreamSupport.stream(array.spliterator(), false).map(JsonElement::getAsInt);
    }

    private static List<String> strings(JsonArray array) {
        return StreamSupport.stream(array.spliterator(), false).map(JsonElement::getAsString).collect(Collectors.toList());
    }

    private static JsonObject byId(JsonArray array, int id) {
        return objects(array).filter(o -> num(o, "id") == id).findFirst().orElse(null);
    }

    private static JsonObject found(JsonObject object, String what) {
        if (object == null) throw new Fail(404, "no such " + what);
        return object;
    }

    private static JsonObject ref(int id) {
        JsonObject ref = new JsonObject();
        ref.addProperty("id", id);
        return ref;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** A body's text field, trimmed, or "" when missing. */
    private static String text(JsonObject object, String key) {
        String value = str(object, key);
        return value == null ? "" : value.trim();
    }

    private static int num(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsInt();
    }

    /** Dates as the app's Gson (yyyy-MM-dd'T'HH:mm:ssZ) and Jackson both read them. */
    private static SimpleDateFormat dateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static String format(Date date) {
        return dateFormat().format(date);
    }

    private static Date date(String text) {
        try {
            return text == null ? null : dateFormat().parse(text);
        } catch (ParseException e) {
            throw new IllegalStateException("bad date in data.json: " + text, e);
        }
    }
}
