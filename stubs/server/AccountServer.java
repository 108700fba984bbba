/*
 * Stand-in for the maker's account server (not to be had here). Run it as
 *   java stubs/server/AccountServer.java PORT ACCOUNT_TYPE AD_PRIORITY
 * It listens on this machine only and answers each GET with the account type and ad priority it
 * was started with, as JSON: {"account_type":"0","ad_priority":1}.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class AccountServer {
    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        byte[] answer = ("{\"account_type\":\"" + args[1] + "\",\"ad_priority\":" + Integer.parseInt(args[2]) + "}")
                .getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            if (!"GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.out.println("Account server on http://127.0.0.1:" + port + "/ answers " + new String(answer, StandardCharsets.UTF_8));
    }
}
