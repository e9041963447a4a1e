// A replacement for the catalogue (video.example), update (update.example) and stats
// (www.mediastats.example) servers the app calls, answering from the data files in stubs/data.
// For tests and the launcher: it runs on 127.0.0.1:80 inside the same JVM as the app, which maps
// the host names there with -Djdk.net.hosts.file=stubs/hosts.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class StubServer {
  /** The catalogue data, read on every request. */
  public static volatile Path catalogue = Paths.get("stubs/data/catalogue.xml");
  /** The answer of update.php, read on every request. */
  public static volatile Path update = Paths.get("stubs/data/update.txt");
  /** Whether files go out with their length; false sends them chunked, with no length. */
  public static volatile boolean fileLength = true;
  /** Every report the stats server received, decoded to text, in arrival order. */
  public static final List<String> reports = new CopyOnWriteArrayList<>();

  private static final Path DATA = Paths.get("stubs/data");
  private static final int PAGE_SIZE = 5;
  private static HttpServer server;

  private StubServer() {
  }

  /** Starts the server once per JVM; later calls do nothing. */
  public static synchronized void start() {
    if (server != null) {
      return;
    }
    try {
      HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80), 0);
      s.createContext("/", StubServer::handle);
      s.setExecutor(Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
      }));
      // The dispatcher thread takes its daemon flag from the thread that starts it: start it from
      // a daemon thread so the server never keeps the JVM alive.
      Thread starter = new Thread(s::start, "stub-server-start");
      starter.setDaemon(true);
      starter.start();
      starter.join();
      server = s;
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new IllegalStateException(e);
    }
  }

  private static void handle(HttpExchange ex) {
    try {
      String host = ex.getRequestHeaders().getFirst("Host");
      host = host == null ? "" : host.replaceFirst(":\\d*$", "").toLowerCase(Locale.ROOT);
      String path = ex.getRequestURI().getPath();
      String route = ex.getRequestMethod() + " " + host + path;
      if (route.equals("GET video.example/top.php")) {
        xml(ex, top(readCatalogue()));
      } else if (route.equals("GET video.example/searchwords.php")) {
        searchWords(ex);
      } else if (route.equals("GET video.example/search.php")) {
        xml(ex, search(readCatalogue(), query(ex.getRequestURI().getRawQuery())));
      } else if (route.startsWith("GET video.example/img/")) {
        file(ex, DATA.resolve("img"), path.substring("/img/".length()), "image/png");
      } else if (route.equals("GET update.example/update.php")) {
        send(ex, 200, "text/plain; charset=UTF-8", Files.readAllBytes(update));
      } else if (route.startsWith("GET update.example/") && path.endsWith(".apk")) {
        file(ex, DATA, path.substring(1), "application/vnd.android.package-archive");
      } else if (route.equals("POST www.mediastats.example/vlogc.php")) {
        String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        report(ex, decodeReport(required(query(form), "content")));
      } else if (route.equals("GET www.mediastats.example/vlogr.php")) {
        report(ex, new String(decodeBase64(rawContent(ex.getRequestURI().getRawQuery())), StandardCharsets.UTF_8));
      } else {
        send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
      }
    } catch (NoSuchFileException e) {
      trySend(ex, 404, "no file " + e.getMessage());
    } catch (IllegalArgumentException e) {
      trySend(ex, 400, "bad request: " + e.getMessage());
    } catch (Throwable e) {
      e.printStackTrace();
      trySend(ex, 500, "error: " + e);
    } finally {
      ex.close();
    }
  }

  // ---- catalogue ----

  private static Element readCatalogue() throws Exception {
    try (InputStream in = Files.newInputStream(catalogue)) {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
    }
  }

  private static List<Element> children(Element parent, String tag) {
    List<Element> list = new ArrayList<>();
    NodeList nodes = parent.getElementsByTagName(tag);
    for (int i = 0; i < nodes.getLength(); i++) {
      list.add((Element) nodes.item(i));
    }
    return list;
  }

  /** The content element with one banner element per banner, then one item element per home group. */
  private static Document top(Element cat) throws Exception {
    Map<String, Element> movies = new HashMap<>();
    for (Element m : children(cat, "movie")) {
      movies.put(m.getAttribute("id"), m);
    }
    Document out = newDocument();
    Element content = out.createElement("content");
    out.appendChild(content);
    for (String tag : new String[] {"banner", "item"}) {
      for (Element group : children(cat, tag)) {
        Element e = out.createElement(tag);
        e.setAttribute("id", group.getAttribute("id"));
        e.setAttribute("title", group.getAttribute("title"));
        if (tag.equals("banner")) {
          e.setAttribute("image", group.getAttribute("image"));
        }
        for (String id : group.getAttribute("movies").trim().split("\\s+")) {
          Element m = movies.get(id);
          if (m == null) {
            throw new IllegalStateException(tag + " " + group.getAttribute("id") + " names unknown movie " + id);
          }
          e.appendChild(out.importNode(m, true));
        }
        content.appendChild(e);
      }
    }
    return out;
  }

  private static void searchWords(HttpExchange ex) throws Exception {
    StringBuilder sb = new StringBuilder();
    for (Element w : children(readCatalogue(), "word")) {
      sb.append(w.getTextContent().trim()).append('\n');
    }
    send(ex, 200, "text/plain; charset=UTF-8", sb.toString().getBytes(StandardCharsets.UTF_8));
  }

  /** One page of the movies matching channel and key, in the asked order, with the count of pages that follow. */
  private static Document search(Element cat, Map<String, String> q) throws Exception {
    int page = Integer.parseInt(required(q, "page").trim());
    if (page < 1) {
      throw new IllegalArgumentException("page " + page);
    }
    String channel = q.get("channel");
    String key = q.get("key") == null ? null : q.get("key").toLowerCase(Locale.ROOT);
    List<Element> hits = new ArrayList<>();
    for (Element m : children(cat, "movie")) {
      if ((channel == null || m.getAttribute("category").equals(channel))
          && (key == null || m.getAttribute("title").toLowerCase(Locale.ROOT).contains(key))) {
        hits.add(m);
      }
    }
    String sort = q.get("sort");
    if ("date".equals(sort)) {
      hits.sort(Comparator.comparing((Element m) -> m.getAttribute("pubdate")).reversed());
    } else if ("hot".equals(sort)) {
      hits.sort(Comparator.comparingLong((Element m) -> Long.parseLong(m.getAttribute("playcount").trim())).reversed());
    } else if (sort != null) {
      throw new IllegalArgumentException("sort " + sort);
    }
    int pages = (hits.size() + PAGE_SIZE - 1) / PAGE_SIZE;
    Document out = newDocument();
    Element content = out.createElement("content");
    content.setAttribute("more", String.valueOf(Math.max(0, pages - page)));
    out.appendChild(content);
    long from = (long) (page - 1) * PAGE_SIZE;
    for (long i = from; i < hits.size() && i < from + PAGE_SIZE; i++) {
      content.appendChild(out.importNode(hits.get((int) i), true));
    }
    return out;
  }

  private static Document newDocument() throws Exception {
    return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
  }

  private static void xml(HttpExchange ex, Document doc) throws Exception {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    t.transform(new DOMSource(doc), new StreamResult(bytes));
    send(ex, 200, "text/xml; charset=UTF-8", bytes.toByteArray());
  }

  // ---- files ----

  /**
   * Sends dir/name, with its exact length unless fileLength is off; a name that is not a plain file
   * name is not found.
   */
  private static void file(HttpExchange ex, Path dir, String name, String type) throws IOException {
    Path f = dir.resolve(name);
    if (!name.matches("[A-Za-z0-9._-]+") || name.startsWith(".") || !Files.isRegularFile(f)) {
      send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
      return;
    }
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(200, fileLength ? Files.size(f) : 0);
    try (OutputStream out = ex.getResponseBody()) {
      Files.copy(f, out);
    }
  }

  // ---- stats ----

  /** Base64 of zlib-deflated bytes or of UTF-8 text. */
  private static String decodeReport(String base64) {
    byte[] bytes = decodeBase64(base64);
    Inflater inflater = new Inflater();
    try {
      inflater.setInput(bytes);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buf = new byte[4096];
      while (!inflater.finished() && !inflater.needsInput() && !inflater.needsDictionary()) {
        int n = inflater.inflate(buf);
        out.write(buf, 0, n);
      }
      if (out.size() > 0 || inflater.finished()) {
        return out.toString(StandardCharsets.UTF_8);
      }
    } catch (DataFormatException e) {
      // not deflated: plain text
    } finally {
      inflater.end();
    }
    return new String(bytes, StandardCharsets.UTF_8);
  }

  private static byte[] decodeBase64(String base64) {
    return java.util.Base64.getDecoder().decode(base64);
  }

  /** The content parameter of a raw query, not url-decoded (a '+' stays a '+'). */
  private static String rawContent(String rawQuery) {
    if (rawQuery != null) {
      for (String pair : rawQuery.split("&")) {
        if (pair.startsWith("content=")) {
          return pair.substring("content=".length());
        }
      }
    }
    throw new IllegalArgumentException("no content");
  }

  private static void report(HttpExchange ex, String text) throws IOException {
    reports.add(text);
    System.out.println("stub report: " + text.replace("\r", "\\r").replace("\n", "\\n"));
    send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
  }

  // ---- plumbing ----

  /** Form or query parameters, url-decoded as UTF-8; the first of a repeated name wins. */
  private static Map<String, String> query(String raw) {
    Map<String, String> map = new LinkedHashMap<>();
    if (raw != null && !raw.isEmpty()) {
      for (String pair : raw.split("&")) {
        int eq = pair.indexOf('=');
        String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
        String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
        map.putIfAbsent(name, value);
      }
    }
    return map;
  }

  private static String required(Map<String, String> params, String name) {
    String value = params.get(name);
    if (value == null) {
      throw new IllegalArgumentException("no " + name);
    }
    return value;
  }

  private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
    try (OutputStream out = ex.getResponseBody()) {
      out.write(body);
    }
  }

  /** Sends an error unless the headers are already out. */
  private static void trySend(HttpExchange ex, int code, String message) {
    try {
      send(ex, code, "text/plain; charset=UTF-8", message.getBytes(StandardCharsets.UTF_8));
    } catch (Throwable ignored) {
      // the answer was already under way; closing the exchange ends it
    }
  }
}
