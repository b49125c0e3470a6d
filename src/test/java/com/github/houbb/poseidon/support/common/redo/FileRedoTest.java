/*
 * Checks FileRedo's comma-separated lines of status, URL and message, where Y marks a URL still to
 * redo and N one that is done, and checks that a failed read leaves no lock held.
 */
package com.github.houbb.poseidon.support.common.redo;

import com.github.houbb.heaven.response.exception.CommonRuntimeException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

class FileRedoTest {

    @TempDir
    Path dir;

    @Test
    void redoUrlsReturnsTheUrlOfPendingLinesOnly() throws Exception {
        // The first message itself contains a comma, yet only the second field comes back as the
        // URL.
        Path file = Files.write(dir.resolve("redo.txt"),
                Arrays.asList("Y,http://h/a,x, y", "N,http://h/b,z", "Y,http://h/c,w"));

        assertEquals(Arrays.asList("http://h/a", "http://h/c"), new FileRedo(file.toString()).redoUrls());
    }

    @Test
    void updateStatusNotTurnsOnlyThatExactUrl() throws Exception {
        Path file = Files.write(dir.resolve("redo.txt"),
                Arrays.asList("Y,http://h/a,x", "Y,http://h/ab,y", "Y,http://h/a,z"));

        new FileRedo(file.toString()).updateStatusNot("http://h/a");

        assertEquals(Arrays.asList("N,http://h/a,x", "Y,http://h/ab,y", "N,http://h/a,z"),
                Files.readAllLines(file));
    }

    @Test
    void failedReadReleasesTheLockForLaterWriters() {
        // The redo folder does not exist, so reading throws.
        FileRedo redo = new FileRedo(dir.resolve("redo/redo.txt").toString());
        assertThrows(CommonRuntimeException.class, redo::redoUrls);

        // If the failed read had kept its lock, this write would block; the preemptive timeout
        // turns that into a failure after 5 seconds.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> redo.redo("http://h/a", new Exception("x")));
        // redo created the missing folder and file with one pending line, so the same path now
        // reads back that URL.
        assertEquals(Collections.singletonList("http://h/a"), redo.redoUrls());
    }

}
