/*
 * Runs CrawlBs end to end against an in-process HTTP server on a loopback port, plugging the
 * example's link selector and handler into each crawl mode. All tests share the server and page
 * table built once in start. Each test gets its own temp folder for the url file, the CSV output
 * and the redo file at redo/redo.txt. The assertions check persisted rows, which redo lines are
 * written or flipped, and the single log line of TEST mode.
 */
package com.github.houbb.poseidon.boostrap;

import com.github.houbb.poseidon.api.IPersist;
import com.github.houbb.poseidon.api.IUrl;
import com.github.houbb.poseidon.constant.enums.CrawlModeEnum;
import com.github.houbb.poseidon.example.CrawlExample;
import com.github.houbb.poseidon.model.jsoup.JsoupElemBean;
import com.github.houbb.poseidon.support.common.persist.CsvFilePersist;
import com.github.houbb.poseidon.support.common.persist.LogPersist;
import com.github.houbb.poseidon.support.common.redo.FileRedo;
import com.github.houbb.poseidon.support.common.urls.FileUrl;
import com.github.houbb.poseidon.support.common.urls.Urls;
import com.sun.net.httpserver.HttpServer;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.Logger;
import org.apache.logging.log4j.core.appender.WriterAppender;
import org.apache.logging.log4j.core.layout.PatternLayout;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CrawlBsTest {

    /**
     * Maps a request path to the body fragment served for it; a path not in the map answers 404,
     * which is how the tests make a URL fail.
     */
    private static final Map<String, String> PAGES = new HashMap<>();

    private static HttpServer server;

    private static String base;

    @TempDir
    Path dir;

    @BeforeAll
    static void start() throws Exception {
        // a.html holds a relative and a root-relative link, and the second link text carries a
        // comma and quotes so CSV quoting is exercised; b.html links back to a.html.
        PAGES.put("/a.html", "<a href=\"b.html\">B</a><a href=\"/c\">C, \"see\"</a>");
        PAGES.put("/b.html", "<p><a href=\"a.html\">A</a></p>");
        PAGES.put("/empty.html", "<p>none</p>");
        // Port 0 lets the system pick a free port, so base must be built from getAddress after
        // binding rather than from a fixed number.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String page = PAGES.get(exchange.getRequestURI().getPath());
            if (page == null) {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] body = ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        // The trailing slash lets tests append page names directly, e.g. base + "a.html".
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    private FileRedo crawl(CrawlModeEnum mode, IUrl urls, IPersist persist) {
        // The redo file always sits at redo/redo.txt under the per-test folder, where the tests
        // seed and read it; waitMills(0) removes any pause between URLs.
        FileRedo redo = new FileRedo(dir.resolve("redo/redo.txt").toString());
        CrawlBs.newInstance().urls(urls)
                .elements(new CrawlExample.LinkElements())
                .handler(new CrawlExample.LinkHandler())
                .persist(persist)
                .redo(redo)
                .waitMills(0)
                .mode(mode)
                .fire();
        return redo;
    }

    @Test
    void crawlPersistsEveryUrlAndHandsFailuresToRedo() throws Exception {
        Path urlFile = Files.write(dir.resolve("urls.txt"),
                Arrays.asList(base + "a.html", base + "missing.html", base + "b.html"));
        Path csv = dir.resolve("links.csv");

        // missing.html sits between the two good pages, so the run shows that a 404 does not stop
        // the crawl of b.html.
        crawl(CrawlModeEnum.CRAWL, new FileUrl(urlFile.toString()), new CsvFilePersist(csv.toString()));

        // The header comes from the Link fields; the text C, "see" is quoted with its inner quotes
        // doubled, and /c is resolved against the page to base + "c".
        assertEquals(Arrays.asList("pageUrl,text,href",
                base + "a.html,B," + base + "b.html",
                base + "a.html,\"C, \"\"see\"\"\"," + base + "c",
                base + "b.html,A," + base + "a.html"), Files.readAllLines(csv));
        List<String> redoLines = Files.readAllLines(dir.resolve("redo/redo.txt"));
        assertEquals(1, redoLines.size());
        // Only the failed URL gets a redo line, marked Y (pending) and carrying the error, which
        // must mention the 404 status.
        assertTrue(redoLines.get(0).startsWith("Y," + base + "missing.html,"), redoLines.get(0));
        assertTrue(redoLines.get(0).contains("404"), redoLines.get(0));
    }

    @Test
    void testModeLogsOnlyFirstElementOfFirstUrl() {
        StringWriter out = new StringWriter();
        Appender appender = WriterAppender.newBuilder().setName("capture").setTarget(out)
                .setLayout(PatternLayout.newBuilder().withPattern("%p %m%n").build()).build();
        // A Log4j appender must be started before it accepts events.
        appender.start();
        Logger logger = (Logger) LogManager.getLogger(LogPersist.class);
        // Captures only on the LogPersist logger; removing the appender in finally keeps later
        // tests from writing into this writer, even if the crawl throws.
        logger.addAppender(appender);
        try {
            crawl(CrawlModeEnum.TEST, Urls.urls(base + "a.html", base + "b.html"), new LogPersist());
        } finally {
            logger.removeAppender(appender);
        }

        // Two URLs with two and one links still give exactly one INFO line: the first Link of
        // a.html, serialized as JSON.
        assertEquals("INFO {\"href\":\"" + base + "b.html\",\"pageUrl\":\"" + base + "a.html\",\"text\":\"B\"}"
                + System.lineSeparator(), out.toString());
    }

    @Test
    void recoverCrawlsOnlyPendingUrlsAndMarksThemDoneOrLeavesThemPending() throws Exception {
        // The redo folder does not exist yet in the fresh temp folder, so it is created before
        // seeding.
        Path redoFile = Files.createDirectories(dir.resolve("redo")).resolve("redo.txt");
        // Seed data: a.html is already done (N), b.html is pending, and missing.html is pending
        // and still answers 404.
        Files.write(redoFile, Arrays.asList("N," + base + "a.html,old", "Y," + base + "b.html,boom",
                "Y," + base + "missing.html,gone"));
        List<List<CrawlExample.Link>> persisted = new ArrayList<>();

        // The url source lists only a.html, yet nothing from a.html is persisted: RECOVER crawls
        // only the Y lines of the redo file.
        crawl(CrawlModeEnum.RECOVER, Urls.urls(base + "a.html"), persisted::add);

        assertEquals(1, persisted.size());
        assertEquals(base + "b.html", persisted.get(0).get(0).getPageUrl());
        // b.html flips to N and keeps its old message. missing.html fails again but stays a single
        // Y line with its old message, so recovery neither appends nor rewrites failures.
        assertEquals(Arrays.asList("N," + base + "a.html,old", "N," + base + "b.html,boom",
                "Y," + base + "missing.html,gone"), Files.readAllLines(redoFile));
    }

    @Test
    void pageBeansShareUrlAndDocumentAndEmptyPageMakesNoRedo() {
        // Calls the selector directly: a.html has two a[href] elements, and each bean carries the
        // page URL and the same parsed Document.
        List<JsoupElemBean> beans = new CrawlExample.LinkElements().elements(base + "a.html");
        assertEquals(2, beans.size());
        assertEquals(base + "a.html", beans.get(1).getUrl());
        assertSame(beans.get(0).getDocument(), beans.get(1).getDocument());
        assertEquals("C, \"see\"", beans.get(1).getElement().text());

        List<List<CrawlExample.Link>> persisted = new ArrayList<>();
        crawl(CrawlModeEnum.CRAWL, Urls.urls(base + "empty.html"), persisted::add);

        // A page with no links still calls persist once, with an empty list, and a successful
        // crawl creates no redo file at all.
        assertEquals(Collections.singletonList(Collections.emptyList()), persisted);
        assertFalse(Files.exists(dir.resolve("redo/redo.txt")));
    }

}
