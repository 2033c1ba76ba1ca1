/*
 * Serves the /picture_edit/ calls on the loopback address only, from memory and class-path data.
 * Tokens are random UUIDs, and a repeat login with the same type and open id drops the older
 * token. Accounts start with vipType 0. Orders are recorded with paid false, and nothing here sets
 * it true. All of this is lost on reset or restart.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's API server (the endpoints of com.evsarix.api.API under /picture_edit/), which cannot be
 * had here. Users, tokens, feedback and orders live in memory; settings, sizes, packages, problems, update info
 * and backgrounds come from the data files beside it (on the class path under stubserver/), and the files it
 * serves under /picture_edit/files/. Every answer is the envelope {code, message, data}; code 200 is success,
 * 401 a request without a known token. The user is known by the "token" request header.
 */
public class ApiServer {
  private static final Gson GSON = new Gson();
  private final HttpServer http;
  /** Global settings, as v1/getGlobalSet answers them. */
  public JsonObject settings;
  /** Update info, as v1/checkUpdate answers it (with the download address of its file). */
  public JsonObject update;
  public final Map<String, JsonObject> users = new HashMap<>();
  public final List<JsonObject> feedback = new ArrayList<>();
  public final List<JsonObject> orders = new ArrayList<>();
  /** Requests served, by path after /picture_edit/. */
  public final List<String> requests = new ArrayList<>();

  private ApiServer(int port) throws IOException {
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    http.createContext("/picture_edit/", this::handle);
    http.setExecutor(Executors.newCachedThreadPool());
    reset();
    http.start();
  }

  /** Starts on the port given, 0 for a free one. */
  public static ApiServer start(int port) throws IOException {
    return new ApiServer(port);
  }

  public String domain() {
    return "http://127.0.0.1:" + http.getAddress().getPort() + "/picture_edit/";
  }

  public void stop() {
    http.stop(0);
  }

  /** Back to the data files' content, with no users, feedback or orders. */
  public synchronized void reset() {
    settings = data("global.json").getAsJsonObject();
    update = data("update.json").getAsJsonObject();
    users.clear();
    feedback.clear();
    orders.clear();
    requests.clear();
  }

  private static JsonElement data(String name) {
    try (InputStream in = ApiServer.class.getResourceAsStream("/stubserver/" + name)) {
      return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  private void handle(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath().substring("/picture_edit/".length());
    byte[] body = ex.getRequestBody().readAllBytes();
    if (path.startsWith("files/")) {
      serveFile(ex, path.substring("files/".length()));
      return;
    }
    JsonObject answer;
    int status = 200;
    synchronized (this) {
      requests.add(path);
      JsonObject user = users.get(ex.getRequestHeaders().getFirst("token"));
      try {
        answer = answer(path, user, new String(body, StandardCharsets.UTF_8), ex.getRequestHeaders().getFirst("token"));
      } catch (NoSuchMethodException e) {
        status = 404;
        answer = envelope(404, "no such endpoint: " + path, null);
      } catch (RuntimeException e) {
        e.printStackTrace();
        status = 500;
        answer = envelope(500, "server error: " + e, null);
      }
    }
    byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    ex.sendResponseHeaders(status, out.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(out);
    }
  }

  private JsonObject answer(String path, JsonObject user, String body, String token) throws NoSuchMethodException {
    switch (path) {
      case "v1/getGlobalSet":
        return ok(settings);
      case "v1/temporaryLogin":
      case "v1/login":
        return login(JsonParser.parseString(body).getAsJsonObject(), path.endsWith("temporaryLogin"));
      case "v1/getAllPicTureSize": {
        int type = Integer.parseInt(form(body).get("type"));
        JsonArray sizes = new JsonArray();
        for (JsonElement e : data("sizes.json").getAsJsonArray()) {
          if (e.getAsJsonObject().get("type").getAsInt() == type) sizes.add(e);
        }
        return ok(sizes);
      }
      case "v1/getPayList":
        return ok(data("paylist.json"));
      case "v1/checkUpdate": {
        JsonObject info = update.deepCopy();
        info.addProperty("downloadUrl", domain() + "files/" + info.remove("file").getAsString());
        return ok(info);
      }
      case "v1/problemList":
        return ok(data("problems.json"));
      case "v1/getMattingBg": {
        JsonArray list = new JsonArray();
        for (JsonElement e : data("matting_bg.json").getAsJsonArray()) {
          JsonObject bg = new JsonObject();
          bg.addProperty("bgUrl", domain() + "files/" + e.getAsJsonObject().get("file").getAsString());
          bg.add("type", e.getAsJsonObject().get("type"));
          list.add(bg);
        }
        return ok(list);
      }
      default:
        break;
    }
    if (user == null) {
      if (path.equals("v1/getUserInfo") || path.equals("v1/logoff") || path.equals("v1/addFeedback") || path.equals("v1/appPay")) {
        return envelope(401, "请先登录", null);
      }
      throw new NoSuchMethodException(path);
    }
    switch (path) {
      case "v1/getUserInfo": {
        JsonObject login = new JsonObject();
        login.addProperty("token", token);
        login.add("user", user);
        return ok(login);
      }
      case "v1/logoff":
        users.values().removeIf(u -> u == user);
        return ok(new JsonPrimitive(true));
      case "v1/addFeedback": {
        JsonObject item = JsonParser.parseString(body).getAsJsonObject();
        if (!item.has("content") || item.get("content").getAsString().trim().isEmpty()) {
          return envelope(400, "反馈内容不能为空", null);
        }
        item.add("user", user.get("openId"));
        feedback.add(item);
        return ok(new JsonPrimitive(true));
      }
      case "v1/appPay":
        return pay(JsonParser.parseString(body).getAsJsonObject(), user);
      default:
        throw new NoSuchMethodException(path);
    }
  }

  private JsonObject login(JsonObject request, boolean temporary) {
    String openId = request.has("open_id") ? request.get("open_id").getAsString() : "";
    int type = request.has("login_type") ? request.get("login_type").getAsInt() : -1;
    if (openId.isEmpty() || (temporary ? type != 2 : type != 0 && type != 1)) {
      return envelope(400, "登录参数错误", null);
    }
    String key = type + ":" + openId;
    users.values().removeIf(u -> u.get("key").getAsString().equals(key));
    JsonObject user = new JsonObject();
    user.addProperty("key", key);
    user.addProperty("openId", openId);
    user.addProperty("nickName", temporary ? "游客" + openId.substring(0, Math.min(4, openId.length())) : str(request, "nickName"));
    user.addProperty("headUrl", temporary ? "" : str(request, "headUrl"));
    user.addProperty("gender", request.has("gender") ? request.get("gender").getAsInt() : 2);
    user.addProperty("vipType", 0);
    user.addProperty("vipEndStr", "");
    user.addProperty("isTemporary", temporary ? 1 : 0);
    String token = UUID.randomUUID().toString();
    users.put(token, user);
    JsonObject login = new JsonObject();
    login.addProperty("token", token);
    login.add("user", user);
    return ok(login);
  }

  private JsonObject pay(JsonObject request, JsonObject user) {
    int payType = request.get("payType").getAsInt();
    JsonObject pack = null;
    for (JsonElement e : data("paylist.json").getAsJsonArray()) {
      if (e.getAsJsonObject().get("id").getAsInt() == request.get("vipTypeId").getAsInt()) pack = e.getAsJsonObject();
    }
    if (pack == null) return envelope(400, "套餐不存在", null);
    String orderNo = "O" + System.nanoTime();
    JsonObject order = new JsonObject();
    order.addProperty("orderNo", orderNo);
    order.addProperty("payType", payType);
    order.add("vipTypeId", pack.get("id"));
    order.add("price", pack.get("price"));
    order.add("user", user.get("openId"));
    order.addProperty("paid", false);
    orders.add(order);
    JsonObject bean = new JsonObject();
    if (payType == 0) {
      bean.addProperty("orderStr", "out_trade_no=" + orderNo + "&total_amount=" + pack.get("price").getAsInt() / 100.0);
    } else {
      String nonce = UUID.randomUUID().toString().replace("-", "");
      String time = String.valueOf(System.currentTimeMillis() / 1000);
      // appid and partnerid are fixed placeholders, and sign is an unkeyed SHA-256 of the order
      // number, nonce and time, so this answer cannot open a real payment.
      bean.addProperty("appid", "wx-stand-in");
      bean.addProperty("partnerid", "stand-in");
      bean.addProperty("prepayid", orderNo);
      bean.addProperty("packageValue", "Sign=WXPay");
      bean.addProperty("noncestr", nonce);
      bean.addProperty("timestamp", time);
      bean.addProperty("sign", sha256(orderNo + nonce + time));
    }
    return ok(bean);
  }

  private void serveFile(HttpExchange ex, String name) throws IOException {
    InputStream in = ApiServer.class.getResourceAsStream("/stubserver/files/" + name);
    if (in == null || name.contains("/")) {
      ex.sendResponseHeaders(404, -1);
      ex.close();
      return;
    }
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    in.transferTo(buf);
    in.close();
    ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "application/octet-stream");
    ex.sendResponseHeaders(200, buf.size());
    try (OutputStream os = ex.getResponseBody()) {
      buf.writeTo(os);
    }
  }

  private static Map<String, String> form(String body) {
    Map<String, String> map = new HashMap<>();
    for (String pair : body.split("&")) {
      int eq = pair.indexOf('=');
      if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
    }
    return map;
  }

  private static String str(JsonObject o, String key) {
    return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
  }

  private static String sha256(String s) {
    try {
      StringBuilder b = new StringBuilder();
      for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
      return b.toString();
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  private static JsonObject ok(JsonElement data) {
    return envelope(200, "success", data);
  }

  private static JsonObject envelope(int code, String message, JsonElement data) {
    JsonObject o = new JsonObject();
    o.addProperty("code", code);
    o.addProperty("message", message);
    if (data != null) o.add("data", data);
    return o;
  }
}
