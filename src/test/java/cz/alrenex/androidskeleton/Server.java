/*
 * Acts as a second client of the stub server, calling its REST API over plain HTTP at the base URL
 * in the api.url system property. call does the transport, the headers and the error handling.
 * json parses call's reply as a JSON object, and register and token build on these. Tests use it
 * to create accounts and to read back what the app wrote.
 */
package cz.alrenex.androidskeleton;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Another device talking to the stub server over its REST API. */
final class Server {

    static String register() throws IOException {
        // A random UUID gives each call a new address, so registration never collides with an
        // existing account.
        String email = "jobs-" + UUID.randomUUID() + "@example.com";
        call("POST", "users", null, "{\"email\":\"" + email + "\",\"password\":\"patient123\",\"name\":\"Job Tester\"}");
        return email;
    }

    static String token(String email, String password) throws IOException {
        // This is a password grant; the reply's access_token field is the bearer token that call
        // later sends in the Authorization header.
        return json("POST", "access_token", null, "{\"grant_type\":\"password\",\"username\":\"" + email
                + "\",\"password\":\"" + password + "\"}").get("access_token").getAsString();
    }

    static JsonObject json(String method, String path, String token, String body) throws IOException {
        // A reply that is not a JSON object fails in getAsJsonObject rather than returning null.
        JsonElement e = new JsonParser().parse(call(method, path, token, body));
        return e.getAsJsonObject();
    }

    /** Sends a JSON body, or with a "metadata:" prefix the rest as the multipart metadata part. */
    static String call(String method, String path, String token, String body) throws IOException {
        // The path is appended to api.url as it is, so the base URL needs its trailing slash.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("api.url") + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            c.setDoOutput(true);
            // For example, "metadata:{\"a\":1}" drops the 9-character prefix and sends {"a":1} as
            // the only part, named metadata, between --jobs and the closing --jobs--.
            if (body.startsWith("metadata:")) {
                c.setRequestProperty("Content-Type", "multipart/form-data; boundary=jobs");
                body = "--jobs\r\nContent-Disposition: form-data; name=\"metadata\"\r\nContent-Type: application/json\r\n\r\n"
                        + body.substring(9) + "\r\n--jobs--\r\n";
            } else {
                c.setRequestProperty("Content-Type", "application/json");
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = c.getResponseCode();
        // Error replies are read from the error stream, which can be null, hence the null check in
        // the read loop.
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at the end of the stream, which stops the loop.
        for (int n; in != null && (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        String text = bytes.toString("UTF-8");
        // Any status of 400 or more throws, carrying the method, path, status and body, so a test
        // fails with the server's reason.
        if (status >= 400) {
            throw new IOException(method + " " + path + ": " + status + " " + text);
        }
        return text;
    }
}
