package com.quanofen.lib.command;

import com.quanofen.stub.server.RestServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * Test base: starts the REST stand-in before a class's tests and ends it after them.
 */
public abstract class WithRestServer {

    @BeforeClass
    public static void startServer() {
        RestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        RestServer.stop();
    }
}
