package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the app's backend, which can't be had. GET /v1/unit?key=K answers the file K.json
 * of a folder (its "data" and "rt") with the data pool "dp": {"c": {"dpstatus": {"updated": now}}}
 * unless the file gives its own "dp". No file: 404. Listens on a free port of 127.0.0.1.
 */
public class UnitServer {

    private final HttpServer http;
    private final File units;

    public UnitServer(File units) throws IOException {
        this.units = units;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/v1/unit", this::unit);
        http.start();
    }

    /** The address to give Pdu.server. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/v1/";
    }

    public void stop() {
        http.stop(0);
    }

    private void unit(HttpExchange exchange) throws IOException {
        String key = "";
        for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
            if (pair.startsWith("key=")) {
                key = URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8);
            }
        }
        File file = new File(units, key + ".json");
        byte[] body;
        int code = 404;
        if (file.isFile()) {
            JSONObject unit = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            JSONObject answer = new JSONObject();
            answer.put("data", unit.get("data"));
            answer.put("rt", unit.get("rt"));
            answer.put("dp", unit.containsKey("dp") ? unit.get("dp")
                    : JSON.parseObject("{\"c\":{\"dpstatus\":{\"updated\":" + System.currentTimeMillis() / 1000 + "}}}"));
            body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            code = 200;
        } else {
            body = ("no unit " + key).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
