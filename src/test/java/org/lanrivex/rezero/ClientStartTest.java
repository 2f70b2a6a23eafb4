/*
 * Starting in client mode must log the main and client initializers and then the server start, so
 * both entrypoint kinds ran.
 */
package org.lanrivex.rezero;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ClientStartTest {
    @Test
    void clientStartRunsTheClientEntrypointToo() throws Exception {
        String out = Host.start("client");
        assertTrue(out.contains("Rezero mod fully initialized"), out);
        assertTrue(out.contains("Re:Zero client initialized"), out);
        assertTrue(out.contains("Server started as client"), out);
    }
}
