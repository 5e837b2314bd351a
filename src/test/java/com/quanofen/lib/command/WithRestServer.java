/*
 * JUnit base whose class hooks start RestServer before a subclass's tests and stop it after them,
 * and whose per-test hook prunes finished futures from the app's shared Server map.
 */
package com.quanofen.lib.command;

import com.quanofen.lib.thread.Server;
import com.quanofen.stub.server.RestServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.util.concurrent.Future;

/**
 * Test base: starts the REST stand-in before a class's tests and ends it after them.
 */
public abstract class WithRestServer {

    @BeforeClass
    public static void startServer() {
        RestServer.start();
    }

    /**
     * The app's request pool (Server, four places) counts a request from its hand-over to its end;
     * one that ends before it is counted stays counted for two minutes. The JVM keeps the pool from
     * test to test, so an earlier test's ended requests are let go first.
     */
    @Before
    public void freeEndedRequests() {
        // Only entries whose Future is done are removed; requests still running stay counted.
        Server.getInitialize().map.values().removeIf(Future::isDone);
    }

    @AfterClass
    public static void stopServer() {
        RestServer.stop();
    }
}
