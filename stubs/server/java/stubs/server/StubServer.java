package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 (a free
 * port) answering the form-encoded POST paths of ApiService with the envelope
 * {"code", "description", "detail"} (200 is success). The session token comes back in the
 * "token" header; a call other than the open ones without a valid token gets 9997. The work
 * itself is done by Backend on data kept in memory, seeded from /seed.json. It also stands in
 * for the SMS gateway: each code it "sends" is printed and kept (lastCode). GET serves the pages
 * it links (notices, timetables) under /index.php/Home/Page/ and uploaded homework pictures.
 */
public final class StubServer {
    public static final int SESSION_EXPIRED = 9997;
    private static final String API = "/index.php/Api/portTeacher/";
    private static final String PAGES = "/index.php/Home/Page/";
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("login", "code", "register", "reset", "version"));

    /** What a path does: the call in, the detail of a success out (or Backend.Fail). */
    private interface Route {
        Object handle(Backend.Call call);
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final HttpServer http;
    private final Backend backend;

    private StubServer(HttpServer http, JsonObject seed) {
        this.http = http;
        this.backend = new Backend(seed, "http://127.0.0.1:" + port());
        // session
        routes.put("version", backend::version);
        routes.put("login", backend::login);
        routes.put("user", backend::user);
        routes.put("logout", backend::logout);
        // account
        routes.put("code", backend::code);
        routes.put("register", backend::register);
        routes.put("reset", backend::reset);
        routes.put("modifyPwd", backend::modifyPwd);
        routes.put("setPayPwd", backend::setPayPwd);
        routes.put("modifyPayPwd", backend::modifyPayPwd);
        routes.put("checkPayPwdCode", backend::checkPayPwdCode);
        routes.put("modifyPayPwdByCode", backend::modifyPayPwdByCode);
        routes.put("checkPayPwd", backend::checkPayPwd);
        routes.put("card_user", backend::cardUser);
        routes.put("bandCardInfo", backend::bandCardInfo);
        routes.put("confirmCardInfo", backend::confirmCardInfo);
        routes.put("addTele", backend::addTele);
        routes.put("deleteTele", backend::deleteTele);
        routes.put("opinion", backend::opinion);
        // card, wallet, charging
        routes.put("balance", backend::balance);
        routes.put("billingRecord", backend::billingRecord);
        routes.put("walletRecord", backend::walletRecord);
        routes.put("chargeChannel", backend::chargeChannel);
        routes.put("rate", backend::rate);
        routes.put("makeOrder", backend::makeOrder);
        routes.put("chargeOrder", backend::chargeOrder);
        routes.put("isAvoidClosePay", backend::isAvoidClosePay);
        routes.put("modPayStatus", backend::modPayStatus);
        routes.put("payment", backend::payment);
        // home pages
        routes.put("homeNoticeList", backend::homeNoticeList);
        routes.put("teacherNoticeList", backend::homeNoticeList);
        routes.put("icon", backend::icon);
        routes.put("teacherNavigation", backend::teacherNavigation);
        routes.put("parentBanner", backend::parentBanner);
        routes.put("teacherBanner", backend::teacherBanner);
        routes.put("messageCount", backend::messageCount);
        routes.put("teacherMessageCount", backend::messageCount);
        // contacts
        routes.put("parentTeacherContacts", backend::parentTeacherContacts);
        routes.put("teacherContact", backend::teacherContact);
        routes.put("parentContact", backend::parentContact);
        routes.put("classContact", backend::classContact);
        routes.put("editContactperson", backend::editContactperson);
        routes.put("searchPerson", backend::searchPerson);
        routes.put("department", backend::department);
        // campus information
        routes.put("messages", backend::messages);
        routes.put("messageMark", backend::messageMark);
        routes.put("deleteMessage", backend::deleteMessage);
        routes.put("classNoticeList", backend::classNoticeList);
        routes.put("studentStyleList", backend::studentStyleList);
        routes.put("noticeList", backend::noticeList);
        routes.put("noticeDetail", backend::noticeDetail);
        routes.put("informationList", backend::informationList);
        routes.put("informationDetail", backend::informationDetail);
        routes.put("semesterExamList", backend::semesterExamList);
        routes.put("result_list", backend::resultList);
        routes.put("result_detail", backend::resultDetail);
        routes.put("classSchedule", backend::classSchedule);
        routes.put("getMjDetails", backend::getMjDetails);
        // homework
        routes.put("parentHomeworkList", backend::parentHomeworkList);
        routes.put("releaseHomeWorkList", backend::releaseHomeWorkList);
        routes.put("teacherHomeworkDetail", backend::teacherHomeworkDetail);
        routes.put("releaseHomework", backend::releaseHomework);
        routes.put("applyHomework", backend::applyHomework);
        // leave requests and classroom bookings
        routes.put("examine", backend::examine);
        routes.put("leaveDetail", backend::leaveDetail);
        routes.put("reviewLeave", backend::reviewLeave);
        routes.put("leavePage", backend::leavePage);
        routes.put("leave", backend::leave);
        routes.put("classroomList", backend::classroomList);
        routes.put("applyClassroomPlace", backend::applyClassroomPlace);
        routes.put("examinePersons", backend::examinePersons);
        routes.put("applyClassroomDetail", backend::applyClassroomDetail);
        routes.put("applyClassroomPage", backend::applyClassroomPage);
        routes.put("reviewClassroom", backend::reviewClassroom);
        http.createContext("/", this::serve);
    }

    /** Binds 127.0.0.1 on a free port, loads /seed.json from the classpath and starts serving. */
    public static StubServer start() {
        try (InputStream in = StubServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the classpath");
            }
            JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            StubServer server = new StubServer(http, seed);
            http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("server stand-in could not start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** What ServerIpCache's base URL is set to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + API;
    }

    /** What ServerIpCache's resource URL is set to: page paths in answers are relative to it. */
    public String resourceUrl() {
        return "http://127.0.0.1:" + port() + "/index.php/";
    }

    /** The last SMS code "sent" to that phone, or null. */
    public synchronized String lastCode(String phone) {
        return backend.lastCode(phone);
    }

    /**
     * The live data (seed.json's shape), for a test to look at or to stage a case, e.g. a newer
     * "version". Touch it only while no call is out.
     */
    public JsonObject data() {
        return backend.db;
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if ("POST".equals(exchange.getRequestMethod()) && path.startsWith(API)) {
                String name = path.substring(API.length());
                Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
                send(exchange, 200, "application/json; charset=utf-8",
                        gson.toJson(answer(name, form, exchange.getRequestHeaders().getFirst("token"))).getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(exchange.getRequestMethod()) && path.startsWith(PAGES)) {
                String[] parts = path.substring(PAGES.length()).split("/");
                String html;
                synchronized (this) {
                    html = parts.length == 2 ? backend.page(parts[0], parts[1]) : null;
                }
                send(exchange, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "Not found" : html).getBytes(StandardCharsets.UTF_8));
            } else if ("GET".equals(exchange.getRequestMethod())) {
                byte[] image;
                synchronized (this) {
                    image = backend.image(path);
                }
                send(exchange, image == null ? 404 : 200, image == null ? "text/plain" : "image/jpeg",
                        image == null ? "Not found".getBytes(StandardCharsets.UTF_8) : image);
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    /** The envelope for one API call: checks the session, runs the route, catches its refusal. */
    private synchronized JsonObject answer(String name, Map<String, String> form, String token) {
        Route route = routes.get(name);
        JsonObject user = backend.userOfToken(token);
        int code = 200;
        String description = "操作成功";
        JsonElement detail = JsonNull.INSTANCE;
        if (route == null) {
            code = 404;
            description = "接口不存在: " + name;
        } else if (user == null && !OPEN.contains(name)) {
            code = SESSION_EXPIRED;
            description = "登录已过期，请重新登录";
        } else {
            try {
                Object result = route.handle(new Backend.Call(form, user, token));
                detail = result instanceof JsonElement ? (JsonElement) result : new JsonPrimitive(String.valueOf(result));
            } catch (Backend.Fail fail) {
                code = fail.code;
                description = fail.getMessage();
            } catch (RuntimeException e) {
                e.printStackTrace();
                code = 500;
                description = "服务器内部错误";
            }
        }
        System.out.println("[stub] " + name + " -> " + code + (code == 200 ? "" : " " + description));
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("description", description);
        envelope.add("detail", detail);
        return envelope;
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the stand-in alone and prints its base URL; it runs until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        StubServer server = start();
        System.out.println("Server stand-in: " + server.baseUrl());
        System.out.println("Accounts (password abc123, pay password 123456): parent 13800000001, "
                + "teacher 13800000002, both roles 13800000003, principal 13800000004");
        Thread.currentThread().join();
    }
}
