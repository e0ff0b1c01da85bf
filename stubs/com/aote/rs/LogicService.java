package com.aote.rs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.springframework.stereotype.Component;

/**
 * Stand-in for the host server's logic service, which is not here: it runs no logic, it prints the
 * logic's name and the data it was handed and answers them as JSON. start() serves the host's
 * logic endpoint, POST /rs/logic/{name} on localhost:8087, through xtSave.
 */
@Component
public class LogicService {

    public String xtSave(String logicName, String values) {
        System.out.println("logic " + logicName + ": " + values);
        return new JSONObject().put("logic", logicName).put("data", new JSONObject(values)).toString();
    }

    public HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8087), 0);
        server.createContext("/rs/logic/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/rs/logic/".length());
            byte[] out = xtSave(name, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
        return server;
    }
}
