package syrovo.alireza.shohada;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.ftplet.UserManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The hosts the code names (ftp.pictures.example, pictures.example, downloads.example, the ip lookup
 * and report hosts) on this machine: stubs/hosts maps them to 127.0.0.1, where this starts an FTP
 * server on port 21 (the user ImageFileLister logs in with, home stubs/www) and an HTTP server on
 * port 80 that answers GET with the file under stubs/www at the request path, or /json and /text with
 * the caller's address, and records POST bodies.
 * stop() takes both down, so requests to them fail.
 */
public final class LocalServers {

    public static final File WWW = new File("stubs/www").getAbsoluteFile();
    /** "path body" of each POST received, in order. */
    public static final List<String> POSTS = Collections.synchronizedList(new ArrayList<String>());

    private static FtpServer ftp;
    private static HttpServer http;

    private LocalServers() {
    }

    public static synchronized void start() throws Exception {
        if (ftp != null) {
            return;
        }
        FtpServerFactory serverFactory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(21);
        serverFactory.addListener("default", listener.createListener());
        UserManager users = new PropertiesUserManagerFactory().createUserManager();
        BaseUser user = new BaseUser();
        user.setName("ftpuser@pictures.example");
        user.setPassword("FTP_PASSWORD");
        user.setHomeDirectory(WWW.getPath());
        users.save(user);
        serverFactory.setUserManager(users);
        ftp = serverFactory.createServer();
        ftp.start();

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] body;
                int code = 200;
                if ("POST".equals(exchange.getRequestMethod())) {
                    POSTS.add(path + " " + new String(readAll(exchange.getRequestBody()), "UTF-8"));
                    body = new byte[0];
                } else if (path.equals("/json") || path.equals("/text")) {
                    // The ip lookup host tells the caller its own address.
                    String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
                    body = (path.equals("/json") ? "{\"ip\":\"" + ip + "\"}" : ip).getBytes("UTF-8");
                } else {
                    File file = new File(WWW, path);
                    if (file.isFile()) {
                        body = Files.readAllBytes(file.toPath());
                    } else {
                        code = 404;
                        body = new byte[0];
                    }
                }
                exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        http.start();
    }

    public static synchronized void stop() {
        if (ftp == null) {
            return;
        }
        ftp.stop();
        http.stop(0);
        ftp = null;
        http = null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
